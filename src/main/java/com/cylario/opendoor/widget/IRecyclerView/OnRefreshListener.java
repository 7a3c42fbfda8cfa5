package com.cylario.opendoor.widget.IRecyclerView;

/**
 * Told when the user has pulled an IRecyclerView down far enough to refresh.
 */
public interface OnRefreshListener {
    void onRefresh();
}
