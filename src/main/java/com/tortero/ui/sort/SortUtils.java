/*
 * Bridges the shared sort state held by the GameMapper singleton and the UI that shows it.
 * getPosition and getSortType convert between a SortType and a row index in the sort dialog. The
 * row index depends on the current ViewType: the standard view has seven options, and the other
 * views have six, with rows 2 and 3 tied to the view's market. update and update2 restyle the
 * header row of each layout to mark the active column and direction. They read the state when
 * called, so the state must be updated before they run.
 */
package com.tortero.ui.sort;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tortero.R;
import com.tortero.model.GameMapper;
import com.tortero.model.SortType;
import com.tortero.model.ViewType;

public class SortUtils {

    /**
     * Reads the direction straight from the shared state. Nothing is cached here.
     */
    public static boolean isAscending() {
        return GameMapper.getInstance().getState().isAscending();
    }

    /**
     * Converts the current sort type to the dialog row that should be shown as active, for use as
     * SortFragment's sort argument.
     */
    public static int getPosition() {
        ViewType viewType = GameMapper.getInstance().getState().getViewType();
        SortType sortType = GameMapper.getInstance().getState().getSortType();
        int position;
        if (viewType == ViewType.STANDARD) {
            // In the standard view the row is the enum ordinal. This matches getSortType only
            // while START_HOUR through ODD hold ordinals 0 to 6 in the order getSortType uses.
            position = sortType.ordinal();
        } else {
            if (sortType == SortType.START_HOUR) {
                position = 0;
            } else if (sortType == SortType.COUNTRY_LEAGUE) {
                position = 1;
            } else if (sortType == SortType.OVER_15 || sortType == SortType.OVER_25 || sortType == SortType.OVER_35 || sortType == SortType.BOTH_TEAMS_TO_SCORE_YES || sortType == SortType.DOUBLE_CHANCE_1X) {
                position = 2;
            } else if ((sortType == SortType.UNDER_15 || sortType == SortType.UNDER_25 || sortType == SortType.UNDER_35 || sortType == SortType.BOTH_TEAMS_TO_SCORE_NO || sortType == SortType.DOUBLE_CHANCE_X2)) {
                position = 3;
            } else if (sortType == SortType.TIP) {
                position = 4;
            } else if (sortType == SortType.ODD) {
                position = 5;
            } else {
                // Any other type, such as PERCENT_1 while a non-standard view is active, falls
                // back to row 0.
                position = 0;
            }
        }
        return position;
    }

    /**
     * Reverses getPosition for a dialog row, using the current view type to pick the market for
     * rows 2 to 5.
     */
    public static SortType getSortType(int sortPosition) {
        ViewType viewType = GameMapper.getInstance().getState().getViewType();
        SortType sortType;
        if (sortPosition == 0) {
            sortType = SortType.START_HOUR;
        } else if (sortPosition == 1) {
            sortType = SortType.COUNTRY_LEAGUE;
        } else if (sortPosition == 2) {
            // PERCENT_1 is the result for the standard view and for any view type not listed
            // below. In an OVER_UNDER_15 view, row 2 gives OVER_15.
            sortType = SortType.PERCENT_1;
            if (viewType == ViewType.OVER_UNDER_15) {
                sortType = SortType.OVER_15;
            } else if (viewType == ViewType.OVER_UNDER_25) {
                sortType = SortType.OVER_25;
            } else if (viewType == ViewType.OVER_UNDER_35) {
                sortType = SortType.OVER_35;
            } else if (viewType == ViewType.BOTH_TEAMS_TO_SCORE) {
                sortType = SortType.BOTH_TEAMS_TO_SCORE_YES;
            } else if (viewType == ViewType.DOUBLE_CHANCE) {
                sortType = SortType.DOUBLE_CHANCE_1X;
            }
        } else if (sortPosition == 3) {
            sortType = SortType.PERCENT_X;
            if (viewType == ViewType.OVER_UNDER_15) {
                sortType = SortType.UNDER_15;
            } else if (viewType == ViewType.OVER_UNDER_25) {
                sortType = SortType.UNDER_25;
            } else if (viewType == ViewType.OVER_UNDER_35) {
                sortType = SortType.UNDER_35;
            } else if (viewType == ViewType.BOTH_TEAMS_TO_SCORE) {
                sortType = SortType.BOTH_TEAMS_TO_SCORE_NO;
            } else if (viewType == ViewType.DOUBLE_CHANCE) {
                sortType = SortType.DOUBLE_CHANCE_X2;
            }
        } else if (sortPosition == 4) {
            // Rows 4 and 5 shift because the standard view has the extra PERCENT_2 column. Row 4
            // gives PERCENT_2 in the standard view but TIP elsewhere.
            sortType = viewType == ViewType.STANDARD ? SortType.PERCENT_2 : SortType.TIP;
        } else if (sortPosition == 5) {
            sortType = viewType == ViewType.STANDARD ? SortType.TIP : SortType.ODD;
        } else if (sortPosition == 6) {
            // Row 6 only exists in the standard view's list, but it maps to ODD in any view.
            sortType = SortType.ODD;
        } else {
            // Any row outside 0 to 6, such as -1 or 7, resets to START_HOUR.
            sortType = SortType.START_HOUR;
        }
        return sortType;
    }

