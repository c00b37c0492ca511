/*
 * Loads launcher plugins for a caller whose signature the authentication service accepts as a
 * system app. Plugin data arrives as a Bundle filled by `systemService`, with one nested Bundle
 * per key. Each nested Bundle holds six parallel CharSequence arrays. Entry i of each array is
 * combined by `AppLauncher.parseDeepLink` into one plugin, keyed by the i-th command text. Nothing
 * is added when validation fails, returns a non-success result or returns false.
 */
package app.launcher

import ai.zalo.kiki.auto.specific.lifecycle_aware.plugin.PluginController
import ai.zalo.kiki.core.app.system_app.authen.SignatureAuthenService
import ai.zalo.kiki.core.data.type.KSuccessResult
import android.os.Bundle
import org.koin.core.component.get

suspend fun PluginController.queryHashCode(signature: String) {
    // Plugins are only loaded when the signature belongs to a system app
    val signatureAuthenService = lazy { get<SignatureAuthenService>() }.value
    val result = signatureAuthenService.validSystemApp(signature)
    if (result is KSuccessResult<Boolean> && result.data) {
        val bundle = Bundle()
        // When `systemService` is null the bundle stays empty and the loop below adds nothing.
        systemService?.fillBundle(bundle, platformName)
        try {
            for (key in bundle.keySet()) {
                // Keys whose value is not a Bundle return null here and are skipped.
                val pluginBundle = bundle.getBundle(key) ?: continue
                val cmd = pluginBundle.getCharSequenceArray("plugin:cmd_extra_key")
                val notify = pluginBundle.getCharSequenceArray("plugin:notify_extra_key")
                val fallback = pluginBundle.getCharSequenceArray("plugin:fallback_extra_key")
                val deeplink = pluginBundle.getCharSequenceArray("plugin:deeplink_extra_key")
                val pkgName = pluginBundle.getCharSequenceArray("plugin:pkg_name_extra_key")
                val className = pluginBundle.getCharSequenceArray("plugin:class_name_extra_key")
                val list = listOf(cmd, notify, fallback, deeplink, pkgName, className)
                // Every array is read at cmd's indices. Any exception, such as a shorter
                // array, ends the whole loop, and plugins added before it stay.
                if (list.all { it != null }) {
                    // Example: a cmd array of three commands adds three plugins, built from index
                    // 0, 1 and 2 of every array.
                    for (i in cmd!!.indices)
                        plugins += cmd[i].toString() to AppLauncher.parseDeepLink(
                            cmd[i],
                            notify!![i],
                            fallback!![i],
                            deeplink!![i],
                            pkgName!![i],
                            className!![i],
                            platformName
                        )
                }
            }
        } catch (e: Exception) {
            /*ignore exception*/
        }
    }
}
