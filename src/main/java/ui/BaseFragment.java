/*
 * Base fragment that wraps a subclass's layout in a shared frame. The frame can hold a title bar,
 * an error view, an empty view and a loading dialog, and a one-time show() waits until the page is
 * visible. onCreateView runs initBaseView, the subclass's initView, initBaseData and initData in
 * that order, then marks the view ready for lazy loading. Network responses arrive through
 * callback, which sorts them by result code into Message objects for mHandler. The handleMsg,
 * handleErrorMsg and finallyDo overrides switch between content and error views and close the
 * dialog, with mIsFirstInit limiting that switching to the first response after creation or after
 * a retry.
 */
package ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.jslifelibary.R;
import com.welsara.jsif.comm.ServiceResponseData;

import common.CallbackBundle;
import common.RefreshNessaryDataInterface;
import common.ResponseMessageInterface;

import connective.CallbackListener;
import connective.XMPPRequest;

import util.GeneralUtil;
import util.T;

import widget.LoadingProgressDialog;

/**
 * Fragment基类
 * 本类已实现Fragment 懒加载机制
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, CallbackBundle<ServiceResponseData>, ResponseMessageInterface {

    /**
     * 是否支持懒加载
     */
    private boolean isLazyLoading = true;

    /**
     * Set true at the end of each onCreateView and cleared by showData, so show() runs once per
     * created view, even when visibility is signalled before the view exists.
     */
    private boolean isInit;

    /**
     * Shared by both title bar setters, so the bar is added to a holder only once, by whichever
     * setter runs first.
     */
    private boolean isInitTitleBar = false;

    protected LayoutInflater mLayoutInflater;

    protected View mContentView;

    /**
     * 加载中对话框
     */
    protected LoadingProgressDialog mLoadingDialog;

    /**
     * 标题栏
     */
    protected View viewTitleBar;

    /**
     * Read only by initErrorAndEmptyView during onCreateView, so setIsOpenPromptView must be
     * called from initView to affect these views.
     */
    protected boolean isOpenErrorView = false;
    protected boolean isOpenEmptyView = false;

    /**
     * When false, handleErrorMsg skips its T.showShort calls for the timeout and 998 codes;
     * setIsOpenPromptView turns it off.
     */
    protected boolean isCanToast = true;

    /**
     * True until the first response after creation or after a retry click; handleMsg and
     * handleErrorMsg only change content and error visibility while it is true.
     */
    protected boolean mIsFirstInit = true;

    /**
     * Holder for the subclass layout inside fragment_base; setCustomView adds children here.
     */
    protected FrameLayout flContentBase;

    protected RelativeLayout llTitlebar;

    protected View mErrorView, mEmptyView;


    TextView tv_empty;


    /**
     * Text used by the one-argument setEmptyVisiable: the prompt from setIsOpenPromptView, or the
     * built-in default when that prompt is null or empty.
     */
    String emptyPrompt;

    private String prompt;

    protected RefreshNessaryDataInterface refreshNessaryDataInterface;

    protected GeneralUtil.MainHandler1 mHandler;

    /**
     * 获取标题
     *
     * @return
     */
    public abstract String getTitleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: subclasses call setCustomView and setIsOpenPromptView inside initView,
        // before initBaseData reads the prompt flags and builds mHandler.
        mContentView = initBaseView(inflater, container, savedInstanceState);
        initView(savedInstanceState);
        initBaseData(savedInstanceState);
        initData(savedInstanceState);
        // Marks the view ready so the next showData call from setUserVisibleHint or onResume can
        // run show().
        isInit = true;
        return mContentView;
    }


    protected View initBaseView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayoutInflater = inflater;
        View view = inflater.inflate(R.layout.fragment_base, null);
        flContentBase = (FrameLayout) view.findViewById(R.id.fl_content_base);
        mErrorView = view.findViewById(R.id.layout_error);
        // Built with the activity available at view creation; showDefaultLoadingDialog reuses this
        // instance.
        mLoadingDialog = new LoadingProgressDialog(getActivity());
        return view;
    }


    public void setIsOpenPromptView(boolean isOpenErrorView, boolean isOpenEmptyView, RefreshNessaryDataInterface refreshNessaryDataInterface, String emptyPrompt) {
        // Needs flContentBase, so it can only run after initBaseView; the content stays hidden
        // until handleMsg sees the first successful response or setContentVisiable(true) is
        // called.
        isCanToast = false;
        flContentBase.setVisibility(View.GONE);
        this.isOpenErrorView = isOpenErrorView;
        this.isOpenEmptyView = isOpenEmptyView;
        // Stored as prompt; initErrorAndEmptyView picks the default text. Example: passing ""
        // leads to the built-in empty text being used.
        this.prompt = emptyPrompt;
        this.refreshNessaryDataInterface = refreshNessaryDataInterface;
    }

    protected void setContentVisiable(boolean isVisable) {
        if (flContentBase == null) {
            return;
        }
        if (isVisable) {
            flContentBase.setVisibility(View.VISIBLE);
        } else {
            flContentBase.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化错误和空view
     */
    protected void initErrorAndEmptyView() {
        // Lookups search the whole base layout; any exception from a missing view is caught and
        // printed instead of escaping onCreateView.
        try {
            if (isOpenErrorView) {
                mErrorView = findContentViewById(R.id.layout_error);
                TextView tv_error = (TextView) findContentViewById(R.id.tv_error);
                String errorText = "网络出小差了,请点击屏幕重试";
                tv_error.setText(errorText);
                // Clicks on the error or empty view reach onClick, which starts a retry.
                mErrorView.setOnClickListener(this);
            }
            if (isOpenEmptyView) {
                mEmptyView = findContentViewById(R.id.layout_empty);
                tv_empty = (TextView) findContentViewById(R.id.tv_empty);
                emptyPrompt = prompt != null && !prompt.isEmpty() ? prompt : "暂没有任何信息";
                mEmptyView.setOnClickListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    protected void initBaseData(Bundle savedInstanceState) {
        initErrorAndEmptyView();
        // Built after initView; callback relies on this handler being set.
        mHandler = new GeneralUtil.MainHandler1(this);
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData(Bundle savedInstanceState);

    /**
     * 设置是否懒加载，如果为false, 则走正常流程
     *
     * @param isLazyLoading
     */
    protected void setLazyLoading(boolean isLazyLoading) {
        this.isLazyLoading = isLazyLoading;
    }


    /**
     * 设置Fragment用户界面
     *
     * @param resource
     */
    protected void setCustomView(int resource) {
        // mContentView is left unchanged, so findContentViewById keeps searching the whole base
        // tree, including this child.
        View view = mLayoutInflater.inflate(resource, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        flContentBase.addView(view, layoutParams);
    }

    /**
     * 获取界面中的控件
     *
     * @param resource
     * @return
     */
    protected <T extends View> T findContentViewById(int resource) {
        return mContentView.findViewById(resource);
    }

    /**
     * 设置标题栏(自定义)
     *
     * @param resource
     */

    protected void setCustomTitleBar(int resource) {
        // Once viewTitleBar exists, later calls ignore the resource argument and reuse the first
        // inflated bar.
        if (viewTitleBar == null) {
            viewTitleBar = mLayoutInflater.inflate(resource, null);
        }
        initTitleBar();
    }

    //同时创建透明title
    protected void setCustomTitleBarTransparent(int resource) {
        if (viewTitleBar == null) {
            viewTitleBar = mLayoutInflater.inflate(resource, null);
        }
        initTitleBarTransparent();
    }

    private void initTitleBar() {
        if (!isInitTitleBar) {
            // The transparent variant attaches to a different holder but shares isInitTitleBar, so
            // only the first of the two setters to run takes effect.
            llTitlebar = (RelativeLayout) findContentViewById(R.id.ll_titlebar);
            llTitlebar.addView(viewTitleBar, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            llTitlebar.setVisibility(View.VISIBLE);
            isInitTitleBar = true;
        }
    }

    private void initTitleBarTransparent() {
        if (!isInitTitleBar) {
            llTitlebar = (RelativeLayout) findContentViewById(R.id.ll_titlebar_transparent);
            llTitlebar.addView(viewTitleBar, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            llTitlebar.setVisibility(View.VISIBLE);
            isInitTitleBar = true;
        }
    }

    /**
     * 设置底部布局背景(自定义)
     *
     * @param resource
     */
    protected void setCustomBottomView(int resource) {
        // Sets a background on ll_bottom rather than adding a child view.
        View llBottom = findContentViewById(R.id.ll_bottom);
        llBottom.setBackgroundResource(resource);
    }

    /**
     * 显示或隐藏错误视图
     *
     * @param isVisiable
     */
    protected void setErrorVisiable(boolean isVisiable) {
        // Does nothing unless the error view was enabled through setIsOpenPromptView and found
        // during initErrorAndEmptyView.
        if (isOpenErrorView && mErrorView != null) {
            if (isVisiable) {
                mErrorView.setVisibility(View.VISIBLE);
            } else {
                mErrorView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示或隐藏空数据视图
     *
     * @param isVisiable
     */
    protected void setEmptyVisiable(boolean isVisiable) {
        if (isOpenEmptyView && mEmptyView != null) {
            if (isVisiable) {
                tv_empty.setText(emptyPrompt);
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mEmptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示或隐藏空数据视图
     *
     * @param isVisiable
     * @param emptyText
     */
    protected void setEmptyVisiable(boolean isVisiable, String emptyText) {
        if (isOpenEmptyView && mEmptyView != null) {
            if (isVisiable) {
                mEmptyView.setVisibility(View.VISIBLE);
                // Looks tv_empty up again if it was not found earlier, then shows the caller's
                // text instead of emptyPrompt.
                if (tv_empty == null)
                    tv_empty = (TextView) findContentViewById(R.id.tv_empty);
                tv_empty.setText(emptyText);
            } else {
                mEmptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void handleMsg(ServiceResponseData result) {
        // Only the first success after creation or after a retry hides the error view and reveals
        // the content; later successes leave visibility alone.
        if (mIsFirstInit) {
            setErrorVisiable(false);
            setContentVisiable(true);
            mIsFirstInit = false;
        }

    }

    protected void setToast(boolean isToast) {
        this.isCanToast = isToast;
    }

    @Override
    public void handleErrorMsg(ServiceResponseData result) {
        // The first failure shows the error view and leaves the content visibility as it is.
        if (mIsFirstInit) {
            setErrorVisiable(true);
            mIsFirstInit = false;
        }
        // Only the timeout and 998 codes pick a message resource; any other code, including 997,
        // shows nothing here.
        switch (result.getResultCode()) {
            case CallbackListener.XMPP_TIMEOUT:
                if (isCanToast) {
                    T.showShort(getActivity(), R.string.toast_net_error);
                }
                break;
            case XMPPRequest.XMPP_998:
                if (isCanToast) {
                    T.showShort(getActivity(), R.string.please_open_net);
                }
                break;
        }

    }

    @Override
    public void finallyDo(ServiceResponseData result) {
        dismissLoadingDialog();
    }

    @Override
    /**
     * 网络请求返回结果
     */
    public void callback(ServiceResponseData sesponse) {
        Message msg = mHandler.obtainMessage();
        // Timeout, 998 and 997 become what -1 and every other code becomes what 0, with the
        // response in obj, so the receiving handler can tell failures from results by what alone.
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // With lazy loading off, any visibility change reaches showData, which still runs show()
        // at most once per created view.
        if (isVisibleToUser || !isLazyLoading) {
            showData();
        }
    }

    protected void showData() {
        if (isInit) {
            // Cleared before show(). Example: in a pager, setUserVisibleHint(true) before
            // onCreateView finds isInit false and does nothing; onResume then finds the hint still
            // true and runs show().
            isInit = false;
            show();
        }
    }

    protected abstract void show();

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_error || id == R.id.layout_empty) {
            // Reset so the next response again drives error and content visibility; content stays
            // hidden until a successful response arrives.
            mIsFirstInit = true;
            setContentVisiable(false);
            refreshNecessaryData();
        }
    }

    /**
     * 刷新必要数据
     */
    protected void refreshNecessaryData() {
        showDefaultLoadingDialog();
        setErrorVisiable(false);
        setEmptyVisiable(false);
        this.mIsFirstInit = true;
        // The refresh callback is the one supplied to setIsOpenPromptView.
        refreshNessaryDataInterface.refreshNessaryData();
    }

    /**
     * 显示加载中对话框
     */
    protected void showDefaultLoadingDialog() {
        // Without an attached activity no dialog is shown or created.
        if (getActivity() != null) {
            if (mLoadingDialog != null) {
                mLoadingDialog.show();
            } else {
                mLoadingDialog = new LoadingProgressDialog(getActivity());
                mLoadingDialog.show();
            }
        }
    }


    public LoadingDialogCallBack dialogCallBack;

    public void setDialogCallBack(LoadingDialogCallBack dialogCallBack) {
        this.dialogCallBack = dialogCallBack;
    }

    /**
     * 对话框可否已被关闭
     *
     * @param isCancelable true: 可关闭 	false : 无法关闭
     */
    protected void setLoadingDialogCancelable(boolean isCancelable) {
        if (isCancelable) {
            // True only enables touch-outside cancelling; it does not undo setCancelable(false) or
            // the key listener from an earlier false call.
            if (mLoadingDialog == null)
                mLoadingDialog = new LoadingProgressDialog(getActivity());
            mLoadingDialog.setCanceledOnTouchOutside(true);
        } else {
            if (mLoadingDialog == null)
                mLoadingDialog = new LoadingProgressDialog(getActivity());
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    // Reacts once per back press: only the first ACTION_DOWN, not repeats or the
                    // ACTION_UP.
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getAction() == KeyEvent.ACTION_DOWN
                            && event.getRepeatCount() == 0) {

                        if (dialogCallBack != null) {
                            dialogCallBack.callBack();
                        } else {
                            // With no dialogCallBack, a back press closes the whole hosting
                            // activity.
                            getActivity().finish();
                        }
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
        if (getActivity() != null) {
            try {
                // Skips dismissal while the activity is finishing; any exception from dismiss is
                // caught and printed.
                if (mLoadingDialog != null && mLoadingDialog.isShowing() && !getActivity().isFinishing()) {
                    mLoadingDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Closes the dialog when the fragment leaves its activity, so it does not outlive the
            // host.
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Covers visibility signalled before onCreateView: the hint is still set when the fragment
        // resumes.
        if (getUserVisibleHint() || !isLazyLoading) {
            showData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Lets the host replace the default finish-on-back behaviour of a non-cancelable loading
     * dialog.
     */
    public interface LoadingDialogCallBack {
        void callBack();
    }
}
