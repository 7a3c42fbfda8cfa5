/*
 * Static helpers for the parking screens: sizing list views, checking installed apps, formatting
 * prices, distances and durations, mapping parking return codes to messages, parsing callback
 * strings and turning coupons into JSON. The class keeps no state, so the methods can be called in
 * any order. The distance number and unit helpers share the same 1000 threshold, so a value from
 * changeDistanceDisplay pairs with the unit from changeDistanceUnion. showEmtyParkNumber builds on
 * checkIsFmtEmtyParkNumber and checkValidParkNumber, and cvtJsonStr passes the coupon name through
 * decodeSpecStr.
 */
package com.galsatix.cylario.utils.carlife;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galsatix.jslifemodule.entity.carlife.JSCarLifeCoupons;
import com.galsatix.jslifemodule.entity.carlife.JSCarLifeParking;
import com.galsatix.jslifemodule.entity.carlife.ParkBusinessCode;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.DateUtil;
import util.L;
import util.ListUtils;
import util.StringUtils;

public class CarLifeUtils {

    public static final String DEST_LAT = "destLat";
    public static final String DEST_LON = "destLon";
    public static final String EMPTY_PARK_ID = "-1";

    /**
     * 获取ListView的高度
     *
     * @return ListView的高度
     */
    public static int getListViewHeightBasedOnChildren(ListView lv) {
        ListAdapter adapter = lv.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int totalHeight = 0;
        // Adds up the heights of rows built fresh from the adapter (null convertView), each
        // measured with no size limit. Divider heights are not added, unlike
        // ListViewUtils.getListViewHeight, and the result is only returned, never applied to the
        // view.
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, lv);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }
        return totalHeight;
    }


    /**
     * Collects the name of every installed package and checks for an exact match with packageName.
     * The debug log line is written on every call.
     */
    public static boolean isAvilible(Context context, String packageName) {
        L.d("http", "getRunningAppProcess getPackageManager-->>");
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();

        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }


    /**
     * Only the first two decimals decide. 12.5 gives 1250 % 100 = 50, so "12.5"; 12.0 and 12.004
     * both give 0, so "12". When decimals show, the full double text is used, so 12.345 stays
     * "12.345".
     */
    public static String getFmtPrice(double price) {
        // 有小数时保留小数，否则按整数显示
        Object outResult = (int) (price * 100) % 100 != 0 ? (Object) price : (int) price;
        return String.valueOf(outResult);

    }


    /**
     * 解码追加在baseUrl.后面的参数值，返回一个map对象
     *
     * @param str 待参数
     */
    public static Map<String, Object> deCodeCallBackStr(String str) {
        Map<String, Object> outMap = new HashMap<>();
        if (StringUtils.isEmpty(str)) {
            return outMap;
        }

        // Commas separate pairs and the first colon splits key from value. "a:1,b:2" gives {a=1,
        // b=2}. "c:x:y" keeps only c=x, a piece with no colon such as "d" is dropped, and a
        // repeated key keeps its last value. Values are stored as Strings.
        String[] array = str.split(",");
        for (String child : array) {
            if (StringUtils.isNotEmpty(child)) {
                String[] subArray = child.split(":");
                if (subArray.length > 1) {
                    outMap.put(subArray[0], subArray[1]);
                }
            }
        }
        return outMap;
    }

    /**
     * 校验对应的数字是否有效
     *
     * @param number
     */
    public static int checkValidParkNumber(Integer number) {
        // Null or negative becomes 0: -1 gives 0 and 7 stays 7.
        return number != null && number >= 0 ? number : 0;
    }

    /**
     * 校验字符串是否有效
     *
     * @param feeInfo
     * @return
     */
    public static String checkValidFeeInfo(String feeInfo) {
        return StringUtils.isEmpty(feeInfo) ? "" : feeInfo;
    }

    /**
     * 距离转换距离单位
     *
     * @param distance
     */
    public static String changeDistanceDisplay(int distance) {
        //转换距离单位
        if (distance > 1000) {
            // Above 1000 the value is divided by 1000 and shown with one decimal, so 1500 gives
            // "1.5", while exactly 1000 stays "1000". DecimalFormat rounds half-even, so 1250
            // gives "1.2". No unit is added.
            DecimalFormat df2 = new DecimalFormat("0.0");
            String lengthDistanceStr = df2.format(distance / 1000f);
            return lengthDistanceStr;
        } else {
            return distance + "";
        }
    }

    /**
     * 距离转换距离单位
     *
     * @param distance
     */
    public static String changeDoubleDistanceDisplay(double distance) {
        //转换距离单位
        if (distance > 1000) {
            // Same rule as changeDistanceDisplay, but at or below 1000 the double's own text is
            // returned, so 500 gives "500.0".
            DecimalFormat df2 = new DecimalFormat("0.0");
            String lengthDistanceStr = df2.format((float) (distance / 1000f));
            return lengthDistanceStr;
        } else {
            return distance + "";
        }
    }

    /**
     * 转换距离返回对应距离
     *
     * @param distance
     * @return
     */
    public static String changeDistanceUnion(Double distance) {
        //转换距离单位
        if (distance > 1000) {
            // The argument is unboxed for the comparison, so it must not be null. This overload
            // puts a space before the unit; the int overload does not.
            return " km";
        } else {
            return " m";
        }
    }

    /**
     * 时间格式化 XX天XX小时XX分钟
     *
     * @param minuts
     * @return
     */
    public static String cvtMinuts2SpecFormat(String minuts) {
        if (StringUtils.isBlank(minuts)) {
            return "0分";
        }
        String formatTime = "0分";
        // The input is divided by 60 before being split, so it is read as seconds. "90000" gives
        // 1500 minutes, which is 1 day, 1 hour, 0 minutes and prints "1天1小时0分". Leading zero units
        // are dropped. Text that is not a number makes Double.valueOf throw NumberFormatException.
        Double value = Double.valueOf(minuts) / 60;
        if (value != null) {
            Integer day = (int) (value / (60 * 24));
            Integer hour = (int) ((value / 60) - (day * 24));
            Integer minutes = (int) (value - (hour * 60) - day * 24 * 60);
            // The , flag adds grouping separators, so a large count prints like 1,234.
            String timeFormat = "%1$,d天%2$,d小时%3$,d分";
            if (day > 0) {
                formatTime = String.format(timeFormat, day, hour, minutes);
            } else if (hour > 0) {
                timeFormat = "%1$,d小时%2$,d分";
                formatTime = String.format(timeFormat, hour, minutes);
            } else {
                timeFormat = "%1$,d分";
                formatTime = String.format(timeFormat, minutes);
            }
        }
        return formatTime;
    }


    /**
     * 返回各个错误码对应的文案
     *
     * @param key
     * @param freeMinutes
     * @return
     */
    public static String getRetCodeDesc(int key, String exitTime, String freeMinutes) {
        // Default message for any unlisted key, and it also stays in place for keys 1 and 9999.
        // exitTime is used only by key 9 and freeMinutes only by key 10. Both are joined in as
        // given, so a null prints "null".
        String result = "服务出小差了，请到人工收费处缴费";
        switch (key) {
            case 1:
                break;
            case 2:
                result = "此车辆未入场";
                break;
            case 5:
                result = "月卡车无需缴费";
                break;
            case 9:
                result = "已缴费，请在" + exitTime + "分钟内出场";
                break;
            case 10:
                result = "进场" + freeMinutes + "分钟内免费";
                break;
            case 11:
                result = "打折减免时间内";
                break;
            case 12:
                result = "打折全免时间内";
                break;
            case 13:
                result = "打折减免时间段内";
                break;
            case 20:
                result = "超时收费不能使用优惠券";
                break;
            case 21:
                result = "储值卡车辆,无需缴费";
                break;
            case 31:
                result = "月卡、免费卡等车辆，无需缴费";
                break;
            case 3138:
                result = "当前车辆正在缴费";
                break;
            case 3139:
                result = "当前车辆已经缴费";
                break;
            case 30:
                result = "不支持手机缴费";
                break;
            case 9999:
                break;
        }
        return result;
    }


    /***
     * 判断车位数量为-1时是否有效
     * @param number
     * @return
     */
    public static Boolean checkIsFmtEmtyParkNumber(Integer number) {
        // Only null and -1 give false; any other value, including other negatives such as -2,
        // gives true.
        return number == null || number == -1 ? false : true;
    }

    /**
     * 显示出各处使用的空余车位数量
     *
     * @param parkEntity
     */
    public static int showEmtyParkNumber(JSCarLifeParking parkEntity) {

        if (parkEntity == null) {
            return 0;
        }
        int emtyNumber;
        // The available count is used when it is usable, otherwise the total: available -1 with
        // total 50 shows 50. Both paths go through checkValidParkNumber, so an available count of
        // -5 shows 0.
        if (checkIsFmtEmtyParkNumber(parkEntity.getAvailableNumbers())) {
            emtyNumber = checkValidParkNumber(parkEntity.getAvailableNumbers());
        } else {
            emtyNumber = checkValidParkNumber(parkEntity.getTotalNumbers());
        }
        return emtyNumber >= 0 ? emtyNumber : 0;
    }

    /**
     * str进行编码
     *
     * @param str 待编码参数
     */
    public static String decodeSpecStr(String str) {
        String result = "";
        if (StringUtils.isEmpty(str)) {
            return result;
        }
        // URL-encodes the text in the GBK charset: spaces become "+" and non-ASCII characters
        // become percent-encoded GBK bytes. If GBK is unsupported, the original text is returned.
        try {
            result = URLEncoder.encode(str, "GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return str;
        }
        return result;
    }


    /**
     * 将优惠券的实体类转换成json字符串
     *
     * @param couponFormatEntity
     * @return
     */
    public static String cvtJsonStr(JSCarLifeCoupons couponFormatEntity) {
        // Builds a JSON array holding one object. "key" is always "jsc", "bpc" is added only when
        // business codes exist, and "ct" is the current time. The coupon must not be null. On a
        // JSONException the result is "", so callers should treat "" as failure.
        String retStr = "";
        try {
            JSONArray retArray = new JSONArray();
            JSONObject obj = new JSONObject();
            obj.put("key", "jsc");
            if (!ListUtils.isEmpty(couponFormatEntity.getParkBusinessCodes())) {
                JSONArray bpcArray = new JSONArray();
                for (ParkBusinessCode businessCode : couponFormatEntity.getParkBusinessCodes()) {
                    JSONObject bpcObj = new JSONObject();
                    bpcObj.put("bc", businessCode.getBusinesserCode());
                    bpcObj.put("pc", businessCode.getParkCode());
                    bpcArray.put(bpcObj);
                }
                obj.put("bpc", bpcArray);
            }
            obj.put("cno", couponFormatEntity.getCouponNum());
            // The name is stored GBK URL-encoded, not as plain text.
            obj.put("cname", decodeSpecStr(couponFormatEntity.getCouponName()));
            obj.put("mode", couponFormatEntity.getMode());
            obj.put("mnt", couponFormatEntity.getCouponMoney());
            obj.put("bt", DateUtil.format(couponFormatEntity.getStartTime(), "yyyy-MM-dd HH:mm:ss"));
            obj.put("et", DateUtil.format(couponFormatEntity.getStopTime(), "yyyy-MM-dd HH:mm:ss"));
            obj.put("ct", DateUtil.format(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss"));
            retArray.put(obj);
            retStr = retArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return retStr;
    }


    /**
     * 地区简称
     *
     * @param province
     * @return
     */
    public static String getProvinceShort(String province) {
        // The map is rebuilt on every call. Only exact full names match: "广东省" gives "粤", while
        // "广东" or any name not in the map gives "". A match is also printed to standard output.
        Map<String, String> provinceMap = new HashMap<String, String>();
        String c;
        // 直辖市
        provinceMap.put("北京市", "京");
        provinceMap.put("上海市", "沪");
        provinceMap.put("天津市", "津");
        provinceMap.put("重庆市", "渝");
        // 省
        provinceMap.put("河北省", "冀");
        provinceMap.put("山西省", "晋");
        provinceMap.put("内蒙古自治区", "蒙");
        provinceMap.put("辽宁省", "辽");
        provinceMap.put("吉林省", "吉");
        provinceMap.put("黑龙江省", "黑");
        provinceMap.put("江苏省", "苏");
        provinceMap.put("浙江省", "浙");
        provinceMap.put("安徽省", "皖");
        provinceMap.put("福建省", "闽");
        provinceMap.put("江西省", "赣");
        provinceMap.put("山东省", "鲁");
        provinceMap.put("河南省", "豫");
        provinceMap.put("湖北省", "鄂");
        provinceMap.put("湖南省", "湘");
        provinceMap.put("广东省", "粤");
        provinceMap.put("广西壮族自治区", "桂");
        provinceMap.put("海南省", "琼");
        provinceMap.put("四川省", "川");
        provinceMap.put("贵州省", "贵");
        provinceMap.put("云南省", "云");
        provinceMap.put("西藏自治区", "藏");
        provinceMap.put("陕西省", "陕");
        provinceMap.put("甘肃省", "甘");
        provinceMap.put("青海省", "青");
        provinceMap.put("宁夏回族自治区", "宁");
        provinceMap.put("新疆维吾尔自治区", "新");

        if (provinceMap.containsKey(province)) {
            c = provinceMap.get(province);
            System.out.println("---------------------" + c + "---------------------");
        } else {
            c = "";
        }

        return c;
    }

    /**
     * 根据距离的值返回距离单位
     * @param distance
     * @return
     */
    public static String changeDistanceUnion(int distance) {
        // Same threshold as changeDistanceDisplay: 1000 gives "m" and 1001 gives "km".
        return distance > 1000 ? "km" : "m";
    }
}
