package config

/** Settings for OboePlayer.configPlayer; the player reads none of them yet (it passes -1, -1: defaults). */
class PlayerConfig
