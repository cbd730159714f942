/*
 * Extensions that append the play link's query parameters to a Uri.Builder and return the builder
 * so calls chain.
 */
package core

import android.net.Uri

/** The play link's query parameters. */
fun Uri.Builder.gameName(value: String): Uri.Builder = appendQueryParameter("gameName", value)

/**
 * The build number is written as decimal text.
 */
fun Uri.Builder.gameBuild(value: Int): Uri.Builder = appendQueryParameter("gameBuild", value.toString())

/**
 * Each call appends, so calling one twice adds its parameter twice.
 */
fun Uri.Builder.gameId(value: String): Uri.Builder = appendQueryParameter("gameId", value)

fun Uri.Builder.songId(value: String): Uri.Builder = appendQueryParameter("songId", value)

fun Uri.Builder.songName(value: String): Uri.Builder = appendQueryParameter("songName", value)

fun Uri.Builder.source(value: String): Uri.Builder = appendQueryParameter("source", value)
