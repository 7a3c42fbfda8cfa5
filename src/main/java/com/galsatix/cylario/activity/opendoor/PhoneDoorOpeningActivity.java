/*
 * Shows the door-access devices of the user's selected community and opens them in three ways: a
 * remote request for a listed device, a Bluetooth LE command to a nearby device found by scanning,
 * or a separate scan-code screen. Area and equipment configuration comes from the intent, the
 * local DAO or the presenter, and it sets mSelectArea, whose support flags moduleSwitch uses to
 * show or hide each section. The remote device list is fetched, split into common and other
 * devices, wrapped as ProjectDeviceBean for the recycler adapter, and can be reordered in edit
 * mode and saved. Both open routes go through showOpenStatusDialog, with clickDevice and blueDoor
 * holding the pending target until its animation callback fires.
 */
package com.galsatix.cylario.activity.opendoor;

import adapter.MiltilViewListAdapter;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.home.UserAreaDataConfigManager;
import com.galsatix.cylario.home.main.HomeMainPresenter;
import com.galsatix.cylario.home.main.HomeMainView;
import com.galsatix.cylario.http.responseBean.UserAreaResponse;
import com.galsatix.jslifemodule.entity.CommunityInfo;
import com.cylario.opendoor.data.AreaEquipQueryResponse;
import com.cylario.opendoor.data.CommonDoorSaveEventbusBean;
import com.cylario.opendoor.data.EquipCard;
import com.cylario.opendoor.data.EquipDevice;
import com.cylario.opendoor.data.EquipQueryResponse;
import com.cylario.opendoor.data.EquipSaveCommonResponse;
import com.cylario.opendoor.data.EquipSaveData;
import com.cylario.opendoor.data.ProjectDeviceBean;
import com.cylario.opendoor.data.UserAreaAndEquip;
import com.cylario.opendoor.data.UserDynamicKey;
import com.cylario.opendoor.dbDao.UserAreaAndEquipEDao;
import com.cylario.opendoor.dialog.OpenActionDialog;
import com.cylario.opendoor.logic.RemoteOpenLogic;
import com.cylario.opendoor.tools.ListViewUtils;
import com.cylario.opendoor.tools.LogOpen;
import com.cylario.opendoor.ui.doorConfig.BlueOpeningAdapter;
import com.cylario.opendoor.ui.doorConfig.CommunityViewProvider;
import com.cylario.opendoor.ui.doorConfig.DoorManagerBaselRefreshActivity;
import com.cylario.opendoor.ui.doorConfig.OpeningCodeActivity;
import com.cylario.opendoor.ui.doorConfig.PhoneOpeningAdapter;
import com.cylario.opendoor.ui.doorConfig.impl.GridItemDecoration;
import com.cylario.opendoor.widget.AreaSelectOptions;
import com.cylario.opendoor.widget.RefreshRecylerView;
import com.cylario.opendoor.widget.indicator.EntryProgressBar;
import com.vise.baseble.model.BluetoothLeDevice;

import common.CommCallBack;

import config.UserConfig;
import config.YouMengEvents;

import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;
import httpClient.httpResponseData.DefaultResponse;

import java.util.ArrayList;
import java.util.List;

import js.ble.service.bluetooth.BluetoothOptions;
import js.ble.service.client.JsBleClient;
import js.ble.service.client.JsBleResultCallBack;
import js.ble.service.domain.CardModel;
import js.ble.service.domain.PersonModel;
import js.ble.service.utils.BluetoothUtils;
import js.ble.service.utils.PackgeUtil;

import net.exception.ResponeThrowable;

import org.greenrobot.eventbus.EventBus;

import util.L;
import util.ListUtils;
import util.LocationUtils;
import util.NetUtil;
import util.PermissionUtil;
import util.ScreenUtils;
import util.StringUtils;
import util.SystemUtils;
import util.T;

import widget.PullableScrollView;
import widget.StandardDialog;

public class PhoneDoorOpeningActivity extends DoorManagerBaselRefreshActivity implements HomeMainView {

    //常用门禁放置数量
    public final static int com_device_list_max_size = 24;
    /**
     * Span count of the common-door grid; getSpanSize returns the literal 3 for full-width rows,
     * which matches this value.
     */
    public final static int COM_SIZE = 3;
    //首页区域切换框状态
    protected View menuView;
    //UI属性
    private TextView mTvSelectCommunity;
    private ImageView mTitleArrowView;

    /**
     * Raw devices from the server, split by praseListByType into common and other devices.
     */
    protected List<EquipDevice> comDeviceList = new ArrayList<>();
    protected List<EquipDevice> notComDeviceList = new ArrayList<>();
    /**
     * Equipment of the selected area whose Bluetooth MAC matched a scanned device; the same list
     * object is given to BlueOpeningAdapter, so it is only cleared and refilled, never reassigned.
     */
    protected List<EquipDevice> blueDeviceList = new ArrayList<>();

    /**
     * Wrapper beans handed to PhoneOpeningAdapter at construction; they are always cleared and
     * refilled in place so the adapter keeps reading the current contents.
     */
    private List<ProjectDeviceBean> comChannelList = new ArrayList<>();
    private List<ProjectDeviceBean> notComChannellList = new ArrayList<>();

    private List<ProjectDeviceBean> searchComChannelList = new ArrayList<>();
    private List<ProjectDeviceBean> searchNotComChannellList = new ArrayList<>();

    /**
     * Per-area configuration with support flags and equipment; replaced from the intent or DAO at
     * start, and refilled from each successful area-equipment response.
     */
    private List<UserAreaAndEquip> mUserAreaAndEquipList = new ArrayList<>();
    /**
     * Community list last passed to showAreaList; the area list adapter and its item clicks index
     * into it.
     */
    private List<CommunityInfo> mCommunityList = new ArrayList<>();
    /**
     * Raw LE devices reported during the current scan; cleared at each scan start and used by
     * openBlueDoor to get the device and its scan record for a MAC.
     */
    private List<BluetoothLeDevice> mBlueDeviceList = new ArrayList<>();

    /**
     * Area whose flags drive the screen; it stays null when no cached area matches the saved
     * community id, and every reader checks for that.
     */
    private UserAreaAndEquip mSelectArea = null;

    private View mBtnRefresh;
    private TextView mTvSearchDoing;
    private TextView mTvBluetoothStatus;
    private View mViewBlueNodata;
    private TextView mTvNodataHint;
    private View mViewBlueList;
    //自定义的Grid
    private GridLayoutManager gridLayout;
    private RefreshRecylerView mRecyclerView;
    private PhoneOpeningAdapter mRecyclerAdapter;
    /**
     * Index of the last community tapped in the area list.
     */
    private int mPosition = 0;
    private GridView mBlueGridView;
    private BlueOpeningAdapter mBlueOpeningAdapter;
    private EntryProgressBar entry_progress_bar;
    private View mIvDoorEdit;
    private View mBtnOpenScan;
    private LinearLayout mLlOpenBtnCell;
    private View mBtnSaveEdit;
    public static String globalTips="";
    public static final String DoorManagerActivity_save_action = "DoorManagerActivity_save_action";
    /**
     * Intent extra key read by initIntentData for a serializable list of UserAreaAndEquip.
     */
    public final static String user_area_and_equipList = "user_area_and_equipList";
    private View mPhoneDoorNoData;
    private TextView no_data_hint;
    private ListView areaListView;
    private CommunityInfo communityInfo;
    private View mNoNetWork;
    /**
     * Left as computed by initEntry from the measured scroll width and icon_width_dp.
     */
    int  entry_margin_dp=0;
    private int horizontalScrollView_width_dp =0;
    private final int icon_width_dp = 60;
    private RelativeLayout rl_calling_landing;
    protected View titleView;

    StandardDialog dialog;
    private View mLlBlueCell;
    private View mRlCommonCell;
    Button btnSearchDoor;
    EditText edSearchStr;
    ImageView imgClearStr;

