/*
 * Singleton that adds typed helpers on top of BaseNativeLib by building Skill objects and mapping
 * SkillResult variants to plain values. Each helper runs inside ensureNativeLib, so before init or
 * when an Exception is thrown it returns its fallback: false, FAILED, Unit or an empty list.
 */
package ai.zalo.kiki.core.kiki_car_native_lib

import ai.zalo.kiki.core.kiki_car_native_lib.data.Camera360Result
import ai.zalo.kiki.core.kiki_car_native_lib.data.Camera360View
import ai.zalo.kiki.core.kiki_car_native_lib.data.PhoneBookItem
import android.content.Context
import android.content.Intent
import skill.Skill
import skill.SkillResult

/**
 * The availability of `view` functions might be differ based on product's supported functions
 */
object FenbeNixLib : BaseNativeLib() {
    fun callNumber(telephone: String): Boolean {
        return ensureNativeLib(false) {
            // The Success value is cast to Boolean?, so a null value, like Unknown, ends as false.
            when (val result = performSkillInternally<Boolean>(Skill.CallSkill(telephone))) {
                is SkillResult.Success -> result.value as Boolean?
                is SkillResult.Unknown -> null
            } ?: false
        }
    }

    /***
     * Open the camera 360 view.
     */
    fun openCamera360(view: Camera360View): Camera360Result {
        return ensureNativeLib(Camera360Result.FAILED) {
            // The metadata flag is checked first, so a device without is_support_cam_360 set to
            // true gets NOT_SUPPORT without the skill being sent.
            if (!isCam360Supported()) return@ensureNativeLib Camera360Result.NOT_SUPPORT
            
            when (val result = performSkillInternally<Boolean>(Skill.CameraState(view))) {
                is SkillResult.Unsupported -> Camera360Result.NOT_SUPPORT
                is SkillResult.Success -> {
                    // A null value counts as FAILED rather than SUCCESS.
                    if (result.value as Boolean? ?: false) Camera360Result.SUCCESS else Camera360Result.FAILED
                }

                is SkillResult.Unknown -> Camera360Result.FAILED
            }
        }
    }


    fun openInSplitScreenMode(activity: Context, topLeftIntent: Intent, bottomRightIntent: Intent) {
        ensureNativeLib(Unit) {
            // The skill's result is discarded, so callers get no report of success.
            performSkillInternally<Unit>(Skill.SplitScreenSkill(activity, topLeftIntent, bottomRightIntent))
        }
    }

    fun getPhoneBooks(): List<PhoneBookItem> = ensureNativeLib(emptyList()) {
        // If the Success value is not a List, the cast throws ClassCastException and
        // ensureNativeLib returns the empty list.
        when (val r = performSkillInternally<List<PhoneBookItem>>(Skill.PhoneBookSkill)) {
            is SkillResult.Success -> r.value as List<PhoneBookItem>
            is SkillResult.Unknown -> emptyList()
        }
    }
}
