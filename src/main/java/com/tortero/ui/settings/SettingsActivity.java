/*
 * Hosts the app's settings screens and makes two groups of checkboxes act as single-choice groups.
 * The activity places a MainPreferenceFragment over its content and, each time a nested
 * PreferenceScreen is opened, swaps in a new MainPreferenceFragment rooted at that screen's key,
 * pushing it on the back stack. The Up button and Back both pop that stack. Each fragment wires
 * the match-details and odds-format checkboxes it finds so that clicking one unchecks the rest of
 * its group.
 */
package com.tortero.ui.settings;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.tortero.Constants;
import com.tortero.R;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends AppCompatActivity  implements PreferenceFragmentCompat.OnPreferenceStartScreenCallback  {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Show the Up button in the action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // A recreated activity gets its screens back from the saved state.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(android.R.id.content, new MainPreferenceFragment());
            fragmentTransaction.commit();
        }
    }

    /**
     * Handles a tap on a nested PreferenceScreen by showing the same fragment class again, but
     * rooted at the tapped screen.
     */
    @Override
    public boolean onPreferenceStartScreen(PreferenceFragmentCompat caller, PreferenceScreen pref) {
        // Instantiate the new Fragment
        final Bundle args = new Bundle();
        // The library hands ARG_PREFERENCE_ROOT to onCreatePreferences as rootKey, so the new
        // fragment inflates only the subtree under this key.
        args.putString(PreferenceFragmentCompat.ARG_PREFERENCE_ROOT, pref.getKey());
        MainPreferenceFragment fragment = new MainPreferenceFragment();
        fragment.setArguments(args);

        // Replace the existing Fragment with the new Fragment
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The screen key serves as both the fragment tag and the back-stack name, so Back returns
        // to the parent screen instead of leaving the activity.
        fragmentTransaction.replace(android.R.id.content, fragment, pref.getKey());
        fragmentTransaction.addToBackStack(pref.getKey());
        fragmentTransaction.commit();

        // Returning true tells the library the screen switch was handled here.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up behaves like Back: it pops one nested screen, or leaves the activity once the stack
        // is empty.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        // The superclass still sees every item, including home, and its result is what gets
        // returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * One class serves both the top-level screen and every nested screen; rootKey decides which
     * subtree it shows.
     */
    public static class MainPreferenceFragment extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // A null rootKey inflates the whole settings resource. A key inflates only the screen
            // with that key.
            setPreferencesFromResource(R.xml.main_settings, rootKey);

            // The listener only reads this list when a click happens, which is after the loop
            // below has filled it.
            final List<CheckBoxPreference> checkBoxesMatchDetails = new ArrayList<>();
            Preference.OnPreferenceClickListener matchDetailsClickListener = new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Unchecks every other checked box in the group and leaves the clicked one
                    // checked whatever its state when the listener runs, so the group keeps
                    // exactly one checked box among those found.
                    for (CheckBoxPreference cb : checkBoxesMatchDetails) {
                        if (!cb.getKey().equals(preference.getKey()) && cb.isChecked()) {
                            cb.setChecked(false);
                        } else if (cb.getKey().equals(preference.getKey())) {
                            if (!cb.isChecked()) {
                                cb.setChecked(true);
                            }
                        }
                    }
                    // Returning false lets the library carry on with its own click handling after
                    // the group is adjusted.
                    return false;
                }
            };

            // Checkbox keys are the prefix followed by 1 through MATCH_DETAILS_MAX_SCREENS
            // inclusive; with a max of 3, the keys tried end in 1, 2 and 3.
            for (int j = 1; j <= Constants.MATCH_DETAILS_MAX_SCREENS; j++) {
                CheckBoxPreference cb = getPreferenceManager().findPreference(Constants.MATCH_DETAILS_KEY + j);
                // A key missing from the inflated root, as on a nested screen without this group,
                // yields null and is skipped, so the list may be empty.
                if (cb != null) {
                    cb.setOnPreferenceClickListener(matchDetailsClickListener);
                    checkBoxesMatchDetails.add(cb);
                }
            }

            // The odds-format group uses the same single-choice logic as the match-details group,
            // but keeps its own list so the two groups never affect each other.
            final List<CheckBoxPreference> checkBoxesOddsFormat = new ArrayList<>();
            Preference.OnPreferenceClickListener oddsFormatClickListener = new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    for (CheckBoxPreference cb : checkBoxesOddsFormat) {
                        if (!cb.getKey().equals(preference.getKey()) && cb.isChecked()) {
                            cb.setChecked(false);
                        } else if (cb.getKey().equals(preference.getKey())) {
                            if (!cb.isChecked()) {
                                cb.setChecked(true);
                            }
                        }
                    }
                    return false;
                }
            };

            // Keys here end in 1 through ODDS_FORMAT_MAX_SCREENS inclusive, and missing ones are
            // skipped as above.
            for (int j = 1; j <= Constants.ODDS_FORMAT_MAX_SCREENS; j++) {
                CheckBoxPreference cb = getPreferenceManager().findPreference(Constants.ODDS_FORMAT_KEY + j);
                if (cb != null) {
                    cb.setOnPreferenceClickListener(oddsFormatClickListener);
                    checkBoxesOddsFormat.add(cb);
                }
            }
        }

    }

}
