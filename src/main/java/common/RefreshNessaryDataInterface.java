/*
 * Declares one no-argument callback through which implementers are asked to refresh data.
 */
package common;

/**
 * 刷新必要数据接口
 */
public interface RefreshNessaryDataInterface {
    void refreshNessaryData();
}
