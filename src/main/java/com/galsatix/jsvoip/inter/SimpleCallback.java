/*
 * Single-method callback that delivers one value of type T.
 */
package com.galsatix.jsvoip.inter;

public interface SimpleCallback<T> {
    void onCall(T t);

}
