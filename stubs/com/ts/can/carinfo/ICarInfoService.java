// Stand-in for the head unit's AIDL interface com.ts.can.carinfo.ICarInfoService (vendor car-info
// service), not the real thing: the interface the app binds to, with the calls it makes.
package com.ts.can.carinfo;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder plumbing for two calls: asInterface returns the in-process Stub when queryLocalInterface
 * finds one, else a Proxy that writes the descriptor token and the arguments in order (byte array
 * then length, or the key) and transacts. Stub.onTransact checks the token, reads the arguments in
 * that same order and replies with no exception and, for readValue, the int.
 */
public interface ICarInfoService extends IInterface {
    String DESCRIPTOR = "com.ts.can.carinfo.ICarInfoService";

    void sendBytes(byte[] data, int length) throws RemoteException;

    int readValue(String key) throws RemoteException;

    abstract class Stub extends Binder implements ICarInfoService {
        static final int TRANSACTION_sendBytes = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_readValue = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICarInfoService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ICarInfoService) {
                return (ICarInfoService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_sendBytes) {
                data.enforceInterface(DESCRIPTOR);
                byte[] bytes = data.createByteArray();
                int length = data.readInt();
                sendBytes(bytes, length);
                reply.writeNoException();
                return true;
            }
            if (code == TRANSACTION_readValue) {
                data.enforceInterface(DESCRIPTOR);
                int value = readValue(data.readString());
                reply.writeNoException();
                reply.writeInt(value);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements ICarInfoService {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void sendBytes(byte[] bytes, int length) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(bytes);
                    data.writeInt(length);
                    remote.transact(TRANSACTION_sendBytes, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int readValue(String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(key);
                    remote.transact(TRANSACTION_readValue, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
