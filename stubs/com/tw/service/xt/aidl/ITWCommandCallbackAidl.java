// A stand-in for the TW head unit's vendor command AIDL (com.tw.service.xt.aidl), not the real thing:
// the callback the command service calls back on.
package com.tw.service.xt.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ITWCommandCallbackAidl extends IInterface {
    void onBtConnectedStatus(int state) throws RemoteException;

    void onBtCallStatus(int state, String number, String name) throws RemoteException;

    void onBtPhoneStatus(int state) throws RemoteException;

    void onSystemVolume(int volume) throws RemoteException;

    void onReverseStatus(int status) throws RemoteException;

    void onSleepStatus(int status) throws RemoteException;

    void onVolumeStatus(int status) throws RemoteException;

    void onExtendedInterface(Bundle bundle) throws RemoteException;

    abstract class Stub extends Binder implements ITWCommandCallbackAidl {
        private static final String DESCRIPTOR = "com.tw.service.xt.aidl.ITWCommandCallbackAidl";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
