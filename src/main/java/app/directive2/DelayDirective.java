/*
 * Directive named "delay" that carries a wait length in milliseconds, stored exactly as passed to
 * the constructor.
 */
package app.directive2;

import ai.zalo.kiki.core.app.directive_handler.data.Directive;

public final class DelayDirective extends Directive {
    public final long delayMillis;

    public DelayDirective(long j) {
        super("delay");
        this.delayMillis = j;
    }
}
