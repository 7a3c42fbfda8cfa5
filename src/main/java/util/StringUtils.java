package util;

import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * String helpers of the base library: null-safe tests, number parsing with defaults, amount
 * formatting and the input checks of the account screens.
 */
public class StringUtils {

    /** Mainland mobile number: 11 digits starting with 1. */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[0-9]{10}$");
    /** Password: 6 to 20 letters or digits. */
    private static final Pattern PASSWORD_PATTERN = Pattern.compile("^[A-Za-z0-9]{6,20}$");
    /** Week flags of a visit period, Monday first, as used in the "1111111" period strings. */
    private static final String[] WEEK_LABELS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    /** Province (or municipality / region) name to the first character of its number plates. */
    private static final String[][] PROVINCE_PLATE = {
            {"北京", "京"}, {"天津", "津"}, {"上海", "沪"}, {"重庆", "渝"}, {"河北", "冀"},
            {"山西", "晋"}, {"内蒙古", "蒙"}, {"辽宁", "辽"}, {"吉林", "吉"}, {"黑龙江", "黑"},
            {"江苏", "苏"}, {"浙江", "浙"}, {"安徽", "皖"}, {"福建", "闽"}, {"江西", "赣"},
            {"山东", "鲁"}, {"河南", "豫"}, {"湖北", "鄂"}, {"湖南", "湘"}, {"广东", "粤"},
            {"广西", "桂"}, {"海南", "琼"}, {"四川", "川"}, {"贵州", "贵"}, {"云南", "云"},
            {"西藏", "藏"}, {"陕西", "陕"}, {"甘肃", "甘"}, {"青海", "青"}, {"宁夏", "宁"},
            {"新疆", "新"}, {"香港", "港"}, {"澳门", "澳"}, {"台湾", "台"}};
    /** Plate prefix used when the province is unknown. */
    private static final String DEFAULT_PLATE_PREFIX = "粤";

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(CharSequence str) {
        return str == null || str.toString().trim().length() == 0;
    }

    /**
     * Null-safe equals: two nulls are equal.
     */
    public static boolean isEquals(String actual, String expected) {
        return actual == null ? expected == null : actual.equals(expected);
    }

    /**
     * Null becomes "".
     */
    public static String nullStringToDefault(String str) {
        return str == null ? "" : str;
    }

    /**
     * Null and the text "null" become "".
     */
    public static String getDefualtNullString(String str) {
        if (str == null || "null".equalsIgnoreCase(str.trim())) {
            return "";
        }
        return str;
    }

