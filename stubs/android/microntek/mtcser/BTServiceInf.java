// A stand-in for the MTC head unit's Bluetooth service AIDL (android.microntek.mtcser), not the real
// thing. It declares the calls the app makes; the MTC service is not present here, so nothing binds
// and asInterface only hands back a local implementation.
package android.microntek.mtcser;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface BTServiceInf extends IInterface {
    void dialOut(String number) throws RemoteException;

    List<String> getPhoneBookList() throws RemoteException;

    abstract class Stub extends Binder implements BTServiceInf {
        private static final String DESCRIPTOR = "android.microntek.mtcser.BTServiceInf";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static BTServiceInf asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof BTServiceInf ? (BTServiceInf) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
