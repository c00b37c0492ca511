/*
 * Binds to a system helper service in another package and keeps the resulting SystemService handle
 * along with the connection state. Two atomic flags guard the binding: connecting marks a bind in
 * flight and connected marks a live link, so at most one bind is started at a time. Binding begins
 * in the constructor. onServiceConnected stores the handle and resumes every queued continuation
 * with it, and both disconnect paths clear the handle and the flags.
 */
package app.system.service;

import ai.zalo.kiki.core.data.sharedutils.ExtensionsKt;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.log.AppLog;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import auto.dvd.system.dvdautosystemhelper.SystemService;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.Result;

public final class SystemServiceConnection implements ServiceConnection {
    public SystemService service;
    /**
     * Set just before binding and used only to log how long the connection took.
     */
    public long connectStartTime;
    public final Context context;
    public final AtomicBoolean connected;
    public final AtomicBoolean connecting;
    /**
     * Continuations waiting for the service. They are resumed with the handle and then dropped
     * when the connection arrives.
     */
    public final ArrayList pendingContinuations;

    public SystemServiceConnection(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        this.context = context;
        this.connected = new AtomicBoolean(false);
        this.connecting = new AtomicBoolean(false);
        this.pendingContinuations = new ArrayList<>();
        this.connect();
    }

    public final Object connect() {
        AtomicBoolean connecting = this.connecting;
        Object result;
        try {
            // getAndSet claims the connecting flag atomically, so of several concurrent callers
            // only the first goes on to bind.
            if (!this.connected.get() && !connecting.getAndSet(true)) {
                AppLog.LogForest forest = AppLog.forest;
                forest.debug("Connecting to system service");
                this.connectStartTime = System.currentTimeMillis();
                Intent intent = new Intent("auto.dvd.system.dvdautosystemhelper.pluginhub");
                intent.setPackage("auto.dvd.system.dvdautosystemhelper");
                intent.setClassName("auto.dvd.system.dvdautosystemhelper",
                        "auto.dvd.system.dvdautosystemhelper.external_interacts.PluginHubServer");
                forest.debug("Start service done");
                boolean bound = this.context.bindService(intent, this, 1);
                // A refused bind releases the flag so a later connect can try again. Otherwise the
                // flag stays set until a connection callback arrives.
                if (!bound) {
                    connecting.set(false);
                }
                forest.debug("bindService result: " + bound);
            }
            result = Unit.INSTANCE;
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        // Errors are logged and also returned, so the caller gets either Unit or a Result.Failure
        // wrapping the exception.
        Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (error != null) {
            AppLog.forest.error("Failed to connect to system service", error);
        }
        return result;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        AppLog.forest.debug("Connected to system service in " + (System.currentTimeMillis() - this.connectStartTime) + "ms");
        SystemService connectedService;
        if (binder == null) {
            connectedService = null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("auto.dvd.system.dvdautosystemhelper.SystemService");
            // A binder from the same process yields the local SystemService object directly;
            // otherwise calls go through a proxy over the binder.
            connectedService = localInterface != null && localInterface instanceof SystemService
                    ? (SystemService) localInterface
                    : new SystemService.Stub.Proxy(binder);
        }
        this.service = connectedService;
        this.connecting.set(false);
        this.connected.set(true);
        ArrayList pending = this.pendingContinuations;
        for (Continuation continuation : (ArrayList<Continuation>) pending) {
            ExtensionsKt.safeResume(continuation, this.service);
        }
        pending.clear();
    }

    /** Unbinds from the system helper; a later connect binds again. */
    public final void disconnect() {
        // unbindService runs only when a link was live, because getAndSet returns the previous
        // state.
        if (this.connected.getAndSet(false)) {
            this.context.unbindService(this);
        }
        this.service = null;
        this.connecting.set(false);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        AppLog.forest.debug("Disconnected from system service");
        // State is cleared without unbinding, and with both flags false the next connect binds
        // anew.
        this.service = null;
        this.connected.set(false);
        this.connecting.set(false);
    }
}
