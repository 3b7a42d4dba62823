package com.tortero.model;

/**
 * Exposes getters only; no setter is declared.
 */
public class LiveScore {

	private int id;
	
	// home score
	private int hs;
	
	// away score
	private int as;
	
	// state
	private String st;

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}
	
	/**
	 * @return the hs
	 */
	public int getHs() {
		return hs;
	}

	/**
	 * @return the as
	 */
	public int getAs() {
		return as;
	}

	/**
	 * @return the st
	 */
	public String getSt() {
		return st;
	}
	
}
