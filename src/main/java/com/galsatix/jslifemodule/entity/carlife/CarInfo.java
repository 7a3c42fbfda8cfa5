/*
 * Holds one user's vehicle record as a serializable bean that also serves as a list item through
 * IItemBean. It carries the plate, vehicle details, signing and withholding flags, and data about
 * an unpaid order. Several string getters replace a blank stored value with an empty string. The
 * boolean helpers isSignatory, isWithholding and isBlacklist read through those getters and
 * compare the result with "1". getViewProviderClass chooses a view provider class name from an
 * integer state. getCarNo returns the plate after passing it through StringUtils.insertCarNo
 * instead of returning the raw field.
 */
package com.galsatix.jslifemodule.entity.carlife;

import common.IItemBean;

import java.io.Serializable;

import util.StringUtils;

/**
 * desc : 用户车牌信息
 */
public class CarInfo implements Serializable, IItemBean {

    /**
     * Fixed serial version for Java serialization: objects serialized earlier can only be read
     * back while this value is unchanged, so changing it breaks existing serialized CarInfo data.
     */
    private static final long serialVersionUID = 2624644909101729463L;

    private int id;
    private String userId;
    private String carId;
    private String carNo;
    private String carType;
    private String carModel;
    private String carBrand;
    private String carColor;
    private String structNO;
    private String engineNO;
    /**
     * Kept as a string flag. isSignatory() treats only "1" (any case) as signed, so "0", null and
     * blank all count as not signed.
     */
    private String isSignatory;//是否签约
    private String channelId;//签约渠道
    /**
     * Read by isWithholding() with the same rule: only "1" means true.
     */
    private String isWithholding;//是否开通代扣
    private String signatoryId;//签约ID
    private String arrearageOrderNo;//未缴费订单号
    private String productName;
    private String enterTime;
    private String enterPicUrl;
    private String bindedCardNum;
    private String carPicUrl;
    /**
     * Read by isBlacklist() with the same rule: only "1" means true.
     */
    private String isBlacklist;
    private String isMonthCardCar;//是否月卡车辆
    private String authenStatus;//车辆验证状态
    private String arrearageOrderParkCode;//订单所在停车场code
    private String arrearageOrderNumber;
    /**
     * A primitive, so it is false until setAppeal is called. isAppeal() and setAppeal() form the
     * JavaBean boolean pair for a property named appeal.
     */
    private boolean isAppeal;//默认false

    public String getArrearageOrderNo() {
        return arrearageOrderNo;
    }

    public void setArrearageOrderNo(String arrearageOrderNo) {
        this.arrearageOrderNo = arrearageOrderNo;
    }

    public String getArrearageOrderParkCode() {
        return arrearageOrderParkCode;
    }

    public void setArrearageOrderParkCode(String arrearageOrderParkCode) {
        this.arrearageOrderParkCode = arrearageOrderParkCode;
    }

    public String getArrearageOrderNumber() {
        // Falls back to an empty string when StringUtils.isEmpty flags the stored value. This
        // getter tests with isEmpty, while the other fallbacks in this class test with isBlank.
        if (StringUtils.isEmpty(arrearageOrderNumber)) {
            return "";
        } else {
            return arrearageOrderNumber;
        }
    }

    public void setArrearageOrderNumber(String arrearageOrderNumber) {
        this.arrearageOrderNumber = arrearageOrderNumber;
    }

    public boolean isSignatory() {
        // Relies on getIsSignatory swapping a blank field for "" before equalsIgnoreCase runs. For
        // example, stored "1" gives true, stored "0" gives false, and stored null becomes "" and
        // gives false.
        return getIsSignatory().equalsIgnoreCase("1");
    }

    public boolean isWithholding() {
        return getIsWithholding().equalsIgnoreCase("1");
    }

    public boolean isBlacklist() {
        return getIsBlacklist().equalsIgnoreCase("1");
    }

    public boolean isAppeal() {
        return isAppeal;
    }

    public void setAppeal(boolean appeal) {
        isAppeal = appeal;
    }

    public String getAuthenStatus() {
        // The verification status follows the same rule as the flag getters: a blank value comes
        // back as "" instead of the stored value.
        if (StringUtils.isBlank(authenStatus)) {
            return "";
        } else {
            return authenStatus;
        }
    }

