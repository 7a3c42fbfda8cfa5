package common;

/**
 * 加载数据回调方法
 */
public interface LoadComCallBack {
    /**
     * 弹出提示框输出结果
     *
     * @param str 结果字符串
     */
    void showToast(String str);

    /**
     * 弹出加载数据转圈
     */
    void showDefaultLoadingDialog();

    /**
     * 取消加载数据转圈
     */
    void dismissLoadingDialog();

}
