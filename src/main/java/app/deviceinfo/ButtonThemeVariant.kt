package app.deviceinfo

import ai.zalo.kiki.car.R
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.databinding.ObservableBoolean

/** Static helpers shared by several screens and by the directive model. */
object ButtonThemeVariant {
    /** A package name as it appears inside a directive name: "com.example.app" -> "com_example_app". */
    @JvmStatic
    fun encodePackage(pkgName: String): String = pkgName.replace('.', '_')

    /** The device type a preloaded build carries in its device_type string; empty in a store build. */
    @JvmStatic
    fun getDeviceInfoString(context: Context): String = context.getString(R.string.device_type)

    /** An onboarding step's image: shown only while its step's flag is set. */
    @JvmStatic
    fun bindImage(view: ImageView, visible: ObservableBoolean?) {
        view.visibility = if (visible?.get() == true) View.VISIBLE else View.GONE
    }
}
