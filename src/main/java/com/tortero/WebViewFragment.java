/*
 * Shows a web page in a full-screen dialog in one of three modes set by the type argument: 0 is a
 * plain page, 1 is standings with a home button and a toggle between a full and a filtered URL,
 * and 2 is standings details whose home button closes the dialog. Callers use the static show
 * methods, which pack type and URLs into arguments and replace any dialog already shown under the
 * same tag. onCreateView reads those arguments, builds the toolbar menu, ad and WebView, and loads
 * the filtered URL if there is one, else the full one. The clearHistory flag links menu clicks to
 * onPageFinished, which wipes history after a fresh load and then refreshes both menu items. Back
 * presses walk back through web history and close the dialog only when no history is left.
 */
package com.tortero;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class WebViewFragment extends DialogFragment {
    private static final String TYPE_KEY = "WebViewFragment.standing";
    private static final String URL_KEY = "WebViewFragment.url";
    private static final String FILTER_URL_KEY = "WebViewFragment.url.filter";
    /**
     * Tag that openDialog uses to find and replace an earlier instance.
     */
    private static final String FRAGMENT_TAG = "com.tipsterarea.WebViewFragment";

    // Fields
    private int type = 0;
    private String url = "";
    /**
     * Empty means no filtered page, and showStandingDialog stores only a non-empty one.
     */
    private String filterUrl = "";
    private Toolbar toolbar;
    private AdView adView;
    private WebView webView;
    private ProgressBar progressBar;

    private MenuItem showAllMenu;
    private MenuItem showHomeMenu;

    /**
     * In mode 1, true while the full url is shown rather than filterUrl.
     */
    private boolean showAllStandings = false;
    /**
     * Set before a load that should start a fresh history; onPageFinished clears the WebView
     * history once and resets it.
     */
    private boolean clearHistory = false;

    // Empty constructor, required as per Fragment docs
    public WebViewFragment() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen dialog style without title
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Expects arguments set by openDialog; url has no default, while a missing filter URL
        // becomes empty.
        this.type = getArguments().getInt(TYPE_KEY, 0);
        this.url = getArguments().getString(URL_KEY);
        this.filterUrl = getArguments().getString(FILTER_URL_KEY, "");

        View view = inflater.inflate(R.layout.web_view_fragment, container, false);
        // getDialog() may be null when the fragment is not shown as a dialog, and the back-key
        // listener is then not installed.
        if (getDialog() != null) {
            // Handle Webview back key.
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only ACTION_UP triggers a step, so one press moves back once; returning true
                    // consumes the key so the dialog does not close itself.
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        onBackPressed();
                        return true;
                    }
                    return false;
                }
            });
        }
        toolbar = view.findViewById(R.id.toolbar_web_view);
        toolbar.bringToFront();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (type == 0) {
            toolbar.setTitle(R.string.app_name);
        } else if (type == 1) {
            // Starts on the full list only when no filter URL was given, which matches the first
            // load below.
            this.showAllStandings = filterUrl.isEmpty();

            toolbar.setTitle(R.string.standing_title);
            toolbar.inflateMenu(R.menu.menu_standing);
            showAllMenu = toolbar.getMenu().findItem(R.id.menu_standing_favorite);
            showHomeMenu = toolbar.getMenu().findItem(R.id.menu_standing_home);
            // Syncs both items before any page loads; home starts disabled because there is no
            // history yet.
            updateShowHomeMenu();
            updateShowAllMenu();
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int id = item.getItemId();
                    if (id == R.id.menu_standing_home) {
                        int i = -1;
                        // Walks back from -1 while the WebView can go that far, stopping at -15.
                        // With 3 back entries, -1 to -3 succeed and -4 fails, so i = -4 and
                        // goBackOrForward(-3) returns to the oldest entry. With 14 or more entries
                        // i ends at -15, and the start page is reloaded with its history marked
                        // for clearing.
                        for( i = -1; webView.canGoBackOrForward(i) && i > -15; i--);
                        if( i > -15 ) {
                            webView.goBackOrForward(i + 1);
                        } else {
                            clearHistory = true;
                            webView.loadUrl(showAllStandings ? url : filterUrl);
                        }
                        // Disabled at once; onPageFinished checks it again when the navigation
                        // ends.
                        showHomeMenu.setEnabled(false);
                        showHomeMenu.setIcon(R.drawable.ic_home_white_disabled_36dp);
                    }
                    if (id == R.id.menu_standing_favorite) {
                        // Switching lists starts a fresh history, so home and back act on the new
                        // list only.
                        clearHistory = true;
                        showAllStandings = !showAllStandings;
                        webView.loadUrl(showAllStandings ? url : filterUrl);
                        if(showAllStandings) {
                            showAllMenu.setTitle(getString(R.string.menu_favorite_show));
                            showAllMenu.setIcon(R.drawable.ic_favorite_white_24dp);
                        } else {
                            showAllMenu.setTitle(getString(R.string.menu_favorite_show_all));
                            showAllMenu.setIcon(R.drawable.ic_favorite_border_white_24dp);
                        }
                    }
                    return false;
                }
            });
        } else if (type == 2) {
            // Mode 2 keeps the toggle fixed and disabled and keeps home enabled, with no update
            // calls.
            toolbar.setTitle(R.string.standing_title);
            toolbar.inflateMenu(R.menu.menu_standing);
            showAllMenu = toolbar.getMenu().findItem(R.id.menu_standing_favorite);
            showHomeMenu = toolbar.getMenu().findItem(R.id.menu_standing_home);
            showAllMenu.setTitle(getString(R.string.menu_favorite_show));
            showAllMenu.setEnabled(false);
            showAllMenu.setIcon(R.drawable.ic_favorite_white_disabled_24dp);
            showHomeMenu.setEnabled(true);
            showHomeMenu.setIcon(R.drawable.ic_home_white_36dp);
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int id = item.getItemId();
                    if(id == R.id.menu_standing_home) {
                        // Closes without onWebViewClosed, which onBackPressed also skips for type
                        // 2.
                        dismiss();
                    }
                    return false;
                }
            });
        }

        progressBar = view.findViewById(R.id.progress_bar_web_view);
        progressBar.getIndeterminateDrawable()
                .setColorFilter(ContextCompat.getColor(view.getContext(), R.color.progress_bar_color), PorterDuff.Mode.MULTIPLY);

        adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        webView = view.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // LOAD_DEFAULT uses cached pages as HTTP cache headers allow.
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if(progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.bringToFront();
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if(progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // Clearing after the new page finishes leaves only that page in history, so
                // canGoBack is false for the menu updates below.
                if(clearHistory) {
                    clearHistory = false;
                    webView.clearHistory();
                }
                // Every finished page refreshes home and toggle, since back navigation inside the
                // page changes canGoBack.
                updateShowHomeMenu();
                updateShowAllMenu();
                super.onPageFinished(view, url);
            }
        });
        // Filtered page if given, else the full url, the same choice that sets showAllStandings in
        // mode 1.
        webView.loadUrl(filterUrl.isEmpty() ? url : filterUrl);

        return view;
    }

    /**
     * Runs for the back key and the toolbar arrow; it steps back in web history and, only when
     * none is left, notifies the activity in modes 0 and 1 and dismisses.
     */
    private void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            if(type != 2) {
                // Notify the activity that the web view was closed
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    ((Updatable) activity).onWebViewClosed();
                }
            }
            dismiss();
        }
    }

    /**
     * Home is enabled in mode 1 only when there is web history to return to.
     */
    private void updateShowHomeMenu() {
        if(type == 1 && showHomeMenu != null) {
            if(webView != null && webView.canGoBack()) {
                showHomeMenu.setEnabled(true);
                showHomeMenu.setIcon(R.drawable.ic_home_white_36dp);
            } else {
                showHomeMenu.setEnabled(false);
                showHomeMenu.setIcon(R.drawable.ic_home_white_disabled_36dp);
            }
        }
    }

    private void updateShowAllMenu() {
        if(type == 1 && showAllMenu != null) {
            // The toggle is enabled only on a list's first page and only when a filter URL exists;
            // otherwise it shows the disabled show-favorites state.
            if((webView != null && webView.canGoBack()) || filterUrl.isEmpty()) {
                showAllMenu.setTitle(getString(R.string.menu_favorite_show));
                showAllMenu.setEnabled(false);
                showAllMenu.setIcon(R.drawable.ic_favorite_white_disabled_24dp);
            } else {
                showAllMenu.setEnabled(true);
                if(showAllStandings) {
                    showAllMenu.setTitle(getString(R.string.menu_favorite_show));
                    showAllMenu.setIcon(R.drawable.ic_favorite_white_24dp);
                } else {
                    showAllMenu.setTitle(getString(R.string.menu_favorite_show_all));
                    showAllMenu.setIcon(R.drawable.ic_favorite_border_white_24dp);
                }
            }
        }
    }

    /**
     * Mode 0 shows a plain page with the app name as its title.
     */
    public static void showDialog(AppCompatActivity activity, String url) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_KEY, 0);
        bundle.putString(URL_KEY, url);
        openDialog(activity, bundle);
    }

    /**
     * Mode 1 stores filterUrl only if it is non-empty, so a null or empty one leaves the dialog
     * with only the full list and the toggle disabled.
     */
    public static void showStandingDialog(AppCompatActivity activity, String url, String filterUrl) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_KEY, 1);
        bundle.putString(URL_KEY, url);
        if(filterUrl != null && !filterUrl.isEmpty())
            bundle.putString(FILTER_URL_KEY, filterUrl);
        openDialog(activity, bundle);
    }

    /**
     * Mode 2 shows a details page whose home item closes the dialog.
     */
    public static void showStandingDetailsDialog(AppCompatActivity activity, String url) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_KEY, 2);
        bundle.putString(URL_KEY, url);
        openDialog(activity, bundle);
    }

    /**
     * Removes any dialog already under FRAGMENT_TAG before showing the new one, so only one
     * instance stays attached; commitAllowingStateLoss lets the removal run even after state is
     * saved.
     */
    private static void openDialog(AppCompatActivity activity, Bundle bundle) {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment != null) {
            // Remove and delete existing fragment
            ft.remove(fragment).commitAllowingStateLoss();
        }

        WebViewFragment dialogFragment = new WebViewFragment();
        dialogFragment.setArguments(bundle);
        // show() commits normally and throws IllegalStateException once the activity has saved its
        // state, so the fallback adds the fragment with a commit that allows state loss.
        try {
            dialogFragment.show(fm, FRAGMENT_TAG);
        } catch (IllegalStateException e) {
            fm.beginTransaction().add(dialogFragment, FRAGMENT_TAG).commitAllowingStateLoss();
        }
    }
}
