package config;

/**
 * 切换环境的类
 **/
public class Environment {
	
	/**
	 * 是否开启调试模式，发布版生成终端时为false
	 */
	public static final boolean DEBUG = false;
	
	/**
	 * 生产环境 运维 
	 */
	public static final String PRODUCTION = "PRODUCTION";
	/**
	 * 运行环境 运维
	 */
	public static final String RUN = "RUN";
	/**
	 * 调试环境
	 */
	public static final String DEBUGEVR = "DEBUG";
	/**
	 * 调试环境
	 */
	public static final String DEBUGEVRTWO = "DEBUGEVRTWO";
    /**
     * 中石环境
     */
    public static final String ZHONGSHI = "ZHONGSHI";
	/**
	 * 开发环境切换开发环境参数与 软件版本 编码 当前环境
	 * PRODUCTION:生产环境 运维
	 * RUN: 运行环境 运维
	 * DEBUG：开发环境
	*/
	public static HttpConfig CURRENTENVIR = HttpConfig.PRODUCTION;//生产环境

}
