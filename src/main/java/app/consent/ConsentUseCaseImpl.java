/*
 * Implements the user-consent use case with two stores. Whether the consent prompt should be shown
 * is a boolean kept in the key-value database under one fixed key, read and written synchronously.
 * Checking and submitting the agreement itself are passed straight to the setting use case as
 * suspending calls that take a Continuation, and their results come back from that use case
 * unchanged.
 */
package app.consent;

import ai.zalo.kiki.core.app.consent.UserConsentUseCase;
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase;
import ai.zalo.kiki.core.data.db.KeyValueDBService;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.Continuation;

public final class ConsentUseCaseImpl implements UserConsentUseCase {
    public final SettingUseCase setting;
    public final KeyValueDBService keyValueDB;

    public ConsentUseCaseImpl(SettingUseCase setting, KeyValueDBService keyValueDB) {
        Intrinsics.checkNotNullParameter(setting, "setting");
        Intrinsics.checkNotNullParameter(keyValueDB, "keyValueDB");
        this.setting = setting;
        this.keyValueDB = keyValueDB;
    }

    @Override
    public boolean isNeedToShowUserConsent() {
        // The default is false, so the prompt counts as not needed until
        // setIsNeedToShowUserConsent(true) has stored the flag.
        return keyValueDB.getBoolOfKey("IS_NEED_TO_SHOW_USER_CONSENT", false);
    }

    @Override
    public Object isUserConsentAgreed(Continuation<? super Boolean> continuation) {
        return setting.isUserConsentAgreed(continuation);
    }

    @Override
    public void setIsNeedToShowUserConsent(boolean b) {
        keyValueDB.saveBoolValue("IS_NEED_TO_SHOW_USER_CONSENT", b);
    }

    @Override
    public Object submitUserConsentAgreed(Continuation<? super Boolean> continuation) {
        return setting.submitUserConsentAgreed(continuation);
    }
}
