/*
 * Lets the user pick up to 20 guests from a history list passed in the intent and sends the picks
 * back to the caller. initData copies the "history_guest" list, reverses it, binds it to a
 * multi-view adapter and clears every row's selection flag. It then re-marks each row whose phone
 * number matches a guest in "mGuestInfoList" and adds that row to isSelectList. Each item click
 * toggles a row's flag and its membership in isSelectList, and the submit button is enabled only
 * while isSelectList is non-empty. Submitting collects the unflagged rows into isNoSelectList and
 * finishes with both lists as the result.
 */
package com.galsatix.cylario.activity.homepage.guest;

import adapter.MiltilViewListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseCylaRioScrollViewActivity;
import com.galsatix.cylario.adapter.GuestHistoryGuestListViewProvider;
import com.galsatix.cylario.utils.T;
import com.galsatix.jslifemodule.entity.GuestInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import presenter.BasePresenter;

import util.ListUtils;
import util.StringUtils;

import widget.MyListView;

/**
 * 历史访客列表界面
 */

public class HistoryGuestListActivity extends BaseCylaRioScrollViewActivity {
    /**
     * 历史访客ListView
     */
    private MyListView mHistoryGuestListview;
    /**
     * 历史来访数据
     */
    private List<GuestInfo> mHistoryGuestList;
    /**
     * Adapter
     */
    private MiltilViewListAdapter<String, Integer> mHistoryGuestAdapter;
    private final int FRIENDGUEST = 100;
    private final int HOUSEGUEST = 101;
    private final int FRIENDORHOUSEGUEST = 102;
    /**
     * 提交邀请btn
     */
    private Button mBtnSubmit;
    /**
     * Guests currently ticked, kept in step with each row's selection flag by the initial phone
     * matching and by the click handler.
     */
    List<GuestInfo> isSelectList = new ArrayList<GuestInfo>();
    /**
     * Filled only at submit time, with the history rows whose flag is off.
     */
    List<GuestInfo> isNoSelectList = new ArrayList<GuestInfo>();


    @Override
    public String getTitleName() {
        return titleStr;
    }

    private String titleStr = "选择历史访客";

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.activity_history_guest);
        setCustomTitle(titleStr);
        mBtnSubmit = (Button) findContentViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnSubmitClick();
            }
        });
        mHistoryGuestListview = (MyListView) findViewById(R.id.lv_history_guest);


    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mHistoryGuestList = new ArrayList<>();
        //上个界面传过来的选择访客
        List<GuestInfo> mGuestInfoList = new ArrayList<>();
        //上个界面传过来的历史访客
        mHistoryGuestList.addAll((List<GuestInfo>) getIntent().getSerializableExtra("history_guest"));
        mGuestInfoList.addAll((List<GuestInfo>) getIntent().getSerializableExtra("mGuestInfoList"));
        // The button's first state comes from the guests already chosen on the previous screen,
        // before any history row is marked.
        if (ListUtils.isNotEmpty(mGuestInfoList)) {
            mBtnSubmit.setClickable(true);
            mBtnSubmit.setBackgroundResource(R.drawable.shape_round_corner_orange_select);
        } else {
            mBtnSubmit.setClickable(false);
            mBtnSubmit.setBackgroundResource(R.drawable.shape_round_corner_orange_noselect);
        }
        // Reverses the list in place, so the last entry received is shown first; the click handler
        // indexes this same reversed list, so its positions match the displayed rows.
        Collections.reverse(mHistoryGuestList);
        List providers = new ArrayList<>();
        providers.add(GuestHistoryGuestListViewProvider.class);
        mHistoryGuestAdapter = new MiltilViewListAdapter<String, Integer>(mContext, mHistoryGuestList,
                providers, 5);
        mHistoryGuestListview.setAdapter(mHistoryGuestAdapter);
        mHistoryGuestListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A ticked row is unticked and removed from isSelectList by equals(). An unticked
                // row is added only while fewer than 20 are selected, so with 20 already picked, a
                // 21st click only shows the limit toast and changes nothing.
                if (mHistoryGuestList.get(position).isHistoryGuestListViewItemSelect()) {
                    mHistoryGuestList.get(position).setHistoryGuestListViewItemSelect(false);
                    isSelectList.remove(mHistoryGuestList.get(position));
                } else {
                    if (isSelectList.size() >= 20) {
                        T.showShort(HistoryGuestListActivity.this, "邀请人数达到上限");
                        return;
                    } else {
                        isSelectList.add(mHistoryGuestList.get(position));
                        mHistoryGuestList.get(position).setHistoryGuestListViewItemSelect(true);
                    }
                }
                // Redraws so the row shows its new flag, then sets the submit button from the
                // updated selection.
                mHistoryGuestAdapter.notifyDataSetChanged();
                if (ListUtils.isNotEmpty(isSelectList)) {
                    mBtnSubmit.setClickable(true);
                    mBtnSubmit.setBackgroundResource(R.drawable.shape_round_corner_orange_select);
                } else {
                    mBtnSubmit.setClickable(false);
                    mBtnSubmit.setBackgroundResource(R.drawable.shape_round_corner_orange_noselect);
                }
            }
        });
        // Clears any flag the GuestInfo objects arrived with, so only the phone matches below
        // decide which rows start ticked.
        for (int i = 0; i < mHistoryGuestList.size(); i++) {
            mHistoryGuestList.get(i).setHistoryGuestListViewItemSelect(false);
        }
        // Matching compares phone numbers rather than objects, and every history row with a
        // matching phone is ticked and added. Example: chosen guests with phones A and B against
        // history rows A and C tick only row A, and isSelectList then holds one entry.
        if (ListUtils.isNotEmpty(mGuestInfoList)) {
            for (int i = 0; i < mGuestInfoList.size(); i++) {
                for (int j = 0; j < mHistoryGuestList.size(); j++) {
                    if (StringUtils.isEquals(mGuestInfoList.get(i).getGuestPhone(), mHistoryGuestList.get(j).getGuestPhone())) {
                        mHistoryGuestList.get(j).setHistoryGuestListViewItemSelect(true);
                        isSelectList.add(mHistoryGuestList.get(j));
                    }
                }
            }
        }

        mHistoryGuestAdapter.notifyDataSetChanged();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * 提交邀请
     */
    protected void btnSubmitClick() {
        // The intent names InviteFragmentActivity but is only handed to setResult as result data;
        // nothing starts it.
        Intent intent = new Intent(this, InviteFragmentActivity.class);
        for (int i = 0; i < mHistoryGuestList.size(); i++) {
            if (!mHistoryGuestList.get(i).isHistoryGuestListViewItemSelect()) {
                isNoSelectList.add(mHistoryGuestList.get(i));
            }

        }
        // Both lists go out as Serializable extras, together with the "DATA_GUEST_INVITE_INFO"
        // marker, under result code FRIENDORHOUSEGUEST (102).
        intent.putExtra("isSelectList", (Serializable) isSelectList);
        intent.putExtra("isNoSelectList", (Serializable) isNoSelectList);
        intent.putExtra("DATA_GUEST_INVITE_INFO", "tag");
        setResult(FRIENDORHOUSEGUEST, intent);
        finish();
    }
}
