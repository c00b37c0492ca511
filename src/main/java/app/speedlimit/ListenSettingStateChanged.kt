/*
 * Keeps the settings list current by collecting the event sender's visibility flow and refreshing
 * the view model's items whenever a value is emitted.
 */
package app.speedlimit

import app.floatingbutton2.Visibility
import kotlinx.coroutines.flow.FlowCollector

class ListenSettingStateChanged(private val viewModel: SpeedLimitSettingViewModel) {
    suspend fun run() {
        viewModel.getEventSender().stateFlow.collect(SettingStateCollector(viewModel))
    }

    class SettingStateCollector(
        private val viewModel: SpeedLimitSettingViewModel,
    ) : FlowCollector<Visibility> {
        override suspend fun emit(value: Visibility) {
            // Values emitted before loading finishes are ignored.
            if (viewModel.loaded) {
                viewModel.refreshItems()
            }
        }
    }

}
