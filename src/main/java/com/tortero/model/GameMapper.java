/*
 * Keeps one shared instance that caches game lists per calendar day of the state's date, next to
 * favorite, standing and state objects created once. store and getGames key entries by an
 * eight-digit year-month-day string. getGames serves an entry younger than the expiry; otherwise
 * it drops the entry and returns null. pause and checkPause together reset the state and discard
 * all cached data after a long enough pause.
 */
package com.tortero.model;

import com.tortero.model.favorite.Favorite;
import com.tortero.model.standing.Standing;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class GameMapper {

	private static final long EXPIRE_TIME_MINUTES = 20;
	private static final long RESUME_TIME_MINUTES = 30;
	private static final int MAX_CACHE = 12;
	
	/**
	 * volatile lets getInstance read the field without locking; init checks again under the class
	 * lock, so only one GameMapper is built.
	 */
	private static volatile GameMapper instance = null;
	
	private Map<String, List<Game>> gamesCache = new ConcurrentHashMap<String, List<Game>>();
	/**
	 * Holds the store time in milliseconds for each key of gamesCache; the two maps are always
	 * updated and cleared together.
	 */
	private Map<String, Long> storedCache = new ConcurrentHashMap<String, Long>();
	private Favorite favorite;
	private Standing standing;
	private State state;
	private long pauseTime;
	
	private GameMapper() {
		favorite = new Favorite();
		standing = new Standing();
		state = new State(favorite);
	}
	
	public static GameMapper getInstance() {
		if (instance == null) {
			init();
		}
		return instance;
	}
	
	private synchronized static void init() {
		if (instance == null) {
			instance = new GameMapper();
		}
	}

	public void clearCache() {
		clear();
		state.resetGames();
	}
	
	private void clear() {
		gamesCache.clear();
		storedCache.clear();
	}

	public List<Game> getGames() {
		String key = buildKey(state.getDate());
		if (storedCache.containsKey(key)) {
			long diff = System.currentTimeMillis() - storedCache.get(key);
			long minutes = TimeUnit.MILLISECONDS.toMinutes(diff);
			// Whole minutes are compared, so an entry is served until 20 full minutes have passed.
			if (minutes < EXPIRE_TIME_MINUTES) {
				List<Game> list = gamesCache.get(key);
				state.resetState(false);
				state.setGames(list);
				return list;
			} else {
				gamesCache.remove(key);
				storedCache.remove(key);
			}
		}
		return null;
	}
	
	public void store(List<Game> list, boolean sameView) {
		String key = buildKey(state.getDate());
		if (!sameView) {
			state.resetState(false);
		}
		// Eviction happens before the put and only when more than 12 lists are held, so the cache
		// can reach 13 entries. The key removed is the one whose number lies farthest from the
		// current key, measured as a difference of yyyyMMdd numbers rather than of days.
		if (gamesCache.size() > MAX_CACHE) {
			int iDate = Integer.parseInt(key);
			int distance = 0;
			int maxDistance = 0;
			int maxDistanceKey = 0;
			for (String cachedKey : gamesCache.keySet()) {
				int cachedDate = Integer.parseInt(cachedKey);
				distance = Math.abs(iDate - cachedDate);
				if (distance > maxDistance) {
					maxDistance = distance;
					maxDistanceKey = cachedDate;
				}
			}
			String sMaxDistanceKey = Integer.toString(maxDistanceKey);
			gamesCache.remove(sMaxDistanceKey);
			storedCache.remove(sMaxDistanceKey);
		}
		gamesCache.put(key, list);
		storedCache.put(key, System.currentTimeMillis());
		state.setGames(list);
	}

	public Favorite getFavorite() {
		return favorite;
	}

	public Standing getStanding() {
		return standing;
	}

	public State getState() {
		return state;
	}
	
	// remembers when the pause started
	public void pause() {
		pauseTime = System.currentTimeMillis();
	}
	
	// returns true if the paused state has expired and everything was reset
	public boolean checkPause() {
		if (pauseTime <= 0) {
			return false;
		}
		long diff = System.currentTimeMillis() - pauseTime;
		long minutes = TimeUnit.MILLISECONDS.toMinutes(diff);
		// Cleared before the check, so a second call without a new pause returns false.
		pauseTime = 0;
		// Needs more than 30 whole minutes, which means at least 31.
		if (minutes > RESUME_TIME_MINUTES) {
			state.resetCalendar();
			state.resetState(true);
			state.resetGames();
			clear();
			return true;
		}
		return false;
	}
	
	private static String buildKey(Date date) {
		return String.format(Locale.ROOT, "%1$tY%1$tm%1$td", date);
	}
	
}
