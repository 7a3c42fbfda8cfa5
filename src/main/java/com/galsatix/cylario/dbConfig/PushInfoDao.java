/*
 * Deletes stored push messages by main type, or returns every stored push message row, through
 * LitePal.
 */
package com.galsatix.cylario.dbConfig;

import com.galsatix.jslifemodule.entity.PushInfo;

import java.util.List;

import org.litepal.LitePal;

public class PushInfoDao {
    /**
     * 按 push 类型删除消息
     */
    public static void deleteByObject(String mainType) {
        LitePal.deleteAll(PushInfo.class, "mainType = ?", mainType);
    }

    /**
     * @return
     * 查询消息
     */
    public static List<PushInfo> queryAllList() {
        return LitePal.findAll(PushInfo.class);
    }




}
