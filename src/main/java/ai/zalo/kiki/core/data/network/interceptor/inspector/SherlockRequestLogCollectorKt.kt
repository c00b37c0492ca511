/*
 * Shorthand that wraps a URL string and optional headers, empty by default, into a
 * SherlockHeadRequestComp.
 */
@file:JvmName("SherlockRequestLogCollectorKt")

package ai.zalo.kiki.core.data.network.interceptor.inspector

fun String.toSherlockHeadRequestComp(headers: Map<String, String> = emptyMap()) =
    SherlockHeadRequestComp(this, headers)
