/*
 * Watches the floating-button mode stream from TormeZa and starts or stops a watcher for app
 * launches and home presses. run turns each mode into an enabled flag and emits true first, so
 * setup is tried once even before any mode arrives. It stores its job in service.watcher. On true,
 * StartObserverCoroutine claims service.running, checks the OS level and three settings, and reads
 * the map package list from config. It then merges the launched-app flow with the home-press flow
 * and keeps that job in service.watchJob. On false, service.stopWatcher is called.
 */
package app.tormeza

import ai.zalo.kiki.core.app.config.logic.ConfigUseCase
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase
import android.content.Context
import android.os.Build
import app.auto.UsageStatsMonitor
import app.auto.registerPackageStatsObservable
import app.floatingbutton2.FloatingButtonMode
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import org.koin.core.component.get
import org.koin.core.component.inject

@OptIn(ExperimentalCoroutinesApi::class)
internal class FabOnStartCoroutine(private val service: FloatingButtonService) {
  suspend fun run() {
    Timber.tag("FloatingButton")
    Timber.d("AppWatcher#onStart")
    MappedBooleanFlow(service.get<TormeZa>().eventFlow)
      .onStart { emit(true) }
      .onEach { enabled -> StartObserverCoroutine(service).onEnabled(enabled) }
      .catch { error -> FlowErrorHandler.handle(error) }
      .launchIn(service)
      .also { watcher -> service.watcher = watcher }
  }

  /**
   * Logs the error; the catch operator then completes the mode watcher, so no later mode changes
   * are handled.
   */
  private object FlowErrorHandler {
    fun handle(error: Throwable) {
      Timber.e("Start Floating Button Watcher error!", error)
    }
  }

  private class MappedBooleanFlow(private val source: Flow<FloatingButtonMode>) :
    Flow<Boolean> {
    /**
     * Each upstream mode is passed through FilterNotNullCollector, which may emit zero or one
     * boolean downstream.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) = source.collect(FilterNotNullCollector(collector))

    private class FilterNotNullCollector(private val downstream: FlowCollector<Boolean>) :
      FlowCollector<FloatingButtonMode> {
      override suspend fun emit(value: FloatingButtonMode) {
        // Only Flag, EnabledBase and Toggle carry a flag; any other mode maps to null and is
        // dropped. For example, Toggle with flag false emits false, which stops the watcher.
        when (val state = value) {
          is FloatingButtonMode.Flag -> state.flag
          is FloatingButtonMode.EnabledBase -> state.enabled
          is FloatingButtonMode.Toggle -> state.flag
          else -> null
        }
          ?.let { enabled -> downstream.emit(enabled) }
      }
    }
  }

  private class StartObserverCoroutine(private val service: FloatingButtonService) {
    suspend fun onEnabled(enabled: Boolean) {
      if (enabled.not()) {
        service.stopWatcher()
        return
      }
      // compareAndSet lets only one enabled event run setup while running is false. Every early
      // return below sets running back to false so a later true event can retry.
      if (service.running.compareAndSet(false, true)) {
        val settingUseCase by service.inject<SettingUseCase>()
        // Android 9 (P) 以上
        if (
          !(
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && "Acme" != "Globex"
            )
        ) {
          service.running.set(false)
          return
        }
        if (!settingUseCase.isEnableShortcut()) {
          service.running.set(false)
          return
        }
        if (!settingUseCase.isShowOnOpenMap()) {
          service.running.set(false)
          return
        }
        if (!settingUseCase.isFloatingButtonEnabled()) {
          service.running.set(false)
          return
        }
        Timber.tag("FloatingButton")
        Timber.d("startObserver")
        // 開啟地圖應用後要顯示的套件名單,讀取失敗時使用預設名單
        val packageNames =
          service.inject<ConfigUseCase>()
            .value
            .getMap("speed_limit_display_after_open_map_app")
            .let { config ->
              if (config.containsKey("package_names")) {
                // If package_names is not a List, the cast throws and MAP_PACKAGES is used.
                // Non-string entries are dropped, so a list holding no strings yields an empty
                // set, not the default.
                try {
                  (config["package_names"] as List<*>)
                    .filterIsInstance<String>()
                    .let { stringList -> HashSet<String>(stringList.size).apply { addAll(stringList) } }
                } catch (ignored: Throwable) {
                  FloatingButtonService.MAP_PACKAGES
                }
              } else {
                FloatingButtonService.MAP_PACKAGES
              }
            }
        val keeper = service.inject<UsageStatsMonitor>()
        val contextProvider = service.inject<Context>()
        // The previous watch job is cancelled before the new merged flow is launched, so two
        // watchers do not run at once.
        service.watchJob?.cancel()
        val launchedAppFlow =
          keeper.value.registerPackageStatsObservable()
            .let { flow ->
              channelFlow {
                filterEventLaunchPackageFlow(
                  flow,
                  mapPackages = packageNames,
                  watchedPackages = listOf(contextProvider.value.packageName),
                )
              }
            }
            .let { flow -> AllowedAppFlow(flow, packageNames, contextProvider) }
            .let { flow -> ForegroundStateFlow(flow) }
        val homeContext = contextProvider.value
        // 裝置回到主頁 (ACTION_CLOSE_SYSTEM_DIALOGS) 的事件
        val homePressedFlow =
          channelFlow<Unit> { HomeReceiverRegistrar(homeContext).homePressed(this) }
            .onEach { FabHomePressedAction(null).invoke(it, null) }
            .let { flow -> ConstantFalseFlow(flow) }
        // flowOn with limitedParallelism(1) runs the upstream flows one at a time on Default.
        // Completion, whether normal or failed, goes to TormeZaErrorAction with the cause.
        merge(launchedAppFlow, homePressedFlow)
          .onStart { FabStartWatcherAction(null).invoke(this, null) }
          .onEach { FabLocationPermissionAction(service, contextProvider, null).invoke(it, null) }
          .onCompletion { TormeZaErrorAction(null).invoke(this, it, null) }
          .flowOn(Dispatchers.Default.limitedParallelism(1))
          .launchIn(service)
          .also { job -> service.watchJob = job }
      }
    }
  }
}
