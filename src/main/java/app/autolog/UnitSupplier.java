package app.autolog;

import kotlin.jvm.functions.Function0;

import app.response.o_2;

import sm.o0_2;

// Supplies the coroutine context used by ScreenLog2.
public final class UnitSupplier extends o_2 implements Function0 {

    public static final UnitSupplier DEFAULT = new UnitSupplier();

    public UnitSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // The same value for every ScreenLog2, so they all share one context.
        return o0_2.a;
    }
}
