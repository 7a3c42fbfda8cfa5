/*
 * Lists the community's common video devices in two grids and tracks which one is open. Devices
 * whose equip type is "VIDEO" go to the only-video grid, and every other device goes to the
 * video-and-call grid. initData binds both adapters to the shared lists and then sends the device
 * query, and handleMsg refills those lists from the reply. A tap goes through videoItemClick
 * (network and Wi-Fi checks, possibly a confirm dialog) to videoItemShow. videoItemShow deselects
 * the previously opened device, marks the new one and reports close and open events through the
 * listener, which must be set before any tap because it is called without a null check.
 */
package com.galsatix.jsvoip.ui;

import adapter.MiltilViewListAdapter;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.jslifemodule.entity.AreaNatIdInfo;
import com.galsatix.jslifemodule.entity.CommonVideoEquipsInfo;
import com.galsatix.jslifemodule.entity.CurrentVideoConnectionsInfo;
import com.galsatix.jslifemodule.module.BusinessManage;
import com.galsatix.jsvoip.R;
import com.galsatix.jsvoip.adapter.SelectedOnlyVideoProvider;
import com.galsatix.jsvoip.adapter.SelectedVideoAndCallProvider;
import com.galsatix.jsvoip.common.VideoStatusEvent;

import common.RefreshNessaryDataInterface;

import config.UserConfig;

import connective.XMPPRequest;

import java.util.ArrayList;

import ui.BaseScrollPullRefreshFragment;

import util.ListUtils;
import util.NetUtil;
import util.StringUtils;

import widget.CylaRioCommonDialog;
import widget.MyGridView;
import widget.PullToRefreshLayout;

public class VideoFragment extends BaseScrollPullRefreshFragment implements RefreshNessaryDataInterface, AdapterView.OnItemClickListener {
    protected Application mContext;
    private BusinessManage mBusinessManage;
    /**
     * Holds the whole device list from the last successful reply; handleMsg uses it to decide
     * whether the empty view shows.
     */
    private ArrayList<CommonVideoEquipsInfo> videoList = new ArrayList<CommonVideoEquipsInfo>();
    private MyGridView mVideoAndCallGridView;
    private MiltilViewListAdapter<String, Integer> mVideoAndCallAdapter;
    private ArrayList<CommonVideoEquipsInfo> mVideoAndCallList;
    private TextView mTv;
    private MyGridView mOnlyVideoGridView;
    private MiltilViewListAdapter<String, Integer> mOnlyVideoAdapter;
    private ArrayList<CommonVideoEquipsInfo> mOnlyVideoList;

    /**
     * The device opened last; refreshUI toggles its selection and the connection-count reply opens
     * it.
     */
    private CommonVideoEquipsInfo mCurrentEquipsInfo;
    private CommonVideoEquipsInfo mHistoryEquipsInfo;
    /**
     * Position and grid type of the last opened device, kept so the next open can find and close
     * it and a reload can mark it again.
     */
    private int mHistoryPosition = 0;
    private String mCurrentVideoType = "";
    public String mHistoryVideoType = "";
    private static final String VIDEO_CALL = "VIDEO_CALL";
    private static final String VIDEO = "VIDEO";
    public SendVideoStatusEventListener mSendVideoStatusEventListener;
    /**
     * Stored so that videoItemShow, which may run later from the Wi-Fi dialog, still knows which
     * item was tapped.
     */
    private int mCurrentPosition = 0;
    private ArrayList<CurrentVideoConnectionsInfo> mCurrentVideoList;
    /**
     * Tells videoItemShow which grid the stored position belongs to.
     */
    private boolean isOnlyVideoClick = false;
    private ArrayList<AreaNatIdInfo> mAreaNatIdInfoList;


