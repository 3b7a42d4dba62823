/*
 * Holds app-wide constants: a start date and the full day-name pattern, live score timing, the
 * update codes 10, 20 and 30, namespaced key strings, and screen counts for match details and odds
 * format.
 */
package com.tortero;

public class Constants {

    // Date format
    public static final String START_DATE = "01.09.2017";
    public static final String DATE_FORMAT2 = "EEEE";
    public static final int DAYS_AHEAD = 3;

    /**
     * Seconds between live score refreshes, while the first refresh comes after
     * LIVE_SCORE_FIRST_UPDATE_SECONDS.
     */
    public static final int LIVE_SCORE_UPDATE_INTERVAL_SECONDS = 30;
    public static final int LIVE_SCORE_FIRST_UPDATE_SECONDS = 1;
    // Tournament ID for Other match
    public static final int OTHER_TOURNAMENTS_ID = 100;

    /**
     * Each update code is distinct, so a receiver can tell the three kinds apart.
     */
    public static final int SETTINGS_UPDATED = 10;
    public static final int FAVORITE_UPDATED = 20;
    public static final int STANDING_UPDATED = 30;

    // Key
    public static final String MATCH_DETAILS_KEY =  "com.tortero.MatchDetailsView";
    public static final String MATCH_DETAILS_MAX_KEY =  "com.tortero.MatchDetailsViewMaxScreens";
    public static final String KEEP_VIEW_KEY = "com.tortero.KeepView";
    public static final String KEEP_SORT_KEY = "com.tortero.KeepSort";
    public static final String AUTO_SHOW_ALL_KEY = "com.tortero.AutoShowAll";
    public static final String KEEP_FAVORITES_KEY = "com.tortero.KeepFavorites";
    public static final String FAVORITE_FILTER_KEY = "com.tortero.Favorite.Filter";
    public static final String HIDE_WITHOUT_TIPS_KEY = "com.tortero.HideWithoutTips";
    public static final String ODDS_FORMAT_KEY =  "com.tortero.OddsFormat";

    public static final int MATCH_DETAILS_MAX_SCREENS = 4;
    public static final int ODDS_FORMAT_MAX_SCREENS = 3;
}
