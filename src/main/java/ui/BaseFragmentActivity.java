/*
 * Base activity that lays out a shared frame with a status bar spacer, title bar, bottom area and
 * content holder, which subclasses fill through abstract hooks. onCreate runs initBaseView,
 * full-screen setup, status bar sizing, initView, initListener, initBaseData and initData, then
 * registers a local broadcast receiver for the force-offline action. Network responses come in
 * through callback, which tags them for mHandler by result code, while handleErrorMsg and
 * finallyDo react with messages and by closing the loading dialog. onDestroy closes the dialog,
 * drops this page's requests from CallbackListener and unregisters the receiver.
 */
package ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.jslifelibary.R;
import com.welsara.jsif.comm.ServiceResponseData;

import common.CallbackBundle;
import common.ResponseMessageInterface;

import connective.CallbackListener;
import connective.XMPPRequest;

import util.GeneralUtil;
import util.L;
import util.ScreenUtils;
import util.SystemUtils;
import util.T;

import widget.LoadingProgressDialog;
import widget.UserOfflineDialog;

public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener,
        CallbackBundle<ServiceResponseData>,ResponseMessageInterface {

    protected LayoutInflater mLayoutInflater;

    /**
     * 标题栏
     */
    protected View viewTitleBar;

    private boolean isInitTitleBar = false;

    protected FrameLayout flContentBase;

    protected View mErrorView;

    protected LinearLayout mBottomLayout;

    protected LoadingProgressDialog mLoadingDialog;

    protected View mContentView;

    protected int netWorkStatus;
    private View mStatusBarView;
    /**
     * Set on each onResume to the concrete class's simple name and passed to the offline dialog;
     * null before the first resume.
     */
    protected String mClassSimpleName;
    protected RelativeLayout llTitlebar;

    protected GeneralUtil.MainHandler1 mHandler;

    protected ImageView mIvBack;
    protected View flTitleMore;
    protected ImageView mIvMore;
    protected TextView mTvMore;
    private LocalBroadcastManager localBroadcastManager;

    /**
     * 获得Activity标题
     *
     * @return
     */
    public abstract String getTitleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first: it sets the content view that setStatusBarHeight and the title helpers
        // look up by id.
        initBaseView(savedInstanceState);
        SystemUtils.fullScreen(this);
        setStatusBarHeight();
        initView(savedInstanceState);
        initListener();
        initBaseData(savedInstanceState);
        initData(savedInstanceState);
        registerOfflineReceiver();
    }


    public void setStatusBarHeight() {
        // Optional spacer in activity_base; when present it is sized to the status bar, so content
        // drawn under the full-screen flags starts below the status bar.
        mStatusBarView = findViewById(R.id.titlebar_top_view);
        if (mStatusBarView != null) {
            mStatusBarView.setVisibility(View.VISIBLE);
            mStatusBarView.getLayoutParams().height = ScreenUtils.getStatusBarHeight(this);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Takes a color resource id, resolved through getResources, not a packed color value.
     */
    public void setStatusBarColor(int color) {
        if (mStatusBarView != null)
            mStatusBarView.setBackgroundColor(getResources().getColor(color));
    }

    public void setStatusBarShow(boolean isShow) {
        if (mStatusBarView != null) {
            if (isShow) {
                mStatusBarView.setVisibility(View.VISIBLE);
            } else {
                mStatusBarView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 加载视图
     *
     * @param savedInstanceState
     */
    protected void initBaseView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_base);
        flContentBase = findViewById(R.id.fl_content_base);
        mLayoutInflater = getLayoutInflater();
        mLoadingDialog = new LoadingProgressDialog(this);
    }

    /**
     * 初始化基类数据方法
     *
     * @param savedInstanceState
     */
    protected void initBaseData(Bundle savedInstanceState) {
        // Built after initView and initListener; callback relies on it being set.
        mHandler = new GeneralUtil.MainHandler1(this);
    }

    /**
     * 初始化视图
     *
     * @param savedInstanceState
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 初始化数据
     *
     * @param savedInstanceState
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * 初始化监听
     */
    protected abstract void initListener();

    /**
     * 设置Activity用户界面
     *
     * @param resource
     */
    protected void setCustomView(int resource) {
        // Until this runs mContentView is null. Afterwards findContentViewById searches only this
        // layout, not the title or bottom areas.
        mContentView = mLayoutInflater.inflate(resource, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        flContentBase.addView(mContentView, layoutParams);
    }


    /**
     * 设置标题栏(自定义)
     *
     * @param resource
     */
    protected void setCustomTitleBar(int resource) {
        // Once viewTitleBar exists the resource argument is ignored; the same holds after
        // setCustomTitle, setHideTitle or setShowTitle have inflated the default bar.
        if (viewTitleBar == null) {
            viewTitleBar = mLayoutInflater.inflate(resource, null);
        }
        initTitleBar();
    }


    private void initTitleBar() {
        if (!isInitTitleBar) {
            // The back button is optional in a custom bar; when present its clicks reach onClick
            // and doBack.
            mIvBack = viewTitleBar.findViewById(R.id.iv_back);
            if (mIvBack != null) {
                mIvBack.setOnClickListener(this);
            }
            llTitlebar = findViewById(R.id.ll_titlebar);
            llTitlebar.addView(viewTitleBar, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            llTitlebar.setVisibility(View.VISIBLE);
            // Keeps the bar from being added a second time, which would fail because it already
            // has a parent.
            isInitTitleBar = true;
        }
    }

    /**
     * 设置标题栏(系统默认)
     *
     * @param title
     */
    protected void setCustomTitle(String title) {
        // Inflates the default bar only when none exists, so after setCustomTitleBar the text goes
        // into the custom bar's tv_title.
        if (viewTitleBar == null) {
            viewTitleBar = mLayoutInflater.inflate(R.layout.view_titlebar, null);
        }
        initTitleBar();
        TextView tv = (TextView) viewTitleBar.findViewById(R.id.tv_title);
        tv.setText(title);
    }


    /**
     * 设置标题栏(系统默认)
     */
    protected void setHideTitle() {
        if (viewTitleBar == null) {
            viewTitleBar = mLayoutInflater.inflate(R.layout.view_titlebar, null);
        }
        initTitleBar();
        // The bar is still created and attached first, so setShowTitle can reveal it later.
        llTitlebar.setVisibility(View.GONE);
    }

    /**
     * 设置标题栏(系统默认)
     */
    protected void setShowTitle() {
        if (viewTitleBar == null) {
            viewTitleBar = mLayoutInflater.inflate(R.layout.view_titlebar, null);
        }
        initTitleBar();
        llTitlebar.setVisibility(View.VISIBLE);
    }


    /**
     * 设置标题栏(系统默认)
     *
     * @param resource
     */
    protected void setCustomTitle(int resource) {
        if (viewTitleBar == null) {
            viewTitleBar = mLayoutInflater.inflate(R.layout.view_titlebar, null);
        }
        initTitleBar();
        TextView tv = (TextView) viewTitleBar.findViewById(R.id.tv_title);
        tv.setText(resource);
    }

    /**
     * 设置标题栏底部布局(自定义)
     *
     * @param resource
     */
    protected void setCustomBottomView(int resource) {
        LinearLayout llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        // Each call appends another child to ll_bottom rather than replacing the previous one.
        llBottom.addView(mLayoutInflater.inflate(resource, null));
    }

    /**
     * 获取界面中的控件
     *
     * @param resource
     * @return
     */
    protected View findContentViewById(int id) {
        return mContentView.findViewById(id);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // iv_back, iv_more and tv_more get this listener in initTitleBar and the DoMore setters;
        // no listener for layout_error is set in this class.
        if (id == R.id.iv_back) {
            doBack();
        } else if (id == R.id.iv_more) {
            titleBarDoMore(v);
        } else if (id == R.id.tv_more) {
            titleBarDoMore(v);
        } else if (id == R.id.layout_error) {
            initNecessaryData();
        }
    }

    /**
     * 初始化必要数据
     */
    protected void initNecessaryData() {
        // The base behaviour only hides the error view; subclasses can override it to reload data.
        dismissErrorPrompt();
    }

    protected void setCustomTxtDoMore(int resource) {
        // Looked up in the whole window, so the title bar holding these views must already be
        // attached; flTitleMore is only stored.
        flTitleMore = findViewById(R.id.fl_title_more);
        mTvMore = (TextView) findViewById(R.id.tv_more);
        mTvMore.setOnClickListener(this);
        mTvMore.setText(resource);
        mTvMore.setVisibility(View.VISIBLE);
    }

    protected void setCustomTxtDoMore(String txt) {
        flTitleMore = findViewById(R.id.fl_title_more);
        mTvMore = (TextView) findViewById(R.id.tv_more);
        mTvMore.setOnClickListener(this);
        mTvMore.setText(txt);
        mTvMore.setVisibility(View.VISIBLE);
    }

    protected void setCustomImgDoMore(int resource) {
        flTitleMore = findViewById(R.id.fl_title_more);
        mIvMore = (ImageView) findViewById(R.id.iv_more);
        mIvMore.setOnClickListener(this);
        mIvMore.setImageResource(resource);
        mIvMore.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mIvMore.setVisibility(View.VISIBLE);

    }

    /**
     * Empty hook that receives whichever of iv_more or tv_more was clicked.
     */
    protected void titleBarDoMore(View v) {
    }


    /**
     * 返回
     */
    protected void doBack() {
        finish();
    }

    /**
     * 取消错误提示
     */
    protected void dismissErrorPrompt() {
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示错误提示
     */
    protected void showErrorPrompt() {
        if (mErrorView != null) {
            mErrorView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 显示加载中对话框
     */
    protected void showDefaultLoadingDialog() {
        // Creates a new dialog only if the field was cleared; otherwise the one from initBaseView
        // is reused.
        if (null != mLoadingDialog) {
            mLoadingDialog.show();
        } else {
            mLoadingDialog = new LoadingProgressDialog(this);
            mLoadingDialog.show();
        }
    }

    /**
     * 对话框可否已被关闭
     *
     * @param isCancelable true: 可关闭 	false : 无法关闭
     */
    protected void setLoadingDialogCancelable(boolean isCancelable) {
        if (isCancelable) {
            if (mLoadingDialog == null)
                mLoadingDialog = new LoadingProgressDialog(getApplicationContext());
            // Only enables touch-outside cancelling; setCancelable(false) and the key listener
            // from an earlier false call stay in force.
            mLoadingDialog.setCanceledOnTouchOutside(true);
        } else {
            if (mLoadingDialog == null)
                mLoadingDialog = new LoadingProgressDialog(getApplicationContext());
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    // With no action check, this matches both the key-down and key-up of a single
                    // back press.
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        finish();
                    }
                    return false;
                }
            });
        }
    }

    /**
     * 关闭加载中弹出框
     */
    protected void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        L.i(getClass(), "onDestroy()======");
        dismissLoadingDialog();
        // remove the requests registered by this page
        CallbackListener.getInstance().removeRequestMap(this);
        // The receiver field is built at construction and never reassigned; localBroadcastManager
        // is set by registerOfflineReceiver at the end of onCreate.
        if (mOfflineReceiver != null) {
            localBroadcastManager.unregisterReceiver(mOfflineReceiver);
        }
        super.onDestroy();
    }

    @Override
    /**
     * 请求失败统一处理方法
     */
    public void handleErrorMsg(ServiceResponseData sesponse) {
        // Only the timeout and 998 codes show a message; 997 and all other codes pass silently.
        switch (sesponse.getResultCode()) {
            case CallbackListener.XMPP_TIMEOUT:
                T.showShort(getApplicationContext(), R.string.toast_request_timeout);
                break;
            case XMPPRequest.XMPP_998:
                T.showShort(getApplicationContext(), R.string.please_open_net);
                break;
        }
    }

    @Override
    public void finallyDo(ServiceResponseData sesponse) {
        dismissLoadingDialog();
    }


    @Override
    /**
     * 网络请求返回结果
     */
    public void callback(ServiceResponseData sesponse) {
        Message msg = mHandler.obtainMessage();
        // Timeout, 998 and 997 become what -1 and all other codes become what 0, with the response
        // in obj, so the receiving handler can tell failures from results by what alone.
        if (sesponse.getResultCode() == CallbackListener.XMPP_TIMEOUT || sesponse.getResultCode() == XMPPRequest.XMPP_998
                || sesponse.getResultCode() == XMPPRequest.XMPP_997) {
            msg.what = -1;
            msg.obj = sesponse;
        } else {
            msg.what = 0;
            msg.obj = sesponse;
        }
        mHandler.sendMessage(msg);
    }

    @Override
    protected void onResume() {
        L.i(getClass(), "onResume()======");
        super.onResume();
        mClassSimpleName = getClass().getSimpleName();
    }

    public void registerOfflineReceiver() {
        IntentFilter filter = new IntentFilter();
        // Must match the action string checked in onReceive; only broadcasts sent through
        // LocalBroadcastManager in this process reach the receiver.
        filter.addAction("com.galsatix.cylario.forceoffline");
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(mOfflineReceiver, filter);
    }

    @Override
    protected void onPause() {
        L.i(getClass(), "onPause()======");

        super.onPause();
    }

    private BroadcastReceiver mOfflineReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.galsatix.cylario.forceoffline")) {
                // Skips the dialog while the activity is finishing; mClassSimpleName may still be
                // null if no onResume has run yet.
                if (!BaseFragmentActivity.this.isFinishing()) {
                    UserOfflineDialog.offlineDialogShow(BaseFragmentActivity.this, mClassSimpleName);
                }
            }

        }
    };
}
