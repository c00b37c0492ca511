// A stand-in for the FYT head unit's car-service callback AIDL stub (the callback side of
// android.car.server.ICarService), not the real thing. It is a plain Binder that the car service
// would call back on; no car service is present here.
package service;

import android.os.Binder;

public abstract class CarCallbackStub extends Binder {
    private static final String DESCRIPTOR = "android.car.server.ICarCallback";

    public CarCallbackStub() {
        attachInterface(null, DESCRIPTOR);
    }
}
