package authen.error

import ai.zalo.kiki.core.data.type.KErrorResult

/** The server refused the login: the account has reached its device limit. */
class DeviceLimitError(val duplicateInfo: Int) : KErrorResult(Exception("Device limit $duplicateInfo"))
