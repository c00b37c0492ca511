/*
 * Base class for no-op loggers; it is serializable and prints as its runtime class name followed
 * by (NOP).
 */
package app.log2;

import java.io.Serializable;

import logapi.Logger;

public abstract class NopLoggerBase implements Logger, Serializable {
    public final String toString() {
        return getClass().getName() + "(NOP)";
    }
}
