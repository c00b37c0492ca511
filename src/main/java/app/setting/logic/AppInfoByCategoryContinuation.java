/*
 * Holds the suspended state of SettingInteractor.getAppInfoByCategory between resumptions: the
 * saved category, the last result and a label. On resumption, invokeSuspend stores the incoming
 * result and sets the sign bit of labelState while keeping its low bits. It then calls
 * getAppInfoByCategory again with a null category and this object.
 */
package app.setting.logic;

import nj.l_2;

import sj.d_2;

import uj.c_2;
import uj.e_2;

@e_2(c = "ai.zalo.kiki.core.app.setting.logic.SettingInteractor", f = "SettingInteractor.kt", l = {264}, m = "getAppInfoByCategory")
public final class AppInfoByCategoryContinuation extends c_2 {
    public String category;
    public final SettingInteractor interactor;
    public Object result;
    public int labelState;

    public AppInfoByCategoryContinuation(SettingInteractor settingInteractor, d_2<? super AppInfoByCategoryContinuation> continuation) {
        super(continuation);
        this.interactor = settingInteractor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelState |= Integer.MIN_VALUE;
        l_2 lazy = SettingInteractor.DEFAULT_TV;
        return this.interactor.getAppInfoByCategory(null, this);
    }
}
