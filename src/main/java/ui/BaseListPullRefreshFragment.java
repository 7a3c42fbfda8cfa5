package ui;

import android.view.ViewGroup;

import widget.PullToRefreshLayout;
import widget.PullableListView;

/**
 * Fragment base for a pull-to-refresh list with paging: the subclass's layout (set with
 * setCustomView) holds the PullToRefreshLayout and its PullableListView.
 */
public abstract class BaseListPullRefreshFragment extends BaseFragment {

    protected PullableListView mPullRefreshListView; // 列表
    protected PullToRefreshLayout mPullToRefreshLayout; // 刷新root view

    protected int mPageIndex = 1; // 分页页码
    protected int mPageSize = 10; // 分页条数

    protected boolean mIsRefresh = true; // 判断是否是刷新

    @Override
    protected void setCustomView(int contentViewLayoutId) {
        mContentView = mLayoutInflater.inflate(contentViewLayoutId, null);
        flContentBase.addView(mContentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected abstract void refreshData();

    protected void refresh() {
        mIsRefresh = true;
        mPageIndex = 1; // 下拉刷新需要重新请求,重置页面
        refreshData();
    }

    /**
     * 下一页
     */
    public void nextPage() {
        mPageIndex = mPageIndex + 1;
    }

    /**
     * 回到前一页
     */
    public void backPage() {
        if (mPageIndex > 1) {
            mPageIndex = mPageIndex - 1;
        }
    }
}
