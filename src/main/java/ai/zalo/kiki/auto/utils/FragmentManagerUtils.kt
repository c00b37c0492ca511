package ai.zalo.kiki.auto.utils

import ai.zalo.kiki.car.R
import android.content.Context
import android.content.res.Configuration
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Shows [fragment] in [container] with a fade. overridePrev replaces what the container holds;
 * otherwise the fragment is added over it.
 */
fun FragmentManager.addFragmentFade(
    container: Int,
    addToBackStack: Boolean,
    fragment: Fragment,
    tag: String? = null,
    backstackName: String? = null,
    overridePrev: Boolean = false,
) {
    val transaction = beginTransaction()
        .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
    if (overridePrev) transaction.replace(container, fragment, tag)
    else transaction.add(container, fragment, tag)
    if (addToBackStack) transaction.addToBackStack(backstackName)
    transaction.commit()
}

/** True on screens of the large or xlarge size class. */
fun Context.isLargeScreen(): Boolean =
    (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
        Configuration.SCREENLAYOUT_SIZE_LARGE
