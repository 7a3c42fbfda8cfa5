/*
 * Builds the visitor-page fragment for one of four type codes and records the latest instance per
 * type in a shared static map that other code can read by type key.
 */
package com.galsatix.cylario.common;

import com.galsatix.cylario.activity.homepage.guest.ExpressFragment;
import com.galsatix.cylario.activity.homepage.guest.FriendFragment;
import com.galsatix.cylario.activity.homepage.guest.HomemakFragment;
import com.galsatix.cylario.activity.homepage.guest.MoreFragment;
import com.galsatix.cylario.activity.homepage.guest.VisitorFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 来访者 fragment 工厂类
 */
public class FragmentFactory {

    // Fragment 类型说明
    public static final int TYPE_FRIEND = 0;       // 亲友
    public static final int TYPE_HOMEMAKING = 1;   // 家政
    public static final int TYPE_EXPRESS = 2;      // 快递
    public static final int TYPE_MORE = 3;         // 更多

    // 缓存 Fragment
    public static Map<Integer, VisitorFragment> mCacheFragments = new HashMap<>();

    /**
     * 根据类型创建 Fragment
     */
    public static VisitorFragment createFragment(int type) {

        // 1 根据类型实例化 Fragment
        VisitorFragment fragment = null;
        // Each call builds a new fragment and never reads the cache, so an existing entry for the
        // same type is replaced. A type outside 0 to 3 matches no case, so null is both cached
        // under that key and returned; for example createFragment(7) stores 7 -> null.
        switch (type) {
            case TYPE_FRIEND:// 亲友
                fragment = new FriendFragment();
                break;
            case TYPE_HOMEMAKING:// 家政
                fragment = new HomemakFragment();
                break;
            case TYPE_EXPRESS:// 快递
                fragment = new ExpressFragment();
                break;
            case TYPE_MORE:// 更多
                fragment = new MoreFragment();
                break;
        }

        // 2 添加到缓存
        mCacheFragments.put(type, fragment);

        // 3 返回 Fragment
        return fragment;
    }
}
