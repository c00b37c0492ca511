/*
 * Gathers the timing, status, text, audio and error details of a welcome-message flow into one
 * shared instance, which the base class then writes out as JSON. Callers reach the instance
 * through getInstance and fill its fields as the flow goes on. Setting status records the outcome
 * and stamps both end times, so those times reflect the first status assignment. Wall-clock fields
 * use currentTimeMillis, and the *_from_boot fields use SystemClock.uptimeMillis.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2.actions.welcome_message

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2LoggableInjectElapsedTime
import android.os.SystemClock
import app.effect.InterruptEventNames
import json.JsonObject

class WelcomeMessageActionLog private constructor(
	actionLogV2: ActionLogV2,
	actionCode: Int = 26
) : ActionLogV2LoggableInjectElapsedTime(actionLogV2, actionCode) {

	companion object {
		private var INSTANCE: WelcomeMessageActionLog? = null

		/**
		 * Synchronized so that concurrent first calls create a single instance; later calls ignore
		 * their actionLogV2 and return the existing one.
		 */
		@Synchronized
		fun getInstance(actionLogV2: ActionLogV2): WelcomeMessageActionLog {
			if (INSTANCE == null) {
				INSTANCE = WelcomeMessageActionLog(actionLogV2)
			}
			return INSTANCE!!
		}

		/**
		 * Unsynchronized and never creates; returns null before the first getInstance call.
		 */
		fun currentInstance(): WelcomeMessageActionLog? {
			return INSTANCE
		}
	}

	// Most setters below keep only the first value that is set.
	var service_start_time: Long = 0
		set(value) {
			// 0 means unset, so assigning 0 leaves the field open and the next non-zero value
			// sticks.
			if (field == 0L) {
				field = value
			}
		}

	var boot_service_duration: Long? = null

	var start_time: Long = 0
		set(value) {
			if (field == 0L) {
				field = value
			}
		}
	var end_time: Long = 0
		set(value) {
			if (field == 0L) {
				field = value
			}
		}

	/**
	 * -1 means unset. Only the first assignment takes effect, and it also stamps end_time and
	 * end_time_duration_from_boot. Those fields keep only their first value, so any earlier direct
	 * assignment to them wins over the stamp.
	 */
	var status: Int = -1
		set(value) {
			if (field != -1) {
				return
			}
			end_time = System.currentTimeMillis()
			end_time_duration_from_boot = SystemClock.uptimeMillis()
			field = value
		}

	var error_code: Int? = null
		set(value) {
			if (field != null) {
				return
			}
			field = value
		}
	var error_description: String? = null
		set(value) {
			if (field != null) {
				return
			}
			field = value
		}

	var pre_text: String? = null

	var wc_msg_id_prepared: String? = null
	var start_time_duration_from_boot: Long = 0
		set(value) {
			if (field == 0L) {
				field = value
			}
		}

	var end_time_duration_from_boot: Long = 0
		set(value) {
			if (field == 0L) {
				field = value
			}
		}
	var audio_link: String? = null
		set(value) {
			if (field != null) {
				return
			}
			field = value
		}

	var final_text: String? = null

	var welcome_msg_id: String? = null

	var tts_type: Int? = null
		set(value) {
			// A null is ignored here, so it can never clear or preset the field.
			if (value == null) {
				return
			}
			if (field != null) {
				return
			}
			field = value
		}
	var local_file_name: String? = null
	var is_low_memory_device: Boolean? = null
	var interrupt_type: Int? = null
		set(value) {
			if (field != null) {
				return
			}
			field = value
		}

	var debug_log_builder: StringBuilder? = null

	fun appendDebugLog(debugLog: String) {
		if (debug_log_builder == null) {
			debug_log_builder = StringBuilder()
		}
		debug_log_builder?.append(debugLog)
	}

	override fun JsonObject.toLogContent() {
		put(service_start_time, "service_start_time")
		put(boot_service_duration, "boot_service_duration")

		put(start_time, "start_time")
		put(start_time_duration_from_boot, "start_time_duration_from_boot")

		put(end_time, "end_time")
		put(end_time_duration_from_boot, "end_time_duration_from_boot")

		put(status, "status")

		// Unset values are written as 0, "" and -1 here, while interrupt_type_name and debug_log
		// are added only when present.
		put(error_code ?: 0, "error_code")
		put(error_description ?: "", "error_description")

		put(pre_text, "pre_text")
		put(wc_msg_id_prepared, "wc_msg_id_prepared")
		put(audio_link, "audio_link")
		put(final_text, "final_text")
		put(welcome_msg_id, "welcome_msg_id")
		put(tts_type, "tts_type")
		put(local_file_name, "local_file_name")
		put(is_low_memory_device, "is_low_memory_device")

		put(interrupt_type ?: -1, "interrupt_type")
		interrupt_type?.let {
			put(InterruptEventNames.toName(it), "interrupt_type_name")
		}
		debug_log_builder?.let {
			put(it.toString(), "debug_log")
		}
	}

}
