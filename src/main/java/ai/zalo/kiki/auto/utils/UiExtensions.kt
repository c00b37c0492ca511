/*
 * @file:JvmName makes Java see these functions as static methods of UiExtensions. The @JvmName
 * annotations keep the two getTextRes forms and the two sendCommandToChatHead forms apart there,
 * because the extension and the top-level function of each pair take the same JVM parameters.
 */
@file:JvmName("UiExtensions")

package ai.zalo.kiki.auto.utils

import ai.zalo.kiki.car.R
import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.onboarding3.ActionResult
import com.google.android.material.imageview.ShapeableImageView

// The Kotlin forms of the UI helpers in UiUtils, as the callers import them
// (ai.zalo.kiki.auto.utils.show, getStringRes, ...); each one hands on to UiUtils.

fun View.show() = UiUtils.show(this)

fun View.hide() = UiUtils.hide(this)

fun View.isVisible(): Boolean = UiUtils.isVisible(this)

fun getStringRes(resId: Int): String = UiUtils.getStringRes(resId)

fun getTextRes(resId: Int): CharSequence = UiUtils.getTextRes(resId)

@JvmName("getTextResOf")
fun Int.getTextRes(): CharSequence = UiUtils.getTextRes(this)

fun getDimenPixelSize(resId: Int): Int = UiUtils.getDimenPixelSize(resId)

fun getAppResources(): Resources = UiUtils.getAppResources()

fun View.setDebouncedClickListener(delayMs: Long, onClick: () -> Unit) =
    UiUtils.setDebouncedClickListener(this, delayMs, onClick)

/**
 * The container defaults to R.id.content_container. addToBackStack becomes a flag argument: 0x10
 * when true, 0 when false. The other arguments follow UiUtils' order, in which backStackName and
 * isReorderingAllowed come before that flag.
 */
fun FragmentManager.replaceFragment(
    containerViewId: Int = R.id.content_container,
    withAnimation: Boolean = true,
    fragment: Fragment,
    tag: String? = null,
    addToBackStack: Boolean = true,
    backStackName: String? = null,
    isReorderingAllowed: Boolean = false
) = UiUtils.replaceFragment(
    this, containerViewId, withAnimation, fragment, tag, backStackName, isReorderingAllowed,
    if (addToBackStack) 0x10 else 0
)

fun sendCommandToChatHead(context: Context, command: ActionResult) =
    UiUtils.sendCommandToChatHead(context, command)

@JvmName("sendCommandToChatHeadFrom")
fun Context.sendCommandToChatHead(command: ActionResult) = UiUtils.sendCommandToChatHead(this, command)

fun ShapeableImageView.loadAvatar(url: String) = UiUtils.loadAvatar(this, url)
