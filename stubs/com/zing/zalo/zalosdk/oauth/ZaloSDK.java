// Stand-in for the sign-in SDK's ZaloSDK (com.zing.zalo.zalosdk), not the real SDK. There is no
// sign-in service here: it signs in one local stand-in account. A sign-in asked for with network
// ends in onGetOAuthComplete with an OAuth code that carries the account and the PKCE code
// challenge (the backend stand-in's profile call, stubs/backend/server.py, checks the verifier
// against it); without network it ends in onAuthenError. Only the members the app calls.
package com.zing.zalo.zalosdk.oauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import java.nio.charset.StandardCharsets;

public final class ZaloSDK {
    public static final ZaloSDK Instance = new ZaloSDK();

    /** Error code reported when a sign-in is asked for with no network to reach the sign-in service. */
    public static final int ERROR_NO_SIGN_IN_SERVICE = -1001;

    /** The one local stand-in account that a sign-in signs in. */
    public static final String STAND_IN_ACCOUNT_ID = "1000000001";
    public static final String STAND_IN_ACCOUNT_NAME = "Stand-in Driver";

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

    /** Answers later on the main thread, as the real SDK answers when its sign-in screen returns. */
    public void authenticateZaloWithAuthenCode(Activity activity, String codeChallenge, OAuthCompleteListener listener) {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        boolean online = network != null && network.isConnected();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!online) {
                listener.onAuthenError(new ErrorResponse(ERROR_NO_SIGN_IN_SERVICE, "No network to reach the sign-in service"));
                return;
            }
            displayName = STAND_IN_ACCOUNT_NAME;
            String grant = STAND_IN_ACCOUNT_ID + "\n" + STAND_IN_ACCOUNT_NAME + "\n" + codeChallenge;
            listener.onGetOAuthComplete(new OauthResponse(Base64.encodeToString(grant.getBytes(StandardCharsets.UTF_8),
                    Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP)));
        });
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
