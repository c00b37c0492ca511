/*
 * Holds the three outcomes of a log check: not run, passed, failed.
 */
package ai.zalo.kiki.core.app.post_request

class LogValidator {
    enum class Result {
        NOT_EXECUTE,

        PASSED,
        NOT_PASSED
    }
}
