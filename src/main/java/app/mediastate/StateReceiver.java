/*
 * Turns keyed state updates into StateEvent notifications for registered StateListeners.
 * handleStateUpdate picks a case by key and checks the runtime type of the new value. It stores
 * the radio band range and packed frequency into radioState, then calls dispatch, which wraps the
 * event in an EventConsumer and hands it to the Dispatcher. Events carry no payload, so the new
 * radio data can only be read from radioState after a RadioStateChanged event.
 */
package app.mediastate;

import android.os.Bundle;
import android.text.TextUtils;

import car.base.CarBaseManager;
import car.base.ValueRequester;

import app.dispatch.Dispatcher;

import app.radio.BandState;
import app.radio.FreqState;

public final class StateReceiver {

    public final CarBaseManager dataStore;
    public final ValueRequester dataSettings;

    /**
     * Changed in place by handleStateUpdate. Its FreqState and BandState objects are created once
     * and reused for every update.
     */
    public final RadioState radioState = new RadioState();
    public final MusicState musicState = new MusicState();
    public final Mp4State mp4State = new Mp4State();
    public final BtState btState = new BtState();
    public final DvdState dvdState = new DvdState();

    public final Dispatcher<StateListener> listeners = new Dispatcher<>(null);

    public static final class BtState {
    }

    public static final class DvdState {
    }

    public static final class Mp4State {
    }

    public static final class MusicState {
    }

    public static final class RadioState {
        public final FreqState freqState = new FreqState();
        public final BandState bandState = new BandState();
    }

    /**
     * Returns early when no listener is registered, which skips allocating an EventConsumer that
     * nobody would receive.
     */
    public final void dispatch(StateEvent event) {
        if (this.listeners.listeners.isEmpty()) {
            return;
        }
        this.listeners.dispatch(new EventConsumer(event));
    }

