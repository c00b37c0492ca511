/*
 * Given a device id, calls execute on two task objects built from the application and that id.
 * This happens at most once while the shared flag it sets stays true, and only if the stored
 * expiry time has passed.
 */
package app.platform;

import android.app.Application;
import android.content.Context;

public final class ZaloSdkPreloader implements yi.c_2.a_2 {
    public final Application application;

    @Override
    public final void a(String deviceId) {
        Application app = this.application;
        cj.a_2 preloadState = cj.a_2.b;
        synchronized (preloadState) {
            if (!preloadState.a) {
                preloadState.a = true;
                // Without an application, or if the read throws, the expiry stays 0; a missing
                // preference gives -1. Either way the tasks run.
                long expireTime = 0;
                if (app != null) {
                    try {
                        expireTime = app.getSharedPreferences("com.zing.zalo.sdk.preload.wakeup", 0).getLong("com.zing.zalo.sdk.wakeup.expiresetting", -1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (System.currentTimeMillis() > expireTime) {
                    new yi.e_2(app, deviceId).execute(new Context[]{app});
                    new yi.d_2(app, deviceId).execute(new Context[]{app});
                }
            }
        }
    }

    public ZaloSdkPreloader(Application application) {
        this.application = application;
    }
}
