// Stand-in for ViseBle's error (com.vise.baseble.exception.BleException; the app's modified ViseBle
// fork is not served by any registry).
package com.vise.baseble.exception;

public class BleException {

    public static final int CONNECT_ERR = 1;
    public static final int GATT_ERR = 2;
    public static final int TIMEOUT = 3;
    public static final int OTHER_ERR = 4;

    private final int code;
    private final String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "BleException{code=" + code + ", description='" + description + "'}";
    }
}
