package com.galsatix.cylario.widgets;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galsatix.cylario.adapter.CarLifePayPayMethodSelectAdapter;
import com.galsatix.jslifemodule.entity.PayConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bottom popup listing the pay methods the community offers (rows of
 * CarLifePayPayMethodSelectAdapter) with the current one ticked; a tap hands the chosen pay type
 * to the callback and closes the popup.
 */
public class PayWaysWindow extends PopupWindow {

    public interface PayWaysWindowCallBack {
        void selectAction(String payType);
    }

    public PayWaysWindow(Activity activity, final List<PayConfig> payConfigList, String selectPayType,
                         final PayWaysWindowCallBack callBack) {
        super(activity);
        final List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        if (payConfigList != null) {
            for (PayConfig config : payConfigList) {
                Map<String, Object> row = new HashMap<String, Object>();
                row.put("pay_method_name", config.getPayType());
                rows.add(row);
            }
        }
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new CarLifePayPayMethodSelectAdapter(activity, rows, selectPayType));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (callBack != null) {
                    callBack.selectAction(payConfigList.get(position).getPayType());
                }
                dismiss();
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The pay type to show as chosen: selectPayType when the list offers it, else the list's first
     * one ("" for an empty list).
     */
    public static String getSelectMethod(List<PayConfig> payConfigList, String selectPayType) {
        if (payConfigList == null || payConfigList.isEmpty()) {
            return "";
        }
        for (PayConfig config : payConfigList) {
            if (config.getPayType() != null && config.getPayType().equals(selectPayType)) {
                return selectPayType;
            }
        }
        return payConfigList.get(0).getPayType();
    }
}
