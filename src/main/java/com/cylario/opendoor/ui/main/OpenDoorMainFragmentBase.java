/*
 * Runs the door-opening main page as a tab fragment that stacks two panels, a door device list and
 * a QR code panel, in one root frame, with an overlay above them for the no-permission,
 * network-error and service-error states. The boolean isShowDeviceList is the shared state: it
 * decides which panel is brought to the front, whether screen brightness is raised, which guide
 * image is chosen and which icon the switch button shows. A click on the switch area retargets two
 * inflated animator sets, starts them, and finishes the work in their listeners. Subclasses supply
 * device querying, item clicks, the QR adapter and the QR and permission refreshes. The host
 * supplies Bluetooth opening, area selection and tab selection through the callback interface, and
 * EventBus actions trigger restyling and forced device reloads.
 */
package com.cylario.opendoor.ui.main;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cylario.opendoor.R;
import com.cylario.opendoor.data.ActionEvent;
import com.cylario.opendoor.data.CommonDoorSaveEventbusBean;
import com.cylario.opendoor.data.EquipDevice;
import com.cylario.opendoor.dialog.OpenGuideDialog;
import com.cylario.opendoor.ui.doorConfig.DoorManagerActivity;
import com.cylario.opendoor.ui.styleSet.ShowSetActivity;
import com.cylario.opendoor.widget.IRecyclerView.IRecyclerView;
import com.cylario.opendoor.widget.OpenDoorQcViewAdapter;
import com.cylario.opendoor.widget.SetMenuPopupWindow;

import common.AreaSelectOptionsCallBack;
import common.RefreshNessaryDataInterface;

import config.AppDefualtConfig;
import config.UserConfig;
import config.YouMengEvents;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.BaseFragment;
import ui.web.OpenCommunityWebViewActivity;

import util.L;
import util.ListUtils;
import util.PermissionUtil;
import util.ScreenUtils;
import util.StringUtils;

import widget.CustomRotateAnim;

/**
 * 
 * 主页面
 * 
 *
 */
