package com.galsatix.cylario.activity.minicommunity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galsatix.cylario.activity.common.MainFragmentActivity;
import com.galsatix.cylario.activity.minicommunity.report.RepairReportListActivity;

/**
 * "小区" tab of the old main screen: the community services, each opening its screen.
 */
public class MiniCommunityFragment extends Fragment {

    private static final String[] NAMES = {"我的小区", "小区卡", "月卡续费", "报事报修", "小区消息"};
    private static final Class<?>[] SCREENS = {MyCommunityActivity.class, MyCommunityCardActivity.class,
            MonthlyCardPaymentActivity.class, RepairReportListActivity.class, MyInfoActivity.class};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        listView.setAdapter(new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1, NAMES));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    // the user's communities, as the home lists them; with none, the home opens MyCommunityActivity to apply for one
                    ((MainFragmentActivity) getActivity()).selectAreaAction(0, null);
                } else {
                    startActivity(new Intent(getActivity(), SCREENS[position]));
                }
            }
        });
        return listView;
    }
}
