// Stand-in for the sign-in SDK's ErrorResponse (com.zing.zalo.zalosdk), not the real SDK.
package com.zing.zalo.zalosdk.oauth;

public class ErrorResponse {
    private final int errorCode;
    private final String errorMsg;

    public ErrorResponse(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