    public static int string2Int(String str) {
        if (isBlank(str)) {
            return 0;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(str.trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    public static int toInt(String str) {
        return string2Int(str);
    }

    public static double string2Double(String str) {
        if (isBlank(str)) {
            return 0;
        }
        try {
            return Double.parseDouble(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double toDouble(String str) {
        return string2Double(str);
    }

    /**
     * "1", "true", "Y" and "yes" (any case) are true; everything else is false.
     */
    public static boolean toBool(String str) {
        if (str == null) {
            return false;
        }
        String s = str.trim();
        return "1".equals(s) || "true".equalsIgnoreCase(s) || "Y".equalsIgnoreCase(s) || "yes".equalsIgnoreCase(s);
    }

    /**
     * The number rounded half-up to scale decimals, as plain text; unparsable text gives "".
     */
    public static String string2Decimal(String str, int scale) {
        if (isBlank(str)) {
            return "";
        }
        try {
            return new BigDecimal(str.trim()).setScale(scale, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return "";
        }
    }

    private static String amount(String str, int scale) {
        BigDecimal value;
        try {
            value = isBlank(str) ? BigDecimal.ZERO : new BigDecimal(str.trim());
        } catch (NumberFormatException e) {
            value = BigDecimal.ZERO;
        }
        return value.setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Amount with two decimals ("5" gives "5.00"); empty or unparsable gives "0.00".
     */
    public static String amountTwoZero(String str) {
        return amount(str, 2);
    }

    public static String amountOneZero(String str) {
        return amount(str, 1);
    }

    public static String amountNoZero(String str) {
        return amount(str, 0);
    }

    /**
     * True when the amount is empty, unparsable or not above zero.
     */
    public static boolean isZeroAmount(String str) {
        if (isBlank(str)) {
            return true;
        }
        try {
            return new BigDecimal(str.trim()).compareTo(BigDecimal.ZERO) <= 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * Text of the field with the display spaces removed.
     */
    public static String getEtText(EditText editText) {
        if (editText == null || editText.getText() == null) {
            return "";
        }
        return editText.getText().toString().replace(" ", "").trim();
    }

    /**
     * A mobile number shown in the 3-4-4 form ("138 0000 0000") of the phone input field.
     */
    public static String phoneType(String phone) {
        if (phone == null) {
            return "";
        }
        String digits = phone.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    public static boolean isMatcherPhoneNo(String phone) {
        return phone != null && PHONE_PATTERN.matcher(phone.replace(" ", "")).matches();
    }

    /**
     * Checks a mobile number and tells the user what is wrong with it.
     */
    public static boolean isPhoneNo(Context context, String phone) {
        if (isBlank(phone)) {
            Toast.makeText(context, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!isMatcherPhoneNo(phone)) {
            Toast.makeText(context, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Checks a new password (6-20 letters or digits) and tells the user what is wrong with it.
     */
    public static boolean isPassword(Context context, String password) {
        if (isEmpty(password)) {
            Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!PASSWORD_PATTERN.matcher(password).matches()) {
            Toast.makeText(context, "密码为6-20位字母或数字", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * True when the text holds at least one digit and at least one letter.
     */
    public static boolean isContainDigitCharacter(String str) {
        if (str == null) {
            return false;
        }
        boolean digit = false;
        boolean letter = false;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (Character.isDigit(c)) {
                digit = true;
            } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                letter = true;
            }
        }
        return digit && letter;
    }

    /**
     * The query parameters of a url, in order; empty when it has none.
     */
    public static Map<String, String> getParameters(String url) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (url == null) {
            return params;
        }
        int start = url.indexOf('?');
        if (start < 0) {
            return params;
        }
        String query = url.substring(start + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                params.put(pair, "");
            } else {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }

    /**
     * Text cut to maxLength characters, with "..." added when it was longer.
     */
    public static String stringAddEllipsis(String str, int maxLength) {
        if (str == null) {
            return "";
        }
        if (str.length() <= maxLength) {
            return str;
        }
        return str.substring(0, maxLength) + "...";
    }

    /**
     * Nickname cut to 20 characters.
     */
    public static String nameTwentyLength(String name) {
        return stringAddEllipsis(name, 20);
    }

    /**
     * Short name for the small guest / device tiles: at most 4 characters.
     */
    public static String nameFormatChange(String name) {
        return stringAddEllipsis(name, 4);
    }

    /**
     * Parking or area name for one list line: at most 10 characters.
     */
    public static String parkingNameChange(String name) {
        return stringAddEllipsis(name, 10);
    }

    /**
     * A plate as sent to the server: upper case, without spaces or the "·" separator, in the
     * app's form (takeCarNo).
     */
    public static String insertCarNo(String carNo) {
        if (carNo == null) {
            return "";
        }
        return takeCarNo(carNo.replace(" ", "").replace("·", "").toUpperCase());
    }

    /**
     * A plate in the app's form, as the plate keyboard gives it: "粤B12345" becomes "粤-B12345"
     * (BaseCarNoInputActivityModify.takeCarNo).
     */
    public static String takeCarNo(String carNo) {
        return com.galsatix.cylario.activity.BaseCarNoInputActivityModify.takeCarNo(carNo);
    }

    /**
     * The plate prefix of the province named (full or short name, e.g. "广东省" gives "粤").
     */
    public static String locationProvinceCarNo(String province) {
        if (!isBlank(province)) {
            for (String[] entry : PROVINCE_PLATE) {
                if (province.contains(entry[0]) || province.equals(entry[1])) {
                    return entry[1];
                }
            }
        }
        return DEFAULT_PLATE_PREFIX;
    }

    /**
     * Sets the flag of the weekday named in the date label (e.g. "12月17日(周四)") in the seven
     * Monday-first '0'/'1' period flags, keeping the others.
     */
    public static String changePeriod(String showTime, String period) {
        if (period == null || period.length() != 7) {
            period = "0000000";
        }
        if (showTime == null) {
            return period;
        }
        for (int i = 0; i < WEEK_LABELS.length; i++) {
            if (showTime.contains(WEEK_LABELS[i])) {
                char[] flags = period.toCharArray();
                flags[i] = '1';
                return new String(flags);
            }
        }
        return period;
    }

    /**
     * Display name of a pay type code.
     */
    public static String getPayTypeDesc(String payType) {
        if (payType == null) {
            return "";
        }
        switch (payType) {
            case "WX":
                return "微信支付";
            case "ZFB":
                return "支付宝";
            case "JST":
                return "捷顺通";
            case "JYF":
                return "捷易付";
            case "JSJK":
                return "余额";
            default:
                return payType;
        }
    }
}
