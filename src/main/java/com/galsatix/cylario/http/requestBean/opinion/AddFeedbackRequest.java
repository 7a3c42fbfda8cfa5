/*
 * Request that submits user feedback: the text, the attached image links and whether it is a
 * complaint or a suggestion. getUrl and getLogTag give the shared client the endpoint and log
 * label.
 */
package com.galsatix.cylario.http.requestBean.opinion;

import httpClient.HttpUrl;
import httpClient.RequestBase;

/**
 * 意见反馈参数
 */

public class AddFeedbackRequest extends RequestBase {
    /**
     * 反馈内容
     */
    private String content;

    /**
     * 图片 oss链接uuid拼接，逗号分割
     */
    private String ossUrlStr;
    /**
     * 1:投诉，2:建议
     */
    private String contentType;

    public String getContentType() {
        return contentType;
    }

    /**
     * Expected values are "1" or "2". This setter stores any string without checking.
     */
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getOssUrlStr() {
        return ossUrlStr;
    }

    /**
     * Callers must join the links into one comma-separated string themselves, because no list form
     * is accepted here.
     */
    public void setOssUrlStr(String ossUrlStr) {
        this.ossUrlStr = ossUrlStr;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String getUrl() {
        return HttpUrl.add_feeback;
    }

    @Override
    public String getLogTag() {
        return "录入意见反馈";
    }
}
