/*
 * Binder stub for the wake interface. Transaction 1 checks the descriptor, consumes two strings
 * and an int, then either starts the main car activity or launches a coroutine to start it another
 * way. Code 1598968902 (IBinder.INTERFACE_TRANSACTION) answers with the descriptor, and any other
 * code goes to Binder's default handling.
 */
package app.request;

import kotlinx.coroutines.BuildersKt;

import ai.zalo.kiki.auto.App;
import ai.zalo.kiki.auto.service.autowake.KikiAutoWakeService;
import ai.zalo.kiki.auto.service.autowake.StartKikiAutoContinuation;
import ai.zalo.kiki.auto.ui.CarMainActivity;

import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.provider.Settings;

import kotlinx.coroutines.CoroutineScope;

public abstract class WakeServiceStub extends Binder implements IInterface {
  public WakeServiceStub() {
    // Registering the descriptor lets queryLocalInterface in the same process return this object
    // directly instead of a proxy.
    attachInterface(this, "ai.zalo.kiki.auto.IKikiAutoAutoWakeRemoteService");
  }

  @Override
  public final IBinder asBinder() {
    return this;
  }

  @Override
  public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    if (code == 1) {
      // Throws SecurityException when the caller wrote a different interface token.
      data.enforceInterface("ai.zalo.kiki.auto.IKikiAutoAutoWakeRemoteService");
      // Reads follow the caller's write order: two strings, then an int.
      data.readString();
      data.readString();
      data.readInt();
      // The concrete object must be the service's AutoWakeBinder; any other subclass fails this
      // cast with ClassCastException.
      KikiAutoWakeService.AutoWakeBinder binder = (KikiAutoWakeService.AutoWakeBinder) this;
      // Without the overlay permission the activity is only started while the app has running activities
      boolean startActivity;
      // At API 28 or below, or with the overlay permission granted, the activity is always started
      // directly.
      if (Build.VERSION.SDK_INT > 28 && !Settings.canDrawOverlays(binder.context)) {
        App app = App.instance;
        startActivity = App.InstanceHolder.getInstance().activityCount > 0;
      } else {
        startActivity = true;
      }
      if (startActivity) {
        Intent intent = new Intent(binder.context, CarMainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(268435456);
        intent.putExtra("activate_source", "zing_mp3");
        binder.context.startActivity(intent);
      } else {
        // When direct start is not allowed, StartKikiAutoContinuation runs on the service's lazily
        // created scope instead.
        BuildersKt.launch$default((CoroutineScope) KikiAutoWakeService.dispatcherLazy.getValue(), null, null, new StartKikiAutoContinuation(binder, null), 3, null);
      }
      // Marks the reply as successful before reporting the transaction handled.
      reply.writeNoException();
      return true;
    } else if (code != 1598968902) {
      return super.onTransact(code, data, reply, flags);
    } else {
      // Interface descriptor query
      reply.writeString("ai.zalo.kiki.auto.IKikiAutoAutoWakeRemoteService");
      return true;
    }
  }
}
