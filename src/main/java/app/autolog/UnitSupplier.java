package app.autolog;

import ak.a_2;

import app.response.o_2;

import sm.o0_2;

// Supplies the coroutine context used by ScreenLog2.
public final class UnitSupplier extends o_2 implements a_2 {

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
