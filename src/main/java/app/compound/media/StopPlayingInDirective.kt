package app.compound.media

/** The music-app command "stop playing in a while" (a sleep timer), after timeOut milliseconds. */
class StopPlayingInDirective(@JvmField val timeOut: Long) : DirectiveVariant
