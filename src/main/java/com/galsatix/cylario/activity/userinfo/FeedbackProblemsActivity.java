/*
 * A chat-style feedback screen that loads the user's past feedback, sends new text messages and
 * sends single images. Text goes straight to FeedBackLogic.addFeedback; an image is first uploaded
 * through the parent's upLoadImgAction, and its first returned URL is then sent the same way. New
 * messages are added to the list at once, and any failure puts a retry button on the row.
 * mFeedBackInfo and mCurrentItemPosition tie each send to its row, so the async callbacks always
 * act on the most recently started send. When history comes back empty, a placeholder first
 * message is shown instead.
 */
package com.galsatix.cylario.activity.userinfo;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.galsatix.cylario.R;
import com.galsatix.cylario.adapter.OpinionAdapter;
import com.galsatix.cylario.http.responseBean.FeedBackInfoResponse;
import com.galsatix.cylario.httpLogic.FeedBackLogic;
import com.galsatix.cylario.widgets.ContainsEmojiEditText;
import com.galsatix.jslifemodule.entity.FeedBackInfo;
import com.galsatix.jslifemodule.entity.LocalPhoto;

import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;
import httpClient.httpResponseData.DefaultResponse;

import imgUpLoad.localPicTools.widgets.LocalPhotoUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import util.L;
import util.ListUtils;
import util.StringUtils;
import util.T;
import util.TimeUtils;

import widget.JSCommonDialog;
import widget.PullToRefreshLayout;

/**
 * 问题反馈
 */
public class FeedbackProblemsActivity extends FeedbackProblemSelectImageActivity {

    private static final String TAG = "FeedbackProblemsActivity";

    /**
     * Backs the adapter; server history is added on load and local messages are appended before
     * they are sent.
     */
    private ArrayList<FeedBackInfo> mFeedbackInfoList;
    private OpinionAdapter mOpinionAdapter;

    private RelativeLayout mLayout_send_msg;
    private ContainsEmojiEditText editxtChatMsg;
    private ImageView mIv_send_image;

    public static final String AUTO_CHAT = "AUTO_CHAT";
    public static final String JSH_OP = "JSH_OP";

    /**
     * The message now being sent; upLoadFinishAction sets the image URL on it before sending it.
     */
    private FeedBackInfo mFeedBackInfo;
    /**
     * Row index the send callbacks update; each new send or resend overwrites it, so earlier
     * callbacks still running will update the newer row.
     */
    private int mCurrentItemPosition;
    private String sendMsg;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setCustomTitle(R.string.title_feedback_problem);
        setCustomView(R.layout.activity_feedback_problem);
        setCustomBottomView(R.layout.view_bottom_feed_back_problems);
        mPullToRefreshLayout.setCanPullUpRefresh(false);

        mLayout_send_msg = (RelativeLayout) findViewById(R.id.layout_send_msg);
        editxtChatMsg = (ContainsEmojiEditText) findViewById(R.id.editxt_msg);
        mIv_send_image = (ImageView) findViewById(R.id.iv_send_image);
        // setOnClickListener makes a view clickable again, so the send bar still receives clicks
        // after this line.
        mLayout_send_msg.setClickable(false);
        mLayout_send_msg.setOnClickListener(this);
        mIv_send_image.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A page size of 1000 is meant to load the whole history in one request.
        mPageSize = 1000;

