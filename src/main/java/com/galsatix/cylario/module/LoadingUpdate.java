/*
 * Persists data received from an update step. Home-page picture ads go into the LitePal MediaInfo
 * table, replacing earlier rows and deleting cached image files that are no longer needed.
 * Shortcut sort order and version details go into preferences through PreferencesUtils.
 */
package com.galsatix.cylario.module;

import android.content.Context;

import com.galsatix.jslifemodule.entity.MediaInfo;
import com.galsatix.jslifemodule.entity.VersionInfo;

import config.AppConfig;

import java.io.File;
import java.util.List;

import org.litepal.LitePal;

import util.ListUtils;
import util.PreferencesUtils;
import util.StringUtils;

public class LoadingUpdate {

    Context mContext;

    public LoadingUpdate(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * For each stored ad, the new list is scanned in order and the first hit decides. The same
     * storeUrl keeps the cached file, and the same mediaId with a different modifyDate deletes it.
     * No hit at all also deletes it. Example: a stored ad has id 7 at time t1; if the new list
     * holds id 7 at t2 before any item with the same storeUrl, its image is removed.
     */
    public static void savePicInfos(List<MediaInfo> _list) {
        List<MediaInfo> prevMedias = LitePal.where("category = ? and type = ?","HOMEPAGE","PICTURE").find(MediaInfo.class);

        ///新广告与老广告做对比，清除新广告没有了的广告图
        String pic = AppConfig.getInstance().getPicADPath();
        for (MediaInfo _prev : prevMedias) {
            boolean clearImgs = true;
            String _id = _prev.getMediaId();
            String _time = _prev.getModifyDate();
            for (MediaInfo _new : _list) {
                if (StringUtils.isEquals(_new.getStoreUrl(),_prev.getStoreUrl())) {
                    clearImgs = false;
                    break;
                } else {
                    if (StringUtils.isEquals(_id, _new.getMediaId())
                            && !StringUtils.isEquals(_time, _new.getModifyDate())) {
                        clearImgs = true;
                        break;
                    }
                }
            }

            if (clearImgs) {
                File _f = new File(pic + _prev.getName());
                if (_f.exists()) {
                    _f.delete();
                }
            }
        }

        // Old rows are removed only after the file check, because the loop above reads them. The
        // new list then takes their place, so an empty list leaves no picture ads stored.
        LitePal.deleteAll(MediaInfo.class,"category = ? and type = ?","HOMEPAGE","PICTURE");

        if (!ListUtils.isEmpty(_list)) {
            LitePal.saveAll(_list);
        }
    }

    public static void saveSort(Context mContext, String _user, String _sort) {
        PreferencesUtils.putUserString(mContext,"USER_SHORTCUT_SORT",_sort);
    }

    //保存版本信息
    public static void saveVersionInfo(Context mContext, VersionInfo _info) {
        PreferencesUtils.putAppInt(mContext,"VERSION_CODE", StringUtils.string2Int(_info.getVersionNo()));
        PreferencesUtils.putAppString(mContext,"VERSION_NO",_info.getName());
        PreferencesUtils.putAppString(mContext,"VERSION_INFO",_info.getVerionInfo());
        PreferencesUtils.putAppString(mContext,"VERSION_DOWNLOAD_URL",_info.getDownloadUrl());
        PreferencesUtils.putAppBoolean(mContext,"IS_FORCED", StringUtils.toBool(_info.getIsForced()));
        PreferencesUtils.putAppInt(mContext,"MIN_UPDATE_VERSION_NO", StringUtils.string2Int(_info.getMinVersionNo()));
        // When the update time is null the key is not written, so any earlier stored date stays.
        if (_info.getUpdateTime() != null) {
            PreferencesUtils.putAppString(mContext,"VERSION_UPDATE_DATE", _info.getUpdateTime());
        }
    }
}
