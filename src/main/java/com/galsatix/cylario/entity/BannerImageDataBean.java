package com.galsatix.cylario.entity;

import com.galsatix.cylario.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a home banner: a local drawable (imageRes) or an image URL, the page its click
 * opens (directUrl) and a title.
 */
public class BannerImageDataBean {
    public Integer imageRes;
    public String imageUrl;
    public String directUrl;
    public String title;
    public int viewType;

    public BannerImageDataBean(Integer imageRes, String title, int viewType) {
        this.imageRes = imageRes;
        this.title = title;
        this.viewType = viewType;
    }

    public BannerImageDataBean(String imageUrl, String directUrl, String title, int viewType) {
        this.imageUrl = imageUrl;
        this.directUrl = directUrl;
        this.title = title;
        this.viewType = viewType;
    }

    /**
     * 没有banner数据时显示的默认图
     */
    public static List<BannerImageDataBean> getTestData() {
        List<BannerImageDataBean> list = new ArrayList<>();
        list.add(new BannerImageDataBean(R.mipmap.ic_default_banner, null, 1));
        return list;
    }
}
