/*
 * Stores advertising image records with LitePal, grouped by an integer advertiseType, and manages
 * the cached image files that their localPath points at. deleteData and savePicInfos both remove
 * files before rows, since the rows are the only record of which paths to delete.
 * getAdvertisingByType and getListByType pick one random matching record, so repeated calls can
 * show different images. Several methods are synchronized on the instance or the class, but
 * deleteAll, deleteData and savePicInfos are not.
 */
package com.cylario.opendoor.dbDao;

import com.cylario.opendoor.data.AdvertisingEvent;
import com.cylario.opendoor.data.QueryByEvent;

import config.AppConfig;

import java.io.File;
import java.util.List;

import org.litepal.LitePal;

import util.L;
import util.ListUtils;
import util.StringUtils;

public class AdvertisingImgDao {
    // 启动页图片
    public static final int QUERY_STARTING_PAGE_IMG = 1;
    // banner图
    public static final int QUERY_BANNER_IMG = 2;
    // 开门成功图片
    public static final int QEERY_OPEN_DOOR_IMG = 3;

    public synchronized void save(AdvertisingEvent advertisingEvent) {
        advertisingEvent.save();
    }

    public void deleteAll(int advertiseType) {
        // LitePal's condition arguments are strings, so the type is appended to an empty string;
        // for example, 2 becomes "2".
        LitePal.deleteAll(AdvertisingEvent.class, "advertiseType = ?", advertiseType + "");
    }

    // 删除数据表中的数据以及数据之前已经缓存好的广告图片
    public void deleteData(int advertiseType) {
        List<AdvertisingEvent> advertisingList = getAdvertisingListByType(advertiseType);
        if (ListUtils.isEmpty(advertisingList)) return;
        // 删除本地图片路径
        for (AdvertisingEvent advertising : advertisingList) {
            // The try sits inside the loop so that one record whose path cannot be checked or
            // deleted does not stop the remaining files from being removed.
            try {
                String localPath = advertising.getLocalPath();
                File file = new File(localPath);
                L.d("cxd", "file.exist = " + file.exists());
                if (file.exists()) {
                    file.delete();//删除广告本地路径下的文件
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 删除数据库中的数据
        deleteAll(advertiseType);
    }

    /**
     * 通过type参数获取不同类型的广告图片
     * 随机取一条记录
     */
    public static synchronized QueryByEvent getListByType(int type) {
        List<QueryByEvent> list = LitePal.where("type = ?", type + "").find(QueryByEvent.class);
        if (ListUtils.isNotEmpty(list)) {
            // Math.random() is in [0, 1), so the truncated product is a valid index from 0 to size
            // - 1; with three records, 0.7 gives 2.1 and picks index 2.
            return list.get((int) (Math.random() * list.size()));
        } else {
            return null;
        }
    }

    public synchronized AdvertisingEvent getAdvertisingByType(int advertiseType) {
        List<AdvertisingEvent> list = LitePal.where("advertiseType = ?", advertiseType + "").find(AdvertisingEvent.class);
        if (ListUtils.isNotEmpty(list)) {
            return list.get((int) (Math.random() * list.size()));
        } else {
            return null;
        }
    }

    //第一步,删除本地不存在的广告图片    // 第二步,删除数据库的信息    // 第三部, 保存新的数据
    public void savePicInfos(List<AdvertisingEvent> updatedAdvertisingImgList, int advertiseType) {
        //第一步,删除本地不存在的广告图片
        List<AdvertisingEvent> afterDeleteDBDataList = LitePal.where("advertiseType = ?", advertiseType + "").find(AdvertisingEvent.class);
        AppConfig.getInstance().getPicADPath();
        // A stored file is kept only if some new record has an equal localPath. The rows were read
        // before the delete below, so their paths are still available here.
        for (AdvertisingEvent dbAdvertising : afterDeleteDBDataList) {
            boolean needDeleteFileFlag = true;
            String dbLocalPath = dbAdvertising.getLocalPath();
            for (AdvertisingEvent posAdvertising : updatedAdvertisingImgList) {
                if (StringUtils.isEquals(posAdvertising.getLocalPath(), dbLocalPath)) {
                    needDeleteFileFlag = false;
                    break;
                }
            }
            if (needDeleteFileFlag) {
                File fileItem = new File(dbLocalPath);
                if (fileItem.exists()) {
                    L.d("cxd", "file existed = " + dbLocalPath);
                    fileItem.delete();
                }
            }
        }
        //第二步,删除数据库的信息
        LitePal.deleteAll(AdvertisingEvent.class, "advertiseType = ?", advertiseType + "");
        //第三部, 保存数据
        if (!ListUtils.isEmpty(updatedAdvertisingImgList)) {
            LitePal.saveAll(updatedAdvertisingImgList);
        }
    }

    public synchronized List<AdvertisingEvent> getAdvertisingListByType(int advertiseType) {
        return LitePal.where("advertiseType = ?", advertiseType + "").find(AdvertisingEvent.class);
    }
}
