/*
 * Holds the suspended state of DefaultSettingUseCase.valueOfKey between resumptions: the use case,
 * key, a pending value, the result and a label. On resumption it records the result and sets
 * labelState's sign bit. It then re-enters valueOfKey with this object and null for the other two
 * arguments.
 */
package app.setting.logic;

import sj.d_2;

import uj.c_2;
import uj.e_2;

@e_2(c = "ai.zalo.kiki.core.app.setting.logic.DefaultSettingUseCase", f = "DefaultSettingUseCase.kt", l = {25}, m = "valueOfKey")
public final class ValueOfKeyContinuation extends c_2 {
    public DefaultSettingUseCase useCase;
    public final DefaultSettingUseCase outerUseCase;
    public String key;
    public Object pending;
    public Object result;
    public int labelState;

    public ValueOfKeyContinuation(DefaultSettingUseCase useCase, d_2<? super ValueOfKeyContinuation> continuation) {
        super(continuation);
        this.outerUseCase = useCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelState |= Integer.MIN_VALUE;
        return this.outerUseCase.valueOfKey(null, null, this);
    }
}
