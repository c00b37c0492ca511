package config

/**
 * Settings for OboePlayer.configPlayer, passed to the native player as they are; -1 leaves the
 * native player's default.
 */
class PlayerConfig(val byteCount: Int = -1, val sampleRate: Int = -1)
