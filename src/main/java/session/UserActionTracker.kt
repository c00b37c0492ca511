package session

/**
 * Records the user's actions on the main screen (codes given by CarMainActivity) with their time,
 * for the presenters that follow the session.
 */
object UserActionTracker {
    private const val MAX_ACTIONS = 50

    /** Recent actions, oldest first: (time in ms, action code). */
    val actions = ArrayList<Pair<Long, Int>>()
    private val presenters = HashSet<Any>()

    @Synchronized
    fun trackAction(action: Int) {
        actions.add(System.currentTimeMillis() to action)
        if (actions.size > MAX_ACTIONS) actions.removeAt(0)
    }

    @Synchronized
    fun removePresenter(presenter: Any) {
        presenters.remove(presenter)
    }
}
