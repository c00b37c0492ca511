package app.autolog;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.Dispatchers;

// Supplies the coroutine context used by ScreenSessionLog.
public final class UnitSupplier extends Lambda implements Function0 {

    public static final UnitSupplier DEFAULT = new UnitSupplier();

    public UnitSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // The same value for every ScreenSessionLog, so they all share one context.
        return Dispatchers.getDefault();
    }
}
