/*
 * List that asks for the next page when scrolling stops at the end. onScroll records the index
 * just past the last visible row and the total row count, which includes the footer.
 * onScrollStateChanged compares the two when scrolling goes idle and, if they match, shows the
 * loading footer and calls ILoadListener.loadMore. isLoading blocks further requests until the
 * caller calls loadComplete, which hides the footer again.
 */
package com.galsatix.cylario.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.galsatix.cylario.R;

/**
 * 
 * @description 分页加载自定义listview
 *
 */
public class LoadListView extends ListView implements AbsListView.OnScrollListener{

	private TextView tvName;
    private View footerView;
    private int lastVisibleItem;
    private int totalItemCount;
	private boolean isLoading;//防止多次加载
	private ILoadListener iLoadListener;

	public LoadListView(Context context) {
        super(context);
        initFooterView(context);
    }

    public LoadListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFooterView(context);
    }

    public LoadListView(Context context, AttributeSet attrs) {
    	    super(context, attrs);
    	    initFooterView(context);
    }
    /**
     * 初始化尾部布局
     * @param context
     */
    private void initFooterView(Context context) {
        footerView = LayoutInflater.from(context).inflate(R.layout.view_cust_listview_footer, null);
        footerView.setVisibility(View.GONE);
        //默认情况下，隐藏尾部布局
        footerView.setPadding(0, -footerView.getHeight(), 0, 0);
        tvName = (TextView) footerView.findViewById(R.id.vcli_tv_name);
        this.addFooterView(footerView);
        this.setOnScrollListener(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    	
        System.out.println("onScroll : lastVisibleItem =  " + lastVisibleItem);
        System.out.println("onScroll : totalItemCount =  " + totalItemCount);
        // Index just past the last visible row: first row 10 with 5 visible gives 15, and with 15
        // rows in total the final row, the footer, is on screen.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    	
        System.out.println("onScrollStateChanged : lastVisibleItem =  " + lastVisibleItem);
        System.out.println("onScrollStateChanged : totalItemCount =  " + totalItemCount);
        // Loads only when idle at the end, so a fling that passes the end triggers nothing until
        // it stops. loadMore is called without a null check, so setLoadMoreListener must have been
        // called first.
        if (totalItemCount == lastVisibleItem && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
        		if(!isLoading){
        			isLoading = true;
                footerView.setVisibility(View.VISIBLE);
                footerView.setPadding(0, 0, 0, 0);
                iLoadListener.loadMore();
        		}
        }
    }

    /**
     * 上拉加载更多接口
     */
    public interface ILoadListener {
        void loadMore();
    }

    public void setLoadMoreListener(ILoadListener iLoadListener){
        this.iLoadListener = iLoadListener;
    }
    
    /**
     * Starts a load without any scrolling, using the same isLoading guard and footer change as the
     * scroll path.
     */
    public void setLoadding(){
        System.out.println("setLoadding  ");
		if(!isLoading){
			isLoading = true;
			footerView.setVisibility(View.VISIBLE);
			footerView.setPadding(0, 0, 0, 0);
			iLoadListener.loadMore();
		}
    }
    
    public void loadComplete(){
        isLoading = false;
        footerView.setVisibility(View.GONE);
        footerView.setPadding(0, -footerView.getHeight(), 0, 0);
    }
}
