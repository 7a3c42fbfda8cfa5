/*
 * Callbacks to refresh a verification code and hand back an entered code.
 */
package common;

import widget.VerificationCodeDialog;

public interface VerificationCodeCallback {
    void refreshCode();

    void backCode(VerificationCodeDialog dialog, String code);
}
