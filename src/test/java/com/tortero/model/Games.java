package com.tortero.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Test helper: games built from JSON as the program would receive them, and the process-wide
 * model put back to its start.
 */
public class Games {

    private static final Gson GSON = new GsonBuilder().setDateFormat("HH:mm").create();

    public static List<Game> of(String... json) {
        List<Game> games = new ArrayList<>();
        for (String game : json) {
            // Every game has a start time, a country and a home team; the JSON's own values win.
            games.add(GSON.fromJson("{date:'12:00',cns:'',home:''," + game.substring(1), Game.class));
        }
        return games;
    }

    public static LiveScore live(String json) {
        return GSON.fromJson(json, LiveScore.class);
    }

    public static State reset() {
        GameMapper mapper = GameMapper.getInstance();
        mapper.getFavorite().setFilter(Collections.<String>emptySet());
        mapper.clearCache();
        State state = mapper.getState();
        state.resetCalendar();
        state.resetState(true);
        state.setKeepView(true);
        state.setKeepSort(true);
        state.setKeepFavorites(true);
        state.setHideWithoutTips(true);
        return state;
    }

    /**
     * Moves every time that GameMapper recorded in the given field back by minutes.
     */
    @SuppressWarnings("unchecked")
    public static void ageMinutes(String field, long minutes) throws Exception {
        Field f = GameMapper.class.getDeclaredField(field);
        f.setAccessible(true);
        Object value = f.get(GameMapper.getInstance());
        if (value instanceof Map) {
            for (Map.Entry<String, Long> e : ((Map<String, Long>) value).entrySet()) {
                e.setValue(e.getValue() - minutes * 60000);
            }
        } else {
            f.set(GameMapper.getInstance(), (Long) value - minutes * 60000);
        }
    }
}
