/*
 * Callback whose refreshFinish is called once a data refresh has completed.
 */
package com.cylario.opendoor.data;

public interface RefreshLoadFinish {
    /**
     * 数据刷新完成
     */
    void refreshFinish();
}
