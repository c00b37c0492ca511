package authen.error

import ai.zalo.kiki.core.data.type.KErrorResult
import auth.AuthenInfo

/** Login went through but the device still has to be activated; keeps the authen info for it. */
class NeedActivateError(val authenInfo: AuthenInfo) : KErrorResult(Exception("Need activate"))
