package app.diagnose

/** The outcome of one network diagnose: a message, a result code and whether it passed. */
data class DiagnoseResult(val message: String, val code: Int, val success: Boolean)
