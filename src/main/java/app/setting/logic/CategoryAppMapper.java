/*
 * A one-argument function (arity 1 passed to super) that maps an AppInfo to
 * SettingInteractor.encodeAppInfo for the interactor given at construction. A null argument fails
 * the non-null check, and a non-AppInfo argument fails the cast first.
 */
package app.setting.logic;

import ak.l_2;

import kotlin.jvm.internal.Intrinsics;
import app.response.o_2;

import app.settings.AppInfo;

public final class CategoryAppMapper extends o_2 implements l_2 {
    public final SettingInteractor interactor;

    public CategoryAppMapper(SettingInteractor settingInteractor) {
        super(1);
        this.interactor = settingInteractor;
    }

    @Override
    public final Object invoke(Object obj) {
        AppInfo app = (AppInfo) obj;
        Intrinsics.checkNotNullParameter(app, "app");
        return SettingInteractor.encodeAppInfo(this.interactor, app);
    }
}
