/*
 * Fragment base that puts subclass content inside a ScrollView. initBaseView lets the parent build
 * its root view, adds the shared scroll layout to flContentBase, keeps the content frame and
 * ScrollView, and returns the parent's root unchanged. setCustomView adds the subclass layout to
 * that frame, so it needs initBaseView to have run first.
 */
package ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.example.jslifelibary.R;

/**
 * ScrollView Fragment 通用模板
 */
public abstract class BaseScrollViewFragment extends BaseFragment {

    protected FrameLayout flContent; // 内容容器
    protected ScrollView scrollView;

    @Override
    protected View initBaseView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View rootView = super.initBaseView(inflater, container, savedInstanceState);
        // The layout is inflated with no parent and only attached by the addView call below, using
        // MATCH_PARENT in both directions.
        View contentView = mLayoutInflater .inflate(R.layout.activity_base_scrollview, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        flContentBase.addView(contentView, params);
        flContent = (FrameLayout) contentView.findViewById(R.id.fl_content);
        scrollView = (ScrollView) contentView.findViewById(R.id.scrollView);
        // The returned root is the one built by the superclass; this method only adds the scroll
        // layout under flContentBase.
        return rootView;
    }

    @Override
    protected void setCustomView(int contentViewLayoutId) {
    	mContentView = mLayoutInflater .inflate(contentViewLayoutId, null);
        // The inflated view is also kept in mContentView so subclasses can look up their own views
        // in it.
        flContent.addView(mContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected void setBackgroundColor(int color){
        scrollView.setBackgroundColor(color);
    }

}
