package exception

/** Thrown when no user id can be provided (declared by IDProviderService.getUserId). */
class UserIdException(message: String? = null) : Exception(message)
