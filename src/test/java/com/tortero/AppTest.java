package com.tortero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.tortero.model.GameMapper;
import com.tortero.model.Games;
import com.tortero.model.OddsFormat;
import com.tortero.model.SortType;
import com.tortero.model.State;
import com.tortero.model.ViewType;
import com.tortero.ui.settings.SettingsActivity;
import com.tortero.ui.sort.SortFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.HistoryWebView.class)
public class AppTest {

    private State state;
    private MainActivity activity;

    @Before
    public void setUp() {
        state = Games.reset();
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    private TextView header(int id) {
        return activity.findViewById(id);
    }

    private static boolean bold(TextView text) {
        return text.getTypeface() != null && text.getTypeface().getStyle() == Typeface.BOLD;
    }

    private boolean marked(TextView header, int color) {
        return bold(header) && header.getCurrentTextColor() == ContextCompat.getColor(activity, color);
    }

    private ListView openSort() {
        shadowOf(activity).clickMenuItem(R.id.menu_sort);
        activity.getFragmentManager().executePendingTransactions();
        SortFragment sort = (SortFragment) activity.getFragmentManager().findFragmentByTag("sort");
        return sort.getDialog().findViewById(R.id.sortList);
    }

    private WebViewFragment webViewFragment() {
        activity.getSupportFragmentManager().executePendingTransactions();
        return (WebViewFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * Robolectric's WebView records no page by itself: a finished page enters the history, and a
     * cleared history keeps the current page, as a real WebView does.
     */
    private void finishPage(WebView webView) {
        String url = shadowOf(webView).getLastLoadedUrl();
        shadowOf(webView).pushEntryToHistory(url);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        if (webView.copyBackForwardList().getSize() == 0) {
            shadowOf(webView).pushEntryToHistory(url);
        }
    }

    /**
     * Robolectric's WebView lacks canGoBackOrForward, which the standings' Home item walks with.
     */
    @Implements(WebView.class)
    public static class HistoryWebView extends ShadowWebView {
        @Implementation
        protected boolean canGoBackOrForward(int steps) {
            WebBackForwardList list = copyBackForwardList();
            return list.getCurrentIndex() + steps >= 0 && list.getCurrentIndex() + steps < list.getSize();
        }
    }

    private void back(DialogFragment fragment) {
        fragment.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    private void click(Toolbar toolbar, int id) {
        toolbar.getMenu().performIdentifierAction(id, 0);
    }

    @Test
    public void startShowsTheStandardHeaderSortedByHour() {
        assertTrue(marked(header(R.id.header_hour), R.color.header_text_ascending));
        assertFalse(bold(header(R.id.header_league)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.header).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.header2).getVisibility());
    }

    @Test
    public void sortDialogSortsByThePickedColumnAndAgainReverses() {
        GameMapper.getInstance().store(Games.of("{id:1,tip:'1',odd:1.5,p1:40}",
                "{id:2,tip:'1',odd:1.5,p1:70}", "{id:3,tip:'1',odd:1.5,p1:55}"), false);
        ListView list = openSort();
        assertEquals(7, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(bold(row.findViewById(R.id.sort_item_item)));
        assertEquals(View.VISIBLE, row.findViewById(R.id.sort_item_image).getVisibility());
        assertEquals(View.INVISIBLE, ((ImageView) list.getAdapter().getView(2, null, list)
                .findViewById(R.id.sort_item_image)).getVisibility());

        shadowOf(list).performItemClick(2);
        assertEquals(SortType.PERCENT_1, state.getSortType());
        assertEquals(70, state.getGame(0).getP1());
        assertTrue(marked(header(R.id.header_p1), R.color.header_text_ascending));

        shadowOf(openSort()).performItemClick(2);
        assertEquals(40, state.getGame(0).getP1());
        assertTrue(marked(header(R.id.header_p1), R.color.header_text_descending));
    }

    @Test
    public void viewItemSwitchesTheMarketAndItsHeader() {
        GameMapper.getInstance().store(Games.of("{id:1,tip:'1',odd:1.5}",
                "{id:2,tip:'1',odd:1.5,po25:60,pu25:40,oo25:1.7}"), false);
        state.setSortType(SortType.ODD);
        shadowOf(activity).clickMenuItem(R.id.menu_view);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 2, 2);

        assertEquals(ViewType.OVER_UNDER_25, state.getViewType());
        assertEquals(SortType.START_HOUR, state.getSortType());
        assertEquals(1, state.getGames().size());
        assertEquals(View.GONE, activity.findViewById(R.id.header).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.header2).getVisibility());
        assertEquals(activity.getString(R.string.header_o25) + " ", header(R.id.header2_p1).getText().toString());
        assertTrue(marked(header(R.id.header2_hour), R.color.header_text_ascending));
        assertEquals(6, openSort().getAdapter().getCount());
    }

    @Test
    public void dayItemMovesToThePickedDayAndServesItsGames() {
        state.updateCalendar(1);
        GameMapper.getInstance().store(Games.of("{id:7,tip:'1',odd:1.5}"), false);
        state.resetCalendar();
        GameMapper.getInstance().store(Games.of("{id:1,tip:'1',odd:1.5}"), false);

        shadowOf(activity).clickMenuItem(R.id.menu_day);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar tomorrow = new GregorianCalendar();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertTrue(dialog.getDatePicker().getMaxDate() >= tomorrow.getTimeInMillis());
        dialog.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, state.getDayOffset());
        assertEquals(7, state.getGame(0).getId());
        assertEquals(new SimpleDateFormat(Constants.DATE_FORMAT2, Locale.getDefault()).format(tomorrow.getTime()),
                activity.getSupportActionBar().getSubtitle());
    }

    @Test
    public void settingsActAsRadioGroupsAndReachTheModel() {
        shadowOf(activity).clickMenuItem(R.id.menu_settings);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        SettingsActivity settings = controller.recreate().get();
        assertEquals("one screen after a rotation", 1, settings.getSupportFragmentManager().getFragments().size());
        PreferenceFragmentCompat main = (PreferenceFragmentCompat) settings.getSupportFragmentManager().getFragments().get(0);
        main.findPreference(Constants.ODDS_FORMAT_KEY).performClick();
        settings.getSupportFragmentManager().executePendingTransactions();
        PreferenceFragmentCompat odds = (PreferenceFragmentCompat) settings.getSupportFragmentManager()
                .findFragmentByTag(Constants.ODDS_FORMAT_KEY);
        CheckBoxPreference decimal = odds.findPreference(Constants.ODDS_FORMAT_KEY + 1);
        CheckBoxPreference fractional = odds.findPreference(Constants.ODDS_FORMAT_KEY + 2);
        fractional.performClick();
        fractional.performClick();
        assertFalse(decimal.isChecked());
        assertTrue(fractional.isChecked());
        settings.onBackPressed();
        settings.getSupportFragmentManager().executePendingTransactions();
        assertEquals(0, settings.getSupportFragmentManager().getBackStackEntryCount());

        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean(Constants.KEEP_VIEW_KEY, false)
                .putBoolean(Constants.MATCH_DETAILS_KEY + 4, false)
                .putBoolean(Constants.MATCH_DETAILS_KEY + 2, true)
                .putStringSet(Constants.FAVORITE_FILTER_KEY, new HashSet<>(Arrays.asList("3"))).commit();
        shadowOf(activity).receiveResult(intent, 0, null);
        assertEquals(OddsFormat.FRACTIONAL, state.getOddsFormat());
        assertEquals(2, state.getViewVersion());
        assertFalse(state.isKeepView());
        assertTrue(GameMapper.getInstance().getFavorite().hasFilter());
    }

    @Test
    public void webPageDialogGoesBackThenClosesAndTellsTheActivity() {
        activity.onViewGameDetails(7);
        WebViewFragment fragment = webViewFragment();
        WebView webView = fragment.getView().findViewById(R.id.web_view);
        assertEquals(activity.getString(R.string.match_url, 7), shadowOf(webView).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.app_name),
                ((Toolbar) fragment.getView().findViewById(R.id.toolbar_web_view)).getTitle());

        finishPage(webView);
        webView.loadUrl("http://localhost/next");
        finishPage(webView);
        back(fragment);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        state.setSortType(SortType.ODD);
        back(fragment);
        assertNull(fragment.getDialog());
        assertTrue("onWebViewClosed refreshed the header", marked(header(R.id.header_odd), R.color.header_text_ascending));
    }

