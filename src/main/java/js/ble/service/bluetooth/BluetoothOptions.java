/*
 * Holds the scan, reconnect, timing, name-filter and open-door settings as a snapshot built
 * through the nested Builder. Builder starts from defaults, each setter overwrites one value and
 * returns the builder for chaining, and build copies every field into a new options object.
 * createSimple is just build on an untouched Builder. BleOpenDoorAction.scanDevices range-checks
 * these values before any scan starts.
 */
package js.ble.service.bluetooth;

import java.util.Arrays;
import java.util.List;

import js.ble.service.domain.OpenDoorEntity;

/**
 * 蓝牙功能配置参数
 */
public final class BluetoothOptions {
    private final int scanTime;
    private final int reConnectTimes;
    private final int timeOut;
    private final int delayTime;
    private final int scanIntervalTime;
    private final OpenDoorEntity openDoorEntity;
    /**
     * This is the same list object the Builder held, not a copy, so later changes made through
     * that list show here too.
     */
    private final List<String> filters;
    private final int splitTime;


    public final int getScanTime() {
        return scanTime;
    }

    public final int getSplitTime() {
        return splitTime;
    }

    public final List<String> getFilters() {
        return filters;
    }

    public final int getReConnectTimes() {
        return reConnectTimes;
    }

    public final int getTimeOut() {
        return timeOut;
    }

    public final int getDelayTime() {
        return delayTime;
    }


    public final OpenDoorEntity getOpenDoorEntity() {
        return openDoorEntity;
    }

    public final int getScanIntervalTime() {

        return scanIntervalTime;
    }

    public BluetoothOptions(Builder builder) {
        this.scanTime = builder.scanTime;
        this.reConnectTimes = builder.reConnectTimes;
        this.timeOut = builder.timeOut;
        this.delayTime = builder.delayTime;
        this.scanIntervalTime = builder.scanIntervalTime;
        this.openDoorEntity = builder.openDoorEntity;
        this.filters = builder.filters;
        this.splitTime = builder.splitTime;
    }

    /**
     * Every field keeps its Builder default and openDoorEntity stays null. These defaults pass all
     * the range checks in BleOpenDoorAction.scanDevices: 5000 ≥ 500, 30 ≥ 0, 4000 ≥ 2000, 10000 ≥
     * 5000 and 200 ≤ 5000.
     */
    public  static BluetoothOptions createSimple() {
        return new Builder().build();
    }


    public static class Builder {
        private int scanTime = 5000;
        private int reConnectTimes = 30;
        private int timeOut = 10000;
        private int delayTime = 4000;
        private int scanIntervalTime = 200;
        private OpenDoorEntity openDoorEntity;
        /**
         * Default name filters. Arrays.asList returns a fixed-size list, so add or remove on it
         * throws UnsupportedOperationException, while setFilters can replace the whole list.
         */
        private List<String> filters = Arrays.asList(new String[]{"JSMJ", "JSSTAC1Y20000000", "JSSTAC1D22000000", "JSSTAC1D22-WIFI0", "JSSTAC1D22-INT00", "JSSTAC1D22-IP000",
                "JSSTAC1Y11000000", "JSSTAC1Y11-INT00", "JSSTAC1Y12000000" ,"JSSTAC1D20000000","JSSTAC1D20-INT00","JSSTDKQD21000000"});//过滤规则
        private int splitTime = 30;

        public Builder() {

        }

        public Builder setScanTime(int scanTime) {
            this.scanTime = scanTime;
            return this;
        }

        public Builder setReConnectTimes(int reConnectTimes) {
            this.reConnectTimes = reConnectTimes;
            return this;
        }

        public Builder setTimeOut(int timeOut) {
            this.timeOut = timeOut;
            return this;
        }

        public Builder setDelayTime(int delayTime) {
            this.delayTime = delayTime;
            return this;
        }

        public Builder setScanIntervalTime(int scanIntervalTime) {
            this.scanIntervalTime = scanIntervalTime;
            return this;
        }

        public Builder setOpenDoorEntity(OpenDoorEntity openDoorEntity) {
            this.openDoorEntity = openDoorEntity;
            return this;
        }

        /**
         * Stores the reference as given; a null list is not rejected here.
         */
        public Builder setFilters(List<String> filters) {
            this.filters = filters;
            return this;
        }

        public Builder setSplitTime(int splitTime) {
            this.splitTime = splitTime;
            return this;
        }

        public BluetoothOptions build(){
            return new BluetoothOptions(this);
        }

    }
}
