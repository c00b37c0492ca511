package app.directive4;

import app.bradeto.WarrantyCodeContinuation;

public interface ValueResolver {
    /**
     * Returns a plain Object, so callers must cast to the type they expect.
     */
    Object resolve(WarrantyCodeContinuation warrantyCodeContinuation);
}
