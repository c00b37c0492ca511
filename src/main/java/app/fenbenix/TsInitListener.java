/*
 * Receives the TS SDK's initialisation result, echoes it to the owner's debug callback when one is
 * set, and stores it in the owner's connected flag, which gates call and phone-book skills.
 */
package app.fenbenix;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import com.ts.tsspeechlib.TsSpeechManager;

// Top-level TS SDK callback implementation
public final class TsInitListener implements TsSpeechManager.InitCallback {

	public final TsFenbeNixLib owner;

	public TsInitListener(TsFenbeNixLib owner) {
		this.owner = owner;
	}

	@Override
	public final void onInitState(boolean connected) {
		TsFenbeNixLib owner = this.owner;
		Intrinsics.checkNotNullParameter(owner, "this$0");
		Function1<? super String, ? extends Unit> callback = owner.debugCallback;
		if (callback != null) {
			callback.invoke("TSNativeLib: " + connected);
		}
		owner.connected = connected;
	}
}
