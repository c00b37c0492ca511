/*
 * Holds shared format, key and timeout values; only the timeout can change at runtime.
 */
package ai.zalo.kiki.core.data

const val SERVER_DATE_FORMAT = "EEE, dd MMM yyyy HH:mm:ss 'GMT'"
const val EXTRA_KEY_SYSTEM_SETTINGS_NAV_APP = "extra:system_settings_nav_app"

var TTS_NOT_START_TIMEOUT = 7000L
