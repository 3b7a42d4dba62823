package com.tortero.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tortero.ui.sort.SortUtils;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class ModelTest {

    private GameMapper mapper;
    private State state;

    @Before
    public void setUp() {
        mapper = GameMapper.getInstance();
        state = Games.reset();
    }

    private static List<Integer> ids(List<Game> games) {
        List<Integer> ids = new ArrayList<>();
        for (Game game : games) {
            ids.add(game.getId());
        }
        return ids;
    }

    private static List<Integer> sorted(List<Game> games, ViewType view, SortType sort, boolean ascending) {
        List<Game> copy = new ArrayList<>(games);
        Collections.sort(copy, new GameComparator(view, sort, ascending));
        return ids(copy);
    }

    @Test
    public void dayCacheServesStoredDaysForTwentyMinutesAndKeepsThirteen() throws Exception {
        List<Game> today = Games.of("{id:1,tip:'1',odd:1.5}");
        mapper.store(today, false);
        assertSame(today, mapper.getGames());
        state.updateCalendar(1);
        assertNull(mapper.getGames());

        for (int day = 1; day <= 13; day++) {
            mapper.store(Games.of("{id:" + (day + 1) + ",tip:'1',odd:1.5}"), false);
            state.updateCalendar(1);
        }
        state.resetCalendar();
        assertNull("the farthest day is dropped", mapper.getGames());
        state.updateCalendar(1);
        assertEquals(Arrays.asList(2), ids(mapper.getGames()));

        Games.ageMinutes("storedCache", 21);
        assertNull(mapper.getGames());

        // The keep flags decide what a new day's games reset.
        mapper.getFavorite().setFilter(new HashSet<>(Arrays.asList("5")));
        state.setKeepView(false);
        state.setKeepFavorites(false);
        state.setViewType(ViewType.OVER_UNDER_25);
        state.setSortType(SortType.ODD);
        mapper.store(today, false);
        assertEquals(ViewType.STANDARD, state.getViewType());
        assertEquals(SortType.ODD, state.getSortType());
        assertFalse(state.isShowAll());
    }

    @Test
    public void pauseOfMoreThanThirtyMinutesResetsStateAndCache() throws Exception {
        state.setViewType(ViewType.OVER_UNDER_25);
        state.updateCalendar(1);
        mapper.store(Games.of("{id:1,po25:60,oo25:1.8}"), true);
        mapper.pause();
        assertFalse(mapper.checkPause());
        assertEquals(ViewType.OVER_UNDER_25, state.getViewType());

        mapper.pause();
        Games.ageMinutes("pauseTime", 31);
        assertTrue(mapper.checkPause());
        assertEquals(ViewType.STANDARD, state.getViewType());
        assertEquals(0, state.getDayOffset());
        assertFalse(state.hasGames());
        state.updateCalendar(1);
        assertNull(mapper.getGames());
        assertFalse(mapper.checkPause());
    }

    @Test
    public void gamesWithoutTipsAreHiddenAndFavoritesFollowTheFilter() {
        mapper.getFavorite().setFilter(new HashSet<>(Arrays.asList("2")));
        mapper.store(Games.of(
                "{id:1,lid:1,tip:'1',odd:1.5}",
                "{id:2,lid:2,tip:'X',odd:2.0,po25:55,oo25:1.9}",
                "{id:3,lid:2,tip:'2'}",
                "{id:4,lid:2,po25:40}"), false);
        assertEquals(Arrays.asList(1, 2), ids(state.getGames()));
        assertTrue(state.hasMoreGames());
        assertTrue(state.hasFavoriteGames());
        assertEquals(Arrays.asList(2), ids(state.switchGames(false)));
        assertTrue(state.isShowAll());
        assertEquals(Arrays.asList(2), ids(state.switchGames(true)));
        assertFalse(state.isShowAll());
        assertEquals(Arrays.asList(1, 2), ids(state.switchGames(true)));

        state.setViewType(ViewType.OVER_UNDER_25);
        assertEquals(Arrays.asList(2), ids(state.getGames()));
        assertFalse(state.hasMoreGames());

        state.setHideWithoutTips(false);
        state.setViewType(ViewType.STANDARD);
        assertEquals(Arrays.asList(1, 2, 3, 4), ids(state.getGames()));
        assertTrue(state.hasVisibleGames());
        mapper.getFavorite().setFilter(Collections.<String>emptySet());
        state.setViewType(ViewType.STANDARD);
        assertFalse(state.hasFavoriteGames());
    }

    @Test
    public void liveScoresReachListedGamesById() {
        mapper.store(Games.of("{id:1,tip:'1',odd:1.5}", "{id:2}"), false);
        state.updateGames(Arrays.asList(Games.live("{id:1,hs:2,as:1,st:'HT'}"),
                Games.live("{id:2,hs:3}"), Games.live("{id:9,hs:4}")));
        Game game = state.getGame(0);
        assertEquals(2, game.getHs());
        assertEquals(1, game.getAs());
        assertEquals("HT", game.getSt());
        assertNull(state.getGame(1));
        assertNull(state.getGame(-1));
    }

    @Test
    public void oddsFormatsAndTipCodesAreLookedUp() {
        assertEquals(OddsFormat.FRACTIONAL, OddsFormat.get(2));
        assertEquals(OddsFormat.DECIMAL, OddsFormat.get(7));
        assertEquals(OddsFormat.AMERICAN, OddsFormat.getById("3"));
        assertEquals(OddsFormat.DECIMAL, OddsFormat.getById("three"));
        assertEquals(OddsFormat.FRACTIONAL, OddsFormat.getByCode("FRA"));
        assertEquals(OddsFormat.DECIMAL, OddsFormat.getByCode(null));
        assertEquals(OddsFormat.AMERICAN, OddsFormat.getByCc("Us"));
        assertEquals(OddsFormat.DECIMAL, OddsFormat.getByCc("de"));
        state.setOddsFormat(OddsFormat.AMERICAN);
        assertEquals("us", state.getOddsFormatValue());
        state.setOddsFormat(null);
        assertEquals("eu", state.getOddsFormatValue());

        assertEquals(Tip.ONE_X, Tip.get("1X"));
        assertEquals(Tip.NONE, Tip.get(null));
        assertEquals(Tip.NONE, Tip.get(""));
        try {
            Tip.get("1x");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void startHourFollowsTheDirectionAndTieBreakersDoNot() {
        List<Game> games = Games.of(
                "{id:1,date:'18:00',cns:'Spain',lts:1,home:'A'}",
                "{id:2,date:'18:00',cns:'Italy',lts:2,home:'A'}",
                "{id:3,date:'18:00',cns:'Italy',lts:1,lid:2,home:'A'}",
                "{id:4,date:'18:00',cns:'Italy',lts:1,lid:1,home:'B'}",
                "{id:5,date:'18:00',cns:'Italy',lts:1,lid:1,home:'A'}",
                "{id:6,date:'20:00',cns:'Spain',home:'A'}");
        assertEquals(Arrays.asList(5, 4, 3, 2, 1, 6), sorted(games, ViewType.STANDARD, SortType.START_HOUR, true));
        assertEquals(Arrays.asList(6, 5, 4, 3, 2, 1), sorted(games, ViewType.STANDARD, SortType.START_HOUR, false));
        assertEquals(Arrays.asList(6, 1, 5, 4, 3, 2), sorted(games, ViewType.STANDARD, SortType.COUNTRY_LEAGUE, false));
    }

    @Test
    public void percentagesPutZeroLastInBothDirections() {
        List<Game> games = Games.of("{id:1,date:'18:00',p1:0}", "{id:2,date:'18:00',p1:40}",
                "{id:3,date:'18:00',p1:70}");
        assertEquals(Arrays.asList(3, 2, 1), sorted(games, ViewType.STANDARD, SortType.PERCENT_1, true));
        assertEquals(Arrays.asList(2, 3, 1), sorted(games, ViewType.STANDARD, SortType.PERCENT_1, false));
    }

    @Test
    public void tipsSortByCodeAndGamesWithTheTipComeFirst() {
        List<Game> standard = Games.of("{id:1,date:'18:00',tip:'2'}", "{id:2,date:'18:00',tip:''}",
                "{id:3,date:'18:00',tip:'1'}");
        assertEquals(Arrays.asList(3, 1, 2), sorted(standard, ViewType.STANDARD, SortType.TIP, true));
        assertEquals(Arrays.asList(1, 3, 2), sorted(standard, ViewType.STANDARD, SortType.TIP, false));

        List<Game> overUnder = Games.of("{id:1,date:'18:00',po15:40,pu15:60}", "{id:2,date:'18:00'}",
                "{id:3,date:'18:00',po15:60,pu15:40}");
        assertEquals(Arrays.asList(3, 1, 2), sorted(overUnder, ViewType.OVER_UNDER_15, SortType.TIP, true));
        assertEquals(Arrays.asList(1, 3, 2), sorted(overUnder, ViewType.OVER_UNDER_15, SortType.TIP, false));
    }

    @Test
    public void oddsCompareToTheHundredthThenByStartAndHome() {
        List<Game> games = Games.of("{id:1,date:'18:00',odd:1.851,home:'B'}",
                "{id:2,date:'18:00',odd:1.859,home:'A'}", "{id:3,date:'17:00',odd:1.5}",
                "{id:4,date:'17:00',odd:0}");
        assertEquals(Arrays.asList(2, 1, 3, 4), sorted(games, ViewType.STANDARD, SortType.ODD, true));
        assertEquals(Arrays.asList(3, 2, 1, 4), sorted(games, ViewType.STANDARD, SortType.ODD, false));

        List<Game> overUnder = Games.of("{id:1,date:'18:00',po25:60,pu25:40,oo25:1.4,ou25:3.0}",
                "{id:2,date:'18:00',po25:40,pu25:60,oo25:3.0,ou25:1.6}");
        assertEquals(Arrays.asList(2, 1), sorted(overUnder, ViewType.OVER_UNDER_25, SortType.ODD, true));
    }

    @Test
    public void sortRowsAndSortTypesAgreeInEveryView() {
        // CORRECT_SCORE has no outcome columns: its rows 2 and 3 fall back as SortUtils says.
        for (ViewType view : ViewType.values()) {
            if (view == ViewType.CORRECT_SCORE) {
                continue;
            }
            state.setViewType(view);
            int rows = view == ViewType.STANDARD ? 7 : 6;
            for (int row = 0; row < rows; row++) {
                state.setSortType(SortUtils.getSortType(row));
                assertEquals(view + " row " + row, row, SortUtils.getPosition());
            }
        }
        assertEquals(SortType.START_HOUR, SortUtils.getSortType(7));
    }

    @Test
    public void sortDirectionAndCalendarUndo() {
        state.setSortType(SortType.TIP);
        state.setSortType(SortType.TIP);
        assertFalse(state.isAscending());
        state.setSortType(SortType.ODD);
        assertTrue(state.isAscending());

        state.updateCalendar(2);
        state.updateCalendar(1);
        state.revertCalendar();
        state.revertCalendar();
        assertEquals(2, state.getDayOffset());
    }
}
