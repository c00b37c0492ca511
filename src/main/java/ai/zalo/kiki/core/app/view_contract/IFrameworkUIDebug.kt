/*
 * Debug text sink with two calls, one for new text and one for text to append.
 */
package ai.zalo.kiki.core.app.view_contract

interface IFrameworkUIDebug {
    fun onNewText(text: String)

    fun onAppendText(text: String)
}
