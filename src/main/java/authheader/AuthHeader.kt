package authheader

import auth.AuthenInfo

/** The value of the Authorization header the backend calls send for a signed-in user. */
fun AuthenInfo.toHeader(): String = "Bearer $authToken"
