package app.core.audio

import app.di.AsrModule
import org.koin.core.module.Module

/** The audio slot App starts: the voice pipeline of [AsrModule]. */
object AudioModules {
    fun getModule(): Module = AsrModule.asrModule
}
