package app.game.ui.songs.state

/** The songs state of one category of the songs screen. */
class SongState
