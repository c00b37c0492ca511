/*
 * Singleton client that binds to one fixed command service and forwards command calls to it over
 * an AIDL proxy, while a callback stub passes the service's events back to one local listener.
 * init must come first: it stores the status listener and context and starts an asynchronous bind.
 * When the connection arrives, the proxy is stored, the stub is registered if a command listener
 * already exists, and the connection flag is set. Every command method is dropped while that flag
 * is false and otherwise makes one proxy call, reporting any exception to the status listener.
 * unRegisterTWCommandCallback clears the listener, unregisters the stub and unbinds.
 */
package com.tw.service.xt;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.tw.service.xt.aidl.ITWCommandAidl;
import com.tw.service.xt.aidl.ITWCommandCallbackAidl;

/**
 * 此类為命令服務的客戶端實現類<br>
 */
public class TWCommand implements TWCommandInterface {
	//获取本类唯一生成的实例
	public static TWCommand getInstance() {
		// The holder class is initialized on the first call here, so the single instance is built
		// lazily and the JVM's class initialization ensures it is built once even when threads
		// race.
		return TWCommandHolder.sInstance;
	}

	public static class TWCommandHolder {
		private static final TWCommand sInstance = new TWCommand();

		private TWCommandHolder() {
		}
	}

	//======================================================================================
	
	/**
	* 服务链接状态监听器
	*/
	public interface OnServiceStatus {

		/**
		 * 服务器与客户端连接状态修改时回调<br>
		 * @param isServiceConnection    服务链接状态
		 */
		void serviceConnectStatus(boolean isServiceConnection);
	}

	/**
	 * Set only by init; while it is null, every status report is silently dropped.
	 */
	private OnServiceStatus onServiceStatus;

	public interface OnCommandCallback {

		/**
		 * 获取蓝牙连接状态<br>
		 * @param state             蓝牙连接状态
		 */
		void onBtConnectedStatus(int state);

		/**
		 * 获取蓝牙通话状态<br>
		 * @param state     通话状态
		 * @param number    通话的号码
		 * @param name      通话的名称
		 */
		void onBtCallStatus(int state, String number, String name);

		/**
		 * 获取电话应用状态<br>
		 * @param state  状态
		 */
		void onBtPhoneStatus(int state);

		/**
		 * 获取系统多媒体音量<br>
		 * @param volume  音量大小
		 */
		void onSystemVolume(int volume);

		/**
		 * 获取倒车画面状态<br>
		 * @param status    倒车画面状态
		 */
		void onReverseStatus(int status);

		/**
		 * 获取休眠状态<br>
		 * @param status    休眠状态
		 */
		void onSleepStatus(int status);

		/**
		 * 获取音量状态<br>
		 * @param status    音量状态
		 */
		void onVolumeStatus(int status);

		/**
		 * 扩展接口回调<br>
		 * @param bundle 服务端传递的bundle
		 */
		void onExtendedInterface(Bundle bundle);
	}

	/**
	 * Only one listener is held; registering another replaces it, and unRegisterTWCommandCallback
	 * sets it to null so the stub drops later events.
	 */
	private OnCommandCallback onCommandCallback;

	/**
	 * Package and class name make the bind intent explicit, so only this one service component is
	 * targeted; the action is added on top of that.
	 */
	private final String TARGETSERVICEPACKAGE = "com.tw.ixvito.xt";
	private final String TARGETSERVICECLASS = "com.tw.ixvito.xt.CommandService";
	private final String TARGETSERVICEACTION = "com.tw.ixvito.xt.CommandService.Bind";

	/**
	* 定义aidl接口
	* */
	private ITWCommandAidl mITWCommandAidol;

	/**
	* 此回調接口为提供给服务端，让服务端回调此接口
	* */
	private ITWCommandCallbackAidl.Stub mITWCommandCallbackAidl;

	/**
	 * Gate checked by every command method. It is written only in the constructor, the
	 * connection callbacks and unRegisterTWCommandCallback. The proxy is kept after a disconnect, so this flag, not a null check,
	 * decides whether commands go out.
	 */
	private boolean isServiceConnection;

