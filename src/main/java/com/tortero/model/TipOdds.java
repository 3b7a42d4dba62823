/*
 * Carries odds values as strings through getters and setters, with no parsing or checks, so every
 * field is null until it is set. The odd1, oddX, odd2, odd1X, oddX2 and odd12 fields match the Tip
 * codes 1, X, 2, 1X, X2 and 12 by suffix, and the remaining fields come in pairs with the suffixes
 * 15, 25 and 35, plus oby and obn.
 */
package com.tortero.model;

public class TipOdds {

    /**
     * Holds a single value that is not tied to any tip suffix, stored alongside the per-tip
     * values.
     */
    private String odd;
    private String odd1;
    private String oddX;
    private String odd2;
    private String odd1X;
    private String oddX2;
    private String odd12;

    /**
     * Pairs that share a suffix belong together, for example oo25 with ou25.
     */
    private String oo25;
    private String ou25;
    private String oo15;
    private String ou15;
    private String oo35;
    private String ou35;

    /**
     * oby and obn form one more pair of the same kind.
     */
    private String oby;
    private String obn;

    public String getOdd() {
        return odd;
    }

    public void setOdd(String odd) {
        this.odd = odd;
    }

    public String getOdd1() {
        return odd1;
    }

    public void setOdd1(String odd1) {
        this.odd1 = odd1;
    }

    public String getOddX() {
        return oddX;
    }

    public void setOddX(String oddX) {
        this.oddX = oddX;
    }

    public String getOdd2() {
        return odd2;
    }

    public void setOdd2(String odd2) {
        this.odd2 = odd2;
    }

    public String getOdd1X() {
        return odd1X;
    }

    public void setOdd1X(String odd1X) {
        this.odd1X = odd1X;
    }

    public String getOddX2() {
        return oddX2;
    }

    public void setOddX2(String oddX2) {
        this.oddX2 = oddX2;
    }

    public String getOdd12() {
        return odd12;
    }

    public void setOdd12(String odd12) {
        this.odd12 = odd12;
    }

    public String getOo25() {
        return oo25;
    }

    public void setOo25(String oo25) {
        this.oo25 = oo25;
    }

    public String getOu25() {
        return ou25;
    }

    public void setOu25(String ou25) {
        this.ou25 = ou25;
    }

    public String getOo15() {
        return oo15;
    }

    public void setOo15(String oo15) {
        this.oo15 = oo15;
    }

    public String getOu15() {
        return ou15;
    }

    public void setOu15(String ou15) {
        this.ou15 = ou15;
    }

    public String getOo35() {
        return oo35;
    }

    public void setOo35(String oo35) {
        this.oo35 = oo35;
    }

    public String getOu35() {
        return ou35;
    }

    public void setOu35(String ou35) {
        this.ou35 = ou35;
    }

    public String getOby() {
        return oby;
    }

    public void setOby(String oby) {
        this.oby = oby;
    }

    public String getObn() {
        return obn;
    }

    public void setObn(String obn) {
        this.obn = obn;
    }

}
