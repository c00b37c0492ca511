@file:JvmName("FragmentLoading")

package ai.zalo.kiki.auto.utils

import androidx.fragment.app.Fragment

/** Shows the fragment's loading indicator after [delay] ms (FragmentLoadingKt.showLoading). */
fun Fragment.showLoading(delay: Long) = FragmentLoadingKt.showLoading(this, delay)

/** Hides the fragment's loading indicator (FragmentLoadingKt.dismissLoading). */
fun Fragment.dismissLoading() = FragmentLoadingKt.dismissLoading(this)