    @Override
    protected void show() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.fragment_video_gridview);
        setIsOpenPromptView(true, true, this, "没有视频设备");
        mVideoAndCallGridView = (MyGridView) findContentViewById(R.id.gv_video_and_call);
        mOnlyVideoGridView = (MyGridView) findContentViewById(R.id.gv_only_video);
        mTv = (TextView) findContentViewById(R.id.tv);


    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mContext = (Application) getActivity().getApplicationContext();
        mBusinessManage = new BusinessManage();
        mVideoAndCallList = new ArrayList<>();
        mOnlyVideoList = new ArrayList<>();
        mCurrentVideoList = new ArrayList<>();
        ArrayList<Class> videoAndCallViewProvider = new ArrayList<>();
        videoAndCallViewProvider.add(SelectedVideoAndCallProvider.class);
        // Each adapter wraps the same list object that handleMsg clears and refills, so
        // notifyDataSetChanged is enough to update a grid.
        mVideoAndCallAdapter = new MiltilViewListAdapter<String, Integer>(mContext, mVideoAndCallList, videoAndCallViewProvider, 0);
        mVideoAndCallGridView.setAdapter(mVideoAndCallAdapter);
        mVideoAndCallGridView.setOnItemClickListener(this);

        ArrayList<Class> onlyVideoViewProvider = new ArrayList<>();
        onlyVideoViewProvider.add(SelectedOnlyVideoProvider.class);
        mOnlyVideoAdapter = new MiltilViewListAdapter<String, Integer>(mContext, mOnlyVideoList, onlyVideoViewProvider, 1);
        mOnlyVideoGridView.setAdapter(mOnlyVideoAdapter);
        mOnlyVideoGridView.setOnItemClickListener(this);

        // Sent only after both adapters exist, because the reply writes into their lists.
        queryCommonVideoEquip();
    }


    public void showNotWifiDialog() {
        CylaRioCommonDialog.Builder builder = new CylaRioCommonDialog.Builder(getActivity());
        builder.setMessage("当前非wifi网络,是否继续观看?");
        builder.setPositiveBtnColor(getResources().getColor(R.color.font_black));
        // "Yes" continues with the position and grid saved by videoItemClick; "No" only closes the
        // dialog and leaves the selection unchanged.
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                videoItemShow();

            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();


            }
        });
        builder.create().show();

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Both grids share this listener, and the view id picks the list; taps from any other view
        // are ignored.
        if (adapterView.getId() == R.id.gv_video_and_call) {
            isOnlyVideoClick = false;
            videoItemClick(i);
        } else if (adapterView.getId() == R.id.gv_only_video) {
            isOnlyVideoClick = true;
            videoItemClick(i);
        }
    }


    private void videoItemClick(int position) {
        mCurrentPosition = position;
        boolean isVideoEquipsSelect;
        if (isOnlyVideoClick) {
            mCurrentVideoType = VIDEO;
            isVideoEquipsSelect = mOnlyVideoList.get(position).isSelect();
        } else {
            mCurrentVideoType = VIDEO_CALL;
            isVideoEquipsSelect = mVideoAndCallList.get(position).isSelect();

        }

        if (!NetUtil.isNetWorkConnected(mContext)) {
            util.T.showShort(mContext, "网络未开启，请检查网络设置");
        } else if (!NetUtil.isWiFi(mContext) && !isVideoEquipsSelect) {
            showNotWifiDialog();
        } else {
            videoItemShow();
        }
    }


    private void videoItemShow() {
        // Kept as the device to close when the stored history position no longer fits its list,
        // for example after a reload shortened it.
        CommonVideoEquipsInfo previousEquipsInfo = mCurrentEquipsInfo;
        if (isOnlyVideoClick) {
            mCurrentEquipsInfo = mOnlyVideoList.get(mCurrentPosition);
        } else {
            mCurrentEquipsInfo = mVideoAndCallList.get(mCurrentPosition);
        }
        // An empty history type means nothing was opened yet, so there is nothing to close.
        // Example: history VIDEO at 2, tap video-and-call item 2; the types differ, so the old
        // device gets VIDEO_CLOSE before the new one gets VIDEO_OPEN.
        if (!"".equals(mHistoryVideoType)) {
            if (VIDEO.equals(mHistoryVideoType) && mHistoryPosition < mOnlyVideoList.size()) {
                mHistoryEquipsInfo = mOnlyVideoList.get(mHistoryPosition);
            } else if (VIDEO_CALL.equals(mHistoryVideoType) && mHistoryPosition < mVideoAndCallList.size()) {
                mHistoryEquipsInfo = mVideoAndCallList.get(mHistoryPosition);
            } else {
                mHistoryEquipsInfo = previousEquipsInfo;
            }
            if (mHistoryEquipsInfo != null && mHistoryEquipsInfo.isSelect()) {
                if (!mCurrentVideoType.equals(mHistoryVideoType) || mHistoryPosition != mCurrentPosition) {
                    mHistoryEquipsInfo.setSelect(false);
                    VideoStatusEvent closeEvent = new VideoStatusEvent("VIDEO_CLOSE");
                    closeEvent.setVideoEquipsInfo(mHistoryEquipsInfo);
                    mSendVideoStatusEventListener.sendEvent(closeEvent);


                }
            }
        }
        // This runs even when the same item is tapped again, so an already open device still
        // receives another VIDEO_OPEN.
        mCurrentEquipsInfo.setSelect(true);
        // Both grids are refreshed because the device just closed may sit in the other grid.
        mVideoAndCallAdapter.notifyDataSetChanged();
        mOnlyVideoAdapter.notifyDataSetChanged();
        mHistoryPosition = mCurrentPosition;
        if (isOnlyVideoClick) {
            mHistoryVideoType = VIDEO;
            VideoStatusEvent event = new VideoStatusEvent("VIDEO_OPEN");
            event.setVideoEquipsInfo(mCurrentEquipsInfo);
            mSendVideoStatusEventListener.sendEvent(event);

        } else {
            mHistoryVideoType = VIDEO_CALL;
            VideoStatusEvent event = new VideoStatusEvent("VIDEO_OPEN");
            event.setVideoEquipsInfo(mCurrentEquipsInfo);
            mSendVideoStatusEventListener.sendEvent(event);
        }


    }

    @Override
    public String getTitleName() {
        return "视频通话界面";
    }

    @Override
    protected boolean setRefreshHeadBlue() {
        return false;
    }

    /**
     * Mirrors an outside "CLOSE" or "OPEN" on the current device; other messages and calls before
     * any device was opened change nothing. The adapters are null-checked because this can be
     * called before initData.
     */
    public void refreshUI(String message) {
        if (mCurrentEquipsInfo != null) {
            if (StringUtils.isEquals("CLOSE", message)) {
                mCurrentEquipsInfo.setSelect(false);
                if (mVideoAndCallAdapter != null) {
                    mVideoAndCallAdapter.notifyDataSetChanged();
                }
                if (mOnlyVideoAdapter != null) {
                    mOnlyVideoAdapter.notifyDataSetChanged();
                }

            } else if (StringUtils.isEquals("OPEN", message)) {
                mCurrentEquipsInfo.setSelect(true);
                if (mVideoAndCallAdapter != null) {
                    mVideoAndCallAdapter.notifyDataSetChanged();
                }
                if (mOnlyVideoAdapter != null) {
                    mOnlyVideoAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Shows a loading dialog that cannot be cancelled, then sends the same request that
     * pull-to-refresh uses through refreshData.
     */
    private void queryCommonVideoEquip() {
        showDefaultLoadingDialog();
        setLoadingDialogCancelable(false);
        refreshCommonVideoEquip();

    }

    /**
     * Queries devices for the configured user and selected community, passing this fragment as the
     * target that receives the reply.
     */
    private void refreshCommonVideoEquip() {
        XMPPRequest.addToRequestQueue(getActivity(),
                mBusinessManage.queryCommonVideoEquips(UserConfig.getUserId(getActivity()),
                        UserConfig.getSelectCommunityId(getActivity())),

                this);
    }


    @Override
    public void handleMsg(ServiceResponseData item) {
        String serviceId = item.getServiceId();
        switch (serviceId) {
            case "ac.equip.querycommonvideoequips":
                //通用视频设备查询
                if (item.getResultCode() == 0) {
                    mBusinessManage.receiveCommonVideoEquips(item);

                    // Clearing first keeps repeated refreshes from duplicating items, while the
                    // adapters keep the same list objects.
                    videoList.clear();
                    mVideoAndCallList.clear();
                    mOnlyVideoList.clear();
                    videoList.addAll(mBusinessManage.getCommonVideoEquipsInfoList());
                    if (videoList.size() != 0) {
                        setEmptyVisiable(false);
                        for (int j = 0; j < videoList.size(); j++) {
                            CommonVideoEquipsInfo video = videoList.get(j);
                            if (VIDEO.equals(video.getEquipType())) {
                                mOnlyVideoList.add(video);
                            } else {
                                mVideoAndCallList.add(video);
                            }
                        }
                        // The open device is matched again by its stored position and grid type,
                        // not by identity, and the item now at that position is marked selected.
                        if(mCurrentEquipsInfo!=null){
                            if (mCurrentEquipsInfo.isSelect()){
                                if (VIDEO.equals(mHistoryVideoType) && mHistoryPosition < mOnlyVideoList.size()) {
                                    mCurrentEquipsInfo = mOnlyVideoList.get(mHistoryPosition);
                                    mCurrentEquipsInfo.setSelect(true);
                                } else if (VIDEO_CALL.equals(mHistoryVideoType) && mHistoryPosition < mVideoAndCallList.size()) {
                                    mCurrentEquipsInfo = mVideoAndCallList.get(mHistoryPosition);
                                    mCurrentEquipsInfo.setSelect(true);

                                }
                            }
                        }

                        mOnlyVideoAdapter.notifyDataSetChanged();
                        mVideoAndCallAdapter.notifyDataSetChanged();


                    } else {
                        setEmptyVisiable(true);
                    }
                    // Pull-to-refresh is finished only when its layout is active; a non-zero
                    // result code finishes it as FAIL and shows the error view.
                    if (mPullToRefreshView.isLayout()) {
                        mPullToRefreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                } else {
                    if (mPullToRefreshView.isLayout()) {
                        mPullToRefreshView.refreshFinish(PullToRefreshLayout.FAIL);
                    }
                    setErrorVisiable(true);

                }
                break;
            // Reply to the connection-count query: the current device is opened only while the
            // first entry's current count is below its maximum. For example, 3 of 4 sends
            // VIDEO_OPEN, while 4 of 4 shows the "full" toast. An empty list does nothing and
            // leaves the loading dialog open.
            case "ac.equip.querycurrentvideoconnections":
                if (item.getResultCode() == 0) {
                    mBusinessManage.receiveCurrentVideoConnections(item);
                    mCurrentVideoList.clear();
                    mCurrentVideoList.addAll(mBusinessManage.getCurrentVideoConnectionsInfoList());
                    if (mCurrentVideoList.size() != 0) {
                        if (mCurrentVideoList.get(0).getCurrentVideoConnections() < mCurrentVideoList.get(0).getMaxVideoConnections()) {
                            VideoStatusEvent event = new VideoStatusEvent("VIDEO_OPEN");
                            event.setVideoEquipsInfo(mCurrentEquipsInfo);
                            mSendVideoStatusEventListener.sendEvent(event);
                        } else {
                            dismissLoadingDialog();
                            util.T.showShort(mContext, "视频连接已满,请稍后重试");
                        }

                    }

                } else {
                    dismissLoadingDialog();
                    util.T.showShort(mContext, "连接失败,请稍后重试");

                }
                break;

        }
        // On the first load an empty device list forces the empty view, whichever reply arrived.
        if (mIsFirstInit) {
            if (ListUtils.isEmpty(videoList)) {
                setEmptyVisiable(true);
            }
        }
        super.handleMsg(item);
    }

    /**
     * The host must call this before the user taps a device, because the listener is used without
     * a null check.
     */
    public void setOnSendVideoStatusEventListener(SendVideoStatusEventListener sendVideoStatusEventListener) {
        mSendVideoStatusEventListener = sendVideoStatusEventListener;
    }


    /**
     * After the base handling, a transport error also finishes an active pull-to-refresh as FAIL.
     */
    @Override
    public void handleErrorMsg(ServiceResponseData item) {
        super.handleErrorMsg(item);
        if (mPullToRefreshView.isLayout()) {
            mPullToRefreshView.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    protected void refreshData() {
        refreshCommonVideoEquip();
    }

    /**
     * Reloads with the blocking loading dialog, unlike refreshData.
     */
    @Override
    public void refreshNessaryData() {
        queryCommonVideoEquip();


    }


    /**
     * Implemented by the host to receive VIDEO_OPEN and VIDEO_CLOSE events, each carrying the
     * device it concerns.
     */
    interface SendVideoStatusEventListener {
        void sendEvent(VideoStatusEvent event);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
