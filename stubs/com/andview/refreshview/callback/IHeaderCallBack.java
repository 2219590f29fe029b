// Stand-in for XRefreshView's header callback (com.andview.refreshview), written for this app.
package com.andview.refreshview.callback;

/** A refresh header view is told the pull state through these calls. */
public interface IHeaderCallBack {
    void onStateNormal();

    void onStateReady();

    void onStateRefreshing();

    void onStateFinish(boolean success);

    /** offset: pulled distance over header height; offsetTotal: pulled pixels; deltaY: change of this move. */
    void onHeaderMove(double offset, int offsetTotal, int deltaY);

    void setRefreshTime(long lastRefreshTime);

    void hide();

    void show();

    int getHeaderHeight();
}
