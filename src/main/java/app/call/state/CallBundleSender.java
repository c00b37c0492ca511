/*
 * Turns a phone number into a call request: dispatchNumber packs the number and a null name into a
 * Bundle and hands it to the host's car service, doing nothing when that service is null.
 */
package app.call.state;

import android.os.Bundle;

import car.base.CarBaseManager;
import car.base.ValueRequester;

import app.car.CarServiceInterface;

public final class CallBundleSender {
    public final ValueRequester listener;
    public final CarBaseManager host;

    public CallBundleSender(CarBaseManager host) {
        this.host = host;
        this.listener = host.valueRequester;
    }

    public final void dispatchNumber(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("number", str);
        bundle.putString("name", null);
        CarServiceInterface carServiceInterface = this.host.carService;
        if (carServiceInterface != null) {
            try {
                carServiceInterface.requestBtCall(bundle);
            } catch (Exception e) {
                // Any exception from the car service is printed and swallowed, so the caller gets
                // no signal that the request did not go through.
                e.printStackTrace();
            }
        }
    }
}
