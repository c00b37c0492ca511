/*
 * Two activation kinds: USER_INPUT and TRIAL.
 */
package ai.zalo.kiki.core.app.authen.data

enum class ActivateType {
    USER_INPUT, TRIAL
}
