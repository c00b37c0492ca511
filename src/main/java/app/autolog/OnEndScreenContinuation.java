package app.autolog;

import ak.p_2;

import nj.o_2;

import sj.d_2;

import uj.e_2;
import uj.i_2;

@e_2(c = "ai.zalo.kiki.auto.log.autolog.ScreenLog$onEndScreen$1", f = "ScreenLog.kt", l = {}, m = "invokeSuspend")
public final class OnEndScreenContinuation extends i_2 implements p_2 {

    public final ScreenLog2 owner;

    public OnEndScreenContinuation(ScreenLog2 screenLog2, d_2<? super OnEndScreenContinuation> continuation) {
        super(2, (d_2) continuation);
        this.owner = screenLog2;
    }

    @Override
    public final d_2<o_2> create(Object obj, d_2<?> continuation) {
        return (d_2) new OnEndScreenContinuation(this.owner, (d_2) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((OnEndScreenContinuation) (Object) create(coroutineScope, (d_2) continuation)).invokeSuspend(o_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        fg.f_2.g(obj);
        // The owner's fields are read when this runs.
        this.owner.sendLog();
        return o_2.a;
    }
}
