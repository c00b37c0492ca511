/*
 * Mp3ExecuteResult implementation that declares no members of its own.
 */
package app.compound.media;

public final class NoOpSink implements Mp3ExecuteResult {
}
