package app.compound.media;

import kotlin.coroutines.Continuation;

/**
 * Runs a compound command as a suspending call and resumes through the given continuation.
 */
public interface DirectiveExecutor {
    Enum execute(CompoundCommand compoundCommand, Continuation continuation);
}