        mFeedbackInfoList = new ArrayList<>();
        mOpinionAdapter = new OpinionAdapter(this, mFeedbackInfoList, new OpinionAdapter.RepeatSendMsgI() {
            @Override
            public void repeatSendMsg(int position, FeedBackInfo feedBackInfo) {
                mFeedBackInfo = feedBackInfo;
                L.d("xxx", " 重发 position： " + position + " ; feedBackInfo: " + mFeedBackInfo.toString());
                repeatSend(position, feedBackInfo);
            }
        });
        mPullRefreshListView.setAdapter(mOpinionAdapter);
        mPullRefreshListView.setSelection(mPullRefreshListView.getBottom());
        // With mIsRefresh false, refreshData shows the loading dialog and ends with loadmoreFinish
        // instead of refreshFinish.
        mIsRefresh = false;
        refreshData();
    }

    private void repeatSend(final int position, final FeedBackInfo feedBackInfo) {
        new JSCommonDialog.Builder(this)
                .setMessage("重发该消息？")
                .setMessageColor(getResources().getColor(R.color.cl_161616))
                .setMessageSize(17)
                .setPositiveButton("重发", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Set before sending so the success or failure callback updates this row.
                        mCurrentItemPosition = position;
                        // Content type "1" is text and is sent again directly; any other type
                        // uploads the stored local photos again.
                        if (StringUtils.isEquals(feedBackInfo.getContentType(), "1")) {
                            addFeedback(feedBackInfo);
                        } else {
                            upLoadImgAction(feedBackInfo.getLocalPhotoList());
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    @Override
    protected void upLoadFailAction() {
        L.d(TAG, " upLoadFailAction ---- ");
        // The bounds check guards against the list being replaced by a refresh while the send was
        // in flight.
        if (mCurrentItemPosition < mFeedbackInfoList.size()) {
            mFeedbackInfoList.get(mCurrentItemPosition).setShowRefreshBtn(true);
            mOpinionAdapter.notifyDataSetChanged();
            mPullRefreshListView.setSelection(mPullRefreshListView.getBottom());
        }
    }

    @Override
    protected void upLoadFinishAction(List<String> upLoadUrlList) {
        L.d(TAG, " upLoadFinishAction ---- upLoadUrlList.size() = " + upLoadUrlList.size());
        if (ListUtils.isNotEmpty(upLoadUrlList)) {
            // Only the first URL is used, because one feedback message holds one image.
            mFeedBackInfo.setImgUrl(upLoadUrlList.get(0));
            addFeedback(mFeedBackInfo);
        } else {
            upLoadFailAction();
        }
    }

    private void addFeedback(FeedBackInfo feedBackInfo) {
        showDefaultLoadingDialog();
        setLoadingDialogCancelable(false);

        FeedBackLogic.addFeedback(this, feedBackInfo, new QueryLogicCallBack<DefaultResponse>() {
            @Override
            public void finishEnd(DefaultResponse response) {
                L.d(TAG, " addFeedback ---- finishEnd response.isSuccess(): " + (response != null && response.isSuccess()));
                dismissLoadingDialog();
                // Success clears the retry button; a null or unsuccessful response is handled like
                // a failed upload.
                if (response != null && response.isSuccess()) {
                    if (mCurrentItemPosition < mFeedbackInfoList.size()) {
                        mFeedbackInfoList.get(mCurrentItemPosition).setShowRefreshBtn(false);
                        mOpinionAdapter.notifyDataSetChanged();
                        mPullRefreshListView.setSelection(mPullRefreshListView.getBottom());
                    }
                } else {
                    upLoadFailAction();
                }
            }

            @Override
            public void errorEnd(JsHttpException exception) {
                L.d(TAG, " addFeedback ---- errorEnd exception: " + exception.toString());
                // The retry flag is set before the dialog closes; the order has no effect on the
                // result.
                upLoadFailAction();
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The refresh flag of the photo singleton signals that a photo was picked while this
        // screen was hidden.
        if (LocalPhotoUtil.getInstance().isRefresh()) {
            L.d(TAG, " PhotoList 11 = " + LocalPhotoUtil.getInstance().getPhotoList().size());
            if (ListUtils.isNotEmpty(LocalPhotoUtil.getInstance().getPhotoList())) {
                // Only the first photo's path is shown, but the whole list is uploaded.
                String localImgPath = LocalPhotoUtil.getInstance().getPhotoList().get(0).getImagePath();
                mFeedBackInfo = packLocalImageMsg(localImgPath);
                mFeedBackInfo.setLocalPhotoList(LocalPhotoUtil.getInstance().getPhotoList());

                L.d(TAG, " PhotoList 22 = " + mFeedBackInfo.getLocalPhotoList());
                L.d(TAG, " getLocalImgUrl 22 = " + mFeedBackInfo.getLocalImgUrl());
                mFeedbackInfoList.add(mFeedBackInfo);
                mOpinionAdapter.notifyDataSetChanged();
                mPullRefreshListView.setSelection(mPullRefreshListView.getBottom());
                editxtChatMsg.setText("");
                // The new row is the last one, e.g. size 5 gives index 4.
                mCurrentItemPosition = mFeedbackInfoList.size() - 1;

                L.d(TAG, " PhotoList 33 = " + mFeedBackInfo.getLocalPhotoList());
                upLoadImgAction(mFeedBackInfo.getLocalPhotoList());
                // Clearing the singleton and its flag after the upload starts stops the next
                // onResume from sending the same photo again.
                LocalPhotoUtil.getInstance().clear();
                LocalPhotoUtil.getInstance().setRefresh(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layout_send_msg: // 发送消息
                // Text is trimmed, so a message of only spaces is rejected as empty.
                sendMsg = editxtChatMsg.getText().toString().trim();
                if (StringUtils.isEmpty(sendMsg)) {
                    T.show(mContext, "请大致描述下问题", Toast.LENGTH_SHORT);
                    return;
                }

                // Text messages skip the upload step and go straight to addFeedback.
                mFeedBackInfo = packLocalTextMsg();
                mFeedbackInfoList.add(mFeedBackInfo);
                mCurrentItemPosition = mFeedbackInfoList.size() - 1;
                mOpinionAdapter.notifyDataSetChanged();
                mPullRefreshListView.setSelection(mPullRefreshListView.getBottom());
                editxtChatMsg.setText("");

                addFeedback(mFeedBackInfo);
                break;
            case R.id.iv_send_image:
                showSelectDialog();
                break;
        }
    }

    private FeedBackInfo packLocalTextMsg() {
        FeedBackInfo feedBackInfo = new FeedBackInfo();
        feedBackInfo.setContent(sendMsg);
        feedBackInfo.setContentType("1");
        feedBackInfo.setSource("APP");
        // Gives the local row a creation time so it can be shown before the server stores it.
        feedBackInfo.setCreateTime(TimeUtils.dateFormatToString(new Date(), TimeUtils.DEFAULT_DATE_CN_FORMAT));
        return feedBackInfo;
    }

    private FeedBackInfo packLocalImageMsg(String imgPath) {
        FeedBackInfo feedBackInfo = new FeedBackInfo();
        feedBackInfo.setContentType("2");
        feedBackInfo.setLocalImgUrl(imgPath);
        feedBackInfo.setContent("发布图片");
        feedBackInfo.setSource("APP");
        feedBackInfo.setCreateTime(TimeUtils.dateFormatToString(new Date(), TimeUtils.DEFAULT_DATE_CN_FORMAT));
        return feedBackInfo;
    }

    /**
     * Placeholder row with no content type, used only when the history is empty.
     */
    private FeedBackInfo packFirstMsg() {
        FeedBackInfo feedBackInfo = new FeedBackInfo();
        feedBackInfo.setContent(AUTO_CHAT);
        feedBackInfo.setSource(JSH_OP);
        return feedBackInfo;
    }

    @Override
    protected void refreshData() {
        // A pull-to-refresh already shows its own indicator, so the loading dialog is only used
        // for the first load.
        if (!mIsRefresh) {
            showDefaultLoadingDialog();
        }

        FeedBackLogic.queryFeedbackList(this, mPageSize, mPageIndex, new QueryLogicCallBack<FeedBackInfoResponse>() {
            @Override
            public void finishEnd(FeedBackInfoResponse response) {
                dismissLoadingDialog();
                setContentVisiable(true);
                if (response.isSuccess()) {
                    // Only a pull-to-refresh clears old rows; the first load appends to the empty
                    // list.
                    if (mIsRefresh) {
                        mFeedbackInfoList.clear();
                    }
                    mFeedbackInfoList.addAll(response.getObj());
                    // Checked after adding, so the placeholder appears only when the server
                    // returned nothing.
                    if (ListUtils.isEmpty(mFeedbackInfoList)) {
                        mFeedbackInfoList.add(packFirstMsg());
                    }
                    mOpinionAdapter.notifyDataSetChanged();
                    mPullRefreshListView.setSelection(mPullRefreshListView.getBottom());
                } else {
                    T.showShort(mContext, response.getMessage());
                }
                // Ends whichever gesture started the load: refreshFinish for a pull,
                // loadmoreFinish for the first load.
                if (mIsRefresh) {
                    mIsRefresh = false;
                    if (mPullToRefreshLayout.isLayout()) {
                        mPullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                } else {
                    mPullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                }
            }

            @Override
            public void errorEnd(JsHttpException exception) {
                dismissLoadingDialog();
                mPullRefreshListView.setSelection(mPullRefreshListView.getBottom());

                if (mIsRefresh) {
                    mIsRefresh = false;
                    if (mPullToRefreshLayout.isLayout()) {
                        mPullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    }
                } else {
                    mPullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                    // Only a failed first load calls backPage; a failed pull keeps the screen.
                    backPage();
                }
            }
        });
    }

    @Override
    public String getTitleName() {
        return "我的反馈";
    }

}