    public final void handleStateUpdate(Object newValue, String key) {
        // TextUtils.isEmpty is true for a null or empty key. The guard matters because a switch on
        // a null String throws NullPointerException. Keys that match no case dispatch nothing.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        switch (key) {
            case "state.app.cur_source":
                // Cases guarded by instanceof dispatch only when the type matches, so a null value
                // or one of the wrong type is dropped without an event.
                if (newValue instanceof Integer) {
                    ((Number) newValue).intValue();
                    dispatch(StateEvent.SourceChanged);
                }
                break;
            case "state.radio.curr_select_pos":
                if (newValue instanceof Integer) {
                    ((Number) newValue).intValue();
                    dispatch(StateEvent.RadioStateChanged);
                }
                break;
            case "state.radio.curr_freq_range":
                // The band range is copied from the Bundle one field at a time. A missing entry
                // reads as 0 through Bundle.getInt.
                if (newValue instanceof Bundle) {
                    RadioState radioState2 = this.radioState;
                    Bundle bundle = (Bundle) newValue;
                    if (bundle != null) {
                        BandState bandState = radioState2.bandState;
                        bandState.band = bundle.getInt("band");
                        bandState.step = bundle.getInt("step");
                        bandState.freqMin = bundle.getInt("freqMin");
                        bandState.freqMax = bundle.getInt("freqMax");
                    }
                    dispatch(StateEvent.RadioStateChanged);
                }
                break;
            case "data.radio.composite_main_freq":
                if (newValue instanceof Integer) {
                    FreqState freqState = this.radioState.freqState;
                    // For 0x01021F40, highByte is 1, midByte is 2 and freq is 0x1F40, which is
                    // 8000. Masking keeps each part non-negative even when the sign bit is set.
                    int intValue = (Integer) newValue;
                    // Packed value: two single-byte fields on top of a 16-bit frequency.
                    freqState.highByte = intValue >> 24 & 0xff;
                    freqState.midByte = intValue >> 16 & 0xff;
                    freqState.freq = intValue & 0xffff;
                    dispatch(StateEvent.RadioStateChanged);
                }
                break;
            case "media.index":
                if (newValue instanceof Bundle) {
                    Bundle bundle2 = (Bundle) newValue;
                    bundle2.getInt("curr");
                    bundle2.getInt("total");
                    dispatch(StateEvent.MusicIndexChanged);
                }
                break;
            case "media.id3":
                if (newValue instanceof Bundle) {
                    Bundle bundle3 = (Bundle) newValue;
                    bundle3.getString("file");
                    bundle3.getString("title");
                    bundle3.getString("artist");
                    bundle3.getString("album");
                    dispatch(StateEvent.MusicId3Changed);
                }
                break;
            case "media.time":
                if (newValue instanceof Bundle) {
                    Bundle bundle4 = (Bundle) newValue;
                    bundle4.getInt("curr");
                    bundle4.getInt("total");
                    dispatch(StateEvent.MusicTimeChanged);
                }
                break;
            case "media.is_playing":
                if (newValue instanceof Integer) {
                    ((Number) newValue).intValue();
                    dispatch(StateEvent.MusicPlayingChanged);
                }
                break;
            case "state.mp4.index":
                if (newValue instanceof Bundle) {
                    Bundle bundle5 = (Bundle) newValue;
                    bundle5.getInt("curr");
                    bundle5.getInt("total");
                    dispatch(StateEvent.Mp4IndexChanged);
                }
                break;
            case "state.mp4.id3":
                if (newValue instanceof Bundle) {
                    Bundle bundle6 = (Bundle) newValue;
                    bundle6.getString("file");
                    bundle6.getString("title");
                    bundle6.getString("artist");
                    bundle6.getString("album");
                    dispatch(StateEvent.Mp4Id3Changed);
                }
                break;
            case "state.mp4.time":
                if (newValue instanceof Bundle) {
                    Bundle bundle7 = (Bundle) newValue;
                    bundle7.getInt("curr");
                    bundle7.getInt("total");
                    dispatch(StateEvent.Mp4TimeChanged);
                }
                break;
            case "state.mp4.is_playing":
                if (newValue instanceof Integer) {
                    ((Number) newValue).intValue();
                    dispatch(StateEvent.Mp4PlayingChanged);
                }
                break;
            case "state.bt.avrcp_info": {
                // The cast accepts null, which the check below then rejects, but a non-null value
                // of another type throws ClassCastException. An array with fewer than two entries
                // dispatches nothing.
                String[] strArr = (String[]) newValue;
                if (strArr != null && strArr.length >= 2) {
                    String str = strArr[0];
                    String str2 = strArr[1];
                    dispatch(StateEvent.BtMusicStateChanged);
                }
                break;
            }
            // These four video cases cast without a type check. A null value throws
            // NullPointerException and a non-Integer throws ClassCastException before any event is
            // dispatched.
            case "state.video.disc_type":
                ((Integer) newValue).intValue();
                dispatch(StateEvent.DvdStateChanged);
                break;
            case "state.video.curr_file":
                ((Integer) newValue).intValue();
                dispatch(StateEvent.DvdStateChanged);
                break;
            case "state.video.file_count":
                ((Integer) newValue).intValue();
                dispatch(StateEvent.DvdStateChanged);
                break;
            case "state.video.title_info":
                ((Integer) newValue).intValue();
                dispatch(StateEvent.DvdStateChanged);
                break;
            // Both time keys map to DvdTimeChanged, which is separate from the DvdStateChanged
            // event sent for the other video keys.
            case "state.video.curr_play_time":
                if (newValue instanceof Integer) {
                    ((Number) newValue).intValue();
                    dispatch(StateEvent.DvdTimeChanged);
                }
                break;
            case "state.video.total_time":
                if (newValue instanceof Integer) {
                    ((Number) newValue).intValue();
                    dispatch(StateEvent.DvdTimeChanged);
                }
                break;
        }
    }

    /**
     * dataStore must be non-null, since its valueRequester is read here.
     */
    public StateReceiver(CarBaseManager dataStore) {
        this.dataStore = dataStore;
        this.dataSettings = dataStore.valueRequester;
    }

    public interface StateListener {
        void onEvent(StateEvent stateEvent);
    }

    /**
     * One event can stand for several keys. RadioStateChanged, for example, covers the select
     * position, band range and main frequency keys.
     */
    public enum StateEvent {
        SourceChanged,
        RadioStateChanged,
        MusicId3Changed,
        MusicTimeChanged,
        MusicIndexChanged,
        MusicPlayingChanged,
        Mp4Id3Changed,
        Mp4TimeChanged,
        Mp4IndexChanged,
        Mp4PlayingChanged,
        BtMusicStateChanged,
        DvdStateChanged,
        DvdTimeChanged
    }
}
