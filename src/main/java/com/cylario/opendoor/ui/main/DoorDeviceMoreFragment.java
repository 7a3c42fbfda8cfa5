/*
 * Shows the non-common door devices in a two-column grid with pull-to-refresh, load-more paging
 * and keyword search. It keeps two lists: sourceList for normal browsing and searchList for search
 * results, each with its own page counter. isSearch decides which list onLoadMoreData pages and
 * whether it calls queryAllDoorDevice or searchNotComDoorDevices. Switching modes rebuilds the
 * adapter and layout manager over the other list through setAdapter. The owner supplies the first
 * source page through setList, while the search box and buttons drive the search state.
 */
package com.cylario.opendoor.ui.main;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.cylario.opendoor.R;
import com.cylario.opendoor.data.EquipDevice;
import com.cylario.opendoor.data.EquipQueryResponse;
import com.cylario.opendoor.data.RefreshLoadFinish;
import com.cylario.opendoor.logic.RemoteOpenLogic;
import com.cylario.opendoor.widget.OpenDoorMainAdapter;
import com.cylario.opendoor.widget.OpenDoorMainMoreAdapter;
import com.cylario.opendoor.widget.RefreshRecylerView;

import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import java.util.ArrayList;
import java.util.List;

import util.L;
import util.ListUtils;
import util.StringUtils;
import util.SystemUtils;
import util.T;

/***
 * 非常用门列表
 *
 *  1 数据加载, 注意：分为2部份数据，正常显示的列表是非常用门列表，另一部份是搜索列表
 *
 *  2 上拉加载更多
 */
public class DoorDeviceMoreFragment extends MoreDecviceBaseRefreshFragment implements RefreshLoadFinish {
    private RefreshRecylerView mIRecyclerView;
    private int index;
    private DoorDeviceFragment.DoorDeviceFragmentCallBack callBack;
    private OpenDoorMainMoreAdapter mNewsListAdapter;
    // 非搜索时显示的数据列表
    private List<EquipDevice> sourceList = new ArrayList<EquipDevice>();

    // 搜索时显示的数据列表
    private List<EquipDevice> searchList = new ArrayList<EquipDevice>();

    private View noDataView;

    private EditText searchEd;
    private Button searchBtn;
    private ImageView clearBtn;
    private View lineView;

    /**
     * Set true when a search page is shown. It is set back to false only inside the runnable
     * posted by cancelSearchResult.
     */
    private boolean isSearch = false;
    // 当前页
    private int pageIndex_source = 1;
    /**
     * Search page counter. It is reset to 1 by each new search and by clearSearchDate, and stepped
     * back after a failed later page.
     */
    private int pageIndex_search = 1;

    @Override
    protected void show() {}


    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * clearAllData resets search state and source paging before the new page is appended. If the
     * fragment is not added, clearAllData does nothing, so the items are appended to whatever
     * sourceList already holds.
     */
    public void setList(List<EquipDevice> list) {
        clearAllData();
        this.sourceList.addAll(list);
        notifyDataChanged();
    }

    /**
     * Setting the box to empty fires the TextWatcher, which hides the search controls and posts
     * cancelSearchResult.
     */
    public void clearSearchDate() {
        if(isAdded()) {
            this.searchEd.setText("");
            this.keyWords = "";
            this.searchList.clear();
            this.pageIndex_search = 1;
        }
    }

    public void clearAllData() {
        if(isAdded()) {
            clearSearchDate();
            this.sourceList.clear();
            this.pageIndex_source = 1;
        }
    }

    /**
     * Returns the field itself, so callers see, and can change, the list the adapter displays.
     */
    public List<EquipDevice> getSourceList() {
        return sourceList;
    }

    /**
     * Appends a later source page; the adapter already points at sourceList, so a posted refresh
     * is enough.
     */
    private void addList(List<EquipDevice> list) {
        this.sourceList.addAll(list);
        notifyDataChanged();
    }

    // 第一页时搜索列表已在请求前清空，之后的页追加到列表中
    private void setSearchResult(List<EquipDevice> list) {
        // Rebuilds the adapter and layout manager over searchList for the first page; later pages only notify.
        this.isSearch = true;
        this.searchList.addAll(list);
        if (pageIndex_search > 1) {
            notifyDataChanged();
        } else {
            setAdapter(searchList);
        }
    }

