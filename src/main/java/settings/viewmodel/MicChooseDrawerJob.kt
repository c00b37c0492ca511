/*
 * Runs the view model's mic-setting load as a callable suspend job.
 */
package settings.viewmodel

import android.content.Context

class MicChooseDrawerJob(
    val viewModel: FragmentSettingsViewModel,
    val context: Context,
) {
    suspend operator fun invoke() = viewModel.loadMicSetting(context)
}
