package ai.zalo.kiki.core.kiki_car_native_lib.internal

import android.content.Context
import skill.Skill
import skill.SkillResult

/** A head unit's vendor library: its capabilities as JSON meta, and the skills it performs. */
interface FactoryFenbeNixLib {
    fun init(applicationContext: Context)
    fun getMeta(): String
    fun performSkill(skill: Skill): SkillResult
    fun assignDebugCallback(callback: (String) -> Unit)
}
