/*
 * Lets the user choose which door devices are common. It starts from the common and other device
 * lists passed in the intent, wraps each device in a ProjectDeviceBean, and gives both wrapped
 * lists to a DoorChannelAdapter laid out in a four-column grid. Pulling up loads further server
 * pages of devices, or in search mode asks the adapter's search widget for more results. A pinned
 * search bar appears once the adapter's search view scrolls under the title area. Saving sends the
 * common list in order and posts an EventBus action, and leaving with changes prompts first.
 */
package com.cylario.opendoor.ui.doorConfig;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.cylario.opendoor.R;
import com.cylario.opendoor.data.ActionEvent;
import com.cylario.opendoor.data.EquipDevice;
import com.cylario.opendoor.data.EquipQueryResponse;
import com.cylario.opendoor.data.EquipSaveCommonResponse;
import com.cylario.opendoor.data.EquipSaveData;
import com.cylario.opendoor.data.ProjectDeviceBean;
import com.cylario.opendoor.logic.RemoteOpenLogic;
import com.cylario.opendoor.tools.LogOpen;
import com.cylario.opendoor.ui.doorConfig.impl.GridItemDecoration;
import com.cylario.opendoor.widget.RefreshRecylerView;

import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import util.L;
import util.ListUtils;
import util.ScreenUtils;
import util.SystemUtils;
import util.T;

import widget.PullableScrollView;
import widget.StandardDialog;

/**
 * 设置常用门
 */

public class DoorManagerActivity extends DoorManagerBaselRefreshActivity {

    /**
     * Intent extra keys read in initListData: the page already loaded, the common devices and the
     * other devices.
     */
    public static final String DoorManagerActivity_pageIndex = "DoorManagerActivity_pageIndex";
    public static final String DoorManagerActivity_list_com = "DoorManagerActivity_list_com";
    public static final String DoorManagerActivity_list_not_com = "DoorManagerActivity_list_not_com";
    /**
     * Action string posted on EventBus after a successful save.
     */
    public static final String DoorManagerActivity_save_action = "DoorManagerActivity_save_action";

    /**
     * Grid column count. The span lookup gives full-width rows all 4 columns and each device cell
     * 1.
     */
    public static final int COM_SIZE = 4;

    /**
     * Replaced in initListData by the intent's lists, or by new empty lists when an extra is
     * missing or empty.
     */
    protected List<EquipDevice> comDeviceList = new ArrayList<EquipDevice>();

    protected List<EquipDevice> notComDeviceList = new ArrayList<EquipDevice>();

    /**
     * Wrapped lists shared with the adapter by reference. buildSaveList reads comChannelList, so
     * its order at save time becomes the slot order.
     */
    private List<ProjectDeviceBean> comChannelList= new ArrayList<>();

    private List<ProjectDeviceBean> notComChannellList= new ArrayList<>();

    private RefreshRecylerView mRecyclerView;

    private DoorChannelAdapter mRecyclerAdapter;

    private GridLayoutManager gridLayout ;

    /**
     * Last server page requested. It starts from the intent's value, is raised before each
     * non-search load and is lowered again when a request fails.
     */
    private int pageIndex_source =1 ;

    private EditText searchEditView;
    private View searchView;
    private ImageView clearBtn;
    private Button searchBtn;
    private View lineView;

    @Override
    public String getTitleName() {
        return getString(R.string.open_door_com_door_set);
    }


