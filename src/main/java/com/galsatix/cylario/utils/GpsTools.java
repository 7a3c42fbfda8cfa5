/*
 * Checks that location is usable and sends the user to the matching settings screen when it is
 * not. openGPSSettings first asks checkGPSIsOpen whether the GPS or network provider is on; if
 * neither is, a dialog leads to the system location settings. If one is on but
 * checkWarrantPermission finds no fine-location permission, API 23 and up get a runtime request
 * through PermissionUtil, while older systems get a dialog leading to this app's details page.
 * Both dialogs are built with JSDialog and close only through their buttons.
 */
package com.galsatix.cylario.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.galsatix.cylario.R;
import com.galsatix.cylario.widgets.JSDialog;

import util.PermissionUtil;

public class GpsTools {
    /**
     * API 23 is Android 6.0, the level where runtime permission checks begin.
     */
    private static final int SDK_MIN = 23;
    private static final String P_GPS = android.Manifest.permission.ACCESS_FINE_LOCATION;

    public static void openGPSSettings(final Activity activity) {
        if (checkGPSIsOpen(activity)) {
            Log.d("gps","GPS Is Open ---");
            // Permission is examined only when a provider is on; with location off the user sees
            // the settings dialog alone.
            if (!checkWarrantPermission(activity)){  //权限不足

                if (Build.VERSION.SDK_INT >= SDK_MIN){

                    PermissionUtil.requestLocation(activity);

                }else {

                    showAppDialog(activity);
                }
            }

        } else {
            Log.d("gps","GPS Is Close ---");
            showSystemDialog(activity);
        }
    }

    private static void showSystemDialog(final Activity activity){
        JSDialog.Builder builder = new JSDialog.Builder(activity);
        builder.setMessage("请打开手机定位，以便自动查找附近停车场")
                .setPositiveBtnColor(activity.getResources().getColor(R.color.cl_ff7e38))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //转到系统设置页面
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        activity.startActivity(intent);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });

        Dialog dialog = builder.create();
        // Neither back press nor an outside touch closes it, so the user has to pick confirm or
        // cancel.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private static void showAppDialog(final Activity activity){
        JSDialog.Builder builder = new JSDialog.Builder(activity);
        builder.setMessage("请允许捷生活使用手机定位，以便自动查找附近停车场")
                .setPositiveBtnColor(activity.getResources().getColor(R.color.cl_ff7e38))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //转到系统设置页面
                        Uri mUri = Uri.parse("package:"+activity.getApplication().getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, mUri);
                        activity.startActivity(intent);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });

        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static boolean checkGPSIsOpen(Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS或网络定位是否开启
       boolean gps = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
       boolean  network = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
         // Either provider counts, so a device with only network location enabled reports true.
         return (gps || network)?true:false;
    }

    /**
     * 检测定位权限
     */
    public static boolean checkWarrantPermission(Activity activity) {
        // Starts true, so below API 23, where permissions are granted at install, and after a
        // NameNotFoundException the result stays true.
        boolean hasPermission = true;
        try {
            int targetSdkVersion = 0;
            targetSdkVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).applicationInfo.targetSdkVersion;

            //android6.0以上动态获取
            if (Build.VERSION.SDK_INT >= SDK_MIN) {
                // Apps targeting 23 or higher read the runtime permission state; lower targets go
                // through PermissionChecker, which also checks the app-op state users can revoke
                // for such apps.
                if (targetSdkVersion >= SDK_MIN) {

                    hasPermission =  checkAppPermission(activity,P_GPS);

                } else {
                    hasPermission = PermissionChecker.checkSelfPermission(activity,
                            P_GPS) == PermissionChecker.PERMISSION_GRANTED;
                }
            }


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return hasPermission;

    }

    /**
     * Android 6.0 以上使用
     */
    private static boolean checkAppPermission(Activity activity, String permission) {
        // Returns false only on API 23 and up when the permission is not granted; older systems
        // and any exception give true.
        try {
            //android6.0以上动态获取
            if (Build.VERSION.SDK_INT >= SDK_MIN) {
                if (ContextCompat.checkSelfPermission(activity,
                        permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }else {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }
}
