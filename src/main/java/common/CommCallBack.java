package common;

/**
 * 回调接口
 */
public interface CommCallBack {
    /**
     * 点击之后可触发
     */
    void optAction();
}
