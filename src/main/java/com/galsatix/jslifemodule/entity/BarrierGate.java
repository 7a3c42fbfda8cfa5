package com.galsatix.jslifemodule.entity;

import java.util.ArrayList;

public class BarrierGate {
    private String id;
    private String barrierGateState;
    private String remark;
    private int limitSecond;
    private String name;
    private int headerID;
    private String headerName;
    private ArrayList<CommunityCard> communityCardList;

    public void setId(String id) {
        this.id = id;
    }

    public void setBarrierGateState(String barrierGateState) {
        this.barrierGateState = barrierGateState;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setLimitSecond(int limitSecond) {
        this.limitSecond = limitSecond;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHeaderID(int headerID) {
        this.headerID = headerID;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    public void setCommunityCardList(ArrayList<CommunityCard> communityCardList) {
        this.communityCardList = communityCardList;
    }
}
