package com.galsatix.cylario.activity.minicommunity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galsatix.cylario.activity.common.BaseCylaRioActivity;
import com.welsara.jsif.comm.ServiceResponseData;

import util.PermissionUtil;
import widget.CylaRioCommonDialog;

/**
 * Lists the property management office's phone numbers (Intent extra "teleMana", a String[]);
 * tapping one asks to call it.
 */
public class ConnectPropertyManagementActivity extends BaseCylaRioActivity {

    private String titleStr = "联系物业";
    private String[] mTeleMana;

    @Override
    public String getTitleName() {
        return titleStr;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomTitle(titleStr);
        mTeleMana = getIntent().getStringArrayExtra("teleMana");
        if (mTeleMana == null) {
            mTeleMana = new String[0];
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mTeleMana));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                callAction(mTeleMana[position].trim());
            }
        });
        mContentView = listView;
        flContentBase.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void callAction(final String phone) {
        new CylaRioCommonDialog.Builder(this)
                .setMessage("物业联系方式：" + phone)
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!PermissionUtil.checkCallPhonePermission(ConnectPropertyManagementActivity.this)) {
                            return;
                        }
                        dialog.dismiss();
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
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
