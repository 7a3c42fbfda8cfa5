/*
 * Lets the user pick the current community from a list, saves the choice and closes. The list is
 * first filled from the communities cached in UserConfig, then filled again when the presenter's
 * HTTP_GET_USER_AREA request succeeds. Both paths go through setCommunityInfoList, which flags the
 * entry whose area name matches the text shown at the top. That text starts from the
 * CURRENT_AREA_KEY extra, so the extra decides which row is highlighted.
 */
package com.galsatix.cylario.home.main;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.adapter.home.ProjectInfoAdapter;
import com.galsatix.cylario.home.JSBaseActivityScreenAdapter;
import com.galsatix.cylario.home.UserAreaDataConfigManager;
import com.galsatix.cylario.http.responseBean.UserAreaResponse;
import com.galsatix.jslifemodule.entity.CommunityInfo;

import config.UserConfig;

import java.util.List;

import net.exception.ResponeThrowable;

import widget.BaseDecoration;

public class ProjectSelectionActivity extends JSBaseActivityScreenAdapter implements HomeMainView {

    public static final String CURRENT_AREA_KEY = "CURRENT_AREA_KEY";
    private HomeMainPresenter homeMainPresenter;

    private AppCompatTextView tvSelectionCurrent;
    private RecyclerView recyclerView;
    private ProjectInfoAdapter mAdapter = new ProjectInfoAdapter();
    private CommunityInfo currentSelectCommunityInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_selection;
    }

    @Override
    public void initView() {
        homeMainPresenter = new HomeMainPresenter(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tvSelectionCurrent = (AppCompatTextView) findViewById(R.id.tv_selection_current);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The query's response is matched against tvSelectionCurrent, so it relies on the extra
        // read below being in the header before successAction runs.
        homeMainPresenter.queryCommunityAction(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String areaName = bundle.getString(CURRENT_AREA_KEY);
            tvSelectionCurrent.setText(areaName);
        }

        initProjectRecyclerView();
    }

    private void setCommunityInfoList(List<CommunityInfo> data) {
        // A null or empty list is ignored, so the adapter keeps what it showed before. Each name
        // is compared with the trimmed header text. If area names repeat, every match is flagged,
        // but currentSelectCommunityInfo ends as the last one.
        if (data != null && data.size() > 0) {
            for (CommunityInfo info : data) {
                if (info.getAreaName().equals(tvSelectionCurrent.getText().toString().trim())) {
                    info.setSelect(true);
                    currentSelectCommunityInfo = info;
                } else {
                    info.setSelect(false);
                }
            }
            mAdapter.setNewInstance(data);
        }
    }

    private void initProjectRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(BaseDecoration.create(Color.parseColor("#F0F2F7"), 1));
        recyclerView.setAdapter(mAdapter);
        List<CommunityInfo> data = UserConfig.getAllCommunity();
        setCommunityInfoList(data);
        mAdapter.setOnClickCallBack(new ProjectInfoAdapter.OnPropertyMenuItemClickListener() {
            @Override
            public void onItemClick(View v, CommunityInfo contentBean, int position) {
                // Tapping a row records the choice, hands it to UserAreaDataConfigManager and then
                // closes the screen. No result intent is set, so the caller learns of the new
                // community only through that manager.
                tvSelectionCurrent.setText(contentBean.getAreaName());
                currentSelectCommunityInfo = contentBean;
                UserAreaDataConfigManager.selectCommunityActionUpdate(ProjectSelectionActivity.this,contentBean);
                finish();
            }
        });
    }

    @Override
    public void successAction(int whichApi, Object object) {
        switch (whichApi) {
            case HomeMainPresenter.HTTP_GET_USER_AREA: {
                // The object is cast without a check, so this code must always deliver a
                // UserAreaResponse.
                UserAreaResponse bean = (UserAreaResponse) object;
                setCommunityInfoList(bean.getUserArea());
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void failAction(int whichApi, ResponeThrowable responeThrowable) {
    }
}
