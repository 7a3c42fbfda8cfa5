/*
 * Activity base whose content sits in a pull-to-refresh scroll layout with the gray header.
 * initBaseView inflates that layout into flContentBase, keeps the content frame, scroll view and
 * refresh layout, and sends pull-down to refreshData() and pull-up to onLoadMoreData(). The
 * subclass layout goes into flContent through setCustomView, and the subclass calls
 * refreshPullLayout() to end the refresh animation.
 */
package ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.example.jslifelibary.R;

import widget.PullToRefreshLayout;
import widget.PullableScrollView;

/**
 * ScrollViewActivity 刷新通用模板
 */
public abstract class BaseScrollViewPullRefreshActivity extends BaseActivity {
    protected PullableScrollView mContentLayout; // stroollview布局
    protected FrameLayout flContent; // 内容容器
    protected PullToRefreshLayout mPullToRefreshView; // 刷新root view

    @Override
    protected void initBaseView(Bundle bundle) {
        super.initBaseView(bundle);
        // Only the gray-header layout is used here; the fragment version chooses between gray and
        // blue.
        View contentView = mLayoutInflater .inflate(R.layout.activity_base_scrollview_refresh_head_bg_gray, null);
        flContentBase.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        flContent = (FrameLayout) contentView.findViewById(R.id.fl_content);
        mContentLayout = (PullableScrollView) contentView.findViewById(R.id.content_view);

        mPullToRefreshView = (PullToRefreshLayout) contentView.findViewById(R.id.refresh_view);
        // 刷新监听
        mPullToRefreshView
                .setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                        //下拉刷新
                        refreshData();
                    }

                    @Override
                    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                        //上拉加载
                        onLoadMoreData();
                    }
                });
    }

    protected abstract void refreshData();

    protected void onLoadMoreData() {
    }

    public void setCanPullUp(boolean canPullUp){
        // Pull-up loading stays off unless a subclass enables it here; this needs initBaseView to
        // have run.
        mContentLayout.setCanPullUp(canPullUp);
    }

    /**
     * 刷新下拉完成
     * @param resultSucess
     */
    protected void refreshPullLayout(boolean resultSucess) {
        // A true result maps to SUCCEED and false maps to FAIL. There is no attachment or null
        // check here, so this relies on the activity's views still existing.
        int type = PullToRefreshLayout.SUCCEED;
        if (!resultSucess) {
            type = PullToRefreshLayout.FAIL;
        }
        // refreshFinish is only called while isLayout() is true; otherwise the call has no effect.
        if (mPullToRefreshView.isLayout()) {
            mPullToRefreshView.refreshFinish(type);
        }
    }

    @Override
    protected void setCustomView(int contentViewLayoutId) {
    	mContentView = mLayoutInflater .inflate(contentViewLayoutId, null);
        flContent.addView(mContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setloadStateTextViewWithAll(){
        // This updates the load-state text only while isLayout() is true.
        if (mPullToRefreshView.isLayout()) {
            mPullToRefreshView.setloadStateTextViewWithAll();
        }
    }
}
