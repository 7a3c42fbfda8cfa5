/*
 * Keeps event image records (QueryByEvent) in LitePal and returns one random record for a given
 * type string, or null when none match; the string is passed as the query argument unchanged.
 */
package com.cylario.opendoor.dbDao;

import com.cylario.opendoor.data.QueryByEvent;

import java.util.List;

import org.litepal.LitePal;

import util.ListUtils;

public class EventImgDao {

    public static synchronized void save(QueryByEvent eventImg) {
        eventImg.save();
    }

    public static void deleteAll() {
        LitePal.deleteAll(QueryByEvent.class);
    }

    /**
     * 通过type参数获取不同类型的广告图片
     * 随机取一条记录
     */
    public static synchronized QueryByEvent getListByType(String type) {
        List<QueryByEvent> list = LitePal.where("type = ?", type).find(QueryByEvent.class);
        if (ListUtils.isNotEmpty(list)) {
            return list.get((int) (Math.random() * list.size()));
        } else {
            return null;
        }
    }
}
