// Stand-in for the sign-in SDK's ZaloSDK (com.zing.zalo.zalosdk), not the real SDK: there is no
// sign-in service here, so every sign-in attempt ends in onAuthenError. Only the members the app calls.
package com.zing.zalo.zalosdk.oauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class ZaloSDK {
    public static final ZaloSDK Instance = new ZaloSDK();

    /** Error code reported when a sign-in is asked for: no sign-in service is reachable. */
    public static final int ERROR_NO_SIGN_IN_SERVICE = -1001;

    private Context appContext;
    private String displayName = "";

    private ZaloSDK() {
    }

    void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public boolean isInitialized() {
        return appContext != null;
    }

    public void authenticateZaloWithAuthenCode(Activity activity, String codeChallenge, OAuthCompleteListener listener) {
        listener.onAuthenError(new ErrorResponse(ERROR_NO_SIGN_IN_SERVICE, "No sign-in service"));
    }

    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void unauthenticate() {
        displayName = "";
    }

    public String getZaloDisplayname() {
        return displayName;
    }
}
