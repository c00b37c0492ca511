/*
 * Shared zero-argument factory that returns a new MaxSpeedResolver on each invoke. Nothing is
 * cached, so a caller that needs one instance must keep it.
 */
package app.graph.cache;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import speed.inference.MaxSpeedResolver;

public final class LoggerFactory extends Lambda implements Function0 {
    public static final LoggerFactory instance = new LoggerFactory();

    public LoggerFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new MaxSpeedResolver();
    }
}
