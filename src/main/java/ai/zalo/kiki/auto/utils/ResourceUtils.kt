package ai.zalo.kiki.auto.utils

/** Resource look-ups for view models, through UiUtils (the application's resources). */
object ResourceUtils {
    fun getString(resId: Int): String = getStringRes(resId)

    fun getTextRes(resId: Int): CharSequence = ai.zalo.kiki.auto.utils.getTextRes(resId)
}
