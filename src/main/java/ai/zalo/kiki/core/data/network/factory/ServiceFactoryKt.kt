/*
 * Default timeout, in milliseconds, for each network phase.
 */
@file:JvmName("ServiceFactoryKt")

package ai.zalo.kiki.core.data.network.factory

val DEFAULT_NETWORK_QUERY_TIMEOUT = 4000L
