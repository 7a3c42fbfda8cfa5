/*
 * Generic callback with a success path carrying the result and an error path carrying a
 * ResponeThrowable.
 */
package net.melsatia;

import net.exception.ResponeThrowable;

public interface ILogicCallBack<T>{
    /**
     * 请求成功
     */
     void finishEnd(T result);

    /**
     * 请求错误回调
     */
     void errorEnd(ResponeThrowable error);

}
