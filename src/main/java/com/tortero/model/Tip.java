/*
 * Turns tip codes from text into constants, and get maps null or empty text to NONE and throws for
 * an unknown code. Every constant uses the one-argument constructor, so codeToShow equals code.
 */
package com.tortero.model;

public enum Tip {

    ONE("1"),
    X("X"),
    TWO("2"),
    ONE_X("1X"),
    X_TWO("X2"),
    ONE_TWO("12"),
    NONE("");

    public static Tip get(String code) {
        if (code == null || code.isEmpty()) {
            return NONE;
        }
        for (Tip tip : Tip.values()) {
            if (tip.getCode().equals(code)) {
                return tip;
            }
        }
        // An unrecognised non-empty code is an error, not NONE.
        throw new IllegalArgumentException("Invalid Tip code: " + code);
    }

    private final String code;
    private final String codeToShow;

    Tip(String code) {
        this(code, code);
    }

    Tip(String code, String codeToShow) {
        this.code = code;
        this.codeToShow = codeToShow;
    }

    public String getCode() {
        return code;
    }

    public String getCodeToShow() {
        return codeToShow;
    }

    public boolean isNone() {
        return this.code.isEmpty();
    }

}
