/*
 * Invoking it runs the stored suspend block and returns its result.
 */
package settings.viewmodel

private class SettingAsyncCall(
    val block: (suspend () -> Any?)
) {
    suspend operator fun invoke(): Any? {
        return block()
    }
}
