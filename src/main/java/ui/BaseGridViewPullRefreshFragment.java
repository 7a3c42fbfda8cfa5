/*
 * Base for fragments with a pull-to-refresh grid, keeping a 1-based page counter that refresh
 * resets before the subclass reloads through refreshData.
 */
package ui;

import android.view.ViewGroup;

import widget.PullToRefreshLayout;
import widget.PullableGridView;

/**
 * 基类
 *
 */

public abstract class BaseGridViewPullRefreshFragment extends BaseFragment {

    protected PullableGridView mPullRefreshGridView;
    protected PullToRefreshLayout mPullToRefreshLayout;

    /**
     * 当前页数从1开始
     */
    protected int mPageIndex = 1;

    /**
     * 每页获取的数量
     */
    protected int mPageSize = 10;

    protected boolean mIsRefresh = false;


    @Override
    protected void setCustomView(int resource) {
        // Replaces mContentView with the inflated layout, so later findContentViewById lookups
        // search only this layout.
        mContentView = mLayoutInflater.inflate(resource, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        flContentBase.addView(mContentView, layoutParams);
    }

    /**
     * 刷新数据
     */
    protected void refresh() {
        mIsRefresh = true;
        mPageIndex = 1;
        refreshData();
    }

    /**
     * 下一页
     */
    public void nextPage() {
        // Only moves the counter; the subclass issues the fetch, and nothing here keeps the value
        // at 1 or above.
        mPageIndex++;
    }

    /**
     * 上一页
     */
    public void backPage() {
        mPageIndex--;
    }

    /**
     * 刷新数据
     */
    protected abstract void refreshData();

}
