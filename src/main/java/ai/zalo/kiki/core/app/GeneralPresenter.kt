/*
 * Declares cancel, which AuthenticateContract.Presenter inherits from here.
 */
package ai.zalo.kiki.core.app

interface GeneralPresenter {
    fun cancel()
}