    /**
     * The whole reset runs in one posted runnable: it swaps in a new adapter over sourceList,
     * re-enables pull-up and clears isSearch together. sourceList and pageIndex_source are left as
     * they were, so browsing resumes from the last loaded page.
     */
    private void cancelSearchResult() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setCanPullUp(true);
                hideKeyBoard();
                setNoDataViewStatus(false);
                searchList.clear();
                setAdapter(sourceList);
                isSearch = false;
            }
        });
    }

    public void setCallBack(DoorDeviceFragment.DoorDeviceFragmentCallBack callBack) {
        this.callBack = callBack;
    }

    public static DoorDeviceMoreFragment newInstance() {
        Bundle args = new Bundle();
        DoorDeviceMoreFragment fragment = new DoorDeviceMoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.door_device_more_fragment);
        setCanPullUp(true);
        mIRecyclerView = (RefreshRecylerView) findContentViewById(R.id.iRecyclerView);
        noDataView = findContentViewById(R.id.door_device_more_fragment_no_data_view);
        searchEd = (EditText) mContentView.findViewById(R.id.door_device_fragment_adapter_item_search_ed);
        searchBtn = (Button) mContentView.findViewById(R.id.door_device_fragment_adapter_item_search_btn);
        clearBtn = (ImageView) mContentView.findViewById(R.id.door_device_fragment_adapter_item_clear_btn);
        lineView = (View) mContentView.findViewById(R.id.my_other_door_header_widget_line_view);
        clearBtn.setVisibility(View.VISIBLE);
        // The grid starts visible, with the search button, clear button and divider hidden until
        // text is typed.
        setNoDataViewStatus(false);
        setSearchViewStatus(false);

        searchEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 键盘搜索键触发搜索按钮
                    searchBtn.performClick();
                    return true;
                }
                return false;
            }
        });

        // 搜索有内容的时候显示搜索和清除界面
        searchEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box, whether by typing or by clearSearchDate, also leaves search
                // mode through cancelSearchResult.
                if(s.length() > 0) {
                    setSearchViewStatus(true);
                } else {
                    setSearchViewStatus(false);
                    cancelSearchResult();
                }
            }
        });
    }

    private void setSearchViewStatus(boolean status) {
        clearBtn.setVisibility(status? View.VISIBLE : View.GONE);
        searchBtn.setVisibility(status? View.VISIBLE : View.GONE);
        lineView.setVisibility(status? View.VISIBLE : View.GONE);
    }

    private void hideKeyBoard() {
        SystemUtils.hideKeyBoardByView(mIRecyclerView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // init
        setAdapter(sourceList);

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String searchKey = searchEd.getText().toString();
                // An empty box does nothing, and the current list and paging stay as they are.
                if (StringUtils.isEmpty(searchKey)) {
                    return;
                }

                // A new search restarts at page 1 and stores the text in keyWords. Later pages
                // reuse keyWords instead of re-reading the box.
                pageIndex_search = 1;
                keyWords = searchKey;
                searchNotComDoorDevicesList(pageIndex_search);
            }
        });

        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden even when the box is empty and nothing else happens.
                hideKeyBoard();
                String searchKey = searchEd.getText().toString();
                if (StringUtils.isEmpty(searchKey)) {
                    return;
                }

                // Empties the box and the search data, then switches the grid back to sourceList.
                clearSearchDate();
                cancelSearchResult();

            }
        });

    }

    /**
     * Creates a new adapter and a new GridLayoutManager each time, so switching lists starts the
     * grid from the top. The click listener captures the list it was built with, so a tap indexes
     * the list currently shown.
     */
    private void setAdapter(final List<EquipDevice> list) {
        mNewsListAdapter = new OpenDoorMainMoreAdapter(getActivity(),
                list, new OpenDoorMainAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (callBack != null) {
                    callBack.onItemClickAction(list.get(position));
                }
            }
        });

        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mIRecyclerView.setLayoutManager(mLayoutManager);
        mIRecyclerView.setAdapter(mNewsListAdapter);
    }

    /**
     * Skipped while the fragment is not added. The refresh is posted to mHandler rather than run
     * inline.
     */
    private void notifyDataChanged() {
        if(isAdded()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(mNewsListAdapter != null) {
                        mNewsListAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }



    /**
     * Shows either the empty-state view or the grid, not both.
     */
    public void setNoDataViewStatus(boolean isNoData) {
        noDataView.setVisibility(isNoData?View.VISIBLE:View.GONE);
        mIRecyclerView.setVisibility(isNoData?View.GONE:View.VISIBLE);
    }

    /**
     * Search keyword sent with every search page. It is set by the search button and emptied by
     * clearSearchDate.
     */
    private String keyWords ;

    /** 搜索非常用门 */
    public void searchNotComDoorDevicesList(int pageIndex) {
        // 搜索时隐藏键盘
        hideKeyBoard();
        showDefaultLoadingDialog();
        // Only a first-page request clears searchList. onLoadMoreData passes higher pages, so
        // their results append.
        if (pageIndex == 1) {
            searchList.clear();
        }

        L.d("http", "门禁设备查询 4444 ");

        RemoteOpenLogic.searchNotComDoorDevices(getActivity(), pageIndex, keyWords, new QueryLogicCallBack<EquipQueryResponse>() {
            @Override
            public void finishEnd(EquipQueryResponse response) {
                dismissLoadingDialog();
                if (response.isSuccess()) {
                    List<EquipDevice> data = response.getObj().getData();
                    // For an empty page, if earlier pages already gave results, the end-of-list
                    // state is shown. Otherwise the empty view replaces the grid and load-more is
                    // turned off.
                    if(ListUtils.isEmpty(data)) {
                        if(ListUtils.isNotEmpty(searchList)) {
                            setloadStateTextViewWithAll();
                        } else {
                            setNoDataViewStatus(true);
                            setCanPullUp(false);
                        }
                    } else {
                        // More pages remain while pageIndex_search is below the total. For
                        // example, a pageTotal of "3" with pageIndex_search at 3 turns pull-up
                        // off.
                        int totalPage = StringUtils.string2Int(response.getObj().getPageTotal());
                        if(pageIndex_search < totalPage){
                            setCanPullUp(true);
                        } else {
                            setCanPullUp(false);
                        }

                        setNoDataViewStatus(false);
                        setSearchResult(data);
                    }
                } else {
                    // A failed later page steps the counter back, so the next pull-up asks for the
                    // same page again; page 1 stays at 1.
                    if (pageIndex_search > 1) {
                        pageIndex_search -- ;
                    }
                    T.showShort(getActivity(), response.getMessage());
                }
            }

            @Override
            public void errorEnd(JsHttpException e) {
                dismissLoadingDialog();
                if (pageIndex_search > 1) {
                    pageIndex_search -- ;
                }
                T.showShort(getActivity(), e.getMessage(getActivity()));
            }
        });
    }

    /**
     * Returns the browsing page counter, not the search one.
     */
    public int getPageIndex() {
        return this.pageIndex_source;
    }

    /** 获取所有的门禁设备 */
    public void queryMoreDeviceList(int pageIndex) {
        L.d("http", "门禁设备查询 2222 ");

        // onLoadMoreData calls this with the already incremented source page, and the results are
        // appended through addList.
        RemoteOpenLogic.queryAllDoorDevice(getActivity(), pageIndex, new QueryLogicCallBack<EquipQueryResponse>() {
            @Override
            public void finishEnd(EquipQueryResponse response) {
                dismissLoadingDialog();
                // The refresh indicator is stopped on every response, whether it succeeded or
                // failed.
                refreshPullLayout(true);
                if (response.isSuccess()) {
                    List<EquipDevice> data = response.getObj().getData();
                    if (ListUtils.isEmpty(data)) {
                        setloadStateTextViewWithAll();
                    } else {
                        addList(data);
                    }
                } else {
                    // Undoes the increment from onLoadMoreData; for example, a failed page 2
                    // returns the counter to 1 so the next pull retries page 2.
                    pageIndex_source -- ;
                    T.showShort(getActivity(), response.getMessage());
                }

            }

            @Override
            public void errorEnd(JsHttpException e) {
                refreshPullLayout(true);
                pageIndex_source -- ;
                dismissLoadingDialog();
                T.showShort(getActivity(), e.getMessage(getActivity()));
            }
        });
    }

    @Override
    public void refreshFinish() {
        if (isAdded()) {
            refreshPullLayout(true);
        }
    }

    @Override
    protected void refreshData() {
        // A pull refresh goes to the owner with the stored index; the fragment does not reset its
        // own lists here.
        if (callBack != null) {
            callBack.setOnRefreshListener(index);
        }
    }

    @Override
    protected void onLoadMoreData() {
        super.onLoadMoreData();
        // The counter for the mode in use is incremented before the request, and the failure paths
        // undo that step.
        if(isSearch) {
            pageIndex_search ++ ;
            searchNotComDoorDevicesList(pageIndex_search);
        } else {
            pageIndex_source ++ ;
            queryMoreDeviceList(pageIndex_source);
        }
    }

    @Override
    public String getTitleName() {
        return "非常用门列表";
    }

}
