package app.lazy

/**
 * Why a video search gave nothing: the service answered with an error or no video.
 */
sealed class SearchErrors(message: String) : Exception(message) {
    class Failure(message: String) : SearchErrors(message)

    class RetryException(message: String) : SearchErrors(message)
}
