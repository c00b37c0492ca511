package app.fenbenix;

import kotlin.jvm.internal.Intrinsics;

import com.tw.ixvito.xt.TWCommand;

import mediacodec.MediaCodecInfo;
import mediacodec.MediaCodecUtil;

import sync.SyncGuard;

import listeners.Listeners;

import media.Format;

import player.PlayerListener;

import kotlinx.coroutines.Job;

// Shared by several callbacks; the type of target depends on the callback in use
public final class TwServiceCallback implements TWCommand.OnServiceStatus, Listeners.Event, SyncGuard.CriticalSection, MediaCodecUtil.ScoreProvider {
	public final Object target;

	public TwServiceCallback(Object target) {
		this.target = target;
	}

	@Override
	public int getScore(Object o) {
		Format format = (Format) this.target;
		MediaCodecInfo codecInfo = (MediaCodecInfo) o;
		String sampleMimeType = format.sampleMimeType;
		String mimeType = codecInfo.mimeType;
		boolean mimeTypeSupported = mimeType.equals(sampleMimeType) || mimeType.equals(MediaCodecUtil.getAlternativeCodecMimeType(format));
		return mimeTypeSupported && codecInfo.isCodecProfileAndLevelSupported(format, false) ? 1 : 0;
	}

	@Override
	public void invoke(Object o) {
		((PlayerListener) o).onEvent();
	}

	@Override
	public void serviceConnectStatus(boolean connected) {
		TwFenbeNixLib target = (TwFenbeNixLib) this.target;
		Intrinsics.checkNotNullParameter(target, "this$0");
		target.connected = true;
	}

	@Override
	public Object execute() {
		return ((Job) this.target).run();
	}
}