	/**
	 * Reports the stored flag rather than probing the service; the value passed is whatever the
	 * flag holds at the moment of the call.
	 */
	private void updateServiceConnectionStatus() {
		if (onServiceStatus != null) {
			onServiceStatus.serviceConnectStatus(isServiceConnection);
		}
	}

	/**
	 * Kept only so unRegisterTWCommandCallback can unbind; it is null until init runs, in which
	 * case that unbind throws and is caught.
	 */
	private Context mContext;
	/**
	 * Binding is asynchronous, so commands issued right after this call return without effect
	 * until onServiceConnected sets the flag; callers can wait for serviceConnectStatus(true). The
	 * result of bindService is not read, so if the bind cannot start neither connection callback
	 * runs and the flag stays false.
	 */
	public void init(Context context,OnServiceStatus onServiceStatus)
	{
		this.onServiceStatus = onServiceStatus;
		Intent serviceIntent = new Intent();
		serviceIntent.setClassName(TARGETSERVICEPACKAGE , TARGETSERVICECLASS);
		serviceIntent.setAction(TARGETSERVICEACTION);
		mContext = context;
		// BIND_AUTO_CREATE starts the service if it is not running and keeps it alive while this
		// binding lasts.
		context.bindService(serviceIntent, mConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * 连接到服务器
	 * */
	private ServiceConnection mConnection = new ServiceConnection() {

		/**
		 * 连接到服务器
		 */
		public void onServiceConnected(ComponentName className, IBinder service) {
			// Android calls this on the main thread when the bind completes and again if the
			// service process restarts, so the proxy and the stub registration are renewed each
			// time.
			Log.d("TWCommand","onServiceConnected");
			// asInterface wraps the remote binder in a proxy, or returns the service object itself
			// when it lives in the same process.
			mITWCommandAidol = ITWCommandAidl.Stub.asInterface(service);
			// With no command listener yet, the stub stays unregistered here and
			// registerTWCommandCallback(OnCommandCallback) does it later over the new proxy.
			if (onCommandCallback != null) {
				registerTWCommandCallback(mITWCommandCallbackAidl);
			}
			// The flag is raised only after the registration attempt, so a status listener told
			// true can issue commands knowing the stub has already been offered to the service.
			isServiceConnection = true;
			updateServiceConnectionStatus();
		}

		/**
		 * 断开服务器
		 */
		public void onServiceDisconnected(ComponentName className) {
			// Called when the service process dies, not when this client unbinds; Android keeps
			// the binding and may reconnect later through onServiceConnected.
			Log.d("TWCommand","onServiceDisconnected");
			isServiceConnection = false;
			// The status listener hears false here; commands after this return early until the
			// service connects again.
			updateServiceConnectionStatus();
		}
	};

	/**
	 * Private so getInstance is the only way in; the single stub built here is the same binder
	 * object passed to every register and unregister call.
	 */
	private TWCommand()
	{
		isServiceConnection = false;
		// 实例化AIDL接口
		mITWCommandCallbackAidl = new ITWCommandCallbackAidl.Stub() {

			// Each stub method runs on a binder thread when called from another process, not on
			// the main thread, so listener code that touches views must switch threads itself. The
			// null check drops events that arrive with no listener set.
			@Override
			public void onBtConnectedStatus(int state) throws RemoteException {
				if (onCommandCallback != null) {
					onCommandCallback.onBtConnectedStatus(state);
				}

			}

			@Override
			public void onBtCallStatus(int state, String number, String name)
					throws RemoteException {
				// Number and name are passed on unchanged, null included.
				if (onCommandCallback != null) {
					onCommandCallback.onBtCallStatus(state, number, name);
				}

			}

			@Override
			public void onBtPhoneStatus(int state) throws RemoteException {
				if (onCommandCallback != null) {
					onCommandCallback.onBtPhoneStatus(state);
				}

			}

			@Override
			public void onSystemVolume(int volume) throws RemoteException {
				if (onCommandCallback != null) {
					onCommandCallback.onSystemVolume(volume);
				}

			}

			@Override
			public void onReverseStatus(int status) throws RemoteException {
				if (onCommandCallback != null) {
					onCommandCallback.onReverseStatus(status);
				}

			}

			@Override
			public void onSleepStatus(int status) throws RemoteException {
				if (onCommandCallback != null) {
					onCommandCallback.onSleepStatus(status);
				}

			}

			@Override
			public void onVolumeStatus(int status) throws RemoteException {
				if (onCommandCallback != null) {
					onCommandCallback.onVolumeStatus(status);
				}

			}

			@Override
			public void onExtendedInterface(Bundle bundle) throws RemoteException
			{
				// The Bundle is handed on exactly as received, without reading any of its keys.
				if (onCommandCallback != null) {
					onCommandCallback.onExtendedInterface(bundle);
				}
			}

			};
	}

	/**
	 * 注册客户端回调接口<br>
	 * @param onCommandCallback 客户端回调
	 */
	public void registerTWCommandCallback(OnCommandCallback onCommandCallback) {
		// The local listener is set first, so events are forwarded as soon as the server accepts
		// the stub. Before the service connects the proxy is still null; the exception is caught,
		// the status listener is told false, and the stub is registered once the service connects.
		this.onCommandCallback = onCommandCallback;
		// The argument's static type is the Stub, so overload resolution picks the
		// ITWCommandCallbackAidl version rather than recursing into this method.
		registerTWCommandCallback(mITWCommandCallbackAidl);
	}

	@Override
	public void unRegisterTWCommandCallback() {
		// Clearing the listener first makes the stub drop any event that arrives while teardown is
		// under way.
		this.onCommandCallback = null;
		try {
			// Fails, and is caught, if the service never connected since the proxy is still null;
			// the unbind step below still runs.
			mITWCommandAidol.unRegisterTWCommandCallback(mITWCommandCallbackAidl);
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
		try {
			// Throws IllegalArgumentException if this connection is not bound, for example on a
			// second call; the catch keeps that from reaching the caller.
			mContext.unbindService(mConnection);
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
		// Cleared by hand because Android does not call onServiceDisconnected for an unbind made
		// by the client; the status listener is not told of this change.
		isServiceConnection = false;
	}

	/**
	 * Pattern for every command that follows: return silently while disconnected, otherwise make
	 * one proxy call; any exception, RemoteException from a dead binder included, is swallowed
	 * after a status report, and the caller learns nothing.
	 */
	public void videoPlay() {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.videoPlay();
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	public void videoPre() {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.videoPre();
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	public void videoNext() {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.videoNext();
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	public void videoPause() {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.videoPause();
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	public void musicPlay() {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.musicPlay();
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	public void musicPre() {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.musicPre();
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	public void musicNext() {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.musicNext();
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	public void musicPause() {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.musicPause();
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	/**
	 * The int is forwarded unchanged; no range check is made on this side.
	 */
	public void btSetConnectedStatus(int state) {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.btSetConnectedStatus(state);
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	/**
	 * Both strings travel as given, null included, with no formatting of the number.
	 */
	public void btSetCallStatus(int callState, String phoneNumber,
			String contactName) {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.btSetCallStatus(callState, phoneNumber,
					contactName);
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	public void volumeUp() {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.volumeUp();
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	public void btAccept() {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.btAccept();
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	public void btHangUP() {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.btHangUP();
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	/**
	 * The number string is not validated or normalized before it is sent.
	 */
	public void btCall(String phoneNumber) {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.btCall(phoneNumber);
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	public void volumeDown() {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.volumeDown();
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	public void btPlayMusic() {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.btPlayMusic();
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	public void btPre() {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.btPre();
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	public void btNext() {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.btNext();
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	public void btOpenMusic() {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.btOpenMusic();
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	/**
	 * Nothing is returned to the caller; state from the service reaches clients only through
	 * OnCommandCallback. Here and in back, the screen, wifi, light, status, mute and project
	 * methods below, a failure reports the current flag while isServiceConnection stays true, so
	 * later calls still go out. With no status listener, nothing is reported.
	 */
	public void getVolume() {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.getVolume();
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	public void volumeMax() {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.volumeMax();
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	public void volumeMin() {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.volumeMin();
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	public void volumeMute() {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.volumeMute();
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	/**
	 * Any int is forwarded; nothing here clamps it to a volume range.
	 */
	public void volumeValue(int volume) {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.volumeValue(volume);
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	public void radioSearchNext() {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.radioSearchNext();
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	public void radioSearchPre() {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.radioSearchPre();
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	public void btGetConnectedStatus() {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.btGetConnectedStatus();
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	public void btGetPhoneStatus() {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.btGetPhoneStatus();
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	public void radioBandChange() {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.radioBandChange();
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	public void radioPre() {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.radioPre();
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	public void radioNext() {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.radioNext();
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	public void musicMode(int mode) {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.musicMode(mode);
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	/**
	 * The index is passed through with no bounds check against any channel list.
	 */
	public void radioSetChannel(int index) {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.radioSetChannel(index);
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	/**
	 * The band value is forwarded unchanged; no check against known bands happens here.
	 */
	public void radioBand(int band) {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.radioBand(band);
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	/**
	 * The string is forwarded as one value without parsing.
	 */
	public void radioOpenChannel(String packageNames) {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.radioOpenChannel(packageNames);
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	public void back() {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.back();
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	public void openScreen() {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.openScreen();
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	public void closeScreen() {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.closeScreen();
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	public void goHome() {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.goHome();
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	/**
	 * The boolean goes to the service as given; this client keeps no wifi state of its own.
	 */
	public void setWifi(boolean enable) {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.setWifi(enable);
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	public void lightUp() {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.lightUp();
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	public void lightDown() {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.lightDown();
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	/**
	 * As with volumeValue, the int is not clamped before it is sent.
	 */
	public void lightValue(int value) {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.lightValue(value);
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	public void lightMin() {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.lightMin();
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	public void lightMax() {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.lightMax();
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	public void getVolumeStatus() {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.getVolumeStatus();
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	public void getReverseStatus() {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.getReverseStatus();
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	public void getSleepStatus() {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.getSleepStatus();
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	/**
	 * Takes the wanted state explicitly, while volumeMute sends no argument.
	 */
	public void setVolumeMute(boolean mute) {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.setVolumeMute(mute);
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	/**
	 * The package string is forwarded without checking that such a package exists.
	 */
	public void killProject(String packageNames) {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.killProject(packageNames);
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

	/**
	 * Forwards its package string unchanged, like killProject.
	 */
	public void OpenProject(String packageNames) {
		if (!isServiceConnection) {
			return;
		}
		try {
			mITWCommandAidol.OpenProject(packageNames);
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}
	
	/**
	 * 拓展介面
	 * 
	 */
	public void extendedInterface(Bundle bundle)
	{
		// Bundle values must be writable to a Parcel; one that is not makes the proxy call throw,
		// which is caught here and only reported to the status listener.
		if(!isServiceConnection)
		{
			return;
		}
		try
		{
			mITWCommandAidol.extendedInterface(bundle);
		}
		catch(Exception e)
		{
			updateServiceConnectionStatus();
		}
	}

	/**
	 * 向服务端注册回调接口<br>
	 * @param callback 供服务端回调的aidl接口
	 */
	@Override
	public void registerTWCommandCallback(ITWCommandCallbackAidl callback) {
		// No flag check here, so onServiceConnected can call it before the flag is raised; a null
		// or dead proxy ends in the catch.
		try {
			mITWCommandAidol.registerTWCommandCallback(callback);
		} catch (Exception e) {
			updateServiceConnectionStatus();
		}
	}

}
