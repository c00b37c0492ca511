/*
 * Declares an empty final class with no fields or methods.
 */
package ai.zalo.kiki.core.data.audio_recorder;

public final class AudioRecorderPlaceholderOne {

}
