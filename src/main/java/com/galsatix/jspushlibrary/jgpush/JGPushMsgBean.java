/*
 * Holds a push's eventCode, funcCode and linkUrl as plain strings, each with a getter and setter
 * and no parsing or checks of its own.
 */
package com.galsatix.jspushlibrary.jgpush;

public class JGPushMsgBean {

  private String eventCode;
  private String funcCode;
  private String linkUrl;

  public String getEventCode() {
    return eventCode;
  }

  public void setEventCode(String eventCode) {
    this.eventCode = eventCode;
  }

  public String getFuncCode() {
    return funcCode;
  }

  public void setFuncCode(String funcCode) {
    this.funcCode = funcCode;
  }

  public String getLinkUrl() {
    return linkUrl;
  }

  public void setLinkUrl(String linkUrl) {
    this.linkUrl = linkUrl;
  }
}
