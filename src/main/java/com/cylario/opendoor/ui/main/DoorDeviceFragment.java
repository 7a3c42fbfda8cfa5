/*
 * Pull-to-refresh fragment that shows EquipDevice items in a two-column grid. The owner pushes
 * data through setList, which refills the fragment's own list in place and posts an adapter
 * refresh to mHandler. The adapter is built in initData over that same list object, so it sees
 * every later refill. A pull refresh asks DoorDeviceFragmentCallBack to reload for the index
 * stored by setIndex, the owner calls refreshFinish to end the refresh, and grid taps go to the
 * same callback.
 */
package com.cylario.opendoor.ui.main;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.cylario.opendoor.R;
import com.cylario.opendoor.data.EquipDevice;
import com.cylario.opendoor.data.RefreshLoadFinish;
import com.cylario.opendoor.widget.OpenDoorMainAdapter;
import com.cylario.opendoor.widget.RefreshRecylerView;

import java.util.ArrayList;
import java.util.List;

import ui.BaseScrollPullRefreshFragment;

import util.ScreenUtils;

public class DoorDeviceFragment extends BaseScrollPullRefreshFragment implements RefreshLoadFinish {
    private RefreshRecylerView mIRecyclerView;
    // 当前页
    private int index;
    private DoorDeviceFragmentCallBack callBack;
    private OpenDoorMainAdapter mNewsListAdapter;
    /**
     * Shared by reference with the adapter, so setList must clear and add rather than assign a new
     * list.
     */
    private List<EquipDevice> list = new ArrayList<EquipDevice>();

    @Override
    protected void show() {
    }


    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setCallBack(DoorDeviceFragmentCallBack callBack) {
        this.callBack = callBack;
    }

    public void setList(List<EquipDevice> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataChanged();
    }

    /**
     * Skipped while the fragment is not added. If the adapter does not exist yet, the refresh is
     * dropped, and the adapter later built in initData starts from the already filled list.
     */
    private void notifyDataChanged() {
        if (isAdded()) {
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

    public static DoorDeviceFragment newInstance() {
        Bundle args = new Bundle();
        DoorDeviceFragment fragment = new DoorDeviceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.door_device_fragment);
        mIRecyclerView = (RefreshRecylerView) findContentViewById(R.id.iRecyclerView);
        //创建两列的GridLayoutManager
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mIRecyclerView.setLayoutManager(mLayoutManager);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {

        // Item size is the screen height minus 220dp, divided by 4. For example, at density 3 on a
        // 1920px screen, 220dp is 660px, which leaves 1260px and gives itemW = 315.
        int openDoorH = ScreenUtils.dip2px(getActivity(), 220.0F);
        int screenH = ScreenUtils.getScreenH(getActivity());
        screenH = screenH - openDoorH;

        final int itemW = screenH / 4;

        //创建并设置Adapter
        mNewsListAdapter = new OpenDoorMainAdapter(getActivity(), list, itemW, new OpenDoorMainAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // With no callback set, taps are ignored. position indexes list, the same list the
                // adapter displays.
                if (callBack != null) {
                    callBack.onItemClickAction(list.get(position));
                }
            }
        });
        mIRecyclerView.setAdapter(mNewsListAdapter);

    }

    @Override
    public void refreshFinish() {
        if (isAdded()) {
            // Only stops the refresh while the fragment is attached, so a late finish after
            // detaching is ignored.
            refreshPullLayout(true);
        }
    }

    @Override
    protected void refreshData() {
        // Passes the index from setIndex. The fragment never changes it, so each refresh asks for
        // the same index.
        if (callBack != null) {
            callBack.setOnRefreshListener(index);
        }
    }

    @Override
    public String getTitleName() {
        return "常用门列表";
    }

    @Override
    protected boolean setRefreshHeadBlue() {
        return false;
    }

    public interface DoorDeviceFragmentCallBack {
        void onItemClickAction(EquipDevice equipDevice);

        // 加载某一页
        void setOnRefreshListener(int index);
    }
}