public abstract class OpenDoorMainFragmentBase extends BaseFragment implements
        RefreshNessaryDataInterface {
    
    /**
     * Shown instead of mLayout_no_open_primiss_view when no community is selected;
     * showApplyCommunityView keeps exactly one of these two layouts visible.
     */
    private RelativeLayout mLayout_apply_open_community ;
    private LinearLayout mLayout_no_open_primiss_view ;
    
    //选中小区名
    private TextView mTvSelectCommunity ;
    
    //三角形
    private ImageView titleArrowView ;

    // 设备列表
    protected List<EquipDevice> deviceList;

    // 公共门禁设备列表最大数量
    public final static int com_device_list_max_size = 24;

    // 公共门禁设备list
    protected List<EquipDevice> comDeviceList = new ArrayList<EquipDevice>();

    // 非公共门禁设备list
    protected List<EquipDevice> notComDeviceList = new ArrayList<EquipDevice>();
    
    /**
     * Sibling panels inside rootView. The visible one is set by alpha in initDefualtViewShow and
     * by bringChildToFront in setViewStatus, and the flip animators swap them.
     */
    protected FrameLayout doorListView;
    protected FrameLayout qrCodeView;
    
    /**
     * 切换面板提示view
     */
    protected ImageView changeModeBtn;
    /**
     * Clickable wrapper around changeModeBtn that starts the panel flip. It is disabled while the
     * area selector is open and hidden by every overlay state.
     */
    protected View changeView;

    /**
     * 设置按钮
     */
    protected ImageView setBtn;
    /**
     * Clickable wrapper around setBtn that opens SetMenuPopupWindow. It is disabled and hidden
     * under the same conditions as changeView.
     */
    protected View setMeumView;

    // 当前选中设备
    protected EquipDevice clickDevice;

    // 当前显示方式
    protected boolean isShowDeviceList = true;

    public int refreshPageIndex = 0;

    /**
     * 小区选择回调通知
     */
    public static interface OpenDoorMainFragmentBaseCallBack {
        /**
         * Called by blueClickAction, which is reached both from the Bluetooth button in the list
         * and from the Bluetooth button inside the error overlay.
         */
        public void bleOpenDoorActin();// 蓝牙开门点击

        public void refresBleData(boolean force); // 更新蓝牙数据

        /**
         * Checked before brightness is raised, before a guide is shown and when onResume sets
         * isVisibleToUser, so these only happen for the selected tab.
         */
        public boolean isSelect(); // 是否被选择中

        /**
         * The host opens its selector and reports back through openAction and closeAction, which
         * lock and unlock the title buttons.
         */
        public void selectAreaAction(AreaSelectOptionsCallBack callBack); // 选中区域view 点击 回调
    }

    /**
     * May stay null; every use in this class checks for null first, so without a host the
     * Bluetooth, area-select, guide and brightness actions do nothing.
     */
    public OpenDoorMainFragmentBaseCallBack callBack;

    public void setCallBack(OpenDoorMainFragmentBaseCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Holds the page index last reported by a device fragment's pull-to-refresh, set just before
     * the non-forced device query it triggers.
     */
    private int index;

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    // 查询门禁列表-回调
    protected DoorDeviceFragment.DoorDeviceFragmentCallBack deviceFragmentCallBack = new DoorDeviceFragment.DoorDeviceFragmentCallBack() {

        // Forwards a door item tap from a DoorDeviceFragment to the subclass's itemClickActin.
        @Override
        public void onItemClickAction(EquipDevice clickObjParam) {
            itemClickActin(clickObjParam);
        }

        @Override
        public void setOnRefreshListener(int pageIndex) {
            setIndex(pageIndex);
            L.d("http", "  查询门禁设备mac地址 333 ");
            queryAllDoorDevice(false);
        }

    };

    /**
     * 由不同app实现
     * 
     * @param clickObjParam
     */
    public abstract void itemClickActin(EquipDevice clickObjParam);

    /**
     * 由不同app实现
     * 
     */
    public abstract void initQrCodeView();

    /**
     * 由不同app实现
     * 
     */
    public abstract void queryAllDoorDevice(boolean isForce);

    // 二维码view
    protected OpenDoorQcViewAdapter qcViewAdapter;

    /**
     * Reset to page 0 by changeViewPageToFirst, and only while the list panel is the one shown.
     */
    protected ViewPager viewPager;

    /**
     * 面板切换动画
     */
    private AnimatorSet mRightOutSet;
    /**
     * Both sets are inflated once in intiAnimation. intFlipCard retargets them before each flip:
     * the out set always goes to the panel being left and the in set to the panel being entered.
     */
    private AnimatorSet mLeftInSet;

    // Fragment
    protected List<BaseFragment> fragmentsList;
    /**
     * The three list pages and the extra page are created by subclasses. deviceMoreFragment is
     * read when opening DoorManagerActivity, for its page index and source list.
     */
    protected DoorDeviceFragment deviceFragment01;
    protected DoorDeviceFragment deviceFragment02;
    protected DoorDeviceFragment deviceFragment03;
    protected DoorDeviceMoreFragment deviceMoreFragment;

    
    /**
     * Sizes the top spacer of the custom title bar to the status bar height, by editing the height
     * of the view's existing layout params object.
     */
    public void setStatusBarHeight(){
        View titlebarHomeTopView = findContentViewById(R.id.titlebar_home_top_view) ;
        ViewGroup.LayoutParams layoutParams = titlebarHomeTopView.getLayoutParams();
        int statusBarHeight = ScreenUtils.getStatusBarHeight(getActivity()) ;
        layoutParams.height = statusBarHeight ;
    }
    
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration is paired with the unregister in onDestroy; onEventMainThread receives
        // events only between the two.
        EventBus.getDefault().register(this);
        setIsOpenPromptView(true, true, this, "");
        setContentVisiable(true);
        // The content and title layouts are set here, before the findContentViewById lookups below
        // that read their ids.
        setCustomView(R.layout.open_door_mainfragment);
        setCustomTitleBar(R.layout.open_door_mainfragment_title);
        setStatusBarHeight();

        // rootView is the frame that holds both panels and the overlay; bringChildToFront on it
        // decides what is on top.
        rootView = (FrameLayout) findContentViewById(R.id.open_door_mainfragment_rootView);
        changeModeBtn = (ImageView) findContentViewById(R.id.open_door_mainfragment_title_change_btn);
        changeView = findContentViewById(R.id.open_door_mainfragment_title_change_btn_view);
        setBtn = (ImageView) findContentViewById(R.id.open_door_mainfragment_title_set_btn);
        setMeumView = findContentViewById(R.id.open_door_mainfragment_title_set_btn_view);
        doorListView = (FrameLayout) findContentViewById(R.id.open_door_mainfragment_view_rl_01);
        qrCodeView = (FrameLayout) findContentViewById(R.id.open_door_mainfragment_view_rl_02);
        // One overlay is shared by the no-permission, network-error and service-error states; the
        // setters below only change its image, texts and button.
        noOpenPrimissView = (FrameLayout) findContentViewById(R.id.open_door_mainfragment_view_primiss_view_root);
        
        
        mLayout_no_open_primiss_view = (LinearLayout) findContentViewById(R.id.open_door_mainfragment_view01_no_open_primiss_view) ;
        mLayout_apply_open_community = (RelativeLayout) findContentViewById(R.id.layout_apply_open_community) ;
        titleArrowView = (ImageView) findContentViewById(R.id.titlebar_home_page_title_arrow_img) ;
        mTvSelectCommunity = (TextView) findContentViewById(R.id.tv_select_community) ;

        // 蓝牙
        listBleImg = (ImageView) findContentViewById(R.id.open_door_mainfragment_view01_ble_btn);

        // 门ViewPager切换
        viewPager = (ViewPager) findContentViewById(R.id.open_door_mainfragment_view02_viewpager);

        // 设备List
        deviceList = new ArrayList<EquipDevice>();
        
        // Any stored style other than OPEN_DOOR_SHOW_STYLE_LIST (compared ignoring case) starts
        // the page on the QR panel.
        isShowDeviceList = AppDefualtConfig.getOpenDoorShowStyle(getActivity()).equalsIgnoreCase("OPEN_DOOR_SHOW_STYLE_LIST");
        L.d("http", "initView isShowDeviceList == "+isShowDeviceList) ;
        // 初始化view显示
        setNoOpenPrimissViewStatus(false);
        // Runs before initDefualtViewShow, because that call reaches setViewStatus, which reads
        // qcViewAdapter when the QR panel is chosen.
        initQrCodeView();
        // 动画注册
        intiAnimation();
        reSetViewStatus();
        // 初始化默认显示view
        initDefualtViewShow();
        // 取消硬件加速
        setHardTypeEnable(false);
        
    }
    
    /**
     * 申请社区按钮 显示/隐藏
     */
    public void showApplyCommunityView(boolean isShow){
        
        // Showing the apply layout also hides the Bluetooth entry; hiding it does not restore that
        // entry, which setBleViewStatus decides separately.
        if(isShow){
            mLayout_apply_open_community.setVisibility(View.VISIBLE) ;
            mLayout_no_open_primiss_view.setVisibility(View.GONE) ;
            setsetBleViewStatusOnNoPrimiss(false) ;
        }else{
            mLayout_apply_open_community.setVisibility(View.GONE) ;
            mLayout_no_open_primiss_view.setVisibility(View.VISIBLE) ;
        }
        
    }

    /**
     * Applies the same layer type to both panels, so the pair stays consistent while they rotate
     * together.
     */
    public void setHardTypeEnable(boolean isSet) {
        if (isSet) {
            doorListView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            qrCodeView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            doorListView.setLayerType(View.LAYER_TYPE_NONE, null);
            qrCodeView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Listeners are registered here rather than in initView, after all view fields have been
        // looked up.
        initLisntener();
    }

    private ImageView listBleImg;
    private FrameLayout noOpenPrimissView;

    /**
     * 是否有门禁设备list
     * 
     * @return
     */
    public boolean isHaveDeviceList() {
        // True only when deviceList holds at least one device; an empty list gives false.
        return ListUtils.isNotEmpty(deviceList);
    }

    /**
     * 无权限view
     * 
     * @param isShow
     */
    public void setNoOpenPrimissViewStatus(boolean isShow) {
        // With false this only hides the overlay and restores the no-open view. With true it
        // brings the overlay forward, hides Bluetooth, the switch and the menu, then branches on
        // the selected community id: an id present shows the management-office text with no
        // button, and no id switches to the apply layout, which opens the community web page.
        setRootException(isShow);
        // Resets to the no-open layout first; only the no-community branch below switches to the
        // apply layout again.
        showApplyCommunityView(false) ;
        if (isShow) {
            setsetBleViewStatusOnNoPrimiss(false); // 无权限时 关闭运用宝入口
            setChangeViewStatus(false);// 隐藏面板切换
            setSetMeumViewStatus(false);

            ImageView warnImage = (ImageView) findContentViewById(R.id.open_door_mainfragment_view01_no_open_primiss_view_img);
            TextView noPrimissMenoText = (TextView) findContentViewById(R.id.open_door_mainfragment_view01_no_open_primiss_view_text_meno);
            TextView noPrimissText = (TextView) findContentViewById(R.id.open_door_mainfragment_view01_no_open_primiss_view_text);
            Button noPrimissButton = (Button) findContentViewById(R.id.open_door_mainfragment_view01_no_open_primiss_view_btn);
            LinearLayout mLayout_apply_now = (LinearLayout) findContentViewById(R.id.layout_apply_now) ;
            
            warnImage.setImageResource(R.drawable.open_door_action_warn01);
            noPrimissMenoText.setText("咦，您还没有开门权限");
            // Made visible first and hidden again in the branch where a community id exists, which
            // also drops any listener left over from the retry state.
            noPrimissButton.setVisibility(View.VISIBLE);
            //申请按钮
            if(StringUtils.isNotEmpty(UserConfig.getSelectCommunityId(getActivity()))){
                noPrimissButton.setVisibility(View.GONE) ;
                noPrimissButton.setOnClickListener(null) ;
                noPrimissText.setText("请到管理处去办理授权");
            }else{
                // 进入 申请开门界面
                showApplyCommunityView(true) ;
                // Clickable is set explicitly so the layout receives taps and starts
                // OpenCommunityWebViewActivity.
                mLayout_apply_now.setClickable(true);
                mLayout_apply_now.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        
                        Intent intent = new Intent(getActivity(), OpenCommunityWebViewActivity.class) ;
                        getActivity().startActivity(intent) ;
                    }
                });
            }
            
        }
    }
    
    /**
     * Same steps as showServiceException except for the message; passing false only hides the
     * overlay and leaves the title buttons as they were.
     */
    public void showNetErrerView(boolean isShow){
        setRootException(isShow);
        if (isShow) {
            setChangeViewStatus(false);// 隐藏面板切换
            setSetMeumViewStatus(false);
            
            setErrorViewByStatus(true) ;
        }
    }
    
    public void showServiceException(boolean isShow){
        setRootException(isShow);
        if (isShow) {
            setChangeViewStatus(false);// 隐藏面板切换
            setSetMeumViewStatus(false);
            
            setErrorViewByStatus(false) ;
        }
    }
    
    /**
     * Brings the overlay forward only when showing it so it covers both panels. Keeping it
     * clickable lets it consume touches so taps don't reach the panel beneath it.
     */
    public void setRootException(boolean isShow){
        if (isShow) {
            rootView.bringChildToFront(noOpenPrimissView);
        }
        noOpenPrimissView.setVisibility((isShow ? View.VISIBLE : View.GONE));
        noOpenPrimissView.setClickable(true);
    }
    /**
     * 设置运用宝view显示
     */
    public void setBleViewStatus(){
        // Shows the Bluetooth view in the overlay only when the user config allows Bluetooth
        // opening.
        if(UserConfig.isHaveOpenDoorByBle(getActivity())){
            setsetBleViewStatusOnNoPrimiss(true) ;
        }else{
            setsetBleViewStatusOnNoPrimiss(false) ;
        }
    }
    /**
     * 运用宝缺省页
     * @param isShow
     */
    public void setsetBleViewStatusOnNoPrimiss(boolean isShow) {
        // The view is looked up on each call instead of being cached in a field.
        View bleView = findContentViewById(R.id.open_door_mainfragment_view_primiss_view_bleView);
        bleView.setVisibility((isShow ? View.VISIBLE : View.GONE));
    }

    /**
     * 面板切换
     */
    protected void setChangeView() {
        // The flip button is shown only when the user config allows switching panels.
        if(UserConfig.isShowOpenDoorChangeView(getActivity())){
            setChangeViewStatus(true);
        }else{
            setChangeViewStatus(false);
        }
    }

    protected void setChangeViewStatus(boolean isShow) {
        changeView.setVisibility((isShow ? View.VISIBLE : View.GONE));
    }
    
    /**
     * 设置view显示
     */
    public void setSetMeumView() {
        // The settings menu is shown only when the user config allows list opening.
        if(UserConfig.isHaveOpenDoorByList(getActivity())){
            setSetMeumViewStatus(true) ;
        }else{
            setSetMeumViewStatus(false) ;
        }
    }

    public void setSetMeumViewStatus(boolean isShow) {
        setMeumView.setVisibility((isShow ? View.VISIBLE : View.GONE));
    }

    /**
     * 设置错误 view 显示
     * @param isNetError true 网络异常 false系统异常
     */
    private void setErrorViewByStatus(boolean isNetError) {

        // Reuses the no-permission overlay widgets, replacing their image, message and button with
        // the retry form.
        ImageView warnImage = (ImageView) findContentViewById(R.id.open_door_mainfragment_view01_no_open_primiss_view_img);
        TextView noPrimissMenoText = (TextView) findContentViewById(R.id.open_door_mainfragment_view01_no_open_primiss_view_text_meno);
        TextView noPrimissText = (TextView) findContentViewById(R.id.open_door_mainfragment_view01_no_open_primiss_view_text);
        Button noPrimissButton = (Button) findContentViewById(R.id.open_door_mainfragment_view01_no_open_primiss_view_btn);

        noPrimissButton.setVisibility(View.VISIBLE);          
        View bleBtnView = findContentViewById(R.id.open_door_mainfragment_view_primiss_view_bleView_btn);
        warnImage.setImageResource(R.drawable.ic_error_net_icon);
        noPrimissMenoText.setText((isNetError ? "网络异常": "服务出小差了"));
        noPrimissButton.setText("重试");
        
        
        // Retry calls refreshNessaryData, which runs a forced device query; the listener replaces
        // any one set earlier.
        noPrimissButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                refreshNessaryData();
            }
        });

        // Binds the overlay's Bluetooth button to the same action as the list's Bluetooth button;
        // its visibility is left to setsetBleViewStatusOnNoPrimiss.
        bleBtnView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                blueClickAction();
            }
        });
    }    

    /**
     * 初始化默认显示view
     */
    private void initDefualtViewShow() {
        // Alpha picks the visible panel without animation, for example the QR panel gets alpha 1
        // and the list 0 when isShowDeviceList is false.
        if (isShowDeviceList) {
            qrCodeView.setAlpha(0);
            doorListView.setAlpha(1);
        } else {
            qrCodeView.setAlpha(1);
            doorListView.setAlpha(0);

        }
        setViewStatus();
        doorListView.clearAnimation();
        qrCodeView.clearAnimation();
        // Each panel gets its own inflated reset set because one AnimatorSet takes a single
        // target. Starting them undoes any rotation left from an earlier flip.
        AnimatorSet resetSet1 = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(),
                R.animator.open_door_main_anim_reset);
        AnimatorSet resetSet2 = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(),
                R.animator.open_door_main_anim_reset);
        resetSet1.setTarget(doorListView);
        resetSet2.setTarget(qrCodeView);
        resetSet1.start();
        resetSet2.start();

        showChangeBtnBg();
    }
    
    /**
     * 触发重新设置 view显示状态
     */
    public void reSetViewStatus(){

        // Re-reads the Bluetooth, switch and menu permissions from UserConfig and applies each one
        // to its view.
        setBleViewStatusInListView();
        setBleViewStatus() ;
        setChangeView() ;
        setSetMeumView() ;
    }
    
    /**
     * 列表 设置运用宝按钮显示
     */
    public void setBleViewStatusInListView() {
        if(UserConfig.isHaveOpenDoorByBle(getActivity())){
            setBleViewStatusInListViewByStatus(true) ;
        }else{
            setBleViewStatusInListViewByStatus(false) ;
        }
    }

    /**
     * 由不同app实现
     */
    public void setBleViewStatusInListViewByStatus(boolean isShow) {
    }

    /**
     * 注册控件点击事件
     */
    private void initLisntener() {
        
        findContentViewById(R.id.rl_left).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                // getActivity returns null once the fragment is detached, so the check avoids
                // calling finish on null.
                if (null != getActivity()) {
                    getActivity().finish();
                }
            }
        });
        //社区选择点击
        findContentViewById(R.id.rlayout_select_community).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                if (null != callBack) {
                    callBack.selectAreaAction(new AreaSelectOptionsCallBack() {

                        @Override
                        public void openAction() {
                            
                            // While the selector is open, the arrow points up and the switch, menu
                            // and title buttons are disabled so no flip or menu can start under
                            // it.
                            titleArrowView.setImageResource(R.drawable.js_opendoor_dorpdown_gray_up) ;
                            changeView.setEnabled(false);
                            setMeumView.setEnabled(false);
                            setTitleBarEnable(false);
                            
                        }

                        @Override
                        public void closeAction() {
                            titleArrowView.setImageResource(R.drawable.js_opendoor_dorpdown_gray_down) ;
                            changeView.setEnabled(true);
                            setMeumView.setEnabled(true);
                            setTitleBarEnable(true);
                            
                            //刷新社区名
                            showSelectAreaName();
                        }

                    });
                }
            }
        });
        
        // 面板切换
        changeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Order matters: layers are switched on before the flip, the Bluetooth spin is
                // stopped, intFlipCard toggles isShowDeviceList and sets targets, and only then do
                // the sets start.
                setHardTypeEnable(true); // 添加硬件加速
                clearBleAnim(); // 清除蓝牙转动动画效果
                intFlipCard(); // 判断要切换的场景
                stariAnim(); // 动画启动
            }
        });

        // 设置按钮
        setMeumView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                YouMengEvents.youMengOnEvent(getActivity(), "open_door_click_09");

                SetMenuPopupWindow setMenuPopupWindow = new SetMenuPopupWindow(getActivity(),
                        new SetMenuPopupWindow.SetMenuPopupWindowCallBack() {

                            @Override
                            public void clickItemAction(String text) {
                                // The tapped item is matched by its visible text against string
                                // resources; text that matches neither string does nothing.
                                if (text.equalsIgnoreCase(getString(R.string.open_door_com_door_set))) {

                                    YouMengEvents.youMengOnEvent(getActivity(),
                                            "open_door_click_10");

                                    Intent intent = new Intent(getActivity(),
                                            DoorManagerActivity.class);
                                    // The page index and the non-common list are added only when
                                    // deviceMoreFragment exists, but comDeviceList is always sent.
                                    if (null != deviceMoreFragment) {
                                        intent.putExtra("DoorManagerActivity_pageIndex",
                                                deviceMoreFragment.getPageIndex());
                                    }
                                    intent.putExtra("DoorManagerActivity_list_com",
                                            (Serializable) comDeviceList);
                                    if (null != deviceMoreFragment) {
                                        intent.putExtra(
                                                "DoorManagerActivity_list_not_com",
                                                (Serializable) deviceMoreFragment
                                                        .getSourceList());
                                    }
                                    
                                    startActivity(intent);
    
    
                                } else if (text.equalsIgnoreCase(getString(R.string.open_door_com_style_set))) {

                                    YouMengEvents.youMengOnEvent(getActivity(),
                                            "open_door_click_11");
                                    Intent intent = new Intent(getActivity(), ShowSetActivity.class);
                                    startActivity(intent);
                                }

                            }
                        });
                // The style item is removed when switching panels is not allowed, so the style
                // screen can't be reached from the menu.
                if(!UserConfig.isShowOpenDoorChangeView(getActivity())){
                    setMenuPopupWindow.hideStyleSetItem(); 
                }
                // The popup is anchored to the divider view under the settings button.
                setMenuPopupWindow.show(findContentViewById(R.id.open_door_mainfragment_title_set_btn_view_line));
            }
        });

        // 蓝牙按钮
        listBleImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                blueClickAction();
            }
        });

    }

    /**
     * Locks or unlocks the two title icons themselves, in addition to their clickable wrappers.
     */
    private void setTitleBarEnable(boolean enable) {
        changeModeBtn.setEnabled(enable);
        setBtn.setEnabled(enable);
    }

    /**
     * 显示view图片
     */
    protected void showOpenGuideImg() {
        // Set first so that onResume tries again when this tab is not selected or the overlay is
        // showing. It is cleared only after the guide activity is actually started. An id of 0 or
        // an already seen guide leaves it set, so every resume checks again.
        this.isShowGuideImg = true;
        // Only the selected tab shows a guide, and only while no overlay state is showing.
        if (null != callBack && callBack.isSelect()) {
            if (noOpenPrimissView.getVisibility() == View.GONE) {
                // Posting defers the check until the current message has finished.
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        int guideImgId = OpenGuideDialog.getShowGuideImg(getActivity(), isShowDeviceList);
                        // An id of 0 means OpenGuideDialog has no guide for the current panel
                        // mode.
                        if (guideImgId != 0) {
                            if (!UserConfig.isAlreadyOpenGuide(getActivity())) {
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), OpenGuideDialog.class);
                                intent.putExtra(OpenGuideDialog.OpenGuideDialog_imgid, guideImgId);
                                startActivity(intent);
                                isShowGuideImg = false;
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Set by showOpenGuideImg and cleared only after the guide activity starts; onResume retries
     * while it is true.
     */
    private boolean isShowGuideImg = false;

    @Override
    public void onResume() {
        // Calls onResume directly as well when it becomes visible, so everything here must
        // tolerate running twice.
        super.onResume();
        // isVisibleToUser becomes true only for the selected tab; onPause sets it back to false.
        if (null != callBack && callBack.isSelect()) {
            isVisibleToUser = true;
        }
        
        // Raises brightness again if the QR panel with a bitmap is showing, because onPause
        // restored the system value.
        changeBrightness();
        showSelectAreaName() ;
        if (isShowGuideImg) {
            showOpenGuideImg();
        }
        
        changeViewPageToFirst();
    }
    
    /**
     * 改变viewpage 到第一页
     */
    public void changeViewPageToFirst(){
        // isAdded guards calls made after detach. fragmentsList is read without a null check, so a
        // subclass must assign it before the first resume.
        if(isAdded()){

            if(isShowDeviceList){
                //viewpage 移到 第一个fragment
                if(fragmentsList.size() > 0){

                    viewPager.setCurrentItem(0) ;
                }
            }
       
        }
    }

    public boolean isVisibleToUser = false;
    private boolean isFirstVisiable = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        
        // 第一次执行 需要等待view加载
        if(isFirstVisiable && isResumed()){
            PermissionUtil.requestLocation(getActivity());
            refreshNessaryData() ;
            isFirstVisiable = false;
        }
        
        
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && isResumed()) {
            onResume();
        } else if (!isVisibleToUser) {
            onPause();
        }
    }
    
    /**
     * 显示当前选中小区名
     */
    public void showSelectAreaName() {
        
        // An empty stored name shows the "not opened" label instead of a blank title.
        String selectAreaName = UserConfig.getSelectCommunityName(getActivity()) ;
        if(StringUtils.isEmpty(selectAreaName)){
            mTvSelectCommunity.setText("未开通社区");
        }else{
            mTvSelectCommunity.setText(selectAreaName);
        }
    }

    /**
     * 初始化动画
     */
    private void intiAnimation() {

        // The out set rotates the panel being left and the in set the panel being entered; both
        // listeners finish the state change.
        mRightOutSet = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(),
                R.animator.open_door_main_anim_out);
        mLeftInSet = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(),
                R.animator.open_door_main_anim_in);
        mRightOutSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // isShowDeviceList was already toggled by intFlipCard, so the icon set here
                // matches the panel being switched to.
                showChangeBtnBg();

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Both sets call setViewStatus and drop the hardware layer when they end, because
                // the two sets run in parallel.
                setViewStatus();
                setHardTypeEnable(false);
            }
        });

        mLeftInSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                showChangeBtnBg();
                
                // Returns the pager to page 0 as the panel comes in; it has an effect only when
                // the list panel is the target.
                changeViewPageToFirst() ;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setViewStatus();
                setHardTypeEnable(false);

                // 二维码面板且有二维码权限时 查询权限
                if (!isShowDeviceList && UserConfig.isHaveOpenDoorByQCode(getActivity())) {
                    L.d("http", "查询通行二维码权限 2222 ");
                    queryPasspopedom(false);
                } else {
                    updateQRCodeThreadStart(false);
                }
            }
        });

        setCameraDistance();
    }

    private FrameLayout rootView;

    private void setCameraDistance() {
        // The distance scales with density, for example 3200 × 3.0 gives 9600 pixels; a larger
        // distance lessens perspective distortion during the flip rotation.
        float density = getResources().getDisplayMetrics().density;
        float cameraDistance = 3200 * density;
        qrCodeView.setCameraDistance(cameraDistance);
        doorListView.setCameraDistance(cameraDistance);
    }

    /**
     * 执行切换动画前获取 要被切换的面板
     */
    public void intFlipCard() {
        // Toggles isShowDeviceList before the animation starts, so listeners and showChangeBtnBg
        // see the new mode.
        if (isShowDeviceList) {
            mRightOutSet.setTarget(doorListView);
            mLeftInSet.setTarget(qrCodeView);
            isShowDeviceList = false;
        } else {
            mRightOutSet.setTarget(qrCodeView);
            mLeftInSet.setTarget(doorListView);
            isShowDeviceList = true;
        }
    }

    /**
     * 面板切换动画启动
     */
    private void stariAnim() {
        // Both sets start together so one panel rotates out while the other rotates in.
        mRightOutSet.start();
        mLeftInSet.start();
    }

    private void showChangeBtnBg() {
        // Picks the button icon from isShowDeviceList and logs a separate analytics event for each
        // mode.
        if (isShowDeviceList) {
            changeModeBtn.setImageResource(R.drawable.open_door_erweima_icon);
            YouMengEvents.youMengOnEvent(getActivity(), "open_door_click_02");
        } else {
            changeModeBtn.setImageResource(R.drawable.open_door_distance_open);
            YouMengEvents.youMengOnEvent(getActivity(), "open_door_click_03");
        }
    }

    /**
     * 重置当前显示view
     */
    private void setViewStatus() {
        // The list panel goes to the front with system brightness restored. The QR panel goes to
        // the front and raises brightness only once a QR bitmap exists.
        if (isShowDeviceList) {
            rootView.bringChildToFront(doorListView);
            resetBrightness();// 恢复系统亮度
        } else {
            rootView.bringChildToFront(qrCodeView);
            if (qcViewAdapter.getQrCodeBitmap() != null) {
                changeBrightness();
            }
        }
        // Checks for a guide after each view-state change, since the guide image depends on the
        // panel mode.
        showOpenGuideImg();
    }

    /**
     * 显示二维码时调高亮度
     */
    public void changeBrightness() {
        try {
            // Brightness is raised only for the QR panel with a bitmap and only on the selected
            // tab; exceptions are caught and printed, so a failure leaves brightness unchanged.
            if (!isShowDeviceList && qcViewAdapter.getQrCodeBitmap() != null) {
                if (null != callBack && callBack.isSelect()) {
                    ScreenUtils.changeAppBrightness(getActivity(), 204);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 恢复系统亮度
     */
    public void resetBrightness() {
        try {
            // 恢复系统亮度
            int brightness = ScreenUtils.getSystemBrightness(getActivity());
            ScreenUtils.changeAppBrightness(getActivity(), brightness);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 更新二维码
     */
    public abstract void updateQRCodeThreadStart(boolean isStart);

    /**
     * 查询门禁权限
     */
    public abstract void queryPasspopedom(boolean showLoadingDialog);

    public void blueClickAction() {
        if (null != callBack) {
            callBack.bleOpenDoorActin();
        }
    }

    /**
     * 运用宝 动画开始
     */
    public void showBleAnimation() {
        // Each turn lasts 600 ms, and a repeat count of 2 plays the turn three times, 1800 ms in
        // all. The null check covers a call made before initView.
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                CustomRotateAnim rotateAnim = new CustomRotateAnim();
                rotateAnim.setDuration(600);
                rotateAnim.setRepeatCount(2);
                rotateAnim.setInterpolator(new LinearInterpolator());
                if (null != listBleImg) {
                    listBleImg.startAnimation(rotateAnim);
                }
            }
        });
    }

    @Override
    public void refreshNessaryData() {
        L.d("cxd", "  查询门禁设备mac地址 444 ");
        // Always forced; it is reached from the retry button and from the first visible resume.
        queryAllDoorDevice(true);
    }
    
    /**
     * 重新设置开门方式
     */
    public void reSetOpenStyle(){
       
        // Clears the overlay and re-reads permissions before choosing a panel.
        setRootException(false) ;
        reSetViewStatus() ;
        
        // Open way "2" selects the QR panel, and "3" or "4" the list; any other value keeps the
        // current panel. For example "3" sets isShowDeviceList to true before initDefualtViewShow.
        if(UserConfig.getOpenDoorWay(getActivity()).equalsIgnoreCase("2")){
            
            // 显示二维码面板
            isShowDeviceList = false ;
        }
        if(UserConfig.getOpenDoorWay(getActivity()).equalsIgnoreCase("3") ||
                UserConfig.getOpenDoorWay(getActivity()).equalsIgnoreCase("4")){
            
            isShowDeviceList = true ;
        }
        
        initDefualtViewShow() ;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ActionEvent event) {
        L.i("http", "--->" + " 开门页 " + " -- 收到通知 ----> " + event.getAction());
        // A style event re-reads the stored style rather than the event's own action, then redraws
        // and resets the pager.
        if (event.getAction().equalsIgnoreCase("OPEN_DOOR_SHOW_STYLE_QCODE")
                || event.getAction().equalsIgnoreCase("OPEN_DOOR_SHOW_STYLE_LIST")) {
            setRootException(false);
            reSetViewStatus();
            isShowDeviceList = AppDefualtConfig.getOpenDoorShowStyle(getActivity()).equalsIgnoreCase(
                            "OPEN_DOOR_SHOW_STYLE_LIST");
            initDefualtViewShow();
            
            changeViewPageToFirst() ;
        }
        
        if(event.getAction().equalsIgnoreCase("EVENT_CHANGE_COMMUNITY_ID") ){
            
            L.i("http", "--->" + " 开门页" + " -- 切换小区通知 ----");
            
            // Reposts a change-area action for other subscribers. This handler receives that event
            // too, but no branch matches it, so there is no loop.
            ActionEvent actionEvent = new ActionEvent();
            actionEvent.setAction(OPEN_DOOR_CHANGE_AREA);
            EventBus.getDefault().post(actionEvent);
            
            L.d("http", "  查询门禁设备mac地址 5555 ");    
            queryAllDoorDevice(true);
        }
        
        if(event.getAction().equalsIgnoreCase("DoorManagerActivity_save_action")){

            // The save action is rebroadcast as a common-door bean before the device list is
            // reloaded with a forced query.
            CommonDoorSaveEventbusBean eventBean = new CommonDoorSaveEventbusBean("EVENT_BUS_COMMON_DOOR_SAVE_KEY","");
            EventBus.getDefault().post(eventBean) ;
            
            L.d("http", "  查询门禁设备mac地址 6666 ");
            queryAllDoorDevice(true);
        }

    }
    
    /**
     * The action posted to subscribers when the community id changes.
     */
    public static final String OPEN_DOOR_CHANGE_AREA = "OPEN_DOOR_CHANGE_AREA" ;

    private void clearBleAnim() {
        // Returns without doing anything when the fragment is not attached.
        if (!isAdded()) {
            return;
        }
        // 清除蓝牙转动动画效果
        if (null != listBleImg) {
            listBleImg.clearAnimation();
        }
    }

    // 下拉刷新结束
    public void refreshUpFinish() {
        // The 100 ms delay lets the refresh indicator show briefly before it is stopped. The null
        // check covers subclasses that never set mIRecyclerView.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (null != mIRecyclerView) {
                    mIRecyclerView.setRefreshing(false);
                }
            }
        }, 100);
    }

    /**
     * Assigned by subclasses; refreshUpFinish only stops refreshing when it is set.
     */
    protected IRecyclerView mIRecyclerView;

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no event reaches this fragment while it is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Also called directly from setUserVisibleHint when the tab is hidden. It stops the
        // Bluetooth spin and restores system brightness whatever panel is showing.
        super.onPause();
        isVisibleToUser = false;
        clearBleAnim();
        resetBrightness();
    }
}
