package com.galsatix.cylario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.galsatix.cylario.activity.common.BaseCylaRioActivity;
import com.welsara.jsif.comm.ServiceResponseData;

/**
 * Picks the province abbreviation that starts a car plate; it goes back as "selectedProvince".
 */
public class SelectProvinceAbbrActivity extends BaseCylaRioActivity {

    private static final String[] PROVINCES = {"京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘",
            "皖", "鲁", "新", "苏", "浙", "赣", "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽", "贵", "粤",
            "青", "藏", "川", "宁", "琼"};

    private String titleStr = "选择省份";

    @Override
    public String getTitleName() {
        return titleStr;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomTitle(titleStr);
        GridView gridView = new GridView(this);
        gridView.setNumColumns(8);
        gridView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, PROVINCES));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("selectedProvince", PROVINCES[position]);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mContentView = gridView;
        flContentBase.addView(gridView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void handleMsg(ServiceResponseData responseData) {
    }
}
