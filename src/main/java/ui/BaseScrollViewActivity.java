/*
 * Activity base that wraps subclass content in a ScrollView. initBaseView inflates the shared
 * scroll layout into flContentBase and keeps its content frame and ScrollView. setCustomView then
 * places the subclass layout inside that frame, so it depends on initBaseView having run first.
 */
package ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.example.jslifelibary.R;

/**
 * ScrollViewActivity 通用模板
 */
public abstract class BaseScrollViewActivity extends BaseActivity {

    protected FrameLayout flContent; // 内容容器
    /**
     * This is kept so setBackgroundColor can color the scrolling area rather than the subclass
     * layout.
     */
    protected ScrollView scrollView;

    @Override
    protected void initBaseView(Bundle bundle) {
        super.initBaseView(bundle);
        View contentView = mLayoutInflater .inflate(R.layout.activity_base_scrollview, null);
        flContentBase.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        flContent = (FrameLayout) contentView.findViewById(R.id.fl_content);
        scrollView = (ScrollView) contentView.findViewById(R.id.scrollView);
    }

    @Override
    protected void setCustomView(int contentViewLayoutId) {
    	mContentView = mLayoutInflater .inflate(contentViewLayoutId, null);
        flContent.addView(mContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected void setBackgroundColor(int color){
        // The color is set on the ScrollView, so it shows wherever the content does not fill the
        // visible area.
        scrollView.setBackgroundColor(color);
    }

}
