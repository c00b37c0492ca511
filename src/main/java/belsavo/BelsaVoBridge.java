/*
 * Turns key/value change notifications from the car base layer into typed events and fans them out
 * through three dispatchers. Playback and track events go to trackDispatcher, the frequency key
 * goes to modeDispatcher, and Bluetooth call, address and phonebook state go to dispatcher. The
 * callback switches on the exact key string and ignores any key it does not match. The constructor
 * builds all three dispatchers around one Handler on a dedicated background thread, and the
 * callback reads them only when it is invoked.
 */
package belsavo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.fragment.app.w0_2;
import androidx.fragment.app.x0_2;

import app.call.state.CallState;
import app.call.state.DownloadState;

import car.base.CarBaseManager;
import car.base.CarCallback;

import cd.h0_2;

import events.EventDispatcher;

import java.util.ArrayList;

import listeners.RepeatModeListener;
import listeners.StateListener;
import listeners.TrackListener;

public final class BelsaVoBridge extends CarBaseManager {
    public final EventDispatcher<StateListener> dispatcher;
    public final CarCallback callback = new CarCallback() {
        @Override
        public final void onDataChanged(Object value, String key) {
            // Empty or null keys are dropped first, because a switch on a null string would throw.
            if (TextUtils.isEmpty(key)) {
                return;
            }
            // Falls back to 0 for a null or non-Integer value. Only the two Bluetooth state
            // lookups use it, and both range-check it.
            int intValue = value instanceof Integer ? (Integer) value : 0;
            BelsaVoBridge bridge = BelsaVoBridge.this;
            switch (key) {
                case "data.radio.composite_main_freq": {
                    // packed as two high bytes followed by a 16-bit low part
                    int packed = (Integer) value;
                    // Example: 0x01020304 splits into 1, 2 and 0x0304 (772). The cast has no
                    // fallback, so a non-Integer value throws here.
                    bridge.modeDispatcher.dispatch(new RepeatModeAction(packed >> 24 & 0xff, packed >> 16 & 0xff, packed & 0xffff));
                    break;
                }
                case "media.index": {
                    // The position is under "curr" and the count under "total". Bundle.getInt
                    // gives 0 for a missing key.
                    Bundle bundle = (Bundle) value;
                    int current = bundle.getInt("curr");
                    int total = bundle.getInt("total");
                    bridge.trackDispatcher.dispatch(new ProgressAction(current, total));
                    break;
                }
                case "state.bt.hfp_state": {
                    // Ordinal lookup with a range check. Example: 1 maps to the second CallState
                    // constant, while -1 or anything past the last constant becomes null, and that
                    // null is still dispatched.
                    CallState state = intValue >= 0 && intValue < CallState.values().length ? CallState.values()[intValue] : null;
                    bridge.dispatcher.dispatch(new h0_2(state));
                    break;
                }
                case "state.bt.remote_addr": {
                    // A non-String value is passed on as null rather than failing.
                    String address = value instanceof String ? (String) value : null;
                    bridge.dispatcher.dispatch(new w0_2(address));
                    break;
                }
                case "state.bt.phonebook_state": {
                    DownloadState state = null;
                    if (intValue >= 0 && intValue < DownloadState.values().length) {
                        state = DownloadState.values()[intValue];
                    }
                    bridge.dispatcher.dispatch(new x0_2(state));
                    break;
                }
                case "media.time": {
                    Bundle bundle = (Bundle) value;
                    int current = bundle.getInt("curr");
                    int total = bundle.getInt("total");
                    bridge.trackDispatcher.dispatch(new SeekAction(current, total));
                    break;
                }
                case "media.is_playing": {
                    // Any non-zero value counts as playing. Unlike the intValue fallback above,
                    // this unboxes directly, so the value must be a non-null Integer.
                    boolean playing = ((Integer) value).intValue() != 0;
                    bridge.trackDispatcher.dispatch(new PlaybackStateAction(playing));
                    break;
                }
                case "media.id3": {
                    Bundle bundle = (Bundle) value;
                    String file = bundle.getString("file");
                    String title = bundle.getString("title");
                    String artist = bundle.getString("artist");
                    String album = bundle.getString("album");
                    bridge.trackDispatcher.dispatch(new TrackInfoAction(file, title, artist, album));
                    break;
                }
                default:
                    break;
            }
        }

        @Override
        public final void onUnknownCallback() {
        }
    };
    public final EventDispatcher<RepeatModeListener> modeDispatcher;
    public final EventDispatcher<TrackListener> trackDispatcher;
    /**
     * Lists "media." once, while the switch handles five separate media keys.
     */
    public static final String[] watchedKeys = {"media.", "data.radio.composite_main_freq", "state.bt.hfp_state",
            "state.bt.remote_addr", "state.bt.phonebook_state"};

    public BelsaVoBridge(Context context) {
        super(context);
        // The thread must be started before getLooper, which returns null for a thread that is not
        // yet alive. All three dispatchers share this one Handler.
        HandlerThread handlerThread = new HandlerThread("CarCallbackThread");
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        new ArrayList<>();
        this.trackDispatcher = new EventDispatcher<>(handler);
        this.modeDispatcher = new EventDispatcher<>(handler);
        this.dispatcher = new EventDispatcher<>(handler);
    }
}
