/*
 * Serializable group of function menu entries under one group name, built either empty for
 * field-by-field filling or in one step with the two-argument constructor.
 */
package com.galsatix.cylario.http.response;

import java.io.Serializable;
import java.util.List;

public class ServiceFuncGroupMenuBean implements Serializable {

  private String groupName;

  private List<FuncChildrenMenuInfo> menuInfoList;


  public ServiceFuncGroupMenuBean() {
  }

  /**
   * Keeps the caller's list reference, so later changes to that list show through getMenuInfoList.
   */
  public ServiceFuncGroupMenuBean(String groupName,
      List<FuncChildrenMenuInfo> menuInfoList) {
    this.groupName = groupName;
    this.menuInfoList = menuInfoList;
  }

  public String getGroupName() {
    return groupName;
  }

  public void setGroupName(String groupName) {
    this.groupName = groupName;
  }

  public List<FuncChildrenMenuInfo> getMenuInfoList() {
    return menuInfoList;
  }

  public void setMenuInfoList(
      List<FuncChildrenMenuInfo> menuInfoList) {
    this.menuInfoList = menuInfoList;
  }
}
