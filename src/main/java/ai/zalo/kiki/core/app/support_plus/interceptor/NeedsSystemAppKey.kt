/*
 * Marks functions; RUNTIME retention lets code such as interceptors read it through reflection.
 */
package ai.zalo.kiki.core.app.support_plus.interceptor

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class NeedsSystemAppKey
