package app.compound.media

/** The music-app command "which song is this": the player says what is playing. */
object AskCurrentSongDirective : DirectiveVariant
