/*
 * Abstract error type that adds only a public no-argument constructor to ErrorBase.
 */
package app.errors;

import common.ErrorBase;

public abstract class LocatedError extends ErrorBase {
    public LocatedError() {
        super();
    }
}
