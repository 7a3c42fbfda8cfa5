/*
 * Pairs a community ID with a device ID as a LitePal-persisted, serializable IItemBean, and
 * getViewProviderClass returns null for every view type.
 */
package com.galsatix.jslifemodule.entity;

import common.IItemBean;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class AreaNatIdInfo extends LitePalSupport implements Serializable, IItemBean {

  private String areaId; //小区ID
  private String areaNatId; //设备ID

  public String getAreaId() {
    return areaId;
  }

  public void setAreaId(String areaId) {
    this.areaId = areaId;
  }

  public String getAreaNatId() {
    return areaNatId;
  }

  public void setAreaNatId(String areaNatId) {
    this.areaNatId = areaNatId;
  }

  @Override
  public String getViewProviderClass(int viewType) {
    return null;
  }
}
