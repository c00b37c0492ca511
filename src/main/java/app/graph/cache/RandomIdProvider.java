/*
 * Shared zero-argument function that returns a newly generated random (version 4) UUID on every
 * call, as its 36-character hyphenated string.
 */
package app.graph.cache;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import java.util.UUID;

public final class RandomIdProvider extends Lambda implements Function0 {
    public static final RandomIdProvider instance = new RandomIdProvider();

    public RandomIdProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        String uuid = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(uuid, "randomUUID().toString()");
        return uuid;
    }
}
