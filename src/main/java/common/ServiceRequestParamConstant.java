/*
 * Keeps one process-wide holder for a ServiceRequestParam. getInstance creates the holder on first
 * use, and setParam and getParam share one stored value with every caller. getParam returns null
 * until setParam has been called.
 */
package common;

import com.welsara.jsif.comm.ServiceRequestParam;

/**
 * im综合实体类单例模式
 */
public class ServiceRequestParamConstant {

    /**
     * 单例
     */
    private static ServiceRequestParamConstant instance = null;

    /**
     * 综合实体
     */
    private ServiceRequestParam param;

    /**
     * 构造方法
     */
    private ServiceRequestParamConstant() {
    }

    /**
     * 获取单例对象
     *
     * @return ServiceRequestParamConstant
     */
    public static ServiceRequestParamConstant getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating a holder.
            synchronized (ServiceRequestParamConstant.class) {
                if (instance == null) {
                    instance = new ServiceRequestParamConstant();
                }
            }
        }
        return instance;
    }

    /**
     * 获取实体
     *
     * @return ServiceRequestParam
     */
    public ServiceRequestParam getParam() {
        return param;
    }

    /**
     * 设置实体
     *
     * @param param ServiceRequestParam
     */
    public void setParam(ServiceRequestParam param) {
        this.param = param;
    }

}
