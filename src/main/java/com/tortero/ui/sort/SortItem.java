/*
 * Holds one sort-dialog row: its label, whether it is the active sort, and the sort direction,
 * which SortAdapter reads to style the row.
 */
package com.tortero.ui.sort;

public class SortItem {

    private String name;
    private boolean sorted;
    private boolean ascending;

    public SortItem(String name, boolean sorted, boolean ascending) {
        this.name = name;
        this.sorted = sorted;
        this.ascending = ascending;
    }

    public String getName() {
        return name;
    }

    public boolean isSorted() {
        return sorted;
    }

    public boolean isAscending() {
        return ascending;
    }

}
