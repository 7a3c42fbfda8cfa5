/*
 * Starts navigation to a parking lot through an installed map app. startParkNavi checks which of
 * two map packages is installed. With both it shows a chooser dialog, with only
 * com.autonavi.minimap it launches that app directly, and with neither it shows a toast. Each of
 * the dialog's two choices dismisses it, then calls baiduNavi or gaodeNavi. gaodeNavi builds a
 * navigation URI from the lot's name and coordinates and sends it to that package.
 */
package com.galsatix.cylario.parklife;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.galsatix.cylario.R;
import com.galsatix.cylario.utils.carlife.CarLifeUtils;
import com.galsatix.jslifemodule.entity.carlife.CylaRioParking;

import util.T;

/**
 * 停车业务-导航
 */

public class ParkNavi {

    /**
     * A null lot returns before any package check. The branches are tested in order, so the
     * both-installed case has to come first or a single-package branch would take it.
     */
    public static void startParkNavi(CylaRioParking item, Activity mContext) {
        System.out.println("startParkItemNavi");
        if (item == null) {
            return;
        }
        // 高德地图+百度地图
        if (CarLifeUtils.isAvilible(mContext, "com.baidu.BaiduMap") && CarLifeUtils.isAvilible(mContext, "com.autonavi.minimap")) {
            popSelectNaviDialog(item, mContext);
        } else if (CarLifeUtils.isAvilible(mContext, "com.autonavi.minimap")) {
            gaodeNavi(item, mContext);
        } else if (CarLifeUtils.isAvilible(mContext, "com.baidu.BaiduMap")) {
            // 仅安装百度地图时不做处理
        } else {
            T.show(mContext, "亲，请安装百度地图或高德地图。", 2000); //裸包，高德百度都没安装，不能使用导航功能
        }
    }

    /**
     * 弹出选择导航dialog
     */
    public static void popSelectNaviDialog(final CylaRioParking collectParking, final Activity context) {
        // Each option dismisses the dialog before launching its navigation method.
        final Dialog dialog = new Dialog(context, R.style.dialog_common_style);
        ViewGroup view;

        view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.park_map_dialog_navi_method, null);
        View closeLayout = view.findViewById(R.id.dnim_rl_colse);
        /** 收起弹出框 **/
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The isShowing check keeps a repeated tap from dismissing a dialog that is
                // already closed.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        View baiduLayout = view.findViewById(R.id.dnim_ll_bd_navi);
        baiduLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                baiduNavi(collectParking, context);
            }
        });

        View gaodeLayout = view.findViewById(R.id.dnim_ll_gaode_navi);
        gaodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                gaodeNavi(collectParking, context);
            }
        });

        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A transparent window background lets the inflated layout define the visible shape.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        // This must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(R.style.dialog_anim);
        dialog.setContentView(view);
        // Cancelable, so the back key also closes the dialog.
        dialog.setCancelable(true);
        dialog.show();
    }


    /**
     * 唤起高德导航功能
     */
    public static void gaodeNavi(CylaRioParking collectParking, Activity context) {
        // The name and coordinates go into the URI as given, and setPackage limits the intent to
        // com.autonavi.minimap. If that app cannot handle the intent, startActivity throws and the
        // catch shows a short error toast. A null lot ends the same way, because the resulting
        // NullPointerException is also caught here.
        try {
            Intent intent = new Intent("android.intent.action.VIEW",
                    Uri.parse("androidamap://navi?sourceApplication=捷停车&poiname=" + collectParking.getParkName() + "&lat="
                            + collectParking.getLatitude() + "&lon=" + collectParking.getLongitude() + "&dev=" + "0" + "&style="
                            + "2"));
            intent.setPackage("com.autonavi.minimap");
            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "地址解析错误", Toast.LENGTH_SHORT).show();
        }

    }


    public static void baiduNavi(CylaRioParking collectParking, Activity context){
    }
}
