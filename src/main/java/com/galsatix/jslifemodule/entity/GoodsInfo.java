package com.galsatix.jslifemodule.entity;

public class GoodsInfo {
    private String goodId;
    private String goodsCode;
    private String goodsName;
    private String desc;
    private String goodsPrice;
    private String goodsPic;
    private String remark;

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
