package ai.zalo.kiki.core.app.plugin

/**
 * Find suitable plugin for given command
 */
interface IPluginController {
    /**
     * A null result means no plugin supports the command.
     */
    fun anyPluginSupportFor(command: String): IPluginExecutor?
}
