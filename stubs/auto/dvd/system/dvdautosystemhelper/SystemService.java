// Stand-in for the head unit's AIDL interface auto.dvd.system.dvdautosystemhelper.SystemService
// (vendor system-helper service), not the real thing: the calls the app makes, over a Binder.
package auto.dvd.system.dvdautosystemhelper;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder plumbing for three calls, each keyed by a code counted up from FIRST_CALL_TRANSACTION:
 * asInterface gives the in-process Stub when queryLocalInterface finds one, else a Proxy. The
 * Proxy writes the descriptor token and arguments, transacts, rethrows any remote exception and
 * reads the result, while Stub.onTransact checks the token and answers. For fillBundle the service
 * fills a fresh Bundle that the Proxy merges into the caller's, so keys already there stay unless
 * overwritten.
 */
public interface SystemService extends IInterface {
    String DESCRIPTOR = "auto.dvd.system.dvdautosystemhelper.SystemService";

    String getPluginConfig() throws RemoteException;

    void fillBundle(Bundle bundle, String platformName) throws RemoteException;

    int getHashKey() throws RemoteException;

    abstract class Stub extends Binder implements SystemService {
        static final int TRANSACTION_getPluginConfig = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_fillBundle = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getHashKey = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static SystemService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof SystemService) {
                return (SystemService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_getPluginConfig) {
                data.enforceInterface(DESCRIPTOR);
                String config = getPluginConfig();
                reply.writeNoException();
                reply.writeString(config);
                return true;
            }
            if (code == TRANSACTION_fillBundle) {
                data.enforceInterface(DESCRIPTOR);
                Bundle bundle = new Bundle();
                fillBundle(bundle, data.readString());
                reply.writeNoException();
                reply.writeBundle(bundle);
                return true;
            }
            if (code == TRANSACTION_getHashKey) {
                data.enforceInterface(DESCRIPTOR);
                int key = getHashKey();
                reply.writeNoException();
                reply.writeInt(key);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements SystemService {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getPluginConfig() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getPluginConfig, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getHashKey() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getHashKey, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void fillBundle(Bundle bundle, String platformName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(platformName);
                    remote.transact(TRANSACTION_fillBundle, data, reply, 0);
                    reply.readException();
                    Bundle result = reply.readBundle(getClass().getClassLoader());
                    if (result != null) {
                        bundle.putAll(result);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
