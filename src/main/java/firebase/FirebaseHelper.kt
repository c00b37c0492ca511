package firebase

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.core.context.GlobalContext

/** The app's Firebase Analytics instance, for code that has no Context at hand. */
object FirebaseHelper {
    @JvmStatic
    fun getAnalytics(): FirebaseAnalytics = FirebaseAnalytics.getInstance(GlobalContext.get().get<Context>())
}
