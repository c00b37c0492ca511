/*
 * The presenter checks a version code, and the view gets either a forced or an ordinary
 * new-version notice.
 */
package ai.zalo.kiki.core.app.updater.presenter.store

import ai.zalo.kiki.core.app.GeneralPresenter

interface VersionCheckContract {
    interface View {
        fun onForceNotifyNewVersion()
        fun onNotifyNewVersion()
    }

    interface Presenter : GeneralPresenter {
        fun checkVersion(versionCode: Int)
    }
}