    /**
     * The title bar's extra button is the save button, so pressing it submits the current common
     * list.
     */
    @Override
    protected void titleBarDoMore(View v) {
        super.titleBarDoMore(v);
        saveComDeviceAction();
    }



    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.activity_channel_manager);
        setCustomTitle(getString(R.string.open_door_com_door_set));
        setCustomTxtDoMore("保存",getResources().getColor(R.color.cl_ff955b));

        // Only pull-up loading is enabled. refreshData therefore just closes the indicator.
        mPullToRefreshView.setCanPullUpRefresh(true);
        mPullToRefreshView.setCanPullDownRefresh(false);
        setCanPullUp(true);

        mRecyclerView = (RefreshRecylerView)findViewById(R.id.id_tab_recycler_view);

        searchView = findViewById(R.id.activity_channel_manager_search_view);
        searchEditView = findViewById(R.id.my_other_door_header_widget_search_ed);
        clearBtn = findViewById(R.id.my_other_door_header_widget_clear_btn);
        searchBtn = findViewById(R.id.my_other_door_header_widget_search_btn);
        lineView = findViewById(R.id.my_other_door_header_widget_line_view);

        // The search, clear and divider controls stay hidden until the text watcher sees some
        // input.
        clearBtn.setVisibility(View.GONE);
        searchBtn.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);

        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goes through the search widget, which is given the pinned field so it
                // can reset it.
                mRecyclerAdapter.getSearchWidget().cancelSearchResultAction(searchEditView);
            }
        });

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String searchTxt = searchEditView.getText().toString();
                // Copies the pinned field's text into the search widget as keywords and starts a
                // search there.
                mRecyclerAdapter.getSearchWidget().setSearchKeyWords(searchTxt);
                mRecyclerAdapter.getSearchWidget().startSearchList();
            }
        });

        searchEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {

                // The keyboard's search key is routed through the search button so both paths run
                // the same code.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    searchBtn.performClick();
                    return true;
                }

                return false;
            }
        });

        searchEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Every edit sets the search widget's keywords but does not start a search. Non-empty
            // text moves the cursor to the end and shows the search, clear and divider controls;
            // this watcher never hides them again.
            @Override
            public void afterTextChanged(Editable editable) {

                //搜索
                mRecyclerAdapter.getSearchWidget().setSearchKeyWords(searchEditView.getText().toString());

                if(editable.length() > 0 ){
                    searchEditView.setSelection(editable.length());
                    setSearchEditViewStatus(true);
                }

            }
        });

    }

    private void setSearchEditViewStatus(boolean isShow){
        if(isShow){
            searchBtn.setVisibility(View.VISIBLE);
            clearBtn.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        }else{
            searchBtn.setVisibility(View.GONE);
            clearBtn.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void refreshData() {
        refreshPullLayout(true);
    }

    @Override
    protected void onLoadMoreData() {
        super.onLoadMoreData();

        // In search mode the next page of search results is requested. Otherwise the page counter
        // is raised first so the server is asked for the next page, for example going from 1 to 2.
        if(mRecyclerAdapter.isSearchMode()){

            mRecyclerAdapter.getSearchWidget().searchSearchMoreList();

        }else{

            ++pageIndex_source ;
            queryMoreDeviceList(pageIndex_source);

        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {



        // Fills the two wrapped lists that the adapter is built from just below.
        initListData();

        mRecyclerAdapter = new DoorChannelAdapter(this,mRecyclerView,comChannelList,notComChannellList,1,1);
        // Lets the adapter control the activity's pull-up switch, loading dialog, pinned search
        // controls and scrolling.
        mRecyclerAdapter.setCallBack(new DoorChannelAdapter.DoorChannelAdapterCallBack() {
            @Override
            public void setRefreshUpMode(boolean isRefresh) {
                setCanPullUp(isRefresh);
            }

            @Override
            public void showDefaultLoadingDialog() {
                DoorManagerActivity.this.showDefaultLoadingDialog();
            }

            @Override
            public void dismissLoadingDialog() {
                DoorManagerActivity.this.dismissLoadingDialog();
            }

            @Override
            public void setCanPullUpEnable(boolean canPullUp) {
                  setCanPullUp(canPullUp);
            }

            @Override
            public void setSearchEditTextStatus(boolean canPullUp) {
                setSearchEditViewStatus(canPullUp);
            }

            @Override
            public void scrollToBottom() {
                DoorManagerActivity.this.scrollToBottom();
            }


        });

        gridLayout = new GridLayoutManager(this,COM_SIZE);
        // Item view types 0 and 2 take all four columns as full-width rows. Any other type takes
        // one column, so four device cells share a row.
        gridLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                //这个表示占几列 , i为下标
                boolean comTitle = mRecyclerAdapter.getItemViewType(i) == 0 ||mRecyclerAdapter.getItemViewType(i) == 2;
                return comTitle ? 4 : 1 ;
            }
        });

        mRecyclerView.setLayoutManager(gridLayout);
        mRecyclerView.addItemDecoration(new GridItemDecoration(20));
        mRecyclerView.setAdapter(mRecyclerAdapter);
        mRecyclerAdapter.doStartEditMode(mRecyclerView);
        mRecyclerAdapter.notifyDataSetChanged();

        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touching the list hides the soft keyboard. Returning false leaves the touch for
                // the list to handle.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    SystemUtils.hideKeyBoardByView(mRecyclerView);
                }
                return false;
            }
        });

        mContentLayout.setScrollViewListener(new PullableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {

                // On each scroll, the screen position of the adapter's search view is compared
                // with the height of the status bar plus a 58 dp title bar. For example, with a 24
                // px status bar and 58 dp at 3x density (174 px), the threshold is 198 px, so a
                // search view at y 150 gives a distance of -48 and the pinned bar is shown. Each
                // pass also copies the adapter's search text into the pinned field.
                View middleView =  mRecyclerAdapter.getSearchView();

                if(middleView != null){
                    int[] middleViewLocation = new int[2];
                    middleView.getLocationOnScreen(middleViewLocation);
                    int statusHeight =ScreenUtils.getStatusBarHeight(DoorManagerActivity.this);
                    int titleHeight = ScreenUtils.dip2px(DoorManagerActivity.this, 58);
                    int threeShortHeight = statusHeight + titleHeight;
                    int distance = middleViewLocation[1] -threeShortHeight ;
                    LogOpen.i("滑动----> " + distance + " === " + middleViewLocation[1] + " --dy--> " +(y-oldy));
                    searchEditView.setText(mRecyclerAdapter.getSearchText());
                    if (distance <= 0) {
                        searchView.setVisibility(View.VISIBLE);
                    } else {
                        searchView.setVisibility(View.GONE);
                        mRecyclerAdapter.getSearchWidget().setSearchEditViewText();
                    }
                }

               // Pull-up is re-checked on every scroll: it is off in search mode and on otherwise.
               if(mRecyclerAdapter.getSearchWidget().isSearchMode()){
                   setCanPullUp(false);
               }else{
                   setCanPullUp(true);
               }

            }
        });
    }


    private void initListData() {
        // Keeps the field's default of 1 when the extra is absent.
        pageIndex_source = getIntent().getIntExtra(DoorManagerActivity_pageIndex,pageIndex_source);
        // The serialized extras are cast without a check. A missing or empty list is replaced by a
        // new one so the loops below never iterate over null.
        comDeviceList = (List<EquipDevice>)getIntent().getSerializableExtra(DoorManagerActivity_list_com);
        notComDeviceList = (List<EquipDevice>)getIntent().getSerializableExtra(DoorManagerActivity_list_not_com);

        if(ListUtils.isEmpty(comDeviceList)){
            comDeviceList = new ArrayList<EquipDevice>();
        }

        if(ListUtils.isEmpty(notComDeviceList)){
            notComDeviceList = new ArrayList<EquipDevice>();
        }

        comChannelList.addAll(getChannelCategoryBeans());
        notComChannellList.addAll(getMoreChannelFromAsset(notComDeviceList));

    }

    /**
     * 初始化常用设备
     */
    public List<ProjectDeviceBean>  getChannelCategoryBeans(){

        List<ProjectDeviceBean>  moduleBeans = new ArrayList<ProjectDeviceBean>();
        for (int i = 0; i < comDeviceList.size(); i++) {
            ProjectDeviceBean moduleBean = new ProjectDeviceBean();
            // Common beans get edit status 2 and tab type 1. Beans built by
            // getMoreChannelFromAsset get only tab type 1.
            moduleBean.setEditStatus(2);
            moduleBean.setTabType(1);
            moduleBean.setDevice(comDeviceList.get(i));
            moduleBeans.add(moduleBean);
        }

        return moduleBeans;
    }

    /**
     * 设备
     */
    public List<ProjectDeviceBean>  getMoreChannelFromAsset(List<EquipDevice> allDevices){

        // Wraps each device in order. It is used both for the intent's list and for each page
        // loaded from the server.
        List<ProjectDeviceBean>  moreModules = new ArrayList<ProjectDeviceBean>();
        for (int i = 0; i < allDevices.size(); i++) {
            ProjectDeviceBean moduleBean = new ProjectDeviceBean();
            moduleBean.setTabType(1);
            moduleBean.setDevice(allDevices.get(i));
            moreModules.add(moduleBean);
        }
        return moreModules;
    }

    /**
     * Appends one server page of devices to the other-devices list and redraws the grid.
     */
    public void queryMoreDeviceList(final int pageIndex) {

        L.d("http", "门禁设备查询 3333 ");

         RemoteOpenLogic.queryAllDoorDevice(this,pageIndex,new QueryLogicCallBack<EquipQueryResponse>(){

             @Override
             public void finishEnd(EquipQueryResponse response) {
                 // The refresh indicator and loading dialog are closed first, whatever the
                 // outcome.
                 refreshPullLayout(true);
                 dismissLoadingDialog();
                 if (response.isSuccess()) {
                     List<EquipDevice> allDevices  = response.getObj().getData();
                     // An empty page switches the footer to its all-loaded text and leaves the
                     // lists unchanged.
                     if (ListUtils.isEmpty(allDevices)) {
                         setloadStateTextViewWithAll();
                     } else {
                         notComChannellList.addAll(getMoreChannelFromAsset(allDevices));
                         mRecyclerAdapter.notifyDataSetChanged();
                     }
                 } else {
                     // Lowers the counter so the next pull-up asks for the same page again.
                     // errorEnd does the same.
                     --pageIndex_source;
                     T.showShort(DoorManagerActivity.this, response.getMessage());
                 }
             }

             @Override
             public void errorEnd(JsHttpException e) {
                 refreshPullLayout(true);
                 --pageIndex_source;
                 dismissLoadingDialog();
                 T.showShort(DoorManagerActivity.this, e.getMessage(DoorManagerActivity.this));
             }

        });
    }


    private void saveComDeviceAction(){
        showDefaultLoadingDialog();

        // The loading dialog opened above is closed in both callbacks.
        RemoteOpenLogic.saveComDeviceRequest(DoorManagerActivity.this,buildSaveList(),new QueryLogicCallBack<EquipSaveCommonResponse>(){

            @Override
            public void finishEnd(EquipSaveCommonResponse response) {

                dismissLoadingDialog();
                if (response.isSuccess()) {

                    T.showShort(DoorManagerActivity.this, "保存成功");
                    // finish only schedules the activity's end, so the event below is still
                    // posted.
                    finish();

                    ActionEvent actionEvent = new ActionEvent();
                    actionEvent.setAction(DoorManagerActivity_save_action);
                    EventBus.getDefault().post(actionEvent);
                } else {
                    T.showShort(DoorManagerActivity.this, response.getMessage());
                }

            }

            @Override
            public void errorEnd(JsHttpException e) {
                dismissLoadingDialog();
                T.showShort(DoorManagerActivity.this, e.getMessage(DoorManagerActivity.this));

            }

        });

    }

    /**
     * Builds one entry per common device, using its position as the slot number; for example, the
     * third item gets slot "2". An empty common list sends no entries.
     */
    private List<EquipSaveData> buildSaveList(){

        List<EquipSaveData> saveDatas = new ArrayList<EquipSaveData>();

        for (int i = 0; i <comChannelList.size() ; i++) {
            ProjectDeviceBean projectDeviceBean =comChannelList.get(i);
            EquipSaveData data = new EquipSaveData();
            data.setEquipId(projectDeviceBean.getDevice().getEquipId());
            data.setSlotNo(""+i);
            saveDatas.add(data);
        }

        return saveDatas;
    }

    @Override
    protected void doBack() {
        // The title bar's back action and the hardware back key both go through onExitAction.
        onExitAction();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Consumes the back key so the default handling does not close the screen without the
        // check for unsaved changes.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            onExitAction();
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }

    private void onExitAction() {
        // When the adapter's icChange flag is set and the activity is not already finishing, a
        // dialog offers to save or discard. Otherwise the screen simply closes.
        if(!isFinishing() && mRecyclerAdapter.icChange){
            StandardDialog exitDialog = new StandardDialog(this);
            exitDialog.setTitleStr("温馨提示");
            exitDialog.setContentStr("您重新设置了常用门，请进行保存");
            exitDialog.setOkBtnStr("保存");
            exitDialog.setCancelBtnStr("放弃设置");
            exitDialog.setOkBtnListner(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs the same request as the title button, so the screen closes only after a
                    // successful save.
                    saveComDeviceAction();
                }
            });

            exitDialog.setcancelBtnListner(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            exitDialog.show();
        }else{
            finish();
        }
    }
}
