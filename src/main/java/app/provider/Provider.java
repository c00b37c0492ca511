package app.provider;

import app.scope.Scope;

/**
 * Supplies a Scope per call; no caching or lifetime is promised here.
 */
public interface Provider {
    /**
     * @return the provided Scope
     */
    Scope provide();
}
