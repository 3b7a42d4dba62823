/*
 * Lists the views that State filters and sorts games by.
 */
package com.tortero.model;

public enum ViewType {

    STANDARD, OVER_UNDER_15, OVER_UNDER_25, OVER_UNDER_35, BOTH_TEAMS_TO_SCORE, DOUBLE_CHANCE, CORRECT_SCORE;

}
