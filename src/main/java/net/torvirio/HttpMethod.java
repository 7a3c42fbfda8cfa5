package net.torvirio;

/**
 * The _RAW variants differ from POST and PUT only in sending a JSON body instead of form fields.
 */
public enum HttpMethod {

    //get请求
    GET,
    //post请求,FORM
    POST,
    //post请求,body传输json数据
    POST_RAW,
    //put请求,FORM主要是用于修改资源,类似post
    PUT,
    //put请求,body传输json数据
    PUT_RAW,
    //delete请求
    DELETE,
    //文件上传
    UPLOAD
}
