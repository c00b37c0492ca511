/*
 * Returns a message string for a key and a Type, where ZING is the only Type.
 */
package ai.zalo.kiki.core.app.dynamic_message

interface DynamicMessageUseCase {
    enum class Type {
        ZING
    }

    fun getMessage(
        key: String,
        forType: Type
    ) : String
}
