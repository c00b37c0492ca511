/*
 * Directive named "CompoundCommand" that only carries data: a map part, a directive configuration,
 * TTS texts and a flag for sequential execution.
 */
package app.compound.media;

import ai.zalo.kiki.core.app.directive_handler.data.Directive;

public final class CompoundCommand extends Directive {
    public final MapInfo primary;
    public final DirectiveConfig secondary;
    public final TtsInfo fallback;
    public final boolean sequential;

    public CompoundCommand(MapInfo primary, DirectiveConfig secondary, TtsInfo fallback, boolean sequential) {
        super("CompoundCommand");
        this.primary = primary;
        this.secondary = secondary;
        this.fallback = fallback;
        this.sequential = sequential;
    }
}
