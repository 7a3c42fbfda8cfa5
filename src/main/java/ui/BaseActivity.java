/*
 * Base screen for the app's activities: it builds a shared frame of title bar, content area,
 * bottom bar and error, empty and server prompt views, then drives subclass setup through a fixed
 * onCreate order. Request results reach it through the callback interfaces. callback() hands each
 * result to mMainHandler, handleMsg and handleErrorMsg switch between content and prompt views
 * once per load cycle, and finallyDo hides the loading dialog. The mIsInit flag, together with the
 * isOpen*View and toast flags, decides what each result changes on screen. It also registers for
 * EventBus when regEvent is set and shows a dialog when a local force-offline broadcast arrives.
 */
package ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import base.BaseEventbusBean;

import com.example.jslifelibary.R;
import com.welsara.jsif.comm.ServiceResponseData;

import common.CallbackBundle;
import common.LoadComCallBack;
import common.RefreshNessaryDataInterface;
import common.ResponseMessageInterface;

import connective.CallbackListener;
import connective.XMPPRequest;

import httpClient.JsHttpException;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.GeneralUtil;
import util.L;
import util.ScreenUtils;
import util.SystemUtils;
import util.T;

import widget.LoadingProgressDialog;
import widget.UserOfflineDialog;

/**
 * Subclasses supply initView, initData, initListener and getTitleName. They may override the empty
 * hooks titleBarDoMore, doRequestTimeOutAction, handleDataAsync and noTitle.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener,
        CallbackBundle<ServiceResponseData>, ResponseMessageInterface, LoadComCallBack {
    protected View flTitleMore;
    protected View flTitleTxtImageMore;
    protected TextView mTvMore;
    protected ImageView mIvMore;
    protected ImageView mIvBack;
    protected boolean isSetTitle = false;
    /**
     * Guards initTitleBar so the title view is added to ll_titlebar at most once per activity
     * instance.
     */
    private boolean isInitTitleBar = false;
    protected RelativeLayout llTitlebar;
    protected ImageView mIvImageMore;
    protected TextView mTvTextMore;
    /**
     * 自定义标题布局View
     */
    protected View viewTitleBar;
    /**
     * Set in initBaseView, so setCustomView, setCustomTitleBar and similar inflating methods work
     * only after that step of onCreate.
     */
    protected LayoutInflater mLayoutInflater;
    //自定义内容布局
    protected View mContentView;
    /**
     * Holds the subclass layout added by setCustomView. Its visibility is toggled by
     * setContentVisiable in response to request outcomes.
     */
    protected FrameLayout flContentBase;
    protected LinearLayout mBottomLayout;
    //加载提示框
    protected LoadingProgressDialog mLoadingDialog;
    //一些例如:提示的布局
    protected View mErrorView, mEmptyView, mServerView;
    //链接服务器 空布局
    TextView tv_server;
    // 空数据布局提示
    TextView tv_empty;
    //处理主线程消息
    protected GeneralUtil.MainHandler1 mMainHandler;
    //是否显示错误布局和空数据布局
    protected boolean isOpenErrorView = false;
    protected boolean isOpenEmptyView = false;
    //是否开启提示框 开启了后就屏蔽toast
    private boolean isOpenPromptView = false;
    private boolean isOpenServerView = false;
    /**
     * True until the first response of a load cycle is handled. handleMsg and handleErrorMsg only
     * swap content and prompt views while it is true and then clear it. refreshNecessaryData and
     * taps on the error or empty view set it back.
     */
    public boolean mIsInit = true;
    /**
     * Shared by the empty and server prompts. When isOpenEmptyView is set, a null or empty value
     * falls back to the default empty text in initErrorAndEmptyView.
     */
    private String prompt;
    //需要子类实现刷新数据方法
    protected RefreshNessaryDataInterface refreshNessaryDataInterface;
    //是否注册EventBus事件
    protected boolean regEvent;

    /**
     * Reports whether the next response will still be treated as the first of a load cycle.
     */
    public boolean isIsInit() {
        return mIsInit;
    }

    //是否显示请求错误的提示
    protected boolean isCanToast = true;
    //是否显示联网错误的提示
    boolean isConnectToast = true;


    /**
     * The order matters. initView runs before initBaseData, so flags set there by
     * setIsOpenPromptView are read when the prompt texts are prepared. initData runs before
     * initEventBus, so setting regEvent in either abstract method still takes effect during
     * onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        noTitle();
        // Locks every subclass to portrait, whatever its manifest says.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initBaseView(savedInstanceState);
        //设置全屏
        if (isSetFullScreen()) {
            SystemUtils.fullScreen(this);
            setStatusBarHeight();
        }
        initView(savedInstanceState); // 调用抽象方法
        initBaseData(savedInstanceState);
        initData(savedInstanceState); // 调用抽象方法
        initEventBus();
        initListener();
        // The receiver is registered last and unregistered in onDestroy. localBroadcastManager is
        // assigned only by this call.
        registerOfflineReceiver();
    }

    /**
     * Checks isRegistered first because EventBus rejects registering the same subscriber twice.
     * onStart makes the same check, so both calls can safely run.
     */
    private void initEventBus() {
        if (regEvent && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);

        }
    }

    /**
     * event返回方法
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEventbusBean event) {
        // Delivered on the main thread. The base onEvent only logs the type, so subclasses
        // override onEvent to act on events.
        onEvent(event);
    }

    /**
     * An exception from reading the type, for example on a null event, is caught and logged so a
     * bad event cannot crash the main thread.
     */
    protected void onEvent(BaseEventbusBean event) {
        try {
            Log.d("onEvent", "type：" + event.getType());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("onEvent", "event Exception e：" + e.toString());
        }
    }

    @Override
    protected void onStart() {
        //订阅事件
        if (regEvent && !EventBus.getDefault().isRegistered(this)) {
            // Registers again here so a subclass that turns on regEvent later in its lifecycle is
            // subscribed by its next onStart. It is unregistered only in onDestroy.
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    /**
     * Has no effect unless setStatusBarHeight has found the titlebar_top_view spacer.
     */
    public void setStatusBarShow(boolean flag) {
        if (mStatusBarView != null) {
            if (flag) {
                mStatusBarView.setVisibility(View.VISIBLE);
            } else {
                mStatusBarView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * On Lollipop and later, the layout extends under a transparent status bar. On KitKat, the
     * translucent-status flag is OR-ed into the window attribute flags so existing flags are kept.
     */
    public void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow()
                    .getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
    }

    /**
     * Inflates the shared frame that every later findViewById in this class depends on. The
     * loading dialog is created here so showDefaultLoadingDialog normally reuses it.
     */
    protected void initBaseView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_base);
        flContentBase = (FrameLayout) findViewById(R.id.fl_content_base);
        mLayoutInflater = getLayoutInflater();
        //创建加载提示框
        mLoadingDialog = new LoadingProgressDialog(this);
    }

    /**
     * Stays null until setStatusBarHeight runs. The status-bar visibility and colour setters do
     * nothing while it is null.
     */
    private View mStatusBarView;

    /**
     * Makes the top spacer exactly as tall as the system status bar, so title content laid out
     * under a full-screen status bar is pushed below it.
     */
    public void setStatusBarHeight() {
        mStatusBarView = findViewById(R.id.titlebar_top_view);
        if (mStatusBarView != null) {
            mStatusBarView.setVisibility(View.VISIBLE);
            mStatusBarView.getLayoutParams().height = ScreenUtils.getStatusBarHeight(this);
            // Replaces any earlier system UI flags, including those set by setStatusBar, with
            // light status-bar icons plus full-screen layout.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * The argument is a colour resource ID resolved through getResources(), not a packed ARGB
     * value.
     */
    public void setStatusBarColor(int color) {
        if (mStatusBarView != null) {
            mStatusBarView.setBackgroundColor(getResources().getColor(color));
        }
    }

    protected boolean isSetFullScreen() {
        return true;
    }

    /**
     * 设置内容布局
     *
     * @param layoutRes
     */
    protected void setCustomView(int layoutRes) {
        // Each call adds another child to fl_content_base, and mContentView tracks only the latest
        // one.
        if (mLayoutInflater != null) {
            this.mContentView = mLayoutInflater.inflate(layoutRes, null);
            this.flContentBase.addView(this.mContentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            );
        }
    }

    /**
     * Turning on prompt views also turns off request-error toasts. Showing the empty view hides
     * the content frame at once until a response arrives. Call this from initView if you want the
     * error text and the empty and server prompts prepared during onCreate.
     */
    public void setIsOpenPromptView(boolean isOpenErrorView, boolean isOpenEmptyView, RefreshNessaryDataInterface refreshNessaryDataInterface, String prompt) {
        this.isOpenPromptView = true;
        this.isCanToast = false;
        if (isOpenEmptyView) {
            flContentBase.setVisibility(View.GONE);
        }
        this.isOpenErrorView = isOpenErrorView;
        this.isOpenEmptyView = isOpenEmptyView;
        this.prompt = prompt;
        this.refreshNessaryDataInterface = refreshNessaryDataInterface;
    }

    /**
     * Same as the four-argument version, but also enables the server prompt. The one prompt string
     * is then used both as the server text and as the custom empty text.
     */
    public void setIsOpenPromptView(boolean isOpenErrorView, boolean isOpenEmptyView,
                                    boolean isOpenServerView, RefreshNessaryDataInterface refreshNessaryDataInterface, String prompt) {
        this.isOpenPromptView = true;
        this.isCanToast = false;
        if (isOpenEmptyView) {
            flContentBase.setVisibility(View.GONE);
        }
        this.isOpenErrorView = isOpenErrorView;
        this.isOpenEmptyView = isOpenEmptyView;
        this.isOpenServerView = isOpenServerView;
        this.prompt = prompt;
        this.refreshNessaryDataInterface = refreshNessaryDataInterface;
    }

    /**
     * 设置内容布局是否可见
     *
     * @param visiable true 显示 false 隐藏
     */
    protected void setContentVisiable(boolean visiable) {
        // Returns quietly if called before initBaseView has looked up the content frame.
        if (this.flContentBase == null) {
            return;
        }
        if (visiable) {
            this.flContentBase.setVisibility(View.VISIBLE);
        } else {
            this.flContentBase.setVisibility(View.GONE);
        }
    }

    /**
     * Missing views are left null. The visibility setters check the layout views for null before
     * touching them. Failures while filling texts are caught, so a layout without tv_error does
     * not stop onCreate.
     */
    protected void initErrorAndEmptyView() {
        //初始化空布局
        mEmptyView = findViewById(R.id.layout_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        //初始化错误布局
        mErrorView = findViewById(R.id.layout_error);
        //链接服务器空布局
        mServerView = findViewById(R.id.layout_server);
        tv_server = (TextView) findViewById(R.id.tv_server);
        if (mErrorView != null) {
            mErrorView.setOnClickListener(this);
        }
        if (mEmptyView != null) {
            mEmptyView.setOnClickListener(this);
        }
        try {
            if (isOpenErrorView) {
                TextView tv_error = (TextView) findViewById(R.id.tv_error);
                tv_error.setText("网络出小差了,请点击屏幕重试");
            }
            if (isOpenEmptyView) {
                // Example: with prompt null or "", emptyPrompt becomes the default text. With
                // prompt "No orders", it stays "No orders".
                emptyPrompt = prompt != null && !prompt.isEmpty() ? prompt : "暂没有任何信息";
            }
            if (isOpenServerView) {
                // The server prompt takes the raw string with no fallback, so a null prompt shows
                // empty text.
                serverPrompt = prompt;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs after initView and before initData. The handler exists only from this point, so
     * callback() must not run earlier.
     */
    protected void initBaseData(Bundle savedInstanceState) {
        //初始化错误布局
        initErrorAndEmptyView();
        mMainHandler = new GeneralUtil.MainHandler1(this);
    }

    /**
     * First subclass hook, called after the base layout exists and before the prompt views are
     * prepared.
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * Called after the prompt views and mMainHandler are ready, so requests started here can
     * deliver results.
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * Called last in onCreate, after EventBus registration.
     */
    protected abstract void initListener();

    public abstract String getTitleName();

    /**
     * 设置Title颜色
     *
     * @param color
     */
    public void setTitleBarBg(int color) {
        // Hides the title underline. The argument is passed to setBackgroundResource, so it must
        // be a drawable or colour resource ID.
        findViewById(R.id.view_underline).setVisibility(View.GONE);
        findViewById(R.id.rlayout_common_title_view).setBackgroundResource(color);
    }

    /**
     * 设置Title字体颜色
     *
     * @param color
     */
    public void setTitleTextColor(int color) {
        ((TextView) findViewById(R.id.tv_title)).setTextColor(color);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 自定义标题布局
    ///////////////////////////////////////////////////////////////////////////
    protected void setCustomTitleBar(int customTilteBar) {
        // Only the first inflated title view is kept. Example: after setCustomTitleBar(A), later
        // setCustomTitle calls look up tv_title inside layout A, and a second setCustomTitleBar(B)
        // is ignored.
        if (viewTitleBar == null) {
            this.viewTitleBar = mLayoutInflater.inflate(customTilteBar, null);
        }
        initTitleBar();
    }

    /**
     * Ensures the default title view exists and is attached, then hides the whole title container,
     * since initTitleBar makes it visible.
     */
    protected void setHideTitle() {
        isSetTitle = false;
        if (viewTitleBar == null) {
            this.viewTitleBar = mLayoutInflater.inflate(R.layout.view_titlebar, null);
        }
        initTitleBar();
        llTitlebar.setVisibility(View.GONE);
    }

    protected void setShowTitle() {
        isSetTitle = true;
        if (viewTitleBar == null) {
            this.viewTitleBar = mLayoutInflater.inflate(R.layout.view_titlebar, null);
        }
        initTitleBar();
        llTitlebar.setVisibility(View.VISIBLE);
    }

    /**
     * Attaches viewTitleBar to ll_titlebar and wires the back button. viewTitleBar must be
     * inflated before this runs.
     */
    protected void initTitleBar() {
        if (!isInitTitleBar) {
            this.mIvBack = (ImageView) viewTitleBar.findViewById(R.id.iv_back);
            if (mIvBack != null) {
                mIvBack.setOnClickListener(this);
            }
            llTitlebar = (RelativeLayout) findViewById(R.id.ll_titlebar);
            llTitlebar.addView(viewTitleBar, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            llTitlebar.setVisibility(View.VISIBLE);
            isInitTitleBar = true;
        }
    }

    /**
     * Requires the title layout in use to contain a tv_title view.
     */
    protected void setCustomTitle(String title) {
        isSetTitle = true;
        if (viewTitleBar == null) {
            this.viewTitleBar = mLayoutInflater.inflate(R.layout.view_titlebar, null);
        }
        initTitleBar();
        ((TextView) viewTitleBar.findViewById(R.id.tv_title)).setText(title);
    }

    protected void setCustomTitle(int titleName) {
        isSetTitle = true;
        if (viewTitleBar == null) {
            this.viewTitleBar = mLayoutInflater.inflate(R.layout.view_titlebar, null);
        }
        initTitleBar();
        ((TextView) viewTitleBar.findViewById(R.id.tv_title)).setText(titleName);
    }

    /**
     * Hook called first in onCreate, before any layout exists. It is empty here.
     */
    protected void noTitle() {

    }

    /**
     * Set only by getUnderTitleView, so showUnderTitleView and hideUnderTitleView do nothing
     * before that call.
     */
    private RelativeLayout mUnderTitleLayout;

    /**
     * Each call adds one more view to the container, 55 dp tall as converted by
     * ScreenUtils.dip2px. The returned view lets the caller bind its children.
     */
    protected View getUnderTitleView(int resLayout) {
        mUnderTitleLayout = (RelativeLayout) findViewById(R.id.ll_under_title_view);
        View view = mLayoutInflater.inflate(resLayout, null);
        mUnderTitleLayout.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(this, 55.0F)));
        return view;
    }

    protected void showUnderTitleView() {
        if (mUnderTitleLayout != null) {
            mUnderTitleLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void hideUnderTitleView() {
        if (mUnderTitleLayout != null) {
            mUnderTitleLayout.setVisibility(View.GONE);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 自定义底部栏
    ///////////////////////////////////////////////////////////////////////////
    protected void setCustomBottomView(int customBottomView) {
        // Views are appended to ll_bottom, so repeated calls stack them.
        LinearLayout llbottom = (LinearLayout) findViewById(R.id.ll_bottom);
        llbottom.addView(mLayoutInflater.inflate(customBottomView, null));
    }

    /**
     * Looks only inside the layout from the latest setCustomView call, which must have run first.
     * The result is cast to whatever view type the caller expects.
     */
    protected <T extends View> T findContentViewById(int id) {
        return mContentView.findViewById(id);
    }

    /**
     * 刷新必要数据
     */
    protected void refreshNecessaryData() {
        // Resets the screen to a loading state and reopens the first-response window before asking
        // the subclass to reload. This needs refreshNessaryDataInterface to have been supplied
        // through setIsOpenPromptView.
        showDefaultLoadingDialog();
        setErrorVisiable(false);
        setEmptyVisiable(false);
        setContentVisiable(false);
        mIsInit = true;
        refreshNessaryDataInterface.refreshNessaryData();
    }

    /**
     * The error and empty views are clickable only when initErrorAndEmptyView finds them, so
     * tapping either one restarts loading through refreshNecessaryData.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            //默认的返回事件
            doBack();
        } else if (id == R.id.iv_more) {
            titleBarDoMore(v);
        } else if (id == R.id.tv_more) {
            titleBarDoMore(v);
        } else if (id == R.id.layout_error || id == R.id.layout_empty) {
            mIsInit = true;
            setContentVisiable(false);
            refreshNecessaryData();
        } else if (id == R.id.fl_title_text_image_more) {
            titleBarDoMore(v);
        }
    }

    /**
     * Uses the tv_more view from the activity's layout, not viewTitleBar, and wires it to onClick,
     * which forwards taps to titleBarDoMore.
     */
    protected void setCustomTxtDoMore(int customtext) {
        flTitleMore = findViewById(R.id.fl_title_more);
        mTvMore = (TextView) findViewById(R.id.tv_more);
        mTvMore.setOnClickListener(this);
        mTvMore.setText(customtext);
        mTvMore.setVisibility(View.VISIBLE);
    }

    protected void setCustomTxtDoMore(String customtext) {
        setCustomTxtDoMore(customtext, 0);
    }

    protected void setCustomTxtDoMore(String customtext, int color) {
        flTitleMore = findViewById(R.id.fl_title_more);
        mTvMore = (TextView) findViewById(R.id.tv_more);
        mTvMore.setOnClickListener(this);
        mTvMore.setText(customtext);
        // A colour of 0 means keep the layout's text colour. Other values are used as packed ARGB
        // colours.
        if (color != 0) {
            mTvMore.setTextColor(color);
        }
        mTvMore.setVisibility(View.VISIBLE);
    }

    /**
     * Taps on the whole text-and-image frame reach titleBarDoMore through onClick.
     */
    protected void setCustomTxtImageDoMore(String text, int imageRes) {
        flTitleTxtImageMore = findViewById(R.id.fl_title_text_image_more);
        mTvTextMore = (TextView) findViewById(R.id.tv_text_more);
        mIvImageMore = (ImageView) findViewById(R.id.iv_image_more);
        flTitleTxtImageMore.setOnClickListener(this);
        mTvTextMore.setText(text);
        mIvImageMore.setImageResource(imageRes);
        flTitleTxtImageMore.setVisibility(View.VISIBLE);
        mTvTextMore.setVisibility(View.VISIBLE);
        mIvImageMore.setVisibility(View.VISIBLE);
    }

    protected void setCustomImgDoMore(int customImg) {
        setCustomImgDoMore(customImg, false);
    }

    /**
     * CENTER_INSIDE scales the icon down to fit the button but never enlarges it. Passing
     * transparent clears the button background.
     */
    protected void setCustomImgDoMore(int customImg, boolean transparent) {
        flTitleMore = findViewById(R.id.fl_title_more);
        mIvMore = (ImageView) findViewById(R.id.iv_more);
        mIvMore.setOnClickListener(this);
        mIvMore.setImageResource(customImg);
        mIvMore.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mIvMore.setVisibility(View.VISIBLE);
        if (transparent)
            mIvMore.setBackgroundResource(android.R.color.transparent);
    }

    protected void setCustomImgDoMoreVisible(boolean visible) {
        // Looks up and wires iv_more on first use, so visibility can be toggled before any icon
        // was set.
        if (mIvMore == null) {
            flTitleMore = findViewById(R.id.fl_title_more);
            mIvMore = (ImageView) findViewById(R.id.iv_more);
            mIvMore.setOnClickListener(this);
        }
        if (visible) {
            mIvMore.setVisibility(View.VISIBLE);
        } else {
            mIvMore.setVisibility(View.GONE);
        }
    }

    protected void setCustomImgBack(int customImg) {
        setCustomImgBack(customImg, false);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the back button still takes its space and the title does
     * not shift.
     */
    protected void setCustomBackVisible(boolean visible) {
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Changes only the icon. Clicks still go to doBack through the listener set in initTitleBar.
     */
    protected void setCustomImgBack(int customImg, boolean transparent) {
        flTitleMore = findViewById(R.id.fl_title_more);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        if (mIvBack != null) {
            mIvBack.setImageResource(customImg);
            if (transparent)
                mIvBack.setBackgroundResource(android.R.color.transparent);
        }
    }

    /**
     * Makes sure the default title bar is attached before hiding the back button, using GONE so
     * its space is freed.
     */
    protected void hideImgBack() {
        isSetTitle = false;
        if (viewTitleBar == null) {
            this.viewTitleBar = mLayoutInflater.inflate(R.layout.view_titlebar, null);
        }
        initTitleBar();
        if (mIvBack == null) {
            this.mIvBack = (ImageView) viewTitleBar.findViewById(R.id.iv_back);
        }
        mIvBack.setVisibility(View.GONE);
    }

    /**
     * Title条右边图片或文字点击事件
     *
     * @param v
     */
    protected void titleBarDoMore(View v) {

    }

    /**
     * Title条左边返回按钮点击事件
     */
    protected void doBack() {
        // Default back action. Subclasses override doBack to add checks before leaving.
        finish();
    }

    /**
     * Skips showing while the activity is finishing. Recreates the dialog if it is null.
     */
    @Override
    public void showDefaultLoadingDialog() {
        if (!isFinishing()) {
            if (mLoadingDialog != null) {
                mLoadingDialog.show();
            } else {
                mLoadingDialog = new LoadingProgressDialog(this);
                mLoadingDialog.show();
            }
        }
    }

    /**
     * 初始化加载提示框View 添加点击非Loading区域返回
     */
    protected void setLoadingDialogCancelable(boolean isCanceledOnTouchOutside) {
        // Passing true only allows closing by an outside touch and leaves back-key handling
        // unchanged. Passing false blocks both ways of dismissing, and a back press finishes the
        // whole activity instead.
        if (isCanceledOnTouchOutside) {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingProgressDialog(this);
            }
            mLoadingDialog.setCanceledOnTouchOutside(true);
        } else {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingProgressDialog(this);
            }
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            //点击物理返回键关闭页面
            mLoadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                // A repeat count of 0 reacts only to the first key-down of a press, so holding
                // back does not call finish repeatedly. Returning false still passes the key on to
                // the dialog.
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if ((keyCode == KeyEvent.KEYCODE_BACK)
                            && (event.getRepeatCount() == 0)) {


                        finish();
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Posted to the UI thread so request threads can call it. The dialog is closed only while it
     * is showing and the activity is not finishing.
     */
    @Override
    public void dismissLoadingDialog() {
        //运行在UI线程
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        if (!isFinishing()) {
                            mLoadingDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If dismiss throws, cancel is tried as a second way to close the dialog,
                    // under the same checks.
                    try {
                        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                            if (!isFinishing()) {
                                mLoadingDialog.cancel();
                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Filled in onResume and passed to the offline dialog. It stays null until the first onResume.
     */
    protected String mClassSimpleName;
    private LocalBroadcastManager localBroadcastManager;


    /**
     * Closes a visible dialog, and before super.onDestroy: calls CallbackListener.removeRequestMap
     * with this activity, unregisters the offline receiver and drops the EventBus subscription.
     */
    @Override
    protected void onDestroy() {
        L.i(this.getClass(), "onDestroy()======");
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        CallbackListener.getInstance().removeRequestMap(this);
        localBroadcastManager.unregisterReceiver(mOfflineReceiver);
        //取消事件订阅
        if (regEvent && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 请求
     *
     * @param data
     */
    @Override
    public void handleMsg(ServiceResponseData data) {
        // Only the first successful response of a load cycle swaps the error view for the content.
        // Later responses leave the views as the subclass set them.
        if (mIsInit) {
            setErrorVisiable(false);
            setContentVisiable(true);
            mIsInit = false;
        }
    }

    /**
     * Texts prepared by initErrorAndEmptyView and shown by setServerVisiable and setEmptyVisiable.
     */
    String serverPrompt;
    String emptyPrompt;

    /**
     * Reacts only to the force-offline action it was registered for. It shows the offline dialog
     * unless the activity is already finishing.
     */
    private BroadcastReceiver mOfflineReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.galsatix.cylario.forceoffline")) {
                if (!isFinishing()) {
                    UserOfflineDialog.offlineDialogShow(BaseActivity.this, mClassSimpleName);
                }
            }
        }
    };

    /**
     * Has effect only when the error view was enabled and found. In either case the content frame
     * is made visible, so the error view shows together with the content rather than replacing it.
     */
    protected void setErrorVisiable(boolean visiable) {
        if (isOpenPromptView) {
            isCanToast = false;
        }
        if (isOpenErrorView) {
            if (mErrorView != null) {
                if (visiable) {
                    mErrorView.setVisibility(View.VISIBLE);
                } else {
                    mErrorView.setVisibility(View.GONE);
                }
                setContentVisiable(true);
            }
        }
    }

    /**
     * Uses the prompt prepared in initErrorAndEmptyView. Like the other visibility setters, it
     * turns off request-error toasts once prompt views are enabled.
     */
    protected void setEmptyVisiable(boolean visiable) {
        if (isOpenPromptView) {
            isCanToast = false;
        }
        if (isOpenEmptyView) {
            if (mEmptyView != null) {
                if (visiable) {
                    tv_empty.setText(emptyPrompt);
                    mEmptyView.setVisibility(View.VISIBLE);
                } else {
                    mEmptyView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Needs isOpenServerView from the five-argument setIsOpenPromptView. Otherwise it changes
     * nothing.
     */
    protected void setServerVisiable(boolean visiable) {
        if (isOpenPromptView) {
            isCanToast = false;
        }
        if (isOpenServerView) {
            if (mServerView != null) {
                if (visiable) {
                    tv_server.setText(serverPrompt);
                    mServerView.setVisibility(View.VISIBLE);
                } else {
                    mServerView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Turns off request-error toasts unconditionally, unlike the single-argument version. It looks
     * up tv_empty again if it is null.
     */
    protected void setEmptyVisiable(boolean visiable, String emptyText) {
        isCanToast = false;
        if (isOpenEmptyView) {
            if (mEmptyView != null) {
                if (visiable) {
                    mEmptyView.setVisibility(View.VISIBLE);
                    if (tv_empty == null) {
                        tv_empty = (TextView) findViewById(R.id.tv_empty);
                    }
                    tv_empty.setText(emptyText);
                } else {
                    mEmptyView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 是否显示Toast
     */
    protected void setToast(boolean isCanToast) {
        // Later calls to setIsOpenPromptView and the visibility setters can turn this back off.
        this.isCanToast = isCanToast;
    }


    protected void setConnectToast(boolean isConnectToast) {
        this.isConnectToast = isConnectToast;
    }

    /**
     * On the first response of a cycle, the error view replaces the empty view. The network result
     * codes then decide which toast, if any, to show.
     */
    @Override
    public void handleErrorMsg(ServiceResponseData data) {
        if (mIsInit) {
            setEmptyVisiable(false);
            setErrorVisiable(true);
            mIsInit = false;
        }
        switch (data.getResultCode()) {
            case CallbackListener.XMPP_TIMEOUT:
            case XMPPRequest.XMPP_997:
                // The timeout toast and doRequestTimeOutAction both need isCanToast and
                // isConnectToast. If either is false, the timeout hook is skipped as well.
                if (isCanToast) {
                    if (isConnectToast) {
                        T.showShort(this, R.string.toast_net_error);
                        doRequestTimeOutAction();
                    }
                }
                break;
            // Shows a different toast, gated only by isCanToast, and calls no hook.
            case XMPPRequest.XMPP_998:
                if (isCanToast) {
                    T.showShort(this, R.string.please_open_net);
                }
                break;
        }
    }

    /**
     * Empty hook run after the network-error toast on a timeout, when both toast flags are on.
     */
    protected void doRequestTimeOutAction() {

    }

    public void changeStatusCode(String deviceId, int code) {

    }

    /**
     * Posted to the UI thread, so it can be called from a request thread. It shows the content and
     * hides the loading dialog whatever the outcome.
     */
    @Override
    public void finallyDo(final ServiceResponseData data) {
        //运行在UI线程
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setContentVisiable(true);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * The flow is handleDataAsync on the caller's thread, then a Message to mMainHandler. A what
     * of -1 marks the three network error codes and 0 marks every other result.
     */
    @Override
    public void callback(final ServiceResponseData obj) {
        handleDataAsync(obj);
        Message msg = mMainHandler.obtainMessage();
        // -999、-998、-997 为网络类错误
        if (obj.getResultCode() == CallbackListener.XMPP_TIMEOUT
                || obj.getResultCode() == XMPPRequest.XMPP_998
                || obj.getResultCode() == XMPPRequest.XMPP_997) {
            msg.what = -1;
            msg.obj = obj;
        } else {
            //运行在UI线程
            this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // For results other than network errors, the content frame is shown on the UI
                    // thread before the message is sent.
                    setContentVisiable(true);
                }
            });
            msg.what = 0;
            msg.obj = obj;
        }
        mMainHandler.sendMessage(msg);
    }


    /**
     * Empty hook run on the thread that calls callback(), before the result is handed to the main
     * handler.
     */
    public void handleDataAsync(ServiceResponseData obj) {

    }

    /**
     * 显示提示
     */
    @Override
    public void showToast(final String msg) {
        // Skips the toast when the activity is finishing. Otherwise it posts the toast to the UI
        // thread, so any thread may call it.
        if (isFinishing()) {
            return;
        }
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                T.showShort(BaseActivity.this, msg);
            }
        });
    }

    /**
     * Example: NET_TIMEOUT shows the error view. Any code outside the four network codes hides the
     * error view and shows the empty view instead.
     */
    public void showErrorFinish(final int resultCode) {
        dismissLoadingDialog();
        if (resultCode == JsHttpException.NET_NO
                || resultCode == JsHttpException.NET_TIMEOUT
                || resultCode == JsHttpException.NET_ERROR
                || resultCode == JsHttpException.NOT_FIND_SERVICE) {
            setErrorVisiable(true);
        } else {
            setErrorVisiable(false);
            setEmptyVisiable(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The simple class name, for example "OrderListActivity", is refreshed on each resume for
        // the offline dialog.
        this.mClassSimpleName = this.getClass().getSimpleName();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 通知被强制下线
     */
    public void registerOfflineReceiver() {
        // Uses a local broadcast manager, so only broadcasts sent inside this app through
        // LocalBroadcastManager reach the receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.galsatix.cylario.forceoffline");
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(mOfflineReceiver, filter);
    }

    /**
     * Only logs, then keeps the default key handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        L.d("http", "BaseActivity onKeyDown ****** ");
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 多任务栈处理
     */
    public void exitActivityTask() {
        // Keeps the task at index 0 of getAppTasks and finishes and removes every other one.
        // Example: with three tasks, the tasks at indices 1 and 2 are removed.
        ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> appTaskList;
        appTaskList = manager.getAppTasks();
        for (int i = 0; i < appTaskList.size(); i++) {
            if (i > 0) {
                appTaskList.get(i).finishAndRemoveTask();
            }
        }
    }

}