    @Test
    public void standingsDialogTogglesFavoritesAndGoesHome() {
        WebViewFragment.showStandingDialog(activity, "http://localhost/all", "http://localhost/fav");
        WebViewFragment fragment = webViewFragment();
        WebView webView = fragment.getView().findViewById(R.id.web_view);
        Toolbar toolbar = fragment.getView().findViewById(R.id.toolbar_web_view);
        assertEquals("http://localhost/fav", shadowOf(webView).getLastLoadedUrl());
        finishPage(webView);
        assertTrue(toolbar.getMenu().findItem(R.id.menu_standing_favorite).isEnabled());
        assertFalse(toolbar.getMenu().findItem(R.id.menu_standing_home).isEnabled());

        click(toolbar, R.id.menu_standing_favorite);
        assertEquals("http://localhost/all", shadowOf(webView).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.menu_favorite_show),
                toolbar.getMenu().findItem(R.id.menu_standing_favorite).getTitle());
        finishPage(webView);
        assertFalse("history cleared", webView.canGoBack());

        webView.loadUrl("http://localhost/team");
        finishPage(webView);
        assertFalse(toolbar.getMenu().findItem(R.id.menu_standing_favorite).isEnabled());
        assertTrue(toolbar.getMenu().findItem(R.id.menu_standing_home).isEnabled());
        click(toolbar, R.id.menu_standing_home);
        assertFalse(webView.canGoBack());
        assertFalse(toolbar.getMenu().findItem(R.id.menu_standing_home).isEnabled());

        WebViewFragment.showStandingDialog(activity, "http://localhost/all", null);
        fragment = webViewFragment();
        toolbar = fragment.getView().findViewById(R.id.toolbar_web_view);
        assertFalse(toolbar.getMenu().findItem(R.id.menu_standing_favorite).isEnabled());
    }

    @Test
    public void standingDetailsDialogClosesWithoutTellingTheActivity() {
        WebViewFragment.showStandingDetailsDialog(activity, "http://localhost/details");
        WebViewFragment fragment = webViewFragment();
        Toolbar toolbar = fragment.getView().findViewById(R.id.toolbar_web_view);
        assertFalse(toolbar.getMenu().findItem(R.id.menu_standing_favorite).isEnabled());
        state.setSortType(SortType.ODD);
        back(fragment);
        assertNull(fragment.getDialog());
        assertFalse(bold(header(R.id.header_odd)));

        WebViewFragment.showStandingDetailsDialog(activity, "http://localhost/details");
        fragment = webViewFragment();
        click((Toolbar) fragment.getView().findViewById(R.id.toolbar_web_view), R.id.menu_standing_home);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }
}
