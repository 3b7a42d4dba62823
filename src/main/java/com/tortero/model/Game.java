package com.tortero.model;

import java.util.Date;

/**
 * One match with its tips, percentages and odds, filled from JSON like LiveScore. Exposes getters
 * only; the live score and state change through updateLive.
 */
public class Game {

	private int id;
	// start time
	private Date date;
	// country name, league sort key, league id, tournament id
	private String cns;
	private int lts;
	private int lid;
	private int tid;
	private String home;

	// standard tip, its odd and the 1 X 2 percentages
	private String tip;
	private double odd;
	private int p1;
	private int pX;
	private int p2;

	// over/under, both teams to score and double chance percentages
	private int po15;
	private int pu15;
	private int po25;
	private int pu25;
	private int po35;
	private int pu35;
	private int pby;
	private int pbn;
	private int p1X;
	private int pX2;

	// their odds
	private double oo15;
	private double ou15;
	private double oo25;
	private double ou25;
	private double oo35;
	private double ou35;
	private double oby;
	private double obn;
	private double odd1X;
	private double oddX2;

	// live home score, away score and state
	private int hs;
	private int as;
	private String st;

	public void updateLive(LiveScore liveScore) {
		this.hs = liveScore.getHs();
		this.as = liveScore.getAs();
		this.st = liveScore.getSt();
	}

	public boolean hasTip() {
		return !Tip.get(tip).isNone();
	}

	/**
	 * A market has a tip when its two percentages are not both 0; the tip is the first outcome
	 * when its percentage is at least the second's.
	 */
	public boolean hasTipOver15() {
		return po15 != 0 || pu15 != 0;
	}

	public boolean isTipOver15() {
		return po15 >= pu15;
	}

	public boolean hasTipOver25() {
		return po25 != 0 || pu25 != 0;
	}

	public boolean isTipOver25() {
		return po25 >= pu25;
	}

	public boolean hasTipOver35() {
		return po35 != 0 || pu35 != 0;
	}

	public boolean isTipOver35() {
		return po35 >= pu35;
	}

	public boolean hasTipBtsYes() {
		return pby != 0 || pbn != 0;
	}

	public boolean isTipBtsYes() {
		return pby >= pbn;
	}

	public boolean hasTip1X() {
		return p1X != 0 || pX2 != 0;
	}

	public boolean isTip1X() {
		return p1X >= pX2;
	}

	public int getId() {
		return id;
	}

	public Date getDate() {
		return date;
	}

	public String getCns() {
		return cns;
	}

	public int getLts() {
		return lts;
	}

	public int getLid() {
		return lid;
	}

	public int getTid() {
		return tid;
	}

	public String getHome() {
		return home;
	}

	public String getTip() {
		return tip;
	}

	public double getOdd() {
		return odd;
	}

	public int getP1() {
		return p1;
	}

	public int getPX() {
		return pX;
	}

	public int getP2() {
		return p2;
	}

	public int getPo15() {
		return po15;
	}

	public int getPu15() {
		return pu15;
	}

	public int getPo25() {
		return po25;
	}

	public int getPu25() {
		return pu25;
	}

	public int getPo35() {
		return po35;
	}

	public int getPu35() {
		return pu35;
	}

	public int getPby() {
		return pby;
	}

	public int getPbn() {
		return pbn;
	}

	public int getP1X() {
		return p1X;
	}

	public int getPX2() {
		return pX2;
	}

	public double getOo15() {
		return oo15;
	}

	public double getOu15() {
		return ou15;
	}

	public double getOo25() {
		return oo25;
	}

	public double getOu25() {
		return ou25;
	}

	public double getOo35() {
		return oo35;
	}

	public double getOu35() {
		return ou35;
	}

	public double getOby() {
		return oby;
	}

	public double getObn() {
		return obn;
	}

	public double getOdd1X() {
		return odd1X;
	}

	public double getOddX2() {
		return oddX2;
	}

	public int getHs() {
		return hs;
	}

	public int getAs() {
		return as;
	}

	public String getSt() {
		return st;
	}

}
