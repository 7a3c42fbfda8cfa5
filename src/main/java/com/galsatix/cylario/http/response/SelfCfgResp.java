/*
 * Serializable pair of self-collection switches, each kept as text rather than a boolean; testing
 * with "1".equals(value) treats a missing flag (null) as off instead of throwing.
 */
package com.galsatix.cylario.http.response;

import java.io.Serializable;

public class SelfCfgResp implements Serializable{

  /**
   * 是否开通人脸自采 0: 关闭, 1: 开启,
   */
  private String enableFaceSelfCollect;

  /**
   * 是否开通家属自采 0: 关闭, 1: 开启,
   */
  private String enableFamilySelfCollect;

  public String getEnableFaceSelfCollect() {
    return enableFaceSelfCollect;
  }

  public void setEnableFaceSelfCollect(String enableFaceSelfCollect) {
    this.enableFaceSelfCollect = enableFaceSelfCollect;
  }

  public String getEnableFamilySelfCollect() {
    return enableFamilySelfCollect;
  }

  public void setEnableFamilySelfCollect(String enableFamilySelfCollect) {
    this.enableFamilySelfCollect = enableFamilySelfCollect;
  }
}
