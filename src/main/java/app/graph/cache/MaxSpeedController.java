/*
 * Lifecycle contract for a speed-limit component: start, stop, resume and destroy it, give it
 * configuration and observers, and read its status.
 */
package app.graph.cache;

import app.mapcache.SLFeedbackData;
import app.mapcache.DataStatus;

public interface MaxSpeedController {
    void addObserver(DataStatus sLStatusListener);

    void destroy();

    String getStatus();

    void resume();

    void setConfig(SLFeedbackData sLFeedbackConfig);

    void start();

    void stop();
}
