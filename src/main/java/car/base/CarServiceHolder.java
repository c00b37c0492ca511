/*
 * Holds the car service connection and context that subclasses share, and lets a dead binder
 * report back to them through DeathWatcher.
 */
package car.base;

import android.content.Context;
import android.os.IBinder;

import app.car.CarServiceInterface;

import java.lang.ref.WeakReference;

public abstract class CarServiceHolder {

    public CarServiceInterface carService;

    public Context context;

    public abstract void onCarServiceDied();

    public CarServiceHolder(Context context) {
        this.context = context;
    }

    public static final class DeathWatcher implements IBinder.DeathRecipient {

        public final WeakReference<CarServiceHolder> holder;

        public DeathWatcher(CarBaseManager owner) {
            this.holder = new WeakReference<>(owner);
        }

        @Override
        public final void binderDied() {
            // The holder is held weakly; if it has already been collected the death notice is
            // dropped.
            CarServiceHolder owner = holder.get();
            if (owner != null) {
                owner.onCarServiceDied();
                // Cleared after the hook runs, so the hook still sees the old reference.
                owner.carService = null;
            }
        }
    }
}
