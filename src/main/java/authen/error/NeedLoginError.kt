package authen.error

import ai.zalo.kiki.core.data.type.KErrorResult

/** No saved authen info: the user has to log in. */
class NeedLoginError : KErrorResult(Exception("Need login"))
