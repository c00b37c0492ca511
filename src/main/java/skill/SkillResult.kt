package skill

/** What a vendor library answered to a Skill: Success with a value, or one of the Unknown kinds. */
sealed class SkillResult {
    class Success(@JvmField val value: Any?) : SkillResult()

    /** No usable answer; the subclasses say why. */
    open class Unknown : SkillResult() {
        companion object {
            @JvmField
            val INSTANCE = Unknown()
        }
    }

    object Unsupported : Unknown()

    open class Unavailable(@JvmField val reason: String? = null) : Unknown() {
        companion object {
            @JvmField
            val INSTANCE = Unavailable()
        }
    }

    class NotInstalled(@JvmField val packageName: String) : Unknown()

    class Failure(@JvmField val message: String? = null, @JvmField val cause: Throwable? = null) : Unknown() {
        constructor(cause: Throwable) : this(cause.message, cause)
    }

    class Error(@JvmField val error: Throwable) : Unknown()
}
