package hooks

/**
 * The action to run once the assistant has been activated; the main screen clears it on each
 * launch.
 */
object ActivationHooks {
    var onActivated: () -> Unit = {}
}
