/*
 * String values checked by UpdateMethod; JvmName sets the Java facade class name.
 */
@file:JvmName("UpdateMethodKt")

package ai.zalo.kiki.core.app.logging.actionlogv2.actions.update

const val UPDATE_METHOD_STORE = "store"
const val UPDATE_METHOD_APK = "apk"
