/*
 * The kinds of request: CallSkill carries a number, CameraState a Camera360View, SplitScreenSkill
 * a Context and one intent for each screen half, and PhoneBookSkill carries no data.
 */
package skill

import ai.zalo.kiki.core.kiki_car_native_lib.data.Camera360View
import android.content.Context
import android.content.Intent

/** A request to the head unit's vendor library. */
sealed class Skill {
    class CallSkill(@JvmField val number: String) : Skill()
    class CameraState(@JvmField val view: Camera360View) : Skill()
    class SplitScreenSkill(
        @JvmField val activity: Context,
        @JvmField val topLeftIntent: Intent,
        @JvmField val bottomRightIntent: Intent
    ) : Skill()
    object PhoneBookSkill : Skill()
}
