/*
 * Reports the shortcut setting by delegating to the presenter's setting use case.
 */
package app.chathead.tasks

suspend fun FABPresenter.shortcutEnabledCheck(): Boolean {
    return settingUseCase.isEnableShortcut()
}
