package app.compound.media

/** The music-app command "stop playing in a while" (a sleep timer). */
class StopPlayingInDirective : DirectiveVariant
