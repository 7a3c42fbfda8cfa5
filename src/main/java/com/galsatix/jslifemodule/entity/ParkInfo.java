package com.galsatix.jslifemodule.entity;

public class ParkInfo {
    private int onLineFlag;

    public void setOnLineFlag(int onLineFlag) {
        this.onLineFlag = onLineFlag;
    }
}
