// Stand-in for the sign-in SDK's ZaloSDKApplication (com.zing.zalo.zalosdk), not the real SDK:
// the real one is not served by any public registry. Only the members the app calls.
package com.zing.zalo.zalosdk.oauth;

import android.app.Application;

public final class ZaloSDKApplication {
    private ZaloSDKApplication() {
    }

    /** Marks the SDK as set up for this application, as the real wrap(app) does. */
    public static void wrap(Application application) {
        ZaloSDK.Instance.init(application);
    }
}
