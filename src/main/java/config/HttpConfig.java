package config;

/**
 * 网络请求接口地址配置类
 **/
public enum HttpConfig {
    /*生产环境用*/
    PRODUCTION,
    /*运行环境用*/
    RUN,
    /*开发环境用*/
    DEBUG,
    /*开发环境用*/
    DEBUGTWO,
    /*中石环境用*/
    ZHONGSHI;
}
