/*
 * Reads single values from the car service by key and type code, through the owning manager's
 * current connection.
 */
package car.base;

import android.os.Bundle;

import app.car.CarServiceInterface;

public final class ValueRequester {

    public final CarBaseManager owner;

    public ValueRequester(CarBaseManager owner) {
        this.owner = owner;
    }

    public final Bundle requestValue(String key, int type) {
        if (key == null) return null;

        final Bundle bundle = new Bundle();
        bundle.putString("key", key);

        // type codes start at 1; the service expects them zero-based
        if (type == 0) {
            // A type of 0 throws NullPointerException before anything is sent.
            throw null;
        }

        bundle.putInt("type", type - 1);

        CarServiceInterface service = owner.carService;
        if (service != null) {
            try {
                // The query's return value is ignored and this same bundle is returned; with no
                // service it holds only the key and type.
                service.queryInt("request.dm.get_value", bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bundle;
    }

    public final int getIntValue(String key) {
        // Type 3 is sent as 2; a missing value reads as 0.
        return requestValue(key, 3).getInt("value", 0);
    }

    public final Bundle getBundleValue(String key) {
        return requestValue(key, 8).getBundle("value");
    }
}
