package util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import widget.StandardDialog;

/**
 * Runtime permission checks and requests, and the dialog that sends the user to the app's
 * system settings. Request codes: 1 storage (and phone state), 2 location, 3 camera, 4 record audio, 5 call; the
 * callers' onRequestPermissionsResult switch on these.
 */
public class PermissionUtil {

    public static final int REQUEST_CODE_STORAGE = 1;
    public static final int REQUEST_CODE_LOCATION = 2;
    public static final int REQUEST_CODE_CAMERA = 3;
    public static final int REQUEST_CODE_PHONE_NUM = 4;
    /** As DoorMonitoringActivity's onRequestPermissionsResult expects. */
    public static final int REQUEST_CODE_RECORD_AUDIO = 4;
    public static final int REQUEST_CODE_CALL_PHONE = 5;

    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean grantedAll(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!granted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions when context is an Activity; answers whether they are all granted
     * already.
     */
    private static boolean checkOrRequest(Context context, int requestCode, String... permissions) {
        if (grantedAll(context, permissions)) {
            return true;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
        }
        return false;
    }

    public static boolean checkCallPhonePermission(Context context) {
        return checkOrRequest(context, REQUEST_CODE_CALL_PHONE, Manifest.permission.CALL_PHONE);
    }

    public static boolean checkRecordAudio(Context context) {
        return checkOrRequest(context, REQUEST_CODE_RECORD_AUDIO, Manifest.permission.RECORD_AUDIO);
    }

    public static boolean checkPhoneStatePermission(Context context) {
        return granted(context, Manifest.permission.READ_PHONE_STATE);
    }

    public static boolean isHasLocationPermission(Context context) {
        return granted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || granted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Bluetooth scanning needs location (and on Android 12+ the Bluetooth scan/connect
     * permissions); asks for what is missing.
     */
    public static boolean checkBluetoothLocation(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return checkOrRequest(context, REQUEST_CODE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        }
        return checkOrRequest(context, REQUEST_CODE_LOCATION, LOCATION_PERMISSIONS);
    }

    public static void requestLocation(Context context) {
        checkOrRequest(context, REQUEST_CODE_LOCATION, LOCATION_PERMISSIONS);
    }

    /**
     * True when storage, phone state, camera, microphone and location are all granted.
     */
    public static boolean isOpenAllPermission(Context context) {
        return grantedAll(context, STORAGE_PERMISSIONS)
                && grantedAll(context, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO)
                && isHasLocationPermission(context);
    }

    /**
     * Storage and phone state, asked together at start-up.
     */
    public static void requestPhonePermission(Context context) {
        checkOrRequest(context, REQUEST_CODE_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Phone state (and the phone number on Android 8+), used to fill in the login phone.
     */
    public static void requestPhoneNumPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            checkOrRequest(context, REQUEST_CODE_PHONE_NUM, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_PHONE_NUMBERS);
        } else {
            checkOrRequest(context, REQUEST_CODE_PHONE_NUM, Manifest.permission.READ_PHONE_STATE);
        }
    }

    /**
     * True when storage may be used; otherwise asks for it (request code 1) and answers false.
     */
    public static boolean showStoragePermissionDialog(Context context) {
        return checkOrRequest(context, REQUEST_CODE_STORAGE, STORAGE_PERMISSIONS);
    }

    /**
     * True when the camera may be used; otherwise asks for it (request code 3) and answers false.
     */
    public static boolean showCameraPermissionDialog(Context context) {
        return showCameraPermissionDialog(context, REQUEST_CODE_CAMERA);
    }

    public static boolean showCameraPermissionDialog(Context context, int requestCode) {
        return checkOrRequest(context, requestCode, Manifest.permission.CAMERA);
    }

    /**
     * True when camera and microphone may be used; otherwise asks for them with requestCode.
     */
    public static boolean showAudioCameraPermissionDialog(Context context, int requestCode) {
        return checkOrRequest(context, requestCode, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Dialog telling the user that permissions are missing, with a button to the app's settings.
     */
    public static StandardDialog getPermissionDialog(Context context) {
        return buildSettingsDialog(context, "当前应用缺少必要权限。请点击\"设置\"-\"权限\"-打开所需权限。");
    }

    public static void showDialog(Context context, String message) {
        buildSettingsDialog(context, message).show();
    }

    private static StandardDialog buildSettingsDialog(final Context context, String message) {
        final StandardDialog dialog = new StandardDialog(context);
        dialog.setTitleStr("提示");
        dialog.setContentStr(message);
        dialog.setCancelBtnStr("取消");
        dialog.setOkBtnStr("设置");
        dialog.setOkBtnListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startAppSettings(context);
            }
        });
        return dialog;
    }

    private static void startAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
