/*
 * Holds two unrelated callbacks. One copies the Firebase analytics id from a finished analytics
 * task into the network request interceptor. The other forwards an invoke call to a
 * VideoRenderListener's first-frame callback.
 */
package app.request;

import ai.zalo.kiki.auto.App;
import ai.zalo.kiki.core.data.network.interceptor.KikiNetworkRequestInterceptor;
import kotlin.jvm.internal.Intrinsics;
import events.ExtractorPlugin;
import player.VideoPlayer.VideoRenderListener;
import tasks.AnalyticsEvent;
import tasks.AnalyticsListener;

public final class FirebaseIdListener implements AnalyticsListener, ExtractorPlugin.AnalyticsCallback {

    @Override
    public void onAnalyticsIdReceived(AnalyticsEvent analyticsEvent) {
        App app = App.instance;
        Intrinsics.checkNotNullParameter(analyticsEvent, "it");
        // Only successful events update the interceptor; a failure leaves the id set earlier in
        // place. A null result is sent as the four-letter text "null", never as null.
        if (analyticsEvent.isSuccessful()) {
            String analyticId = (String) analyticsEvent.getResult();
            KikiNetworkRequestInterceptor.Companion.setFirebaseAnalyticId(analyticId == null ? "null" : analyticId);
        }
    }

    @Override
    public void invoke(Object obj) {
        ((VideoRenderListener) obj).onRenderedFirstFrame();
    }
}
