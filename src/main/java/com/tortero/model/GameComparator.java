/*
 * Orders games by one chosen key, then by fixed tie-breakers, ending with the home name. The
 * constructor fixes the view, key and direction. compare runs the block for that key and returns
 * its first nonzero result; otherwise every key after COUNTRY_LEAGUE falls into a shared
 * start-hour chain, then the home-name comparison. The direction flips only the primary key, and
 * tie-breakers always run one way. For percentage and odd keys a zero value is never reversed, so
 * a game with a zero stays after a game with a value.
 */
package com.tortero.model;

import java.text.Collator;
import java.util.Comparator;

public class GameComparator implements Comparator<Game> {

	private ViewType view;
	
	private SortType sort;
	
	private boolean ascending;
	
	/**
	 * Null when the default-locale collator could not be created; compareStrings then falls back
	 * to a case-insensitive comparison.
	 */
	private Collator collator;
	
	/**
	 * The comparator never changes these values after construction, so one instance sorts
	 * consistently for a single view, key and direction.
	 */
	public GameComparator(ViewType view, SortType sort, boolean ascending) {
		this.view = view;
		this.sort = sort;
		this.ascending = ascending;
		try {
			collator = Collator.getInstance();
		} catch (Exception e) {
		}
	}

	@Override
	public int compare(Game g1, Game g2) {
		// sort by start hour
		if (sort == SortType.START_HOUR) {
			// Only the date is reversed by the direction; ties on Cns, Lts, Lid and Tid are always
			// ordered ascending.
			int c = g1.getDate().compareTo(g2.getDate());
			if (c != 0) {
				return (!ascending ? -c : c);
			}
			c = compareStrings(g1.getCns(), g2.getCns());
			if (c != 0) {
				return c;
			}
			c = g1.getLts() - g2.getLts();
			if (c != 0) {
				return c;
			}
			c = g1.getLid() - g2.getLid();
			if (c != 0) {
				return c;
			}
			c = g1.getTid() - g2.getTid();
			if (c != 0) {
				return c;
			}
		}
		// sort by country & league
		if (sort == SortType.COUNTRY_LEAGUE) {
			// Here the Cns comparison is the reversible primary key, and the date comes last among
			// the tie-breakers, the reverse of START_HOUR.
			int c = compareStrings(g1.getCns(), g2.getCns());
			if (c != 0) {
				return (!ascending ? -c : c);
			}
			c = g1.getLts() - g2.getLts();
			if (c != 0) {
				return c;
			}
			c = g1.getLid() - g2.getLid();
			if (c != 0) {
				return c;
			}
			c = g1.getTid() - g2.getTid();
			if (c != 0) {
				return c;
			}
			c = g1.getDate().compareTo(g2.getDate());
			if (c != 0) {
				return c;
			}
		}
		// sort by percent 1
		if (sort == SortType.PERCENT_1) {
			// With ascending true the result is c, so the higher P1 comes first: g1 70 and g2 40
			// give c = -30, and g1 sorts first. With ascending false and both values nonzero, that
			// is flipped. When either value is 0, c is kept: g1 0 and g2 40 give c = 40, so g1
			// sorts last.
			int c = g2.getP1() - g1.getP1();
			if (c != 0) {
				return (((g2.getP1() != 0 && g1.getP1() != 0) && !ascending) ? -c : c);
			}
		}
		// sort by percent X
		if (sort == SortType.PERCENT_X) {
			// PX, P2 and every later percentage key follow the same zero-aware rule as P1.
			int c = g2.getPX() - g1.getPX();
			if (c != 0) {
				return (((g2.getPX() != 0 && g1.getPX() != 0) && !ascending) ? -c : c);
			}
		}
		// sort by percent 2
		if (sort == SortType.PERCENT_2) {
			int c = g2.getP2() - g1.getP2();
			if (c != 0) {
				return (((g2.getP2() != 0 && g1.getP2() != 0) && !ascending) ? -c : c);
			}
		}
		// sort by tip
		if (sort == SortType.TIP) {
			int c = 0;
			// Decides whether the direction may flip the result.
			boolean mayReverse = true;
			if (view != ViewType.STANDARD) {
				if (view == ViewType.OVER_UNDER_15) {
					if (g1.hasTipOver15() && g2.hasTipOver15()) {
						// When both games have the tip, true counts as 1 and false as 2, so over
						// games come first before any reversal: true against false gives 1 - 2 =
						// -1.
						c = (g1.isTipOver15() ? 1 : 2) - (g2.isTipOver15() ? 1 : 2);
					} else if (g1.hasTipOver15() || g2.hasTipOver15()) {
						mayReverse = false;
						// A game with this tip always precedes one without it, because mayReverse
						// is false and the direction is ignored. If neither game has the tip, c
						// stays 0 and the tie-breakers decide.
						c = (g1.hasTipOver15() ? -1 : 1);
					}
				} else if (view == ViewType.OVER_UNDER_25) {
					if (g1.hasTipOver25() && g2.hasTipOver25()) {
						c = (g1.isTipOver25() ? 1 : 2) - (g2.isTipOver25() ? 1 : 2);
					} else if (g1.hasTipOver25() || g2.hasTipOver25()) {
						mayReverse = false;
						c = (g1.hasTipOver25() ? -1 : 1);
					}
				} else if (view == ViewType.OVER_UNDER_35) {
					if (g1.hasTipOver35() && g2.hasTipOver35()) {
						c = (g1.isTipOver35() ? 1 : 2) - (g2.isTipOver35() ? 1 : 2);
					} else if (g1.hasTipOver35() || g2.hasTipOver35()) {
						mayReverse = false;
						c = (g1.hasTipOver35() ? -1 : 1);
					}
				} else if (view == ViewType.BOTH_TEAMS_TO_SCORE) {
					if (g1.hasTipBtsYes() && g2.hasTipBtsYes()) {
						c = (g1.isTipBtsYes() ? 1 : 2) - (g2.isTipBtsYes() ? 1 : 2);
					} else if (g1.hasTipBtsYes() || g2.hasTipBtsYes()) {
						mayReverse = false;
						c = (g1.hasTipBtsYes() ? -1 : 1);
					}
				} else if (view == ViewType.DOUBLE_CHANCE) {
					if (g1.hasTip1X() && g2.hasTip1X()) {
						c = (g1.isTip1X() ? 1 : 2) - (g2.isTip1X() ? 1 : 2);
					} else if (g1.hasTip1X() || g2.hasTip1X()) {
						mayReverse = false;
						c = (g1.hasTip1X() ? -1 : 1);
					}
				}
			} else {
				// Orders by the declaration order of the decoded Tip constants; the direction
				// applies only when neither tip is none.
				c = Tip.get(g1.getTip()).ordinal() - Tip.get(g2.getTip()).ordinal();
				mayReverse = !Tip.get(g1.getTip()).isNone() && !Tip.get(g2.getTip()).isNone();
			}
			if (c != 0) {
				return (mayReverse && !ascending) ? -c : c;
			}
		}
		// sort by tip odd
		if (sort == SortType.ODD) {
			int c = 0;
			boolean mayReverse = true;
			if (view == ViewType.STANDARD) {
				// Odds are compared in truncated hundredths, larger first before any reversal: g1
				// 2.5 and g2 1.75 give 175 - 250 = -75, so g1 sorts first. Odds of 1.234 and 1.238
				// both become 123 and tie, leaving the order to the later keys.
				c = (int) (g2.getOdd() * 100) - (int) (g1.getOdd() * 100);
				mayReverse = g2.getOdd() != 0 && g1.getOdd() != 0;
			} else if (view == ViewType.OVER_UNDER_15) {
				// In the non-standard views each game uses the odd for its own tip side, for
				// example Oo15 when isTipOver15 is true and Ou15 otherwise.
				c = (int) ((g2.isTipOver15() ? g2.getOo15() : g2.getOu15()) * 100) - (int) ((g1.isTipOver15() ? g1.getOo15() : g1.getOu15()) * 100);
				mayReverse = (g2.isTipOver15() ? g2.getOo15() : g2.getOu15()) != 0 && (g1.isTipOver15() ? g1.getOo15() : g1.getOu15()) != 0;
			} else if (view == ViewType.OVER_UNDER_25) {
				c = (int) ((g2.isTipOver25() ? g2.getOo25() : g2.getOu25()) * 100) - (int) ((g1.isTipOver25() ? g1.getOo25() : g1.getOu25()) * 100);
				mayReverse = (g2.isTipOver25() ? g2.getOo25() : g2.getOu25()) != 0 && (g1.isTipOver25() ? g1.getOo25() : g1.getOu25()) != 0;
			} else if (view == ViewType.OVER_UNDER_35) {
				c = (int) ((g2.isTipOver35() ? g2.getOo35() : g2.getOu35()) * 100) - (int) ((g1.isTipOver35() ? g1.getOo35() : g1.getOu35()) * 100);
				mayReverse = (g2.isTipOver35() ? g2.getOo35() : g2.getOu35()) != 0 && (g1.isTipOver35() ? g1.getOo35() : g1.getOu35()) != 0;
			} else if (view == ViewType.BOTH_TEAMS_TO_SCORE) {
				c = (int) ((g2.isTipBtsYes() ? g2.getOby() : g2.getObn()) * 100) - (int) ((g1.isTipBtsYes() ? g1.getOby() : g1.getObn()) * 100);
				mayReverse = (g2.isTipBtsYes() ? g2.getOby() : g2.getObn()) != 0 && (g1.isTipBtsYes() ? g1.getOby() : g1.getObn()) != 0;
			} else if (view == ViewType.DOUBLE_CHANCE) {
				c = (int) ((g2.isTip1X() ? g2.getOdd1X() : g2.getOddX2()) * 100) - (int) ((g1.isTip1X() ? g1.getOdd1X() : g1.getOddX2()) * 100);
				mayReverse = (g2.isTip1X() ? g2.getOdd1X() : g2.getOddX2()) != 0 && (g1.isTip1X() ? g1.getOdd1X() : g1.getOddX2()) != 0;
			}
			if (c != 0) {
				return (mayReverse && !ascending) ? -c : c;
			}
		}
		// sort by percent over 1.5
		if (sort == SortType.OVER_15) {
			int c = g2.getPo15() - g1.getPo15();
			if (c != 0) {
				return (((g2.getPo15() != 0 && g1.getPo15() != 0) && !ascending) ? -c : c);
			}
		}
		// sort by percent under 1.5
		if (sort == SortType.UNDER_15) {
			int c = g2.getPu15() - g1.getPu15();
			if (c != 0) {
				return (((g2.getPu15() != 0 && g1.getPu15() != 0) && !ascending) ? -c : c);
			}
		}
		// sort by percent over 2.5
		if (sort == SortType.OVER_25) {
			int c = g2.getPo25() - g1.getPo25();
			if (c != 0) {
				return (((g2.getPo25() != 0 && g1.getPo25() != 0) && !ascending) ? -c : c);
			}
		}
		// sort by percent under 2.5
		if (sort == SortType.UNDER_25) {
			int c = g2.getPu25() - g1.getPu25();
			if (c != 0) {
				return (((g2.getPu25() != 0 && g1.getPu25() != 0) && !ascending) ? -c : c);
			}
		}
		// sort by percent over 3.5
		if (sort == SortType.OVER_35) {
			int c = g2.getPo35() - g1.getPo35();
			if (c != 0) {
				return (((g2.getPo35() != 0 && g1.getPo35() != 0) && !ascending) ? -c : c);
			}
		}
		// sort by percent under 3.5
		if (sort == SortType.UNDER_35) {
			int c = g2.getPu35() - g1.getPu35();
			if (c != 0) {
				return (((g2.getPu35() != 0 && g1.getPu35() != 0) && !ascending) ? -c : c);
			}
		}
		// sort by percent both teams to score & yes
		if (sort == SortType.BOTH_TEAMS_TO_SCORE_YES) {
			int c = g2.getPby() - g1.getPby();
			if (c != 0) {
				return (((g2.getPby() != 0 && g1.getPby() != 0) && !ascending) ? -c : c);
			}
		}
		// sort by percent both teams to score & no
		if (sort == SortType.BOTH_TEAMS_TO_SCORE_NO) {
			int c = g2.getPbn() - g1.getPbn();
			if (c != 0) {
				return (((g2.getPbn() != 0 && g1.getPbn() != 0) && !ascending) ? -c : c);
			}
		}
		// sort by double chance 1X
		if (sort == SortType.DOUBLE_CHANCE_1X) {
			int c = g2.getP1X() - g1.getP1X();
			if (c != 0) {
				return (((g2.getP1X() != 0 && g1.getP1X() != 0) && !ascending) ? -c : c);
			}
		}
		// sort by double chance x2
		if (sort == SortType.DOUBLE_CHANCE_X2) {
			int c = g2.getPX2() - g1.getPX2();
			if (c != 0) {
				return (((g2.getPX2() != 0 && g1.getPX2() != 0) && !ascending) ? -c : c);
			}
		}
		// then by start hour
		if (sort.ordinal() > SortType.COUNTRY_LEAGUE.ordinal()) {
			// Runs for every SortType declared after COUNTRY_LEAGUE, so the enum order decides
			// which keys get this chain. START_HOUR and COUNTRY_LEAGUE have already applied their
			// own chains.
			int c = g1.getDate().compareTo(g2.getDate());
			if (c != 0) {
				return c;
			}
			c = compareStrings(g1.getCns(), g2.getCns());
			if (c != 0) {
				return c;
			}
			c = g1.getLts() - g2.getLts();
			if (c != 0) {
				return c;
			}
			c = g1.getLid() - g2.getLid();
			if (c != 0) {
				return c;
			}
			c = g1.getTid() - g2.getTid();
			if (c != 0) {
				return c;
			}
		}
		// sort by home
		// Home name is the last key for every sort type, so equal names give 0.
		return compareStrings(g1.getHome(), g2.getHome());
	}
	
	private int compareStrings(String s1, String s2) {
		return (collator == null ? s1.compareToIgnoreCase(s2) : collator.compare(s1, s2));
	}
	
}
