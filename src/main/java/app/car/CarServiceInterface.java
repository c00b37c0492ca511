/*
 * Defines a Binder interface for a remote car service and a client proxy, Proxy2, that turns each
 * call into a Parcel transaction on the wrapped IBinder. Every request starts with the DESCRIPTOR
 * interface token so the receiving side can check it. registerListener and queryInt wait for a
 * reply. They read the remote exception header first, then a result int, then a flag saying
 * whether the service wrote the Bundle back; if it did, the caller's Bundle is refilled in place.
 * requestBtCall is sent one-way and returns without a reply. Stub holds the descriptor and
 * transaction codes used by the proxy.
 */
package app.car;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import car.base.CarCallback;

public interface CarServiceInterface extends IInterface {
    void requestBtCall(Bundle bundle) throws RemoteException;

    int queryInt(String str, Bundle bundle) throws RemoteException;

    boolean registerListener(Bundle bundle, CarCallback.CallbackListener callbackListener) throws RemoteException;

    abstract class Stub extends Binder implements CarServiceInterface {
        private static final String DESCRIPTOR = "android.car.server.ICarService";
        private static final int TRANSACTION_queryInt = 5;
        private static final int TRANSACTION_registerListener = 1;
        private static final int TRANSACTION_requestBtCall = 6;

        // Read when a transaction is not handled by the remote side; always 0.
        public static final int DEFAULT_IMPL;

        static {
            DEFAULT_IMPL = 0;
        }

        /**
         * Client side of the interface: wraps the service's IBinder, and asBinder hands back that
         * same binder.
         */
        public static final class Proxy2 implements CarServiceInterface {
            public final IBinder remote;

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final boolean registerListener(Bundle bundle, CarCallback.CallbackListener callbackListener) throws RemoteException {
                boolean z = true;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    // A 1 marks the Bundle as present, and the Bundle is then written without a
                    // null check, so callers must pass a non-null Bundle here.
                    obtain.writeInt(1);
                    bundle.writeToParcel(obtain, 0);
                    // A null listener goes out as a null binder, which the service reads back as
                    // null.
                    obtain.writeStrongBinder(callbackListener == null ? null : callbackListener);
                    if (!this.remote.transact(TRANSACTION_registerListener, obtain, obtain2, 0)) {
                        int defaultImpl = Stub.DEFAULT_IMPL;
                    }
                    // Rethrows on the caller's thread any exception the service reported, before
                    // any result is read; the reads after it must follow the order in which the
                    // service writes its reply.
                    obtain2.readException();
                    if (obtain2.readInt() == 0) {
                        z = false;
                    }
                    if (obtain2.readInt() != 0) {
                        // When the reply flag is set, the service's returned Bundle overwrites the
                        // contents of the caller's Bundle object.
                        bundle.readFromParcel(obtain2);
                    }
                    return z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final int queryInt(String str, Bundle bundle) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    // Request layout: key string, two zero ints, a null string, a presence flag
                    // followed by the optional Bundle, then a trailing zero; the service reads
                    // these fields in this order.
                    obtain.writeString(str);
                    obtain.writeInt(0);
                    obtain.writeInt(0);
                    obtain.writeString(null);
                    if (bundle != null) {
                        obtain.writeInt(1);
                        bundle.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    obtain.writeInt(0);
                    if (!this.remote.transact(5, obtain, obtain2, 0)) {
                        int defaultImpl = Stub.DEFAULT_IMPL;
                    }
                    obtain2.readException();
                    int readInt = obtain2.readInt();
                    if (obtain2.readInt() != 0) {
                        bundle.readFromParcel(obtain2);
                    }
                    // Both Parcels are recycled on the normal path and on the exception path; the
                    // result is read out before recycling.
                    obtain2.recycle();
                    obtain.recycle();
                    return readInt;
                } catch (Throwable th) {
                    obtain2.recycle();
                    obtain.recycle();
                    throw th;
                }
            }

            @Override
            public final void requestBtCall(Bundle bundle) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    // Same request layout as queryInt, but with a fixed key and a Bundle that is
                    // always written.
                    obtain.writeString("request.bt.call");
                    obtain.writeInt(0);
                    obtain.writeInt(0);
                    obtain.writeString(null);
                    obtain.writeInt(1);
                    bundle.writeToParcel(obtain, 0);
                    obtain.writeInt(0);
                    // Flag 1 makes the call one-way, so no reply Parcel is passed and nothing is
                    // read back.
                    if (!this.remote.transact(TRANSACTION_requestBtCall, obtain, null, 1)) {
                        int defaultImpl = Stub.DEFAULT_IMPL;
                    }
                } finally {
                    obtain.recycle();
                }
            }
        }
    }
}
