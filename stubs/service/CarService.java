// A stand-in for the FYT head unit's car service (ServiceManager's "car",
// android.car.server.ICarService), not the real thing: no head unit is here. It keeps the unit's
// values by key ("data.set.gps_app", "state.main.acc", ...), answers "request.dm.get_value" with the
// value kept for the asked key, and tells each registered listener whose key filter takes the key
// of a change ("callback.dm.data_changed"), in the calling thread. The Bluetooth calls it is asked
// for are kept. Every other query answers 0.
package service;

import android.car.server.ICarService;
import android.os.Bundle;
import android.os.IBinder;

import app.car.CarServiceInterface;
import car.base.CarCallback;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CarService extends CarServiceInterface.Stub implements ICarService {
    /** The unit's values: each key's bundle holds it under "value". */
    private final Map<String, Bundle> values = new ConcurrentHashMap<>();
    private final List<Bundle> filters = new CopyOnWriteArrayList<>();
    private final List<CarCallback.CallbackListener> listeners = new CopyOnWriteArrayList<>();
    /** The Bluetooth call requests, in order. */
    public final List<Bundle> btCalls = new CopyOnWriteArrayList<>();

    public CarService() {
        attachInterface(this, "android.car.server.ICarService");
    }

    /** The unit's value of the key changes to a text. */
    public void putString(String key, String value) {
        Bundle kept = new Bundle();
        kept.putString("value", value);
        change(key, kept);
    }

    /** The unit's value of the key changes to a number. */
    public void putInt(String key, int value) {
        Bundle kept = new Bundle();
        kept.putInt("value", value);
        change(key, kept);
    }

    private void change(String key, Bundle kept) {
        values.put(key, kept);
        for (int i = 0; i < listeners.size(); i++) {
            CarCallback callback = listeners.get(i).owner.get();
            if (callback != null && takes(filters.get(i).getStringArray("key_filter"), key)) {
                Bundle event = new Bundle(kept);
                event.putString("key", key);
                callback.dispatch(event, "callback.dm.data_changed");
            }
        }
    }

    /** A filter key takes the keys it begins (the "state.bt." group takes "state.bt.state"). */
    private static boolean takes(String[] keyFilter, String key) {
        if (keyFilter == null) return false;
        for (String filter : keyFilter) {
            if (!filter.isEmpty() && key.startsWith(filter)) return true;
        }
        return false;
    }

    @Override
    public int queryInt(String request, Bundle bundle) {
        if ("request.dm.get_value".equals(request) && bundle != null) {
            Bundle kept = values.get(bundle.getString("key", ""));
            if (kept != null) bundle.putAll(kept);
        }
        return 0;
    }

    @Override
    public boolean registerListener(Bundle bundle, CarCallback.CallbackListener listener) {
        filters.add(bundle);
        listeners.add(listener);
        return true;
    }

    @Override
    public void requestBtCall(Bundle bundle) {
        btCalls.add(bundle);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
