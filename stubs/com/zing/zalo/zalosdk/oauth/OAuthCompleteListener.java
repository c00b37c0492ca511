// Stand-in for the sign-in SDK's OAuthCompleteListener (com.zing.zalo.zalosdk), not the real SDK.
package com.zing.zalo.zalosdk.oauth;

import android.content.Context;

public class OAuthCompleteListener {
    public void onGetOAuthComplete(OauthResponse response) {
    }

    public void onAuthenError(ErrorResponse error) {
    }

    public void onZaloNotInstalled(Context context) {
    }

    public void onZaloOutOfDate(Context context) {
    }
}
