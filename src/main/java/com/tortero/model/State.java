/*
 * Holds the screen state for one day's game list: the selected date, the view type, the sort order
 * and whether all games or only favorites are shown. setGames stores the server list, and
 * updateGames() filters it for the current view into allGames and favoriteGames. It then points
 * games at one of them, sorts it and rebuilds the id map that updateGames(List) uses to apply live
 * scores. Each calendar change records how to undo itself for revertCalendar, and each one
 * recomputes dayOffset against today's midnight.
 */
package com.tortero.model;

import com.tortero.model.favorite.Favorite;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class State {

    /**
     * Whole days between the selected date and today's midnight, for example 1 for tomorrow and -1
     * for yesterday; only calculateDayOffset writes it.
     */
    private int dayOffset;
    /**
     * Undo data for revertCalendar: lastDate is set by updateCalendar(Date) and lastDay by
     * updateCalendar(int), and each of those calls clears the other.
     */
    private Date lastDate;
    private int lastDay;

    private GregorianCalendar calendar = getNewCalendar();
    private ViewType viewType = ViewType.STANDARD;
    private SortType sortType = SortType.START_HOUR;
    private boolean ascending = true;

    /**
     * serverGames is the raw list; allGames is its filtered copy; favoriteGames is a subset of
     * allGames; games is the same instance as one of those two, so sorting games reorders that
     * list itself.
     */
    private List<Game> serverGames = Collections.emptyList();
    private List<Game> allGames = Collections.emptyList();
    private List<Game> favoriteGames = Collections.emptyList();
    private List<Game> games = Collections.emptyList();
    /**
     * Keyed by game id over serverGames, so live updates also reach games hidden by the tip
     * filter.
     */
    private Map<Integer, Game> gamesMap = Collections.emptyMap();

    private boolean keepView = true;
    private boolean keepSort = true;
    private boolean keepFavorites = true;
    private boolean hideWithoutTips = true;
    private boolean autoShowAll = false;
    private int viewVersion = 4;
    private OddsFormat format = OddsFormat.getDefault();

    /**
     * showAll is the stored choice and activeAll is what is currently displayed;
     * switchGames(false) can flip activeAll alone, and setGames sets it back to showAll.
     */
    private boolean showAll = true;
    private boolean activeAll = true;

    private Favorite favorite;

    State(Favorite favorite) {
        this.favorite = favorite;
    }

    public boolean isAscending() {
        return ascending;
    }

    public boolean isKeepView() {
        return keepView;
    }

    public void setKeepView(boolean keepView) {
        this.keepView = keepView;
    }

    public boolean isKeepSort() {
        return keepSort;
    }

    public void setKeepSort(boolean keepSort) {
        this.keepSort = keepSort;
    }

    public boolean isHideWithoutTips() {
        return hideWithoutTips;
    }

    public void setHideWithoutTips(boolean hideWithoutTips) {
        this.hideWithoutTips = hideWithoutTips;
    }

    public boolean isKeepFavorites() {
        return keepFavorites;
    }

    public void setKeepFavorites(boolean keepFavorites) {
        this.keepFavorites = keepFavorites;
    }

    public boolean isAutoShowAll() {
        return autoShowAll;
    }

    public void setAutoShowAll(boolean autoShowAll) {
        this.autoShowAll = autoShowAll;
    }

    public int getViewVersion() {
        return viewVersion;
    }

    public void setViewVersion(int viewVersion) {
        this.viewVersion = viewVersion;
    }

    public OddsFormat getOddsFormat() {
        return format;
    }

    public String getOddsFormatValue() {
        // Falls back to the default format when none is set, so this never passes a null format on
        // to getCc.
        return (format == null ? OddsFormat.getDefault() : format).getCc();
    }

    public int getDayOffset() {
        return dayOffset;
    }

    public Date getDate() {
        return calendar.getTime();
    }

    public ViewType getViewType() {
        return viewType;
    }

    public SortType getSortType() {
        return sortType;
    }

    public void setOddsFormat(OddsFormat format) {
        this.format = format;
    }

    public boolean isShowAll() {
        return showAll;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
        // Keeps the displayed subset in line with the new choice.
        this.activeAll = showAll;
    }

    public boolean isActiveAll() {
        return activeAll;
    }

    /**
     * Example: with both flags true, switchGames(false) shows favorites while showAll stays true;
     * switchGames(true) flips showAll and shows whatever it now selects.
     */
    public List<Game> switchGames(boolean toggleShowAll) {
        if (toggleShowAll) {
            showAll = !showAll;
            activeAll = showAll;
        } else {
            activeAll = !activeAll;
        }
        if (activeAll) {
            games = allGames;
        } else {
            games = favoriteGames;
        }
        // The newly chosen list may still be in an older sort order, because sort only touches the
        // list that was active at the time.
        sort();
        return games;
    }

    public Game getGame(int position) {
        // Returns null rather than throwing for an out-of-range position or a missing list.
        return (position < 0 || games == null || position >= games.size() ? null : games.get(position));
    }

    public List<Game> getGames() {
        return games;
    }

    public boolean hasMoreGames() {
        // favoriteGames is drawn from allGames, so a larger allGames means some visible games are
        // not favorites.
        return allGames.size() > favoriteGames.size();
    }

    public boolean hasGames() {
        return !allGames.isEmpty();
    }

    public boolean hasFavoriteGames() {
        return !favoriteGames.isEmpty();
    }

    public boolean hasVisibleGames() {
        return !games.isEmpty();
    }

    public void updateGames(List<LiveScore> updates) {
        for (LiveScore update : updates) {
            // Ids that are not in the current map are skipped silently.
            Game game = gamesMap.get(update.getId());
            if (game != null) {
                game.updateLive(update);
            }
        }
    }

    void setGames(List<Game> games) {
        this.serverGames = games;
        // This must run before updateGames(), which reads activeAll to choose which list becomes
        // games.
        activeAll = showAll;
        updateGames();
        sort();
        // Rebuild the id lookup map
        Map<Integer, Game> gamesMap = new HashMap<Integer, Game>(this.serverGames.size());
        for (Game game : this.serverGames) {
            gamesMap.put(game.getId(), game);
        }
        this.gamesMap = gamesMap;
    }

    private void updateGames() {
        List<Game> filteredGames = new ArrayList<Game>(serverGames.size());
        // For views with no branch below, such as CORRECT_SCORE, both flags stay true and every
        // game passes the filter.
        if (hideWithoutTips) {
            for (Game game : serverGames) {
                boolean hasTip = true;
                boolean hasOdds = true;
                if (viewType == ViewType.STANDARD) {
                    hasTip = game.hasTip();
                    hasOdds = (game.getOdd() > 0);
                } else if (viewType == ViewType.OVER_UNDER_15) {
                    hasTip = game.getPo15() > 0;
                    hasOdds = (game.getOo15() > 0);
                } else if (viewType == ViewType.OVER_UNDER_25) {
                    hasTip = game.getPo25() > 0;
                    hasOdds = game.getOo25() > 0;
                } else if (viewType == ViewType.OVER_UNDER_35) {
                    hasTip = game.getPo35() > 0;
                    hasOdds = game.getOo35() > 0;
                } else if (viewType == ViewType.BOTH_TEAMS_TO_SCORE) {
                    hasTip = game.getPby() > 0;
                    hasOdds = game.getOby() > 0;
                } else if (viewType == ViewType.DOUBLE_CHANCE) {
                    hasTip = game.getP1X() > 0;
                    hasOdds = game.getOdd1X() > 0;
                }
                // A game is kept only if both values for the current view are positive; for
                // example, in STANDARD a game with a tip but an odd of 0 is dropped.
                if (hasTip && hasOdds) {
                    filteredGames.add(game);
                }
            }
        } else {
            filteredGames.addAll(serverGames);
        }
        allGames = filteredGames;
        List<Game> actualFav = new ArrayList<Game>(allGames.size());
        for (Game game : allGames) {
            // Favorites are drawn from the filtered list, so a favorite with no tip for this view
            // does not appear.
            if (favorite.isFavorite(game)) {
                actualFav.add(game);
            }
        }
        favoriteGames = actualFav;
        games = (activeAll ? allGames : favoriteGames);
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
        // Changing the view always returns the sort to START_HOUR ascending, and the lists are
        // rebuilt before sorting because the filter depends on the view.
        resetSortType();
        updateGames();
        sort();
    }

    public void setSortType(SortType sortType) {
        // Picking the current sort type again reverses the direction, while a new type starts
        // ascending.
        if (this.sortType == sortType) {
            this.ascending = !ascending;
        } else {
            this.sortType = sortType;
            this.ascending = true;
        }
        sort();
    }

    public boolean resetCalendar() {
        GregorianCalendar newCalendar = getNewCalendar();
        // If the day has changed, reset our calendar
        if (!newCalendar.getTime().equals(this.calendar.getTime())) {
            this.calendar = newCalendar;
            calculateDayOffset();
            return true;
        } else {
            return false;
        }
    }

    void resetState(boolean resetAll) {
        // resetAll resets everything; otherwise each setting is reset only when its keep flag is
        // off.
        if (resetAll) {
            resetViewType();
            resetSortType();
            resetShowAll();
        } else {
            if (!keepView) {
                resetViewType();
            }
            if (!keepSort) {
                resetSortType();
            }
            if (!keepFavorites) {
                resetShowAll();
            }
        }
    }

    private void resetSortType() {
        this.sortType = SortType.START_HOUR;
        this.ascending = true;
    }

    private void resetViewType() {
        this.viewType = ViewType.STANDARD;
    }

    private void resetShowAll() {
        // When the favorite holder has a filter, the list opens on favorites.
        this.showAll = !favorite.hasFilter();
        this.activeAll = showAll;
    }

    void resetGames() {
        serverGames = Collections.emptyList();
        allGames = Collections.emptyList();
        favoriteGames = Collections.emptyList();
        games = Collections.emptyList();
        gamesMap = Collections.emptyMap();
    }

    public void updateCalendar(int offset) {
        if (offset != 0) {
            // Example: an offset of 1 from today moves to tomorrow, giving a dayOffset of 1, and
            // revertCalendar later subtracts that 1.
            this.calendar.add(Calendar.DAY_OF_MONTH, offset);
        }
        this.lastDay = offset;
        this.lastDate = null;
        calculateDayOffset();
    }

    public void updateCalendar(Date date) {
        // The date is cut to midnight so that the calendar keeps a whole-day time; a null date
        // leaves the day unchanged but still records lastDate.
        date = resetDate(date);
        this.lastDay = 0;
        this.lastDate = this.calendar.getTime();
        if (date != null) {
            this.calendar.setTime(date);
        }
        calculateDayOffset();
    }

    /**
     * Only the most recent change can be undone, because both undo fields are cleared afterwards
     * and a second call changes nothing.
     */
    public void revertCalendar() {
        // Revert day
        if (this.lastDay != 0) {
            this.calendar.add(Calendar.DAY_OF_MONTH, -this.lastDay);
            this.lastDay = 0;
        }
        // Revert date
        if (this.lastDate != null) {
            this.calendar.setTime(this.lastDate);
            this.lastDate = null;
        }
        calculateDayOffset();
    }

    private void sort() {
        Collections.sort(games, new GameComparator(viewType, sortType, ascending));
    }

    private void calculateDayOffset() {
        long diff = this.calendar.getTimeInMillis() - getNewCalendar().getTimeInMillis();
        // Round so that days shortened or lengthened by daylight saving still count as whole days
        this.dayOffset = (int) Math.round(diff / (double) TimeUnit.DAYS.toMillis(1));
    }

    /**
     * Midnight of the current day in the default time zone.
     */
    private GregorianCalendar getNewCalendar() {
        GregorianCalendar cal = new GregorianCalendar();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    private Date resetDate(Date date) {
        if (date == null) {
            return null;
        }
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }
}
