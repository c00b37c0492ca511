package app.graph.cache;

import model.SLFeedbackConfig;
import model.SLStatusListener;

/**
 * Lifecycle, configuration and status observers of the max-speed feature.
 */
public interface MaxSpeedController {
    void addObserver(SLStatusListener sLStatusListener);

    void destroy();

    String getStatus();

    void resume();

    void setConfig(SLFeedbackConfig sLFeedbackConfig);

    void start();

    void stop();
}
