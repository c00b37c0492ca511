/*
 * Callbacks that LogTracker fans out to its time window and its counter when a log is added, when
 * logs are sent, or when tracking begins.
 */
package app.tracking;

public interface LogListener {
    void onAddedLog();

    void onLogSent();

    void startTracking();
}
