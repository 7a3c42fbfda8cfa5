/*
 * Shows a grid of past visitors and returns one visitor's car number to the caller. initView
 * builds the grid over an empty list, initData fills that list from the intent and marks entries
 * whose car number was already chosen, and a tap ends the screen with the tapped car number as its
 * result.
 */
package com.galsatix.cylario.activity.homepage;

import adapter.MiltilViewListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseCylaRioActivity;
import com.galsatix.cylario.adapter.HistoryGuestGridViewProvider;
import com.galsatix.jslifemodule.entity.GuestInfo;

import java.util.ArrayList;
import java.util.Collection;

import util.StringUtils;

import widget.MyGridView;

public class HistoryCarNoActivity extends BaseCylaRioActivity {
    private String titleStr = "历史访客";
    private ArrayList<GuestInfo> mGuestHistoryList;//历史访客
    /**
     * Wraps mGuestHistoryList directly, so filling that list and calling notifyDataSetChanged is
     * how rows appear.
     */
    private MiltilViewListAdapter<Integer, ArrayList<GuestInfo>> mGuestHistoryAdapter;
    private ArrayList<GuestInfo> mSelectList;//选中的访客容器
    private MyGridView mGvHistoryGuest;
    @Override
    public String getTitleName() {
        return titleStr;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomTitle(titleStr);
        setCustomView(R.layout.activity_history_car_no);
        mSelectList = new ArrayList<>();
        mGuestHistoryList = new ArrayList<>();
        mGvHistoryGuest = (MyGridView) findContentViewById(R.id.gv_history_guest);
        ArrayList providerClasses = new ArrayList<>();
        providerClasses.add(HistoryGuestGridViewProvider.class);
        mGuestHistoryAdapter = new MiltilViewListAdapter<>(this, mGuestHistoryList, providerClasses, 7);
        mGvHistoryGuest.setAdapter(mGuestHistoryAdapter);
        mGvHistoryGuest.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GuestInfo guestInfo = mGuestHistoryList.get(position);
                String guestCarNo = guestInfo.getGuestCarNo();

                guestInfo.setSelect(!guestInfo.isSelect());
                Intent intent = new Intent();
                intent.putExtra("SELECT_HISTORY_CAR_NO", guestCarNo);
                // The calling screen receives result code 101 with the car number under
                // SELECT_HISTORY_CAR_NO.
                setResult(101, intent);
                finish();


            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ArrayList<GuestInfo> tempList = new ArrayList<>();
        // Both SELECT_HISTORY and GUEST_HISTORY extras must be present as serialized collections
        // of GuestInfo; a missing extra makes addAll throw.
        tempList.addAll((Collection<? extends GuestInfo>) getIntent().getSerializableExtra("SELECT_HISTORY"));
        mGuestHistoryList.addAll((Collection<? extends GuestInfo>) getIntent().getSerializableExtra("GUEST_HISTORY"));
        // Marks every history entry whose car number equals any preselected one, so duplicates in
        // the history are all checked; 3 preselected and 10 history entries take 30 comparisons.
        for (int i = 0; i < tempList.size(); i++) {
            for (int j = 0; j < mGuestHistoryList.size(); j++) {
                if (StringUtils.isEquals(mGuestHistoryList.get(j).getGuestCarNo(), tempList.get(i).getGuestCarNo())) {
                    mGuestHistoryList.get(j).setSelect(true);

                }
            }
        }
        // Needed because the adapter was created over the list before it had any entries.
        mGuestHistoryAdapter.notifyDataSetChanged();



    }

    @Override
    protected void initListener() {

    }
}