    public void setAuthenStatus(String authenStatus) {
        this.authenStatus = authenStatus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCarNo() {
        // Returns what StringUtils.insertCarNo makes of the stored plate, not the field itself.
        // setCarNo stores its argument unchanged, so reading the value back after setting it need
        // not give the same string.
        return StringUtils.insertCarNo(carNo);
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getStructNO() {
        return structNO;
    }

    public void setStructNO(String structNO) {
        this.structNO = structNO;
    }

    public String getEngineNO() {
        return engineNO;
    }

    public void setEngineNO(String engineNO) {
        this.engineNO = engineNO;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getEnterTime() {
        return enterTime;
    }

    public void setEnterTime(String enterTime) {
        this.enterTime = enterTime;
    }

    public String getEnterPicUrl() {
        return enterPicUrl;
    }

    public void setEnterPicUrl(String enterPicUrl) {
        this.enterPicUrl = enterPicUrl;
    }

    public String getBindedCardNum() {
        return bindedCardNum;
    }

    public void setBindedCardNum(String bindedCardNum) {
        this.bindedCardNum = bindedCardNum;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getCarPicUrl() {
        return carPicUrl;
    }

    public void setCarPicUrl(String carPicUrl) {
        this.carPicUrl = carPicUrl;
    }

    public String getIsMonthCardCar() {
        // Blank falls back to ""; unlike the other flags, no boolean helper reads this one.
        if (StringUtils.isBlank(isMonthCardCar)) {
            return "";
        } else {
            return isMonthCardCar;
        }
    }

    public void setIsMonthCardCar(String isMonthCardCar) {
        this.isMonthCardCar = isMonthCardCar;
    }

    public String getIsBlacklist() {
        // isBlacklist() depends on this fallback to get a string it can compare with "1".
        if (StringUtils.isBlank(isBlacklist)) {
            return "";
        } else {
            return isBlacklist;
        }
    }

    public void setIsBlacklist(String isBlacklist) {
        this.isBlacklist = isBlacklist;
    }

    public String getIsSignatory() {
        if (StringUtils.isBlank(isSignatory)) {
            return "";
        } else {
            return isSignatory;
        }
    }

    public void setIsSignatory(String isSignatory) {
        this.isSignatory = isSignatory;
    }

    public String getSignatoryId() {
        return signatoryId;
    }

    public void setSignatoryId(String signatoryId) {
        this.signatoryId = signatoryId;
    }

    public String getIsWithholding() {
        if (StringUtils.isBlank(isWithholding)) {
            return "";
        } else {
            return isWithholding;
        }
    }

    public void setIsWithholding(String isWithholding) {
        this.isWithholding = isWithholding;
    }

    public String getChannelId() {
        // The channel id gets the same blank-to-empty fallback, so callers receive "" rather than
        // a blank value.
        if (StringUtils.isBlank(channelId)) {
            return "";
        } else {
            return channelId;
        }
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Maps the caller's state to a view provider class name. State 1 gives "MyCarViewProvider",
     * states 2, 3 and 4 give the three FastPay variants, and state 5 gives
     * "UserCarViewProviderNew". For example, state 3 yields "UserCarIsOpenFastPayViewProvider".
     */
    @Override
    public String getViewProviderClass(int state) {
        if (state == 0) {

            return "UserCarViewProvider";
        } else if (state == 1) {

            return "MyCarViewProvider";

        } else if (state == 2) {

            // 未开通代扣
            return "UserCarNoOpenFastPayViewProvider";

        } else if (state == 3) {

            // 已开通代扣
            return "UserCarIsOpenFastPayViewProvider";

        } else if (state == 4) {

            // State 4 has no note of its own and returns the Wait variant of the FastPay
            // providers.
            return "UserCarWaitOpenFastPayViewProvider";
        } else if (state == 5) {

            return "UserCarViewProviderNew";

        } else {
            // Covers negative states and states above 5, returning the same name as state 0. An
            // unknown state therefore never produces null; for example, state 9 yields
            // "UserCarViewProvider".
            return "UserCarViewProvider";
        }
    }
}
