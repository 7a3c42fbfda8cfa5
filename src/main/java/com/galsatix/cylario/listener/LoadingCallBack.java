/*
 * Lets work signal when a progress dialog should appear and close.
 */
package com.galsatix.cylario.listener;

public interface LoadingCallBack {

    void showProssDialog();
    void closeProssDialog();
}
