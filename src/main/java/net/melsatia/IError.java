/*
 * Callback receiving an error code and message, both as strings.
 */
package net.melsatia;

public interface IError {
     void onError(String code, String msg);
}
