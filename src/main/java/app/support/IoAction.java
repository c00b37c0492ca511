/*
 * Single-method callback, usable as a lambda, whose work may throw IOException.
 */
package app.support;

import java.io.IOException;

public interface IoAction {
    void execute() throws IOException;
}
