package jst.com.paylibrary.callback;

/**
 * Told the outcome of a payment: the channel's result status, "-1" when the payment could not be
 * started, "-2" when it was given up.
 */
public interface PayResultCallBack {

    void payResult(String payresult);
}
