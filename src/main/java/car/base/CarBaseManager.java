/*
 * Connects to the system car service during construction and gives subclasses a handle for value
 * requests and callback registration. The constructor polls for the car binder, wraps it, links a
 * death watcher to it and logs the service version; registerCallback later talks to that same
 * connection. When the binder dies, onCarServiceDied ends the current process, so the connection
 * is never rebuilt in place.
 */
package car.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Process;
import android.os.ServiceManager;
import android.util.Log;

import app.car.CarServiceInterface;

public class CarBaseManager extends CarServiceHolder {

    public final ValueRequester valueRequester;

    public CarBaseManager(Context context) {
        super(context);

        this.context = context;
        // Built before the service is found, but it reads carService on every request, so later
        // requests see the connected service.
        this.valueRequester = new ValueRequester(this);

        // -1 means: keep retrying until the car service shows up
        int maxTryTime = 5;
        try {
            if (context != null) {
                // When the car server package is installed the loop waits with no limit; when it
                // is absent the lookup throws and is caught, leaving the limit at 5.
                ApplicationInfo info = context.getPackageManager().getApplicationInfo("android.car.server", 128);
                Log.i("e", "getApplicationInfo info=" + info);
                if (info != null) {
                    maxTryTime = -1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        int i = 0;
        while (true) {
            i++;
            IBinder binder = ServiceManager.getService("car");
            int result = CarServiceInterface.Stub.DEFAULT_IMPL;
            CarServiceInterface service = null;
            if (binder != null) {
                // A binder in the same process yields its local object; otherwise calls go through
                // a proxy wrapping the binder.
                IInterface checkAndCreateService = binder.queryLocalInterface("android.car.server.ICarService");
                if (checkAndCreateService != null && checkAndCreateService instanceof CarServiceInterface) {
                    service = (CarServiceInterface) checkAndCreateService;
                } else {
                    service = new CarServiceInterface.Stub.Proxy2(binder);
                }
            }
            this.carService = service;
            Log.i("e", "init CarService=" + this.carService + ", maxTryTime=" + maxTryTime);
            if (carService != null) {
                try {
                    DeathWatcher deathWatcher = new DeathWatcher(this);
                    carService.asBinder().linkToDeath(deathWatcher, 0);
                    // Once a service is found the loop stops whether or not the death watcher
                    // could be linked.
                    break;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    break;
                }
            } else if (maxTryTime >= 0 && i > maxTryTime) {
                break;
            } else {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e3) {
                    e3.printStackTrace();
                    continue;
                }
            }
        }
        int carServiceVersion = 0;
        CarServiceInterface versionService = this.carService;
        if (versionService != null) {
            try {
                // The version is only logged; it stays 0 when there is no service or the query
                // fails.
                carServiceVersion = versionService.queryInt("request.main.get_version", null);
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
        Log.i("CarBaseManager", "getCarServiceVersion=" + carServiceVersion);
    }

    /**
     * Sends the callback's listener with a bundle naming this package, the given name, the key
     * filter and protocol version 2. Nothing is sent without a connected service, and a refusal or
     * error is only logged, so the caller gets no sign of failure.
     */
    public final void registerCallback(String name, String[] keys, CarCallback callback) {
        if (callback == null) throw new IllegalArgumentException("callback must be not null!");

        CarCallback.CallbackListener listener = callback.listener;
        Bundle bundle = new Bundle();
        bundle.putString("package_name", context.getPackageName());
        bundle.putString("name", name);
        bundle.putStringArray("key_filter", keys);
        bundle.putInt("version", 2);

        CarServiceInterface service = carService;
        if (service != null) {
            try {
                if (!service.registerListener(bundle, listener)) {
                    Log.w("CarBaseManager", "registerCallback fail!!");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onCarServiceDied() {
        Log.e("CarBaseManager", "onCarServiceDied... exit process!");
        try {
            int pid = Process.myPid();
            if (pid != 0) {
                Process.killProcess(pid);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
