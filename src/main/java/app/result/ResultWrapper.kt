package app.result

import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult

/** The outcome of a ValueResolver: the directive result it ends in. */
class ResultWrapper(@JvmField val result: ExecuteResult)
