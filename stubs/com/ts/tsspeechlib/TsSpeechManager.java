// A stand-in for the TS head unit's vendor speech SDK (com.ts.tsspeechlib), not the real thing.
// The real manager binds to the unit's speech service; no such service is present here, so
// initialisation never succeeds and the callback is not called.
package com.ts.tsspeechlib;

import android.content.Context;

public class TsSpeechManager {
    private static final TsSpeechManager INSTANCE = new TsSpeechManager();

    private boolean initSuccess;

    public interface InitCallback {
        void onInitState(boolean connected);
    }

    public static TsSpeechManager getInstance() {
        return INSTANCE;
    }

    public void initManager(Context context, InitCallback callback) {
        initSuccess = false;
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }
}
