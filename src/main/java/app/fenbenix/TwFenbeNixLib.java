/*
 * Handles call and phone-book skills through the TW system service. init connects TWCommand with a
 * TwServiceCallback that sets connected, and registers a ContactsSyncReceiver that refills
 * ContactCache from sync broadcasts. Phone-book requests read that cache rather than querying the
 * service.
 */
package app.fenbenix;

import ai.zalo.kiki.core.kiki_car_native_lib.internal.FactoryFenbeNixLib;

import android.content.Context;
import android.content.IntentFilter;

import kotlin.jvm.internal.Intrinsics;

import com.tw.service.xt.TWCommand;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import skill.Skill;
import app.meta.DiagnoseUtilsKt;
import skill.SkillResult;

import contacts.ContactCache;

/**
 * Car native lib that places calls and reads contacts through the TW system service.
 */
public final class TwFenbeNixLib implements FactoryFenbeNixLib {

	public boolean connected;

	@Override
	public final void assignDebugCallback(Function1<? super String, Unit> callback) {
		Intrinsics.checkNotNullParameter(callback, "callback");
	}

	@Override
	public final void init(Context applicationContext) {
		Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
		TWCommand.getInstance().init(applicationContext, new TwServiceCallback(this));

		// Contacts reach the cache only through this broadcast, so phone-book results reflect the
		// last sync received.
		applicationContext.registerReceiver(new ContactsSyncReceiver(), new IntentFilter("com.aispeech.action.CONTACTS_SYNC_SUCCESS"));
	}

	@Override
	public final SkillResult performSkill(Skill skill) {

		Intrinsics.checkNotNullParameter(skill, "skill");
		if (skill instanceof Skill.CallSkill) {
			if (this.connected) {
				// Calls need the service connection reported by TwServiceCallback; the number is
				// passed through unchanged.
				TWCommand.getInstance().btCall(((Skill.CallSkill) skill).number);
				return new SkillResult.Success(true);
			}
			return SkillResult.Unavailable.INSTANCE;
		} else if (skill instanceof Skill.PhoneBookSkill) {
			if (this.connected) {
				List list;
				// Copies the values while holding the map's monitor, so the returned list is a
				// separate snapshot.
				synchronized (ContactCache.contacts) {
					list = CollectionsKt.toList(ContactCache.contacts.values());
				}
				return new SkillResult.Success(list);
			}
			return SkillResult.Unavailable.INSTANCE;
		} else {
			return SkillResult.Unsupported.INSTANCE;
		}
	}

	@Override
	public final String getMeta() {
		return DiagnoseUtilsKt.buildSupportConfig(false);
	}
}
