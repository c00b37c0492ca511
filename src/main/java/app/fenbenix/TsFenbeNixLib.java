/*
 * Bridges car skills to the TS speech SDK's Bluetooth manager. init starts the SDK with a
 * TsInitListener that writes connected, and until that callback reports true, call and phone-book
 * skills return Unavailable. All other skills are always Unsupported. Debug messages go through
 * debugCallback, which sees init's messages only if assignDebugCallback was called first.
 */
package app.fenbenix;

import ai.zalo.kiki.core.kiki_car_native_lib.data.PhoneBookItem;
import ai.zalo.kiki.core.kiki_car_native_lib.internal.FactoryFenbeNixLib;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.collections.CollectionsKt;

import com.ts.tsspeechlib.TsSpeechManager;
import com.ts.tsspeechlib.bt.ITsSpeechBtPbInfo;
import com.ts.tsspeechlib.bt.TsBtManager;

import skill.Skill;
import app.meta.DiagnoseUtilsKt;
import skill.SkillResult;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.Unit;

/**
 * TSNativeLib
 */

public final class TsFenbeNixLib implements FactoryFenbeNixLib {

	/**
	 * Written from TsInitListener.onInitState and read by performSkill.
	 */
	public boolean connected;
	public Function1<? super String, Unit> debugCallback;

	@Override
	public final void assignDebugCallback(Function1<? super String, Unit> callback) {
		Intrinsics.checkNotNullParameter(callback, "callback");
		this.debugCallback = callback;
	}

	@Override
	public final void init(Context applicationContext) {
		Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
		Function1<? super String, Unit> callback = this.debugCallback;
		if (callback != null) {
			callback.invoke("Call init");
		}
		// SDK start-up failures are reported through the debug callback instead of propagating,
		// leaving connected unchanged.
		try {
			TsSpeechManager.getInstance().initManager(applicationContext, new TsInitListener(this));
		} catch (Exception e) {
			Function1<? super String, Unit> callback2 = this.debugCallback;
			if (callback2 != null) {
				callback2.invoke("TSNativeLib init failed: " + e.getMessage());
			}
		}
	}

	@Override
	public final SkillResult performSkill(Skill skill) {
		Intrinsics.checkNotNullParameter(skill, "skill");
		if (skill instanceof Skill.CallSkill) {
			if (this.connected) {
				// The number is passed to the SDK as it is, with no escaping or normalisation.
				TsBtManager.getInstance().onCallPhone(((Skill.CallSkill) skill).number);
				return new SkillResult.Success(true);
			}
			return SkillResult.Unavailable.INSTANCE;
		} else if (skill instanceof Skill.PhoneBookSkill) {
			Function1<? super String, Unit> callback = this.debugCallback;
			if (callback != null) {
				callback.invoke("TSNativeLib: get phone books " + this.connected);
			}
			if (this.connected) {
				Iterable<ITsSpeechBtPbInfo> btPbInfos = TsBtManager.getInstance().onBtPbListChange();
				Intrinsics.checkNotNullExpressionValue(btPbInfos, "getInstance().onBtPbListChange()");
				// The initial capacity is the source size when the source is a Collection,
				// otherwise 10; each entry becomes a PhoneBookItem with no photo.
				Collection<PhoneBookItem> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(btPbInfos, 10));
				for (ITsSpeechBtPbInfo info : btPbInfos) {
					String name = info.getName();
					// A null name or number throws NullPointerException out of performSkill, and
					// nothing here catches it.
					Intrinsics.checkNotNullExpressionValue(name, "it.name");
					String num = info.getNum();
					Intrinsics.checkNotNullExpressionValue(num, "it.num");
					items.add(new PhoneBookItem(name, num, null));
				}
				return new SkillResult.Success(items);
			}
			return SkillResult.Unavailable.INSTANCE;
		} else {
			return SkillResult.Unsupported.INSTANCE;
		}
	}

	@Override
	public final String getMeta() {
		// Passes false where KikiFenbeNixLib passes true.
		return DiagnoseUtilsKt.buildSupportConfig(false);
	}
}
