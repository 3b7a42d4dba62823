/*
 * Callbacks the host activity implements; WebViewFragment casts its activity to this type.
 */
package com.tortero;

import java.util.Date;

public interface Updatable {
    void onUpdateDate(Date date);
    void onUpdateView(int view);
    void onUpdateSort(int sort);
    void onViewGameDetails(int matchId);
    void onWebViewClosed();
}
