/*
 * Search header for the other-door list, which turns text typed in its box into paged device
 * searches and hands the results to an EditModeHandler. Typing shows the search, clear and line
 * views and keeps searchKeyWords in step. The search button or the keyboard's search key runs a
 * request with the current page, while searchSearchMoreList and startSearchList set the page
 * first. Results are mapped to beans and passed back with a has-more flag, and failures step the
 * page back and show a toast. Clearing empties the box, hides the no-data view and asks the
 * handler to cancel the search results.
 */
package com.cylario.opendoor.widget;

import android.app.Activity;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylario.opendoor.R;
import com.cylario.opendoor.data.EquipDevice;
import com.cylario.opendoor.data.EquipQueryResponse;
import com.cylario.opendoor.data.ProjectDeviceBean;
import com.cylario.opendoor.logic.RemoteOpenLogic;
import com.cylario.opendoor.ui.doorConfig.DoorChannelAdapter;
import com.cylario.opendoor.ui.doorConfig.impl.EditModeHandler;
import com.cylario.opendoor.ui.doorConfig.impl.IChannelType;

import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import java.util.ArrayList;
import java.util.List;

import util.L;
import util.ListUtils;
import util.StringUtils;
import util.SystemUtils;
import util.T;

/**
 * 其他小区头部widget
 */

public class MyOtherDoorHeaderWidget implements IChannelType {
    private Activity context;
    private EditModeHandler editModeHandler;
    private RecyclerView mRecyclerView;

    private MyChannelHeaderViewHolder holder;

    /**
     * Set from outside. The text watcher reads it to decide whether emptying the box should cancel
     * the results shown.
     */
    private boolean isSearchMode=false;
    //搜索关键字
    private String searchKeyWords = "";
    /**
     * Pages start at 1, and the failure paths never lower it below 1.
     */
    private int pageIndex_search=1;


    /**
     * Created without a Looper argument, so it posts to the thread that built this widget, and
     * that thread must have a Looper.
     */
    private Handler handler = new Handler();

    public boolean isSearchMode() {
        return isSearchMode;
    }

    public void setSearchMode(boolean searchMode) {
        isSearchMode = searchMode;
    }

    /**
     * Returns null until createViewHolder has run.
     */
    public MyChannelHeaderViewHolder getHolder(){
        return holder;
    }

    public MyOtherDoorHeaderWidget(Activity context,EditModeHandler editModeHandler){
        this.context=context;
        this.editModeHandler = editModeHandler;
    }
    public class MyChannelHeaderViewHolder extends DoorChannelAdapter.ChannelViewHolder{
        //搜索视图
        public View searchView;
        //无搜索数据视图
        private View noDataView;
        //搜索输入框
        public EditText editText;
        //搜索按钮
        private Button searchBtn;
        //清空搜索
        private ImageView clearBtn;

        private View lineView;//底部分割线

        private TextWatcher textWatcher;

        public MyChannelHeaderViewHolder(View itemView) {
            super(itemView);
            searchView = itemView.findViewById(R.id.my_other_door_header_widget_search_view);
            noDataView=itemView.findViewById(R.id.my_other_door_header_widget_search_view_no_data_view);
            editText = (EditText) itemView.findViewById(R.id.my_other_door_header_widget_search_ed);
            searchBtn = (Button) itemView.findViewById(R.id.my_other_door_header_widget_search_btn);
            clearBtn = (ImageView) itemView.findViewById(R.id.my_other_door_header_widget_clear_btn);
            lineView = itemView.findViewById(R.id.my_other_door_header_widget_line_view);

            // The search, clear, line and no-data views start hidden. Typing reveals the first
            // three, and search results decide the last.
            noDataView.setVisibility(View.GONE);
            clearBtn.setVisibility(View.GONE);
            searchBtn.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
    }

    @Override
    public DoorChannelAdapter.ChannelViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        mRecyclerView = (RecyclerView) parent;
        holder = new MyChannelHeaderViewHolder(inflater.inflate(R.layout.my_other_door_header_widget, parent,false));
        return holder;
    }

