/*
 * Maps the three odds display formats to a numeric id, a short code and a cc value, and looks a
 * format up by any of them. Code and cc matches ignore case. Every lookup returns DECIMAL on null,
 * on no match or on an id string that is not a number.
 */
package com.tortero.model;

public enum OddsFormat {
	
	DECIMAL(1, "dec", "eu"),
	FRACTIONAL(2, "fra", "uk"),
	AMERICAN(3, "ame", "us");
	
	private final int id;
	private final String code;
	private final String cc;
	
	public static OddsFormat get(int value) {
		for (OddsFormat val : values()) {
			if (val.getId() == value) {
				return val;
			}
		}
		return getDefault();
	}
	
	public static OddsFormat getByCc(String cc) {
		if (cc != null) {
			for (OddsFormat val : values()) {
				if (val.getCc().equalsIgnoreCase(cc)) {
					return val;
				}
			}
		}
		return getDefault();
	}
	
	public static OddsFormat getByCode(String code) {
		if (code != null) {
			for (OddsFormat val : values()) {
				if (val.getCode().equalsIgnoreCase(code)) {
					return val;
				}
			}
		}
		return getDefault();
	}
	
	public static OddsFormat getById(String id) {
		if (id != null) {
			try {
				int iid = Integer.parseInt(id);
				return get(iid);
			} catch (NumberFormatException e) {
			}
		}
		return getDefault();
	}
	
	public static OddsFormat getDefault() {
		return DECIMAL;
	}

	private OddsFormat(int id, String code, String cc) {
		this.id = id;
		this.code = code;
		this.cc = cc;
	}

	public String getCc() {
		return cc;
	}
	
	public String getCode() {
		return code;
	}
	
	public int getId() {
		return id;
	}
	
}