    private boolean blueDoor=false;
    private HomeMainPresenter homeMainPresenter;
    /**
     * Page number for load-more; reset to 1 whenever the first page is split, incremented before
     * each further request and decremented when that request fails so a retry asks for the same
     * page.
     */
    private int pageIndex_source = 1;
    @Override
    public String getTitleName() {
        String titleName = getString(R.string.open_door_list_home);
        return titleName;
    }



    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.activity_phone_opening);
        setCustomTitle();

        // Results of presenter queries come back through successAction and failAction with the
        // request id.
        homeMainPresenter = new HomeMainPresenter(PhoneDoorOpeningActivity.this);
        // 设置是否可加载更多
        mPullToRefreshView.setCanPullUpRefresh(false);
        // 设置是否可下拉刷新
        mPullToRefreshView.setCanPullDownRefresh(true);

        setCanPullUp(true); //是否能拖动


        mBlueGridView = (GridView)findViewById(R.id.id_blue_grid_view);
        mRecyclerView = (RefreshRecylerView)findViewById(R.id.id_tab_recycler_view);
        mIvDoorEdit = (View)findViewById(R.id.iv_door_edit);
        mBtnOpenScan = (View)findViewById(R.id.rl_open_scan);
        mLlOpenBtnCell = (LinearLayout)findViewById(R.id.ll_open_btn);
        mBtnSaveEdit = (View)findViewById(R.id.btn_save_edit);

        mViewBlueList = (View)findViewById(R.id.view_blue_list);
        mViewBlueNodata = (View)findViewById(R.id.view_blue_nodata);
        mTvNodataHint = (TextView)findViewById(R.id.tv_nodata_hint);
        mPhoneDoorNoData = (View)findViewById(R.id.phone_door_opening_no_data);
        no_data_hint = (TextView)findViewById(R.id.no_data_hint);
        mNoNetWork = (View)findViewById(R.id.ll_no_network);
        titleView = (View) findViewById(R.id.main_content_root_view);
        menuView = findViewById(R.id.main_open_door_area_select_view);
        mLlBlueCell = (View)findViewById(R.id.ll_blue_cell);
        mRlCommonCell = (View)findViewById(R.id.rl_common_cell);
        mTvBluetoothStatus = (TextView)findViewById(R.id.tv_bluetooth_status);

        mTvSearchDoing = (TextView)findViewById(R.id.tv_search_doing);
        mBtnRefresh = (View)findViewById(R.id.btn_refresh);
        entry_progress_bar = (EntryProgressBar)findViewById(R.id.entry_progress_bar);
        mViewBlueHorizontal = (HorizontalScrollView)findViewById(R.id.view_blue_horizontal);
        rl_calling_landing = (RelativeLayout)findViewById(R.id.rl_calling_landing);
        imgClearStr = (ImageView)findViewById(R.id.imgClearStr);
        edSearchStr = (EditText)findViewById(R.id.edSearchStr);
        btnSearchDoor = (Button)findViewById(R.id.btnSearchDoor);

         // Taps on the dimmed content close the area panel only while it is open.
         titleView.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 if (menuView.getVisibility() == View.VISIBLE) {
                     dissAreaSelectDialog();
                 }
             }
         });

         rl_calling_landing.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 util.T.showShort(PhoneDoorOpeningActivity.this,  "该功能暂不可用");
             }
         });

         // The Bluetooth status text opens the Bluetooth log screen.
         mTvBluetoothStatus.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 Intent intent = new Intent(PhoneDoorOpeningActivity.this, BletoothLogActivity.class);
                 startActivity(intent);
             }
         });

        // Loads the area configuration before anything reads mUserAreaAndEquipList; the offline
        // branch below uses it directly.
        initIntentData();

        initClick();
        // Online, the area and equipment query answers in successAction, which refreshes the cache
        // and selects the area; offline, the intent or DAO data loaded above is shown as is.
        if (NetUtil.isNetWorkConnected(PhoneDoorOpeningActivity.this)) {
            homeMainPresenter.queryUserAreaAndEquip(PhoneDoorOpeningActivity.this, "0");
        } else {
            showUserArea();
        }

    }



    private void initIntentData() {
            Intent intent = getIntent();
            // A missing extra gives null and an empty one is treated the same, so both fall back
            // to every row stored by UserAreaAndEquipEDao.
            mUserAreaAndEquipList = (List<UserAreaAndEquip>) intent.getSerializableExtra(user_area_and_equipList);
            if (ListUtils.isEmpty(mUserAreaAndEquipList)) {
                mUserAreaAndEquipList = new ArrayList<>();
                mUserAreaAndEquipList.addAll(UserAreaAndEquipEDao.getUserAreaAndEquipAll());
            }
    }

    /**
     * Binds the BLE client service and routes its callbacks to this screen; called from each
     * onResume and paired with the close in onPause.
     */
    private void initScanBlue() {
        Log.d("Ble","*** JsBleClient.bindService ***");
        JsBleClient.bindService(this, new JsBleResultCallBack() {
            @Override
            public void bindServiceSuccess() {
                Log.d("Ble","*** JsBleClient.bindServiceSuccess ***");
                // Scans right after binding only for a Bluetooth-enabled area while offline;
                // online, selectCommunityAction starts the scan once the area configuration
                // arrives.
                if (PhoneDoorOpeningActivity.this.mSelectArea != null  && PhoneDoorOpeningActivity.this.mSelectArea.getSupportBluetoothOpen() == 1) {
                    if (!NetUtil.isNetWorkConnected(PhoneDoorOpeningActivity.this)) {
                        PhoneDoorOpeningActivity.this.startScanBlue();
                    }
                }
            }

            @Override
            public void bindServiceFail() {
            }

            @Override
            public void setResult(final int resultCode) {
                // The dialog is a view, so results are moved to the UI thread before
                // showOpenStatusDialog is called.
                PhoneDoorOpeningActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the three listed codes get their own status; every other code shows
                        // the generic failure.
                        switch(resultCode){
                            case 1000://开门成功
                                PhoneDoorOpeningActivity.this.showOpenStatusDialog(OpenActionDialog.ACTION_SUC, "", true);
                                break;
                            case 2002://开门中
                                PhoneDoorOpeningActivity.this.showOpenStatusDialog(OpenActionDialog.ACTION_NOW_DOING, "正在开门中...", true);
                                break;
                            case 1005://蓝牙开门回调超时
                                PhoneDoorOpeningActivity.this.showOpenStatusDialog(OpenActionDialog.ACTION_OVER, "蓝牙开门超时", true);
                                break;
                            default:
                                PhoneDoorOpeningActivity.this.showOpenStatusDialog(OpenActionDialog.ACTION_FAIL, "开门失败", true);
                        }
                    }
                });
            }

            @Override
            public void setV2Result(final int resultCode) {
                PhoneDoorOpeningActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("Ble","*** 开门结果 code ***" + resultCode);
                        // Code 1005 here is decimal and 0x1005 is hex 4101, so the two cases are
                        // different values; any code not listed ends in the unknown-error message.
                        switch(resultCode){
                        case 0://无错误
                            PhoneDoorOpeningActivity.this.showOpenStatusDialog(OpenActionDialog.ACTION_SUC, "", true);
                            break;
                        case 1005://蓝牙开门回调超时
                            PhoneDoorOpeningActivity.this.showOpenStatusDialog(OpenActionDialog.ACTION_OVER, "蓝牙开门超时", true);
                            break;

                        case 0x1001:
                            PhoneDoorOpeningActivity.this.showOpenStatusDialog(OpenActionDialog.ACTION_FAIL, PhoneDoorOpeningActivity.this.getString(R.string.str_remote_close), true);
                            break;// 远程关闭
                        case 0x1004:
                            PhoneDoorOpeningActivity.this.showOpenStatusDialog(OpenActionDialog.ACTION_FAIL, PhoneDoorOpeningActivity.this.getString(R.string.str_card_invalid), true);
                            break;//卡失效
                        case 0x1005:
                            PhoneDoorOpeningActivity.this.showOpenStatusDialog(OpenActionDialog.ACTION_FAIL, PhoneDoorOpeningActivity.this.getString(R.string.str_card_undue), true);
                            break;//卡未生效
                        case 0x1006:
                            PhoneDoorOpeningActivity.this.showOpenStatusDialog(OpenActionDialog.ACTION_FAIL, PhoneDoorOpeningActivity.this.getString(R.string.str_card_overdue), true);
                            break;//卡过期
                        case 0x1007:
                        case 0x1035:
                            PhoneDoorOpeningActivity.this.showOpenStatusDialog(OpenActionDialog.ACTION_FAIL, PhoneDoorOpeningActivity.this.getString(R.string.str_no_rights), true);
                            break;
                        case 0x1011:
                        case 0x1081:
                            PhoneDoorOpeningActivity.this.showOpenStatusDialog(OpenActionDialog.ACTION_FAIL, PhoneDoorOpeningActivity.this.getString(R.string.str_reenter_violate), true);
                            break;//重复进入，违反反潜
                        case 0x1012://各锁反潜
                            PhoneDoorOpeningActivity.this.showOpenStatusDialog(OpenActionDialog.ACTION_FAIL, PhoneDoorOpeningActivity.this.getString(R.string.str_each_lock_violate), true);
                            break;
                        case 0x1018://开门方式与权限组设置的开门方式不符
                            PhoneDoorOpeningActivity.this.showOpenStatusDialog(OpenActionDialog.ACTION_FAIL, PhoneDoorOpeningActivity.this.getString(R.string.str_open_mode_mismatch), true);
                            break;// 请使用<门禁组设置的开门方式>
                        case 0x1019://门禁组时间段无效
                            PhoneDoorOpeningActivity.this.showOpenStatusDialog(OpenActionDialog.ACTION_FAIL, PhoneDoorOpeningActivity.this.getString(R.string.str_door_timegrp_inval), true);
                            break;//门禁组时间段无效
                        case 0x1020://对应节假日无通行权限
                            PhoneDoorOpeningActivity.this.showOpenStatusDialog(OpenActionDialog.ACTION_FAIL, PhoneDoorOpeningActivity.this.getString(R.string.str_holiday_no_rights), true);
                            break; // 节假日无通行权
                        case 0x1024:
                            PhoneDoorOpeningActivity.this.showOpenStatusDialog(OpenActionDialog.ACTION_FAIL, PhoneDoorOpeningActivity.this.getString(R.string.str_local_no_rights), true);
                            break;
                        case 0x1027:
                        case 0x1037:
                            PhoneDoorOpeningActivity.this.showOpenStatusDialog(OpenActionDialog.ACTION_FAIL, PhoneDoorOpeningActivity.this.getString(R.string.str_request_timeout), true);
                            break;
                        case 0x1033://定时器失效
                            PhoneDoorOpeningActivity.this.showOpenStatusDialog(OpenActionDialog.ACTION_FAIL, PhoneDoorOpeningActivity.this.getString(R.string.str_timer_err), true);
                            break;
                        case 0x1043://不允许火灾刷卡
                            PhoneDoorOpeningActivity.this.showOpenStatusDialog(OpenActionDialog.ACTION_FAIL, PhoneDoorOpeningActivity.this.getString(R.string.str_no_fire_brush_card), true);
                            break;
                        case 0x1061:
                            PhoneDoorOpeningActivity.this.showOpenStatusDialog(OpenActionDialog.ACTION_FAIL, PhoneDoorOpeningActivity.this.getString(R.string.str_brush_close), true);
                            break;
                        case 0x1087:
                            PhoneDoorOpeningActivity.this.showOpenStatusDialog(OpenActionDialog.ACTION_FAIL, PhoneDoorOpeningActivity.this.getString(R.string.str_area_full), true);
                            break;// 区域满


                        default:

                            PhoneDoorOpeningActivity.this.showOpenStatusDialog(OpenActionDialog.ACTION_FAIL, "未知错误" , true);
                        }
                    }
                });
            }

            @Override
            public void deviceFound(List<BluetoothLeDevice> devices) {
                // Does not read the devices argument; blueDeviceList was already filled device by
                // device in itemDeviceFound, so its size alone picks the list or the empty panel,
                // and nothing happens if Bluetooth has been turned off.
                if (PhoneDoorOpeningActivity.this.setBleStatus()) {
                    PhoneDoorOpeningActivity.this.mTvSearchDoing.setVisibility(View.GONE);
                    PhoneDoorOpeningActivity.this.mBtnRefresh.setVisibility(View.VISIBLE);
                    if (PhoneDoorOpeningActivity.this.blueDeviceList.size() == 0) {
                        PhoneDoorOpeningActivity.this.showBlueData(false);
                    } else {
                        PhoneDoorOpeningActivity.this.showBlueData(true);
                    }
                }
            }

            @Override
            public void itemDeviceFound(BluetoothLeDevice bluetoothLeDevice) {
                // Each reported device is kept in mBlueDeviceList and matched against the area's
                // equipment at once, so the grid grows during the scan instead of at its end.
                if (PhoneDoorOpeningActivity.this.setBleStatus()) {
                    Log.d("Blue_open","*** 搜索到蓝牙 ***" + bluetoothLeDevice);
                    PhoneDoorOpeningActivity.this.mBlueDeviceList.add(bluetoothLeDevice);
                    dealUserDoorData(bluetoothLeDevice);
                }
            }

        });
    }

    /**
     * Does nothing while Bluetooth is off; otherwise both lists are cleared first so matches from
     * an earlier scan disappear before the new 5000 ms scan starts.
     */
    private void startScanBlue() {
        Log.d("Ble","*** startScanBlue ***");
        if (isBluetoothOpen()) {
            blueDeviceList.clear();
            mBlueDeviceList.clear();

            mViewBlueNodata.setVisibility(View.VISIBLE);
            mViewBlueList.setVisibility(View.GONE);
            mTvNodataHint.setText("正在搜索附近设备,请稍等片刻");
            mTvSearchDoing.setVisibility(View.VISIBLE);
            mBtnRefresh.setVisibility(View.GONE);
            // The scan is limited by the name filters from getSearchFilters, the same list
            // openBlueDoor uses to choose how to open.
            JsBleClient.scanDevices(new BluetoothOptions.Builder()
                    .setScanTime(5000)//搜索时长为5s
                    .setFilters(getSearchFilters())
                    .build(), PhoneDoorOpeningActivity.this);
        }
    }

    /**
     * Builds a new list on each call; the scan filter and the open-mode check in openBlueDoor both
     * read it.
     */
    public static List<String> getSearchFilters() {
        List<String> filters = new ArrayList<>();
        filters.add("JSMJ");
        filters.add("JSSTAC1Y20000000");
        filters.add("JSSTAC1D22000000");
        filters.add("JSSTAC1D22-WIFI0");
        filters.add("JSSTAC1D22-INT00");
        filters.add("JSSTAC1D22-IP000");
        filters.add("JSSTAC1Y11000000");
        filters.add("JSSTAC1Y11-INT00");
        filters.add("JSSTAC1Y12000000");
        filters.add("JSSTAC1D20000000");
        filters.add("JSSTAC1D20-INT00");
        filters.add("JSSTDKQD21000000");
        filters.add("JSSTAC1Y08B-Q000");
        filters.add("JSSTAC1Y08B00000");
        filters.add("JSSTAC1Y08A00000");
        filters.add("JSSTAC1JSPJ16670");
        filters.add("JSSTAC1Y18000000");
        filters.add("JSSTAC1JSPJ12300");

        return filters;
    }

    private void initClick() {
        // Entering edit mode turns off pull-to-refresh, marks every bean editable and swaps the
        // edit icon and open buttons for the save button; saveComDeviceAction on success or the
        // cancel path of changeAction undoes this.
        mIvDoorEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRefreshAble(false);
                changeEditStatus(true);

                mIvDoorEdit.setVisibility(View.GONE);
                mBtnSaveEdit.setVisibility(View.VISIBLE);
                mLlOpenBtnCell.setVisibility(View.GONE);
            }
        });
        mBtnOpenScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scan-code opening needs a network and an area with getSupportScanOpen() equal to
                // 1; otherwise a toast explains which is missing.
                if(!NetUtil.isNetWorkConnected(PhoneDoorOpeningActivity.this)) {
                    T.showShort(PhoneDoorOpeningActivity.this, "请打开网络再继续");
                }
                else if(PhoneDoorOpeningActivity.this.mSelectArea != null&&PhoneDoorOpeningActivity.this.mSelectArea.getSupportScanOpen()==1){
                    Intent intent=new Intent();
                    intent.setClass(PhoneDoorOpeningActivity.this, OpeningCodeActivity.class);
                    startActivity(intent);}
                else{
                    T.showShort(PhoneDoorOpeningActivity.this, "未开通扫码开门权限");}

            }
        });
        mBtnSaveEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveComDeviceAction();
            }
        });

        findViewById(R.id.btn_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Scans only after the permission check passes and location services are on; with
                // location off a hint dialog is shown instead.
                if (PermissionUtil.checkBluetoothLocation(PhoneDoorOpeningActivity.this)) {
                    if (LocationUtils.isLocationEnabled(PhoneDoorOpeningActivity.this)) {
                        setBleStatus();
                        startScanBlue();
                    } else {
                        showDialogHint("打开定位", "您手机位置服务未开启，请先打开位置服务");
                    }
                }
        }
        });

        imgClearStr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edSearchStr.setText("");
            }
        });

        // Keeps the clear icon visible only while the search box holds text.
        edSearchStr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                 if(editable.length()>0){
                     imgClearStr.setVisibility(View.VISIBLE);
                 }
                 else
                 {
                     imgClearStr.setVisibility(View.GONE);
                 }
            }
        });

        btnSearchDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rebuilds both wrapper lists from the raw device lists with String.contains,
                // which is case-sensitive: "Gate" matches "North Gate" but not "north gate", and
                // an empty string keeps every device.
                String searStr = edSearchStr.getText().toString();
                comChannelList.clear();
                notComChannellList.clear();

                comChannelList.addAll(getChannelCategoryBeans(searStr));
                notComChannellList.addAll(getMoreChannelFromAsset(notComDeviceList,searStr));

                mRecyclerAdapter.notifyDataSetChanged();
                mBlueOpeningAdapter.notifyDataSetChanged();

            }
        });
    }

    private void testAddData() {
        for (int i = 0; i < comDeviceList.size() ; i++) {
                 final int index = i;
                 new Handler().postDelayed(new Runnable() {
                     @Override
                     public void run() {
                         blueDeviceList.add(comDeviceList.get(index));
                         if (blueDeviceList.size() > 0) {
                             showBlueData(true);

                             setHorizontalGridView(blueDeviceList.size(), mBlueGridView);
                             addListenerToHorizontalView();
                         } else {
                             entry_progress_bar.setVisibility(View.GONE);
                         }
                         mBlueOpeningAdapter.notifyDataSetChanged();
                     }
                 }, (i+1) * 1000);
        }
    }

    /**
     * Returns whether Bluetooth is on; when it is off all Bluetooth panels are hidden, and the
     * scan callbacks use the false result to ignore what they receive.
     */
    protected boolean setBleStatus() {
        if (isBluetoothOpen()) {
            mTvBluetoothStatus.setText("蓝牙已开");
            return true;
        } else {
            mTvBluetoothStatus.setText("蓝牙已关");
            mTvSearchDoing.setVisibility(View.GONE);
            mBtnRefresh.setVisibility(View.GONE);
            mViewBlueNodata.setVisibility(View.GONE);
            mViewBlueList.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * 自定义标题栏
     */
    protected void setCustomTitle() {
        isSetTitle = true;
        // The title bar is inflated only once and then reused.
        if (this.viewTitleBar == null) {
            this.viewTitleBar = mLayoutInflater.inflate(
                    R.layout.view_open_door_titlebar, null);
        }
        initTitleBar();

        mTvSelectCommunity = (TextView) viewTitleBar.findViewById(R.id.tv_select_community);
        mTitleArrowView = (ImageView) viewTitleBar.findViewById(R.id.titlebar_home_page_title_arrow_img);

        View view = (View) viewTitleBar.findViewById(R.id.rlayout_select_community);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //在编辑模式下判断
                if (mRecyclerAdapter.isEditMode()) {
                    changeAction();
                    return;
                }
                // Online, communities are fetched first and the chosen one's areas later; offline,
                // the last list is reused, or the stored list from UserConfig when none was loaded
                // yet.
                boolean network = NetUtil.isNetWorkConnected(PhoneDoorOpeningActivity.this);
                if(network) {
                    //如果是网络状态，先查询小区，点击小区后再查询区域信息
                    homeMainPresenter.queryCommunityAction(PhoneDoorOpeningActivity.this);
                } else {
                    if (ListUtils.isEmpty(mCommunityList)) {
                        showAreaList(UserConfig.getAllCommunity());
                    } else {
                        showAreaList(mCommunityList);
                    }
                }
            }
        });
    }


    private void setAreaAdapter() {
        areaListView = (ListView) findViewById(R.id.main_area_list_popupwindow_listview);

        List providers = new ArrayList();
        providers.add(CommunityViewProvider.class);

        final MiltilViewListAdapter adapter = new MiltilViewListAdapter<>(PhoneDoorOpeningActivity.this, mCommunityList, providers, 1);
        areaListView.setAdapter(adapter);
        // The list is capped at screen height minus 50dp minus the status bar; with a 1920 px
        // screen, density 3 and a 72 px status bar the cap is 1920 - 150 - 72 = 1698 px.
        int listViewHeight = ListViewUtils.getListViewHeight(areaListView);
        int maxHeight = (ScreenUtils.getScreenH(PhoneDoorOpeningActivity.this) - ScreenUtils.dip2px(PhoneDoorOpeningActivity.this, 50) - ScreenUtils.getStatusBarHeight(PhoneDoorOpeningActivity.this));
        //如果listview的高度大于屏幕可以管理的高度，则保持高度小于...
        if (listViewHeight > maxHeight) {
            areaListView.getLayoutParams().height = maxHeight;
        } else {
            // Shorter lists are sized to fit all their rows.
            ListViewUtils.setListViewHeightBasedOnChildren(areaListView);
        }
        areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                L.d("cxd", "点击了小区列表");
                //在编辑模式下判断
                if (mRecyclerAdapter.isEditMode()) {
                    changeAction();
                    return;
                }

                // Closes the panel before switching, so the selection runs with the panel hidden.
                dissAreaSelectDialog();

                mPosition = position;
                // The selection is stored through UserAreaDataConfigManager; doAreaEquipSuccess
                // later finds the area by the id read back from UserConfig.
                UserAreaDataConfigManager.selectCommunityAction(PhoneDoorOpeningActivity.this, mCommunityList.get(mPosition));

                communityInfo = mCommunityList.get(mPosition);
                mTvSelectCommunity.setText(communityInfo.getAreaName());
                boolean bl = NetUtil.isNetWorkConnected(PhoneDoorOpeningActivity.this);
                // Online, the area configuration is fetched again; offline, the DAO is reloaded
                // only when the in-memory list is empty, and either way the cached configuration
                // is shown.
                if (bl) {
                    //如果有网络，就直接查询该小区下的数据
                    homeMainPresenter.queryUserAreaAndEquip(PhoneDoorOpeningActivity.this, "0");
                } else {
                    //若果没有网络，判断是否有全部的数据，如果有判断是否含有这个小区，如果没有就提示暂无数据，如果有，就显示该小区
                    if (ListUtils.isEmpty(mUserAreaAndEquipList)) {
                        mUserAreaAndEquipList.clear();
                        mUserAreaAndEquipList.addAll(UserAreaAndEquipEDao.getUserAreaAndEquipAll());
                        //展示配置
                        doAreaEquipSuccess();
                    } else {
                        //展示配置
                        doAreaEquipSuccess();
                    }
                }
            }
        });
    }

    /**
     * Makes the given area current, rebuilds Bluetooth matches from devices already scanned,
     * updates the title and section visibility, then rescans and fetches remote devices when the
     * area supports them; a null area hides the Bluetooth section and, online, shows the
     * remote-unsupported hint.
     */
    private void selectCommunityAction(UserAreaAndEquip areaAndEquip) {
        mSelectArea = areaAndEquip;
        dealUserDoorData(null);

        mTvSelectCommunity.setText(UserConfig.getSelectCommunityName(this));
        moduleSwitch();
        if (mSelectArea != null && mSelectArea.getSupportBluetoothOpen() == 1) {
            startScanBlue();
        }
        if (mSelectArea != null  && mSelectArea.getSupportRemoteOpen() == 1) {
            if (NetUtil.isNetWorkConnected(this)) {
                queryAllDoorDevice(true);
            }
        }
    }

    /**
     * 展示区域
     */
    protected void showAreaSelectDialog() {
        // The callback marks the panel visible, dims the content and points the arrow up;
        // dissAreaSelectDialog reverses each step.
        AreaSelectOptions.showAreaSelectDialog(menuView,
                new CommCallBack() {

                    @Override
                    public void optAction() {
                        menuView.setVisibility(View.VISIBLE);
                        isShowContentBg(true);
                        mTitleArrowView.setImageResource(R.drawable.js_opendoor_dorpdown_gray_up);
                    }
                });
    }

    /**
     * 隐藏区域选择界面
     */
    protected void dissAreaSelectDialog() {
        AreaSelectOptions.dissMissAreaSelectDialog(this, menuView,
                new CommCallBack() {
                    @Override
                    public void optAction() {
                        menuView.setVisibility(View.GONE);
                        isShowContentBg(false);
                        mTitleArrowView.setImageResource(R.drawable.js_opendoor_dorpdown_gray_down);

                    }
                });
    }

    /**
     * Stretches the content root to full screen height and shows it at alpha 0.5 as a dim layer,
     * or hides it at full alpha.
     */
    public void isShowContentBg(boolean isShow) {
        View mainContentBgView = (View) this.findContentViewById(R.id.main_content_root_view);
        RelativeLayout.LayoutParams contentBgViewlp = new RelativeLayout.LayoutParams(mainContentBgView.getLayoutParams());
        contentBgViewlp.setMargins(0, 0, 0, 0);
        contentBgViewlp.height = ScreenUtils.getScreenH(this);
        mainContentBgView.setLayoutParams(contentBgViewlp);

        if (isShow) {
            mainContentBgView.setVisibility(View.VISIBLE);
        } else {
            mainContentBgView.setVisibility(View.GONE);
        }
        mainContentBgView.setAlpha(isShow ? 0.5f : 1);
    }

    /**
     * With null, rebuilds blueDeviceList by checking every scanned device against every equipment
     * MAC; with a device, only appends that device's matches and does not check for entries
     * already present. Example: two scanned devices and three equipment entries, one MAC shared,
     * give a list of one.
     */
    private void dealUserDoorData(BluetoothLeDevice item) {
        if (item == null) {
            blueDeviceList.clear();
            if (mBlueDeviceList != null && mBlueDeviceList.size()>0 && mSelectArea != null) {
                for (BluetoothLeDevice blueItem : mBlueDeviceList) {
                    if (mSelectArea != null && mSelectArea.getEquipList()!= null && mSelectArea.getEquipList().size()>0) {
                        for (EquipDevice equipItem : mSelectArea.getEquipList()) {
                            if (blueItem.getAddress().equals(equipItem.getEquipBlueToothMAC())) {
                                blueDeviceList.add(equipItem);
                            }
                        }
                    }
                }
            }
        } else {
            if (mSelectArea != null && mSelectArea.getEquipList()!= null && mSelectArea.getEquipList().size()>0) {
                for (EquipDevice equipItem : mSelectArea.getEquipList()) {
                    if (item.getAddress().equals(equipItem.getEquipBlueToothMAC())) {
                        blueDeviceList.add(equipItem);
                    }
                }
            }

        }

        // With no match the progress bar is hidden, but the empty panel appears only on a full
        // rebuild, so a single unmatched device never hides matches shown earlier in the scan.
        if (blueDeviceList.size() > 0) {
            showBlueData(true);
            setHorizontalGridView(blueDeviceList.size(), mBlueGridView);
            addListenerToHorizontalView();
        } else {
            entry_progress_bar.setVisibility(View.GONE);
            if (item == null) {
                showBlueData(false);
            }
        }
        mBlueOpeningAdapter.notifyDataSetChanged();
    }

    private HorizontalScrollView mViewBlueHorizontal;

    /**
     * Width is read in a posted runnable so the scroll view has been laid out before it is
     * measured and converted to dp for initEntry.
     */
    private void addListenerToHorizontalView() {
        mViewBlueHorizontal.post(new Runnable() {
            @Override
            public void run() {
                horizontalScrollView_width_dp = ScreenUtils.px2dip(PhoneDoorOpeningActivity.this,mViewBlueHorizontal.getWidth());

                initEntry();
            }
        });

        // The scroll-change listener needs API 23, so older devices get no progress updates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            mViewBlueHorizontal.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                    int scrollx;
                    scrollx = mViewBlueHorizontal.getScrollX();
                    int childCount = mViewBlueHorizontal.getChildCount();
                    int horizontalWidth = 0;
                    if (childCount > 0) {
                        // Scroll range is child width minus the inner width; with a 1200 px child,
                        // a 1000 px view and 40 px total padding it is 1200 - 960 = 240, so
                        // scrollX 120 sets progress 0.5.
                        horizontalWidth = Math.max(0, (mViewBlueHorizontal.getChildAt(0).getWidth() - (mViewBlueHorizontal.getWidth() - (mViewBlueHorizontal.getPaddingLeft() + mViewBlueHorizontal.getPaddingRight()))));
                    }
                    if (horizontalWidth > 0) {
                        entry_progress_bar.setProgress(((float) scrollx) / ((float) horizontalWidth));
                    }
                }

            });
        }
    }

    /**
     * Shows the progress bar only for more than three devices; the margin leaves room for three
     * 60dp icons, so a 360dp view gives (360 - 180) / 3 = 60dp.
     */
    private void initEntry() {
        int total_count = blueDeviceList.size();
        if (total_count > 3) {
            entry_margin_dp = (horizontalScrollView_width_dp - 3 * icon_width_dp) / 3;
            entry_progress_bar.setTotalCount(total_count);
            entry_progress_bar.setVisibility(View.VISIBLE);
        } else {
            entry_margin_dp = (horizontalScrollView_width_dp - 3 * icon_width_dp) / 3;
            entry_progress_bar.setVisibility(View.GONE);
        }
    }
    /**
     * True shows the device list; false shows the empty panel with the come-closer hint.
     */
    private void showBlueData(boolean isShow) {
        if (isShow) {
            mViewBlueList.setVisibility(View.VISIBLE);
            mViewBlueNodata.setVisibility(View.GONE);
        } else {
            mViewBlueList.setVisibility(View.GONE);
            mViewBlueNodata.setVisibility(View.VISIBLE);
            mTvNodataHint.setText("附近暂无可用设备,请靠近设备重新刷新");
        }
    }

    /**
     * Picks the area whose id equals the saved community id and marks it as the default, or falls
     * back to the first area; an empty list leaves everything unchanged and mSelectArea null.
     */
    private void showUserArea() {
        if (mUserAreaAndEquipList.size() > 0) {
            //获取userConfig中的数据
            UserAreaAndEquip selsect_item = null;
            String defaultId = UserConfig.getSelectCommunityId(this);
            //给每一项设置是否默认值
            for (UserAreaAndEquip item : mUserAreaAndEquipList) {
                if (defaultId.equals(item.getAreaId())) {
                    item.setDefault(true);
                    selsect_item = item;
                }
            }

            if (selsect_item != null) {
                mSelectArea = selsect_item;
            } else {
                mSelectArea = mUserAreaAndEquipList.get(0);
            }

            //首先判断远程开门是否支持，如果不支持就不请求远程开门接口
            if (mSelectArea != null && mSelectArea.getSupportRemoteOpen() == 1) {
                if (NetUtil.isNetWorkConnected(this)) {
                    queryAllDoorDevice(true);
                }
            }

            mTvSelectCommunity.setText(UserConfig.getSelectCommunityName(this));
            UserConfig.getSelectCommunityId(this);
            moduleSwitch();
        }

    }

    /**
     * Offline: hides common doors, greys the scan button and shows the no-network panel. Online:
     * styles the scan button by its flag and shows either common doors or the remote-unsupported
     * hint. The Bluetooth section does not depend on the network; it needs the Bluetooth flag and
     * a non-empty equipment list.
     */
    private void moduleSwitch() {
        //模块切换
        //没网络
        if (!NetUtil.isNetWorkConnected(this)) {
            mRlCommonCell.setVisibility(View.GONE);
            mBtnOpenScan.setBackground(getDrawable(R.drawable.shape_open_door_disbled_btn));
            mNoNetWork.setVisibility(View.VISIBLE);
            mPhoneDoorNoData.setVisibility(View.GONE);

        } else {    //有网络
            mPhoneDoorNoData.setVisibility(View.GONE);
            mNoNetWork.setVisibility(View.GONE);
            if (mSelectArea!= null && mSelectArea.getSupportScanOpen() == 1) {
                mBtnOpenScan.setBackground(getDrawable(R.drawable.shape_open_door_btn));
            } else {
                mBtnOpenScan.setBackground(getDrawable(R.drawable.shape_open_door_disbled_btn));
            }
            //统一修改常用门禁的可见设置
            if (mSelectArea!= null && mSelectArea.getSupportRemoteOpen() == 1) {
                mRlCommonCell.setVisibility(View.VISIBLE);
                mPhoneDoorNoData.setVisibility(View.GONE);
            } else {
                mRlCommonCell.setVisibility(View.GONE);
                mPhoneDoorNoData.setVisibility(View.VISIBLE);
                no_data_hint.setText("暂不支持远程开门");
            }
        }
       if (mSelectArea != null && mSelectArea.getSupportBluetoothOpen() == 1 && ListUtils.isNotEmpty(mSelectArea.getEquipList())) {
            mLlBlueCell.setVisibility(View.VISIBLE);
            judgeBluetoothStatus();
        } else {
            mLlBlueCell.setVisibility(View.GONE);
       }
    }

    /**
     * 查询所有门禁设备
     */
    public synchronized void queryAllDoorDevice(final boolean showLoading) {
        if (showLoading) {
            showDefaultLoadingDialog();
        }

        L.d("cxd", "门禁设备查询 111 ");

        RemoteOpenLogic.queryAllDoorDevice(this, new QueryLogicCallBack<EquipQueryResponse>() {
            @Override
            public void finishEnd(EquipQueryResponse response) {
                dismissLoadingDialog();
                setContentVisiable(true);
                if(response.isSuccess()) {
                    List<EquipDevice> deviceList = response.getObj().getData();
                    L.d("cxd", "门禁设备查询 deviceList.size = " + deviceList.size());
                    //网络请求到的设备列表进行拆分
                    checkDeviceList(showLoading,deviceList);
                }
            }

            @Override
            public void errorEnd(JsHttpException ex) {
                dismissLoadingDialog();
                T.showShort(PhoneDoorOpeningActivity.this, ex.getMessage(PhoneDoorOpeningActivity.this));
            }
        });
    }

    /**
     * Resets paging to the first page; an empty list clears both device lists, shows the
     * no-permission hint and rebuilds the adapter data as empty.
     */
    private void checkDeviceList(boolean showLoading,List<EquipDevice> list) {
        pageIndex_source = 1;
        if (ListUtils.isEmpty(list)) {
            comDeviceList.clear();
            notComDeviceList.clear();
            mRlCommonCell.setVisibility(View.GONE);
            mPhoneDoorNoData.setVisibility(View.VISIBLE);
            no_data_hint.setText("您暂无门禁权限，详情请联系物业管理员");
            initListData();
        } else {    //有设备
            praseDeviceList(list);
        }
    }

    private synchronized void praseDeviceList(List<EquipDevice> deviceList) {
            praseListByType(deviceList);
    }

    /**
     * 按设备类型拆分为常用门禁和其他门禁
     * @param deviceList
     */
    private void praseListByType(List<EquipDevice> deviceList) {
        comDeviceList.clear();
        notComDeviceList.clear();
        // Example: 30 category "0" devices and 5 others give 24 common and 11 other devices, the 6
        // extra category "0" devices keeping their order after the others that came before them.
        for (EquipDevice device : deviceList) {
            if (device.getEquipCategory().equalsIgnoreCase("0")) {
                // A category "0" device joins the common list while its size is below
                // com_device_list_max_size; the overflow falls through to notComDeviceList.
                if(comDeviceList.size() < com_device_list_max_size ) {
                    comDeviceList.add(device);
                    continue;
                }
            }

            notComDeviceList.add(device);
        }
        // Rebuilds the adapter wrappers from the new split with no search filter.
        initListData();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Creates both adapters that initListData, the search button and the scan callbacks later
        // notify.
        initBlueRecyclerList();

        initCommonRecyclerList();

        mContentLayout.setScrollViewListener(new PullableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
                //获取searchbar在屏幕上的坐标位置
                View searBar = mRecyclerAdapter.getSearchView();
                if(null != searBar){
                    int[] location = new int[2];
                    searBar.getLocationOnScreen(location);

                    int searbar_top = location[1] - (ScreenUtils.getStatusBarHeight(PhoneDoorOpeningActivity.this) + ScreenUtils.dip2px(PhoneDoorOpeningActivity.this,58));
                    int move_height = y - oldy;
                    LogOpen.i("滑动----> "+ searbar_top + " === " + location[1] + " --dy--> "+ move_height);

                }

                setCanPullUp(true);


            }
        });
    }

    private void initBlueRecyclerList()  {
        mBlueOpeningAdapter = new BlueOpeningAdapter(this, blueDeviceList);
        mBlueOpeningAdapter.setOnItemClickListener(new BlueOpeningAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(EquipDevice item) {
                toDoorOpen(item);
            }
        });
        mBlueGridView.setAdapter(mBlueOpeningAdapter);
    }

    /**
     * Opens clickDevice over Bluetooth with the selected area's keys. Nothing happens without a
     * selected area, or when no scanned device has clickDevice's MAC; with more than one such
     * device the last one wins.
     */
    private void openBlueDoor() {
        String secretKey = "";
        String dynamicKey="";
        String dynamicKeyNo="";
        String operateMode="";
        if (mSelectArea != null) {
            secretKey = mSelectArea.getSecretKey();
            dynamicKey = "";
            dynamicKeyNo = "";
            UserDynamicKey dynamicKeyInfo = mSelectArea.getDynamicKeyInfo();
            if(dynamicKeyInfo!=null)
            {
                dynamicKey = mSelectArea.getDynamicKeyInfo().getDynamicKey();
                dynamicKeyNo = mSelectArea.getDynamicKeyInfo().getPhysicalNo();
            }
            operateMode = mSelectArea.getOperateMode();

            BluetoothLeDevice blueDevice = null;
            for (BluetoothLeDevice item : mBlueDeviceList) {
                if (clickDevice.getEquipBlueToothMAC().equals(item.getAddress())) {
                    blueDevice = item;
                }
            }



            if (blueDevice != null) {
                int matchRst=1;
                String destSrcStr="";
                String searchSrcStr = PackgeUtil.byteArrayToHexStr(blueDevice.getScanRecord()).toUpperCase();

                boolean nowire = UserConfig.getNoWiring(this);
                 // Operate mode "0" with the no-wiring setting off opens by card and needs both
                 // the dynamic key and its physical number; any other case opens by person id
                 // below.
                 if (operateMode.equals("0")&&!nowire) {
                     if (StringUtils.isEmpty(dynamicKey)||StringUtils.isEmpty(dynamicKeyNo)) {
                         showOpenStatusDialog(OpenActionDialog.ACTION_FAIL, "未配置蓝牙开门参数，蓝牙开门失败", true);
                         return;
                     }
                     CardModel cardModel= new CardModel(dynamicKey,dynamicKeyNo);

                     JsBleClient.openCardDoor(this,blueDevice,cardModel);
                 }
                 else{

                     if(ListUtils.isEmpty(PhoneDoorOpeningActivity.getSearchFilters())){
                         matchRst = 0;
                     }
                     else{
                         matchRst = 0;

                         //广播数据前部含有过滤名时按人员编号开门
                         for(String item:PhoneDoorOpeningActivity.getSearchFilters()){
                             if(js.ble.service.utils.StringUtils.isEmpty(item))
                                 continue;
                             destSrcStr = BluetoothUtils.str2HexStr(item);
                             if(searchSrcStr.contains(destSrcStr))
                             {
                                 int pos =  searchSrcStr.indexOf(destSrcStr);
                                 if(pos<20){
                                     matchRst = 1;
                                     break;}
                             }
                         }
                     }
                    String doorId="";
                    PersonModel personModel=null;
                    if(matchRst!=0)
                    {
                        if (StringUtils.isEmpty(dynamicKeyNo)) {
                            showOpenStatusDialog(OpenActionDialog.ACTION_FAIL, "未配置蓝牙开门参数，蓝牙开门失败", true);
                            return;
                        }
                        doorId = dynamicKeyNo;
                        personModel = new PersonModel(doorId);
                    }
                    else {
                        if (StringUtils.isEmpty(secretKey)) {
                            showOpenStatusDialog(OpenActionDialog.ACTION_FAIL, "未配置蓝牙开门参数，蓝牙开门失败", true);
                            return;
                        }
                        doorId = secretKey;
                        personModel = new PersonModel(doorId);
                    }
                    // Broadcasts the device bond state as a log line before the open command is
                    // sent.
                    PhoneDoorOpeningActivity.this.showTips("*** 打开的门禁设备状态 ***"+blueDevice.getBluetoothDeviceBondState());
                    JsBleClient.openDoor(this, blueDevice, personModel);
                }

            }
        }
    }

    /**
     * Sends a broadcast with action BT_LOG_ACTION and the text in extra "tips"; mReceiver is
     * registered for that action while this screen is resumed.
     */
    protected void showTips(String tips){
        Intent intent = new Intent("BT_LOG_ACTION");
        intent.putExtra("tips", tips);
        this.sendBroadcast(intent);
    }

    /**
     * Lays the grid out as one row of size columns wide enough for a horizontal scroll. Example:
     * 1080 px wide at density 3 gives icons of (1080 - 80 - 192) / 3 = 269 px, and 4 devices give
     * 4 * 269 + 3 * 40 = 1196 px.
     */
    private void setHorizontalGridView(int size, GridView mGridView) {
        int width = getResources().getDisplayMetrics().widthPixels;
        int horizontalSpace = 40;
        int icon_width = (width-80-ScreenUtils.dip2px(this,64))/3;
        int gridViewWidth = (size) * icon_width + (size - 1) * horizontalSpace;
        mGridView.setLayoutParams(new LinearLayout.LayoutParams(gridViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        mGridView.setColumnWidth(icon_width);
        mGridView.setHorizontalSpacing(horizontalSpace);
        mGridView.setStretchMode(GridView.NO_STRETCH);
        mGridView.setNumColumns(size);
    }

    @Override
    public void successAction(int id, Object obj) {
        // The community query fills the area panel; the area-equipment query, on success only,
        // replaces both the DAO cache and the in-memory list before selecting the saved area.
        switch (id) {
            case HomeMainPresenter.HTTP_GET_USER_AREA:           //第一步
                UserAreaResponse userAreaResponse = (UserAreaResponse) obj;
                showAreaList(userAreaResponse.getUserArea());
                break;

            case HomeMainPresenter.HTTP_GET_USER_AREA_EQUIP:    //第二步
                AreaEquipQueryResponse areaEquipQueryResponse = (AreaEquipQueryResponse) (obj);
                if (areaEquipQueryResponse.isSuccess()) {
                    // Deletes all rows before saving, so areas missing from the new response drop
                    // out of the offline cache.
                    UserAreaAndEquipEDao.deleteAll();
                    UserAreaAndEquipEDao.saveList(areaEquipQueryResponse.getObj());
                    mUserAreaAndEquipList.clear();
                    mUserAreaAndEquipList.addAll(areaEquipQueryResponse.getObj());
                    doAreaEquipSuccess();
                }
                break;
        }

    }

    /**
     * Selects the cached area whose id equals the saved community id; when none matches,
     * selectCommunityAction gets null.
     */
    private void doAreaEquipSuccess () {
        String selectAreaId = UserConfig.getSelectCommunityId(PhoneDoorOpeningActivity.this);
        selectCommunityAction(getAreaBluetoothConfig(selectAreaId));
    }

    /**
     * Returns the first area with a matching id, or null for an empty list or no match.
     */
    private UserAreaAndEquip getAreaBluetoothConfig(String communityID) {
        if (ListUtils.isNotEmpty(mUserAreaAndEquipList)) {
            for (int i = 0; i < mUserAreaAndEquipList.size(); i++) {
                UserAreaAndEquip userAreaAndEquip = mUserAreaAndEquipList.get(i);
                if (StringUtils.isEquals(communityID, userAreaAndEquip.getAreaId())) {
                    return userAreaAndEquip;
                }
            }
        }
        return null;
    }

    /**
     * Works as a toggle: when the panel is open it is only closed, though the new list is still
     * stored; otherwise the saved community is marked as default, the adapter is rebuilt and the
     * panel opened. An empty list opens nothing.
     */
    private void showAreaList(List<CommunityInfo> aeraList) {
        mCommunityList = aeraList;
        if (menuView.getVisibility() == View.VISIBLE) {
            dissAreaSelectDialog();
        } else {
            if (ListUtils.isNotEmpty(mCommunityList)) {
                //给每一项设置是否默认值
                for (int i = 0; i < mCommunityList.size(); i++) {
                    mCommunityList.get(i).setDefault(false);
                    if (StringUtils.isEquals(mCommunityList.get(i).getAreaId(), UserConfig.getSelectCommunityId(PhoneDoorOpeningActivity.this))) {
                        mCommunityList.get(i).setDefault(true);
                    }
                }
                setAreaAdapter();
                menuView.setVisibility(View.VISIBLE);

                showAreaSelectDialog();
            }
        }
    }

    /**
     * 初始化数据
     */
    private void initCommonRecyclerList()  {

        // Wires adapter callbacks back to loading dialogs, pull-up control, scrolling and remote
        // opening; the two wrapper lists are shared with the adapter.
        mRecyclerAdapter = new PhoneOpeningAdapter(this, mRecyclerView, comChannelList, notComChannellList, 1, 1);
        mRecyclerAdapter.setCallBack(new PhoneOpeningAdapter.DoorChannelAdapterCallBack() {

            @Override
            public void setRefreshUpMode(boolean bl) {
                setCanPullUp(bl);
            }

            @Override
            public void showDefaultLoadingDialog() {
                PhoneDoorOpeningActivity.this.showDefaultLoadingDialog();
            }

            @Override
            public void dismissLoadingDialog() {
                PhoneDoorOpeningActivity.this.dismissLoadingDialog();
            }

            @Override
            public void setCanPullUpEnable(boolean enable) {
                setCanPullUp(enable);
            }

            @Override
            public void itemClick(EquipDevice device) {
                phoneDoorOpen(device);
            }

            @Override
            public void scrollToBottom() {
                PhoneDoorOpeningActivity.this.scrollToBottom();
            }

            @Override
            public void setSearchEditTextStatus(boolean status) {
            }

        });


        //重定义grid的单元格管理类
        gridLayout = new GridLayoutManager(this,COM_SIZE);
        gridLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //类型0和2的条目占满一整行
                boolean bl1 = mRecyclerAdapter.getItemViewType(position) == 0;
                boolean bl2 = mRecyclerAdapter.getItemViewType(position) == 2;
                return (bl1 || bl2) ? 3 : 1;
            }
        });
        mRecyclerView.setLayoutManager(gridLayout);
        //距离设置
        mRecyclerView.addItemDecoration(new GridItemDecoration(20));

        mRecyclerView.setAdapter(mRecyclerAdapter);
        mRecyclerAdapter.notifyDataSetChanged();

        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the keyboard on touch down and returns false, so the recycler still gets
                // the event for scrolling and taps.
                if(event.getAction()==MotionEvent.ACTION_DOWN)
                    SystemUtils.hideKeyBoardByView(mRecyclerView);
                return false;
            }
        });
    }

    /**
     * Rebuilds both wrapper lists unfiltered and notifies both adapters; checkDeviceList and
     * praseListByType call it after each split.
     */
    private void initListData() {
        comChannelList.clear();
        notComChannellList.clear();

        comChannelList.addAll(getChannelCategoryBeans(""));
        notComChannellList.addAll(getMoreChannelFromAsset(notComDeviceList,""));

        mRecyclerAdapter.notifyDataSetChanged();
        mBlueOpeningAdapter.notifyDataSetChanged();
    }

    protected EquipDevice clickDevice;

    /**
     * Only records the target, chooses the remote mode and shows the loading dialog; the request
     * itself is sent from the dialog's animation-finished callback.
     */
    private void phoneDoorOpen(EquipDevice devices) {
        YouMengEvents.youMengOnEvent(this, "open_door_click_07");
        this.clickDevice = devices;
        this.blueDoor=false;
        showOpenStatusDialog(OpenActionDialog.ACTION_DOADING , "", false);
    }
    /**
     * Same as phoneDoorOpen but in Bluetooth mode, so the animation callback calls openBlueDoor.
     */
    private void toDoorOpen(EquipDevice devices) {
        this.clickDevice = devices;
        this.blueDoor = true;
        showOpenStatusDialog(OpenActionDialog.ACTION_DOADING , "", true);
    }

    private OpenActionDialog actionDialog;

    /**
     * The dialog is created only when the first status shown is ACTION_DOADING and reused after
     * that; any other status arriving before it exists is dropped. The retry callback repeats the
     * last open in its mode, and the animation callback starts the real open. isBlIue is not read.
     */
    protected void showOpenStatusDialog(int status, String msg, final boolean isBlIue){
        if (actionDialog != null) {
            if (actionDialog.isShowing()) {
                actionDialog.setActionType(status, msg);
            } else {
                actionDialog.setActionType(status, msg);
                actionDialog.show();
            }

        } else{
            if (status == OpenActionDialog.ACTION_DOADING) {
                actionDialog = new OpenActionDialog(this, new OpenActionDialog.OpenActionDialogCallBack() {
                    @Override
                    public void againAction(Dialog dialog) {
                        if (clickDevice != null) {
                            if (PhoneDoorOpeningActivity.this.blueDoor) {
                                toDoorOpen(clickDevice);
                            }else {
                                phoneDoorOpen(clickDevice);
                            }
                        }
                    }

                    @Override
                    public void startAnminFinish() {
                        if (PhoneDoorOpeningActivity.this.blueDoor) {
                            openBlueDoor();
                        } else {
                            clickOpenDoorAction();
                        }
                    }

                    @Override
                    public void outAnimFinish() {
                    }
                });

                actionDialog.setActionType(status, msg);
                actionDialog.show();

            }
        }
    }


    /**
     * 点击远程开门行为
     */
    private void clickOpenDoorAction() {
        //开门CardId
        String cardId = null;
        // Sends the first card's id when the device has cards, otherwise a null card id; the
        // response decides between the success and failure dialog.
        String equipId = clickDevice.getEquipId();
        List<EquipCard> cards = clickDevice.getCards();
        if(ListUtils.isNotEmpty(cards)) {
            EquipCard equipCard = cards.get(0);
            cardId = equipCard.getCardId();
        }

        RemoteOpenLogic.openDoorActionRequest(this, equipId, cardId, new QueryLogicCallBack<DefaultResponse>() {
            @Override
            public void finishEnd(DefaultResponse response) {
                if (response.isSuccess()) {
                    showOpenStatusDialog(OpenActionDialog.ACTION_SUC, "", false);
                } else {
                    showOpenStatusDialog(OpenActionDialog.ACTION_FAIL, (response.getMessage()), false);
                }
            }

            @Override
            public void errorEnd(JsHttpException ex) {
                showOpenStatusDialog(OpenActionDialog.ACTION_FAIL, ex.getMessage(), false);
            }
        });
    }

    /**
     * Holder for an item layout with a container and top and bottom name labels.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rlItem;
        public TextView tvTopName;
        public TextView tvBottomName;

        public ViewHolder(View itemView) {
            super(itemView);
            rlItem = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            tvTopName = (TextView) itemView.findViewById(R.id.tv_top_name);
            tvBottomName = (TextView) itemView.findViewById(R.id.tv_bottom_name);
        }
    }

    /**
     * 常用门禁列表
     *
     * @return
     */
    public List<ProjectDeviceBean> getChannelCategoryBeans(String searStr) {
        List<ProjectDeviceBean> categoryList = new ArrayList<>();

        for (int i = 0; i < comDeviceList.size(); i++) {
            ProjectDeviceBean category = new ProjectDeviceBean();
            category.setEditStatus(2);
            category.setDevice(comDeviceList.get(i));

            if(StringUtils.isNotEmpty(searStr)) {
                //查询关键词
                if(comDeviceList.get(i).getEquipName().contains(searStr)) {
                    categoryList.add(category);
                }
            } else {
                categoryList.add(category);
            }
        }
        return categoryList;
    }

    /**
     * 其他门禁列表
     *
     * @return
     */
    public List<ProjectDeviceBean> getMoreChannelFromAsset(List<EquipDevice> data,String searStr)  {
        List<ProjectDeviceBean> categoryList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            ProjectDeviceBean category = new ProjectDeviceBean();
            category.setEditStatus(2);
            category.setDevice(data.get(i));
            if(StringUtils.isNotEmpty(searStr)) {
                //查询关键词
                if(data.get(i).getEquipName().contains(searStr)) {
                    categoryList.add(category);
                }
            } else {
                categoryList.add(category);
            }
        }
        return categoryList;
    }

    /**
     * 查询更多数据
     *
     * @param pageIndex
     */
    public void queryMoreDeviceList(int pageIndex) {
        L.d("http","门禁设备查询 3333 ");
        RemoteOpenLogic.queryAllDoorDevice(this, pageIndex, new QueryLogicCallBack<EquipQueryResponse>() {
            @Override
            public void finishEnd(EquipQueryResponse response) {
                refreshPullLayout(true);
                dismissLoadingDialog();
                if (response.isSuccess()) {
                    List<EquipDevice> deviceList = response.getObj().getData();
                    if (ListUtils.isEmpty(deviceList)) {
                        setloadStateTextViewWithAll();
                    } else {
                        notComDeviceList.addAll(deviceList);
                        notComChannellList.addAll(getMoreChannelFromAsset(deviceList,""));
                        mRecyclerAdapter.notifyDataSetChanged();
                    }
                } else {
                    --pageIndex_source;
                    T.showShort(PhoneDoorOpeningActivity.this, response.getMessage());
                }
            }

            @Override
            public void errorEnd(JsHttpException ex) {
                refreshPullLayout(true);
                --pageIndex_source;
                dismissLoadingDialog();
                T.showShort(PhoneDoorOpeningActivity.this, ex.getMessage(PhoneDoorOpeningActivity.this));
            }
        });
    }

    /**
     * 保存常用门禁设备
     *
     */
    private void saveComDeviceAction() {
        showDefaultLoadingDialog();

        List<EquipSaveData> saveDataList = buildSaveList();

        RemoteOpenLogic.saveComDeviceRequest(this, saveDataList, new QueryLogicCallBack<EquipSaveCommonResponse>() {
            @Override
            public void finishEnd(EquipSaveCommonResponse response) {
                dismissLoadingDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (response.isSuccess()) {
                    setRefreshAble(true);

                    T.showShort(PhoneDoorOpeningActivity.this, "保存成功");
                    mBtnSaveEdit.setVisibility(View.GONE);
                    mIvDoorEdit.setVisibility(View.VISIBLE);
                    mLlOpenBtnCell.setVisibility(View.VISIBLE);
                    mRecyclerAdapter.icChange = false;
                    changeEditStatus(false);

                    //通过EventBus通知常用门禁已保存
                    CommonDoorSaveEventbusBean eventbusBean = new CommonDoorSaveEventbusBean("EVENT_BUS_COMMON_DOOR_SAVE_KEY", "");
                    EventBus.getDefault().post(eventbusBean);
                } else {
                    T.showShort(PhoneDoorOpeningActivity.this, response.getMessage());
                }
            }

            @Override
            public void errorEnd(JsHttpException ex) {
                dismissLoadingDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
                T.showShort(PhoneDoorOpeningActivity.this, ex.getMessage(PhoneDoorOpeningActivity.this));
            }
        });
    }

    /**
     * Slot numbers are list positions as strings: common doors [A, B, C] are saved as A "0", B
     * "1", C "2".
     */
    private List<EquipSaveData> buildSaveList() {
        List<EquipSaveData> list = new ArrayList<>();

        for (int pos = 0; pos < comChannelList.size(); pos++) {
            ProjectDeviceBean device = comChannelList.get(pos);
            EquipSaveData data = new EquipSaveData();
            data.setEquipId(device.getDevice().getEquipId());
            data.setSlotNo("" + pos);
            list.add(data);
        }

        return list;
    }

    /**
     * Sets edit status 1 (editable) or 2 (normal) on every bean in both lists, then switches the
     * adapter's mode to match.
     */
    private void changeEditStatus(boolean editable) {
        for (int i = 0; i < comChannelList.size(); i++) {
            ProjectDeviceBean device = comChannelList.get(i);
            if (editable) {
                device.setEditStatus(1);
            } else {
                device.setEditStatus(2);
            }
        }
        for (int i = 0; i < notComChannellList.size(); i++) {
            ProjectDeviceBean device = notComChannellList.get(i);
            if (editable) {
                device.setEditStatus(1);
            } else {
                device.setEditStatus(2);
            }
        }
        if (editable) {
            mRecyclerAdapter.doStartEditMode();
        } else {
            mRecyclerAdapter.doCancelEditMode();
        }
        mRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Like setBleStatus, but when Bluetooth is on it also shows the refresh button and chooses the
     * list or empty panel by blueDeviceList size.
     */
    private void judgeBluetoothStatus() {
        if (isBluetoothOpen()) {
            mTvBluetoothStatus.setText("蓝牙已开");
            mTvSearchDoing.setVisibility(View.GONE);
            mBtnRefresh.setVisibility(View.VISIBLE);
            if (blueDeviceList.size() > 0) {
                mViewBlueNodata.setVisibility(View.GONE);
                mViewBlueList.setVisibility(View.VISIBLE);
            } else {
                mViewBlueNodata.setVisibility(View.VISIBLE);
                mViewBlueList.setVisibility(View.GONE);
            }
        } else {
            mTvBluetoothStatus.setText("蓝牙已关");
            mTvSearchDoing.setVisibility(View.GONE);
            mBtnRefresh.setVisibility(View.GONE);
            mViewBlueNodata.setVisibility(View.GONE);
            mViewBlueList.setVisibility(View.GONE);
        }
    }


    private  void judgeLocationStatus() {
        if (!LocationUtils.isLocationEnabled(this)) {
            showDialogHint("打开定位", "您手机位置服务未开启，请先打开位置服务");
            return;
        }
    }

    private boolean isBluetoothOpen() {
        return BluetoothUtils.checkBlueToothIsOpen();
    }

    /**
     * One-button hint that cannot be dismissed by tapping outside.
     */
    private void showDialogHint(String title, String content) {
        final StandardDialog dialog_net = new StandardDialog(this,true);
        dialog_net.setTitleStr(title);
        dialog_net.setContentStr(content);
        dialog_net.setOkBtnStr("我知道了");
        dialog_net.setIsCanOutSideCancel(false);
        dialog_net.setOkBtnListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_net.cancel();
            }
        });
        dialog_net.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The service is bound again on each resume because onPause stops the scan and closes it.
        initScanBlue();
        judgeBluetoothStatus();
        judgeLocationStatus();
        IntentFilter iFilter = null;
        iFilter = new IntentFilter("BT_LOG_ACTION");

        // Registered here and unregistered in onPause, so the pair stays balanced across each
        // resume and pause.
        registerReceiver(mReceiver, iFilter);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // Receives BT_LOG_ACTION broadcasts while resumed; onReceive has an empty body.
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("Ble","*** JsBleClient.stopScan,close ***");
        JsBleClient.stopScan(this);
        JsBleClient.close(this);

        unregisterReceiver(mReceiver);
    }

    /**
     * Pull-down refresh: online, the first device page and the area configuration are fetched
     * again; offline, the no-network state is shown and a Bluetooth scan runs.
     */
    @Override
    protected void refreshData() {
        judgeBluetoothStatus();
        judgeLocationStatus();

        if (NetUtil.isNetWorkConnected(PhoneDoorOpeningActivity.this)) {
            queryAllDoorDevice(true);
            homeMainPresenter.queryUserAreaAndEquip(PhoneDoorOpeningActivity.this, "0");
        } else {
            //展示配置
            mRlCommonCell.setVisibility(View.GONE);
            mBtnOpenScan.setBackground(getDrawable(R.drawable.shape_open_door_disbled_btn));
            mNoNetWork.setVisibility(View.VISIBLE);
            mPhoneDoorNoData.setVisibility(View.GONE);
            startScanBlue();
        }

        refreshPullLayout(true);
    }

    @Override
    protected void onLoadMoreData() {
        super.onLoadMoreData();
        // Increments the page before the request; queryMoreDeviceList decrements it again on
        // failure.
        ++pageIndex_source;
        queryMoreDeviceList(pageIndex_source);
    }

    @Override
    protected void doBack() {
        onExitAction();
    }

    /**
     * The back key is consumed so unsaved edits can be caught by onExitAction.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //判断是否拦截退出事件
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onExitAction();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 点击退出动作
     */
    private void onExitAction() {
        // Leaves at once unless the adapter's icChange flag is set; then a dialog offers to save,
        // which stays on this screen, or to discard, which finishes.
        if (isFinishing() || !mRecyclerAdapter.icChange) {
            finish();
            return;
        }
        dialog = new StandardDialog(PhoneDoorOpeningActivity.this);
        dialog.setTitleStr("温馨提示");
        dialog.setContentStr("您重新设置了常用钥匙，请进行保存");
        dialog.setOkBtnStr("保存");
        dialog.setCancelBtnStr("放弃设置");
        dialog.setOkBtnListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveComDeviceAction();
            }
        });
        dialog.setcancelBtnListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Shown for any title or area tap in edit mode; discarding leaves edit mode and fetches the
     * devices again to restore the server's order.
     */
    private void changeAction() {
        dialog = new StandardDialog(PhoneDoorOpeningActivity.this);
        dialog.setTitleStr("温馨提示");
        dialog.setContentStr("您重新设置了常用钥匙，请进行保存");
        dialog.setOkBtnStr("保存");
        dialog.setCancelBtnStr("放弃设置");
        dialog.setOkBtnListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveComDeviceAction();
            }
        });
        dialog.setcancelBtnListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                    setRefreshAble(true);
                    mBtnSaveEdit.setVisibility(View.GONE);
                    mIvDoorEdit.setVisibility(View.VISIBLE);
                    mLlOpenBtnCell.setVisibility(View.VISIBLE);
                    mRecyclerAdapter.icChange = false;
                    mRecyclerAdapter.doCancelEditMode();
                    queryAllDoorDevice(true);
            }
        });

        dialog.show();
    }

    @Override
    public void failAction(int id, ResponeThrowable throwable) {

    }

    @Override
    protected void initListener() {
    }
}