    @Override
    public void bindViewHolder(final DoorChannelAdapter.ChannelViewHolder holder, final int position, final ProjectDeviceBean data) {
        final MyChannelHeaderViewHolder addHolder = (MyChannelHeaderViewHolder) holder;
        addHolder.searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs with the page index as it stands. startSearchList is the path that resets
                // it to 1.
                String keyWords = addHolder.editText.getText().toString();
                setSearchKeyWords(keyWords);
                searchNotComDoorDevicesList();
            }
        });

        //添加搜索点击事件
        addHolder.editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    addHolder.searchBtn.performClick();
                    return true;
                }
                return false;
            }
        });
        addHolder.clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelSearchResultAction(addHolder.editText);
            }
        });


        // Removing the watcher from an earlier bind stops watchers piling up on a reused box,
        // where each keystroke would otherwise run every one of them.
        if (addHolder.textWatcher != null) {
            addHolder.editText.removeTextChangedListener(addHolder.textWatcher);
        }
        addHolder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int l = s.length();
                if (l > 0) {
                    // Keeps the cursor at the end. setSelection does not change the text, so the
                    // watcher is not called again.
                    addHolder.editText.setSelection(s.length());
                    addHolder.searchBtn.setVisibility(View.VISIBLE);
                    addHolder.clearBtn.setVisibility(View.VISIBLE);
                    addHolder.lineView.setVisibility(View.VISIBLE);
                } else {
                    // Empty text only cancels an active search. The views shown while typing stay
                    // as they are.
                    if (isSearchMode()) {
                        cancelSearchResultActionStep();
                    }
                }
                // Every edit updates the keywords, so an emptied box leaves them empty and later
                // search calls return at once.
                setSearchKeyWords(addHolder.editText.getText().toString());
            }
        };
        addHolder.editText.addTextChangedListener(addHolder.textWatcher);
    }

    public void setSearchEditViewText(){
        // Dereferences holder, so createViewHolder must have run first. Setting the text also
        // fires the watcher, which stores the same keywords again.
        holder.editText.setText(getSearchKeyWords());
    }


    //##############取消搜索################

    /**
     * 取消搜索结果
     */
    public void cancelSearchResultAction() {
        // Also needs holder to have been created.
        cancelSearchResultAction(holder.editText);
    }


    /**
     * 取消搜索:清空数据的时候使用
     */
    public void cancelSearchResultAction(EditText editText) {
        // The step runs before the text is cleared. setText("") then fires the watcher with empty
        // text, which repeats the step if isSearchMode() is still true.
        cancelSearchResultActionStep();
        editText.setText("");
        //搜索分页重置
        pageIndex_search = 1;
    }

    /**
     * 取消搜索
     */
    private synchronized void cancelSearchResultActionStep() {
        //无数据视图-隐藏
        setNoDataViewStatus(false);
        // Synchronized on this widget, so two cancels never interleave. The handler receives this
        // widget itself.
        if(this.editModeHandler!=null){
            this.editModeHandler.cancelSearchResultAction(this);
        }
    }

    public String getSearchKeyWords() {
        return searchKeyWords;
    }

    public void setSearchKeyWords(String searchKeyWords) {
        this.searchKeyWords = searchKeyWords;
    }

    /**
     * 搜索设备加载更多
     */
    public void searchSearchMoreList() {
        // Moves to the next page before requesting. A failed request steps it back.
        pageIndex_search++;
        searchNotComDoorDevicesList();
    }

    /**
     * 开始搜索
     */
    public void startSearchList() {
        // A new search always begins at page 1.
        pageIndex_search = 1;
        searchNotComDoorDevicesList();
    }

    private void searchNotComDoorDevicesList() {
        // Empty keywords end the call before any dialog or request, so nothing needs dismissing.
        if (StringUtils.isEmpty(searchKeyWords)) {
            return;
        }
        if(editModeHandler!=null){
            editModeHandler.showDefaultLoadingDialog();
        }
        // Posted, so the keyboard is hidden after the current message rather than inline.
        handler.post(new Runnable() {
            @Override
            public void run() {
                SystemUtils.hideKeyBoardByView(holder.editText);
            }
        });
        L.d("http","门禁设备查询 5555 ");
        // The request carries the page and keywords as they are now. The callbacks read
        // pageIndex_search as it is when the response arrives.
        RemoteOpenLogic.searchNotComDoorDevices(
                context,
                pageIndex_search,
                searchKeyWords, new QueryLogicCallBack<EquipQueryResponse>() {
                    @Override
                    public void finishEnd(EquipQueryResponse response) {
                        // The dialog is dismissed on every outcome: success, failure message or
                        // transport error.
                        if(editModeHandler!=null){
                            editModeHandler.dismissLoadingDialog();
                        }
                        if (response.isSuccess()) {
                            List<EquipDevice> dList = response.getObj().getData();
                            List<ProjectDeviceBean> deviceBeen = new ArrayList<>();
                            // An empty result shows the no-data view on any page and still passes
                            // an empty list to the handler.
                            if(ListUtils.isEmpty(dList)){
                                setNoDataViewStatus(true);
                            }else{
                                setNoDataViewStatus(false);
                                for (EquipDevice device : dList) {
                                    ProjectDeviceBean deviceBean = new ProjectDeviceBean();
                                    // Tab type 1 is the value MyComDoorWidget requires before it
                                    // passes on delete, drag or long-press.
                                    deviceBean.setTabType(1);//表示每个小区其他设备
                                    deviceBean.setDevice(device);
                                    deviceBeen.add(deviceBean);
                                }
                            }

                            //是否有更多
                            boolean hasMore = false;
                            // More pages remain while the current page is below the total. Page 2
                            // with total "3" gives true, and page 3 with total "3" gives false.
                            if (pageIndex_search < StringUtils.string2Int(response.getObj().getPageTotal())) {
                                hasMore = true;
                            }
                            if(editModeHandler!=null){
                                editModeHandler.setSearchResultAction(MyOtherDoorHeaderWidget.this, deviceBeen, hasMore);
                            }
                        } else {

                            // Undoes the increment from searchSearchMoreList, so a failed page 3
                            // returns to 2. Page 1 stays at 1.
                            if (pageIndex_search > 1) {
                                pageIndex_search--;
                            }
                            T.showShort(context, response.getMessage());
                        }
                    }

                    @Override
                    public void errorEnd(JsHttpException e) {
                        if(editModeHandler!=null){
                            editModeHandler.dismissLoadingDialog();
                        }
                        // The same rollback for a transport error, after which its message is
                        // shown.
                        if (pageIndex_search > 1) {
                            pageIndex_search--;
                        }
                        T.showShort(context, e.getMessage(context));
                    }
                });
    }
    // ################无数据视图控制################

    private void setNoDataViewStatus(boolean isShowNoDataView){
        // Uses the stored holder, so it needs createViewHolder to have run before any response
        // arrives.
        holder.noDataView.setVisibility(isShowNoDataView?View.VISIBLE:View.GONE);
    }
}
