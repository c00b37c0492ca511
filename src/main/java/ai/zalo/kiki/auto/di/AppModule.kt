package ai.zalo.kiki.auto.di

import app.deviceinfo.ConversationStore
import app.deviceinfo.DeviceInfoInteractor
import app.deviceinfo.LocalDeviceInfoService
import app.deviceinfo.SearchRepository
import app.di.KikiKoinModule
import app.update2.CheckUpdatePresenter
import app.update.UpdateScreenPresenter
import org.koin.core.module.Module
import org.koin.dsl.module
import session.AssistantSessionState
import update.AppUpdateManager
import userinfo.UserInfoRefresher

/**
 * The use-case slot App starts: the use cases of [KikiKoinModule], the device-info lookup that
 * DeviceInfoPresenter runs through, and the main screen's session flags, update manager and user-info
 * refresher.
 */
object AppModule {
    fun getModule(): Module = module {
        includes(KikiKoinModule.kikiModule)
        single<SearchRepository> { LocalDeviceInfoService(get()) }
        single<ConversationStore> { DeviceInfoInteractor(get()) }
        single { AssistantSessionState() }
        factory { AppUpdateManager(get(), get<UpdateScreenPresenter>() as CheckUpdatePresenter) }
        factory { UserInfoRefresher(get()) }
    }
}
