/*
 * Base for car service callbacks: every instance owns one listener stub that refers back to it
 * only weakly. dispatch maps an action string and its bundle onto the overridable hooks, always
 * returning 0, and subclasses override only the hooks they care about.
 */
package car.base;

import android.os.Bundle;

import java.lang.ref.WeakReference;

public abstract class CarCallback {

    public final CallbackListener listener;

    public CarCallback() {
        // The listener is built here so each callback has exactly one, and it is this object that
        // registerCallback hands to the service.
        this.listener = new CallbackListener(this);
    }

    /**
     * Empty by default; runs for any non-null action not listed in dispatch.
     */
    public void onUnknownCallback() {

    }

    public void onDataChanged(Object data, String key) {

    }

    public final int dispatch(Bundle bundle, String action) {
        // A null action returns at once without reaching either hook, so it is not treated as
        // unknown.
        if (action == null) return 0;

        // Only data changes are forwarded; the other known actions just read their arguments.
        switch (action) {
            case "callback.main.on_system_state_changed": {
                int what = bundle.getInt("arg_int");
                int arg = bundle.getInt("arg_int1");
                break;
            }
            case "callback.main.on_mcu_request": {
                String key = bundle.getString("key");
                int type = bundle.getInt("arg_int");
                Bundle value = bundle.getBundle("bundle");
                break;
            }
            case "callback.main.on_client_request": {
                String key = bundle.getString("key");
                int type = bundle.getInt("arg_int");
                Bundle value = bundle.getBundle("bundle");
                break;
            }
            case "callback.main.on_enter_app": {
                int from = bundle.getInt("arg_int");
                break;
            }
            case "callback.main.on_car_key": {
                int action1 = bundle.getInt("arg_int");
                int key = bundle.getInt("arg_int1");
                break;
            }
            case "callback.dm.data_changed": {
                String key = bundle.getString("key");
                // The value is read untyped, so onDataChanged receives whatever type the bundle
                // stored under that key, or null if none.
                Object value = bundle.get("value");
                onDataChanged(value, key);
                break;
            }
            case "callback.main.on_source_changed": {
                int changedTo = bundle.getInt("app_to");
                int from = bundle.getInt("app_from");
                String reason = bundle.getString("reason");
                break;
            }
            case "callback.main.on_mcu_key": {
                int key = bundle.getInt("arg_int");
                break;
            }
            case "callback.main.on_exit_app": {
                int to = bundle.getInt("arg_int");
                break;
            }
            default:
                onUnknownCallback();
        }

        return 0;
    }

    public static final class CallbackListener extends BaseCallbackStub {

        /**
         * Weak so the listener held by the service does not keep its callback alive; once the
         * callback is collected this yields null.
         */
        public final WeakReference<CarCallback> owner;

        public CallbackListener(CarCallback owner) {
            this.owner = new WeakReference<>(owner);
        }
    }
}
