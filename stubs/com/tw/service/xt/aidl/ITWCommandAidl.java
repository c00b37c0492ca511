// A stand-in for the TW head unit's vendor command AIDL (com.tw.service.xt.aidl), not the real thing.
// It declares the calls TWCommand makes; no TW command service is present here, so nothing binds
// and asInterface only hands back a local implementation.
package com.tw.service.xt.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Pairs the command service's calls with a Binder Stub that registers itself as the local
 * interface.
 */
public interface ITWCommandAidl extends IInterface {
    void OpenProject(String packageNames) throws RemoteException;
    void back() throws RemoteException;
    void btAccept() throws RemoteException;
    void btCall(String phoneNumber) throws RemoteException;
    void btGetConnectedStatus() throws RemoteException;
    void btGetPhoneStatus() throws RemoteException;
    void btHangUP() throws RemoteException;
    void btNext() throws RemoteException;
    void btOpenMusic() throws RemoteException;
    void btPlayMusic() throws RemoteException;
    void btPre() throws RemoteException;
    void btSetCallStatus(int callState, String phoneNumber, String contactName) throws RemoteException;
    void btSetConnectedStatus(int state) throws RemoteException;
    void closeScreen() throws RemoteException;
    void extendedInterface(Bundle bundle) throws RemoteException;
    void getReverseStatus() throws RemoteException;
    void getSleepStatus() throws RemoteException;
    void getVolume() throws RemoteException;
    void getVolumeStatus() throws RemoteException;
    void goHome() throws RemoteException;
    void killProject(String packageNames) throws RemoteException;
    void lightDown() throws RemoteException;
    void lightMax() throws RemoteException;
    void lightMin() throws RemoteException;
    void lightUp() throws RemoteException;
    void lightValue(int value) throws RemoteException;
    void musicMode(int mode) throws RemoteException;
    void musicNext() throws RemoteException;
    void musicPause() throws RemoteException;
    void musicPlay() throws RemoteException;
    void musicPre() throws RemoteException;
    void openScreen() throws RemoteException;
    void radioBand(int band) throws RemoteException;
    void radioBandChange() throws RemoteException;
    void radioNext() throws RemoteException;
    void radioOpenChannel(String packageNames) throws RemoteException;
    void radioPre() throws RemoteException;
    void radioSearchNext() throws RemoteException;
    void radioSearchPre() throws RemoteException;
    void radioSetChannel(int index) throws RemoteException;
    void registerTWCommandCallback(ITWCommandCallbackAidl callback) throws RemoteException;
    void setVolumeMute(boolean mute) throws RemoteException;
    void setWifi(boolean enable) throws RemoteException;
    void unRegisterTWCommandCallback(ITWCommandCallbackAidl callback) throws RemoteException;
    void videoNext() throws RemoteException;
    void videoPause() throws RemoteException;
    void videoPlay() throws RemoteException;
    void videoPre() throws RemoteException;
    void volumeDown() throws RemoteException;
    void volumeMax() throws RemoteException;
    void volumeMin() throws RemoteException;
    void volumeMute() throws RemoteException;
    void volumeUp() throws RemoteException;
    void volumeValue(int volume) throws RemoteException;

    /**
     * Unlike a generated AIDL Stub, this one has no onTransact, so incoming transactions never
     * reach these methods.
     */
    abstract class Stub extends Binder implements ITWCommandAidl {
        private static final String DESCRIPTOR = "com.tw.service.xt.aidl.ITWCommandAidl";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITWCommandAidl asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // Generated AIDL code wraps a binder from another process in a Proxy, but this stub
            // returns null instead.
            return local instanceof ITWCommandAidl ? (ITWCommandAidl) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
