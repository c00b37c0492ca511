package app.assistant;

import android.os.Bundle;

import yb.o1_2;

/**
 * Rebuilds o1_2.f_2 from a Bundle. Missing long keys default to Long.MIN_VALUE + 1, and missing
 * float keys default to -Float.MAX_VALUE.
 */
public final class BundleRestorer implements com.google.android.material.tabs.d_2.b_2, yb.i_2.a_2 {

    @Override
    public final yb.i_2 c(Bundle bundle) {
        return new o1_2.f_2(bundle.getLong(o1_2.f_2.A, -9223372036854775807L),
                bundle.getLong(o1_2.f_2.B, -9223372036854775807L), bundle.getLong(o1_2.f_2.C, -9223372036854775807L),
                bundle.getFloat(o1_2.f_2.D, -3.4028235E38F), bundle.getFloat(o1_2.f_2.E, -3.4028235E38F));
    }
}