    /**
     * Restyles the seven-column header of the standard layout: all headers are reset to plain
     * text, then the active column is made bold and coloured by direction.
     */
    public static void update(Activity activity) {
        SortType sortType = GameMapper.getInstance().getState().getSortType();
        boolean isAscending = GameMapper.getInstance().getState().isAscending();
        // If a header id is absent from the current layout, the resulting exception ends this
        // block silently, and headers already restyled keep their new style.
        try {
            TextView header1 = activity.findViewById(R.id.header_hour);
            TextView header2 = activity.findViewById(R.id.header_league);
            TextView header3 = activity.findViewById(R.id.header_p1);
            TextView header4 = activity.findViewById(R.id.header_pX);
            TextView header5 = activity.findViewById(R.id.header_p2);
            TextView header6 = activity.findViewById(R.id.header_tip);
            TextView header7 = activity.findViewById(R.id.header_odd);
            int colorText = ContextCompat.getColor(activity, R.color.header_text);
            int colorTextAscending = ContextCompat.getColor(activity, R.color.header_text_ascending);
            int colorTextDescending = ContextCompat.getColor(activity, R.color.header_text_descending);
            header1.setTextColor(colorText);
            header2.setTextColor(colorText);
            header3.setTextColor(colorText);
            header4.setTextColor(colorText);
            header5.setTextColor(colorText);
            header6.setTextColor(colorText);
            header7.setTextColor(colorText);
            // Both styles are derived from header1's current typeface before it is reset, so all
            // headers share its family.
            Typeface typefaceNormal = Typeface.create(header1.getTypeface(), Typeface.NORMAL);
            Typeface typefaceBold = Typeface.create(header1.getTypeface(), Typeface.BOLD);
            header1.setTypeface(typefaceNormal);
            header2.setTypeface(typefaceNormal);
            header3.setTypeface(typefaceNormal);
            header4.setTypeface(typefaceNormal);
            header5.setTypeface(typefaceNormal);
            header6.setTypeface(typefaceNormal);
            header7.setTypeface(typefaceNormal);
            // Only the seven types below have a header here. Any other type, such as OVER_15,
            // leaves every header plain.
            if (sortType == SortType.START_HOUR) {
                header1.setTextColor(isAscending ? colorTextAscending : colorTextDescending);
                header1.setTypeface(typefaceBold);
            } else if (sortType == SortType.COUNTRY_LEAGUE) {
                header2.setTextColor(isAscending ? colorTextAscending : colorTextDescending);
                header2.setTypeface(typefaceBold);
            } else if (sortType == SortType.PERCENT_1) {
                header3.setTextColor(isAscending ? colorTextAscending : colorTextDescending);
                header3.setTypeface(typefaceBold);
            } else if (sortType == SortType.PERCENT_X) {
                header4.setTextColor(isAscending ? colorTextAscending : colorTextDescending);
                header4.setTypeface(typefaceBold);
            } else if (sortType == SortType.PERCENT_2) {
                header5.setTextColor(isAscending ? colorTextAscending : colorTextDescending);
                header5.setTypeface(typefaceBold);
            } else if (sortType == SortType.TIP) {
                header6.setTextColor(isAscending ? colorTextAscending : colorTextDescending);
                header6.setTypeface(typefaceBold);
            } else if (sortType == SortType.ODD) {
                header7.setTextColor(isAscending ? colorTextAscending : colorTextDescending);
                header7.setTypeface(typefaceBold);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Restyles the six-column header used by the non-standard views. Columns 3 and 4 are
     * relabelled for the current market before the active column is highlighted, in the same way
     * as update.
     */
    public static void update2(Activity activity) {
        SortType sortType = GameMapper.getInstance().getState().getSortType();
        boolean isAscending = GameMapper.getInstance().getState().isAscending();
        ViewType viewType = GameMapper.getInstance().getState().getViewType();
        try {
            TextView header1 = activity.findViewById(R.id.header2_hour);
            TextView header2 = activity.findViewById(R.id.header2_league);
            TextView header3 = activity.findViewById(R.id.header2_p1);
            TextView header4 = activity.findViewById(R.id.header2_p2);
            TextView header5 = activity.findViewById(R.id.header2_tip);
            TextView header6 = activity.findViewById(R.id.header2_odd);
            String headerText1 = "";
            String headerText2 = "";
            // Over/under labels get a trailing space and the other markets do not. View types not
            // listed leave both texts at their initial value.
            if (viewType == ViewType.OVER_UNDER_15) {
                headerText1 = activity.getResources().getString(R.string.header_o15) + " ";
                headerText2 = activity.getResources().getString(R.string.header_u15) + " ";
            } else if (viewType == ViewType.OVER_UNDER_25) {
                headerText1 = activity.getResources().getString(R.string.header_o25) + " ";
                headerText2 = activity.getResources().getString(R.string.header_u25) + " ";
            } else if (viewType == ViewType.OVER_UNDER_35) {
                headerText1 = activity.getResources().getString(R.string.header_o35) + " ";
                headerText2 = activity.getResources().getString(R.string.header_u35) + " ";
            } else if (viewType == ViewType.BOTH_TEAMS_TO_SCORE) {
                headerText1 = activity.getResources().getString(R.string.header_btsy);
                headerText2 = activity.getResources().getString(R.string.header_btsn);
            } else if (viewType == ViewType.DOUBLE_CHANCE) {
                headerText1 = activity.getResources().getString(R.string.header_1X);
                headerText2 = activity.getResources().getString(R.string.header_X2);
            }
            header3.setText(headerText1);
            header4.setText(headerText2);
            int colorText = ContextCompat.getColor(activity, R.color.header_text);
            int colorTextAscending = ContextCompat.getColor(activity, R.color.header_text_ascending);
            int colorTextDescending = ContextCompat.getColor(activity, R.color.header_text_descending);
            header1.setTextColor(colorText);
            header2.setTextColor(colorText);
            header3.setTextColor(colorText);
            header4.setTextColor(colorText);
            header5.setTextColor(colorText);
            header6.setTextColor(colorText);
            Typeface typefaceNormal = Typeface.create(header1.getTypeface(), Typeface.NORMAL);
            Typeface typefaceBold = Typeface.create(header1.getTypeface(), Typeface.BOLD);
            header1.setTypeface(typefaceNormal);
            header2.setTypeface(typefaceNormal);
            header3.setTypeface(typefaceNormal);
            header4.setTypeface(typefaceNormal);
            header5.setTypeface(typefaceNormal);
            header6.setTypeface(typefaceNormal);
            if (sortType == SortType.START_HOUR) {
                header1.setTextColor(isAscending ? colorTextAscending : colorTextDescending);
                header1.setTypeface(typefaceBold);
            } else if (sortType == SortType.COUNTRY_LEAGUE) {
                header2.setTextColor(isAscending ? colorTextAscending : colorTextDescending);
                header2.setTypeface(typefaceBold);
            } else if (sortType == SortType.OVER_15 || sortType == SortType.OVER_25 || sortType == SortType.OVER_35 || sortType == SortType.BOTH_TEAMS_TO_SCORE_YES || sortType == SortType.DOUBLE_CHANCE_1X) {
                header3.setTextColor(isAscending ? colorTextAscending : colorTextDescending);
                header3.setTypeface(typefaceBold);
            } else if (sortType == SortType.UNDER_15 || sortType == SortType.UNDER_25 || sortType == SortType.UNDER_35 || sortType == SortType.BOTH_TEAMS_TO_SCORE_NO || sortType == SortType.DOUBLE_CHANCE_X2) {
                header4.setTextColor(isAscending ? colorTextAscending : colorTextDescending);
                header4.setTypeface(typefaceBold);
            } else if (sortType == SortType.TIP) {
                header5.setTextColor(isAscending ? colorTextAscending : colorTextDescending);
                header5.setTypeface(typefaceBold);
            } else if (sortType == SortType.ODD) {
                header6.setTextColor(isAscending ? colorTextAscending : colorTextDescending);
                header6.setTypeface(typefaceBold);
            }
        } catch (Exception ignored) {
        }
    }

}
