/*
 * Shows a vertical list of news items taken from MockDataUtils, with dividers between rows.
 * Tapping an item shows a short toast containing its title. initView finds the list, and initData
 * then sets up its layout, adapter and data.
 */
package com.galsatix.cylario.home.property;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.adapter.home.NewsInfoAdapter;
import com.galsatix.cylario.home.JSBaseActivityScreenAdapter;
import com.galsatix.cylario.http.response.NewsInfo;
import com.galsatix.cylario.utils.MockDataUtils;

import java.util.List;

import widget.BaseDecoration;

public class PropertyNewsActivity extends JSBaseActivityScreenAdapter {
    private RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_property_news;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initPropertyNewsRecyclerView();
    }

    /**
     * 初始化公告列表
     */
    private void initPropertyNewsRecyclerView() {
        // Relies on recyclerView having been found in initView, so initView must run before
        // initData.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        //添加item分隔线
        recyclerView.addItemDecoration(BaseDecoration.create(Color.parseColor("#F0F2F7"), 1));
        NewsInfoAdapter mPropertyServiceMenuAdapter = new NewsInfoAdapter();
        recyclerView.setAdapter(mPropertyServiceMenuAdapter);
        // The items come from a fixed local list, not from a network request.
        List<NewsInfo> data = MockDataUtils.getBaseStyleDisplayList();
        mPropertyServiceMenuAdapter.setNewInstance(data);
        //item点击
        mPropertyServiceMenuAdapter.setOnClickCallBack(new NewsInfoAdapter.OnPropertyMenuItemClickListener() {
            @Override
            public void onItemClick(View view, NewsInfo info, int position) {
                // The toast text is a prefix string followed by the tapped item's title.
                Toast.makeText(PropertyNewsActivity.this, "点击了" + info.getTitle(), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
