// Stand-in for LitePal's org.litepal.exceptions.GlobalException (LitePal is not served by the registry).
package org.litepal.exceptions;

/**
 * Thrown when something global is wrong, e.g. the application context is not set yet.
 */
public class GlobalException extends RuntimeException {

    public GlobalException(String errorMessage) {
        super(errorMessage);
    }
}
