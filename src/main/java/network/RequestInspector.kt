package network

/** Set while a network inspection after an ASR connection error runs, so only one runs at a time. */
object RequestInspector {
    @JvmField
    @Volatile
    var inspecting = false
}
