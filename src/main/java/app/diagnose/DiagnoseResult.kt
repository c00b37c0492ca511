package app.diagnose

/** The outcome of one network diagnose: a message, a result code and whether it passed. */
data class DiagnoseResult(@JvmField val message: String, @JvmField val code: Int, @JvmField val success: Boolean)
