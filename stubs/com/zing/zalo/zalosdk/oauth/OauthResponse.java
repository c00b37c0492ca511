// Stand-in for the sign-in SDK's OauthResponse (com.zing.zalo.zalosdk), not the real SDK.
package com.zing.zalo.zalosdk.oauth;

public class OauthResponse {
    private final String oauthCode;

    public OauthResponse(String oauthCode) {
        this.oauthCode = oauthCode;
    }

    public String getOauthCode() {
        return oauthCode;
    }
}
