/*
 * Supplies description texts for the compound command and split screen settings.
 */
package app.autolog.config;

public interface ScreenSettingsSource {
    String getCompoundCommandDescription();

    String getSplitScreenDescription();
}
