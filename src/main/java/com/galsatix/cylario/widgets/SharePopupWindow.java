/*
 * Bottom-anchored popup that lists share targets in a grid and dims the activity while it is open.
 * Both constructors give a full-width, 300dp-tall, focusable window that closes on outside touch.
 * They differ only in animation style and in the type handed to init. init fetches the target list
 * from ShareBizc and routes a grid tap to ShareBizc.onShare with the ShareInfo kept from
 * construction. show places the window and darkens the activity, and onDismiss, registered as the
 * dismiss listener, undoes that; a tap on the root view dismisses.
 */
package com.galsatix.cylario.widgets;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.galsatix.cylario.R;
import com.galsatix.cylario.adapter.ShareCustomAdapter;
import com.galsatix.cylario.entity.AppInfo;
import com.galsatix.cylario.module.ShareBizc;
import com.galsatix.jslifemodule.entity.ShareInfo;

import java.util.List;

import util.ScreenUtils;
import util.T;

/**
 * 分享弹框
 */

public class SharePopupWindow extends PopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener {

    private LayoutInflater mLayoutInflater;

    private View rootView;
    private GridView mShareList;
    private Activity activity;
    private ShareInfo mShareInfo;
    private List<AppInfo> appInfos;
    private ShareBizc shareBizc;

    /**
     * Uses type 0 and the timepopwindow animation; the three-argument form lets the caller pick
     * the type and uses the hint animation.
     */
    public SharePopupWindow(Activity context, ShareInfo mShareInfo) {
        super(context);
        this.activity = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.shareBizc = new ShareBizc();

        this.mShareInfo = mShareInfo;

        //PopupWindow基本属性的设置
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ScreenUtils.dip2px(context, 300));
        // A non-null background lets outside touches and the back key close the window on older
        // platform releases, so setOutsideTouchable has effect.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.timepopwindow_anim_style);
        setOutsideTouchable(true);
        setFocusable(true);
        // Registering itself here ties the alpha restore in onDismiss to every dismissal that
        // fires the listener.
        setOnDismissListener(this);
        init(0);

    }

    public SharePopupWindow(Activity context, ShareInfo mShareInfo, int type) {
        super(context);
        this.activity = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.shareBizc = new ShareBizc();

        this.mShareInfo = mShareInfo;

        //PopupWindow基本属性的设置
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ScreenUtils.dip2px(context, 300));
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.popupwindow_anim_hint);
        setOutsideTouchable(true);
        setFocusable(true);
        setOnDismissListener(this);
        init(type);
    }

    /**
     * type selects which share targets are listed. One to three targets fill the row exactly, and
     * more keep the layout's column count. With none, a toast is shown but the empty window is
     * still built.
     */
    private void init(int type) {
        rootView = mLayoutInflater.inflate(R.layout.popup_window_share, null);
        rootView.setOnClickListener(this);
        mShareList = rootView.findViewById(R.id.gv_applist);

        final List<AppInfo> shareAppInfos = shareBizc.getShareAppList(activity, type);
        //根据数量设置列数
        if (shareAppInfos.size() > 0 && shareAppInfos.size() <= 3) {
            mShareList.setNumColumns(shareAppInfos.size());
        } else if (shareAppInfos.size() == 0) {
            T.showShort(activity, "未安装QQ和微信无法分享，请安装后重试");
        }

        // The adapter is built even from an empty list, so with no targets the grid is simply
        // blank under the toast.
        ShareCustomAdapter adapter = new ShareCustomAdapter(activity, shareAppInfos);
        mShareList.setAdapter(adapter);
        mShareList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // Position i indexes the same list the adapter was built from, so grid position
                // and AppInfo stay aligned; the list is final so the anonymous listener can
                // capture it.
                AppInfo appInfo = shareAppInfos.get(i);
                shareBizc.onShare(activity, appInfo, mShareInfo);
            }
        });
        setContentView(rootView);
    }

    public void show(View parent) {
        //设置PopupWindow显示的位置
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // getAttributes hands back the window's parameters, and a changed alpha only takes effect
        // once they are passed back through setAttributes.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        //设置背景颜色变暗
        params.alpha = 0.5f;
        // Half alpha fades the activity window, and the dim flag adds dimming behind it; onDismiss
        // clears both.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1.0f;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View view) {
        // Only rootView registers this listener, so any click reaching it dismisses the popup.
        switch (view.getId()) {
            default:
                dismiss();
                break;
        }
    }
}
