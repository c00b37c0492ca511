package ai.zalo.kiki.core.app

/* Đánh dấu giá trị Int là một sự kiện ngắt */

@Target(
    AnnotationTarget.FIELD,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.TYPE_PARAMETER
)
/**
 * Runtime retention keeps this marker visible to reflection while running.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class InterruptEvent
