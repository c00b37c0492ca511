/*
 * Logs every received state event at debug level under the tag "AppManager".
 */
package app.navi;

import android.util.Log;

import app.mediastate.StateReceiver;

public final class AppStateListener implements StateReceiver.StateListener {
    @Override
    public final void onEvent(StateReceiver.StateEvent event) {
        Log.d("AppManager", "onStateChanged: " + event);
    }
}
