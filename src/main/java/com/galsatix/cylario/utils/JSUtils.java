package com.galsatix.cylario.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.regex.Pattern;

/**
 * Input checks of the visitor and car screens (each tells the user what is wrong), and device
 * capability checks.
 */
public class JSUtils {

    /**
     * Mainland plate: province character, letter, then 5 (ordinary) or 6 (new energy) letters/digits;
     * a "-" may follow the province, as in the app's form (StringUtils.takeCarNo).
     */
    private static final Pattern CAR_NO = Pattern.compile(
            "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领]-?[A-Z][A-Z0-9]{4,5}[A-Z0-9挂学警港澳]$");
    /** Name: 1-10 Chinese characters or letters, with "·" between name parts allowed. */
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z·]{1,10}$");
    /** Mobile number: 11 digits starting with 1. */
    private static final Pattern CELL_PHONE = Pattern.compile("^1[0-9]{10}$");
    /** Characters not allowed in names. */
    private static final Pattern NAME_FILTER = Pattern.compile("[^\\u4e00-\\u9fa5A-Za-z·]");

    public static boolean isCarnumberNO(Context context, String carNo) {
        if (carNo == null || !CAR_NO.matcher(carNo.toUpperCase()).matches()) {
            T.showShort(context, "车牌号输入有误");
            return false;
        }
        return true;
    }

    /**
     * As above, naming the visitor whose plate is wrong.
     */
    public static boolean isCarnumberNO(Context context, String carNo, String name) {
        if (carNo == null || !CAR_NO.matcher(carNo.toUpperCase()).matches()) {
            T.showShort(context, (name == null ? "" : name) + "的车牌号输入有误");
            return false;
        }
        return true;
    }

    public static boolean isNameTrue(Context context, String name) {
        if (name == null || !NAME.matcher(name).matches()) {
            T.showShort(context, "姓名输入有误");
            return false;
        }
        return true;
    }

    public static boolean isCellPhoneNumberTrue(Context context, String phone) {
        if (phone == null || !CELL_PHONE.matcher(phone).matches()) {
            T.showShort(context, "手机号码输入有误");
            return false;
        }
        return true;
    }

    /**
     * The text with every character not allowed in a name removed.
     */
    public static String StringFilter(String str) {
        if (str == null) {
            return "";
        }
        return NAME_FILTER.matcher(str).replaceAll("").trim();
    }

    /**
     * Hides the soft keyboard of the activity's focused view.
     */
    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * True when the device has Bluetooth LE and an adapter.
     */
    public static boolean isSupportBle(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
                && BluetoothAdapter.getDefaultAdapter() != null;
    }
}
