/*
 * Contract for checking, flagging and submitting user consent, with a getter and setter for
 * whether to show it.
 */
package ai.zalo.kiki.core.app.consent

interface UserConsentUseCase {
    suspend fun isUserConsentAgreed(): Boolean
    fun isNeedToShowUserConsent(): Boolean
    fun setIsNeedToShowUserConsent(needToShow: Boolean)
    suspend fun submitUserConsentAgreed(): Boolean
}
