package app.overspeed

/** Fetch sound alert interval from config (suspend version) */
internal suspend fun OverSpeedHandlerImpl.soundAlertInterval(): Long =
    configService.soundAlertInterval().toLong()
