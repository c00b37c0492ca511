package app.audio.model

import ai.zalo.kiki.core.app.updater.data.VersionNotifier

/** The older layer's name for the version-check outcome (NORMAL, NOTIFY, FORCE_UPDATE). */
typealias VersionInfo = VersionNotifier
