package app.overspeed

/** Fetch sound alert frequency from config (suspend version) */
internal suspend fun OverSpeedHandlerImpl.soundAlertFrequency(): Int =
    configService.soundAlertFrequency()
