package app.fenbenix;

import kotlin.jvm.internal.Intrinsics;

import com.tw.service.xt.TWCommand;

// Shared by several callbacks; the type of target depends on the callback in use
public final class TwServiceCallback implements TWCommand.OnServiceStatus {
	public final Object target;

	public TwServiceCallback(Object target) {
		this.target = target;
	}

	@Override
	public void serviceConnectStatus(boolean connected) {
		TwFenbeNixLib target = (TwFenbeNixLib) this.target;
		Intrinsics.checkNotNullParameter(target, "this$0");
		target.connected = connected;
	}
}
