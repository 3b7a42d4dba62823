package com.tortero.model.favorite;

import com.tortero.model.Game;

import java.util.Collections;
import java.util.Set;

/**
 * The favorites filter: the league ids stored under Constants.FAVORITE_FILTER_KEY.
 */
public class Favorite {

	private Set<String> filter = Collections.emptySet();

	public void setFilter(Set<String> filter) {
		this.filter = filter;
	}

	public boolean hasFilter() {
		return !filter.isEmpty();
	}

	public boolean isFavorite(Game game) {
		return filter.contains(Integer.toString(game.getLid()));
	}

}
