/*
 * Holds two extension helpers. One reports connectivity as "online" or "offline" from the active
 * network's transports. The other parses song JSON with Gson into a SongInfoModel.
 */
package app.gameflow

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.welvolia.gameofsongs.ui.loading.SongInfoModel
import com.google.gson.Gson
import app.song2.resolveAssetPath
import music.api.model.SongResponse

fun Context.getNetworkStatus(): String {
	val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
	// No active network or no capabilities both count as offline.
	val activeNetwork = connectivityManager.activeNetwork ?: return "offline"
	val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return "offline"
	return when {
		// Only Wi-Fi, cellular and Ethernet transports count as online, and internet validation is
		// not checked.
		networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "online"
		networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "online"
		networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "online"
		else -> "offline"
	}
}

fun String.parseSongInfo(): SongInfoModel {
    val gson = Gson()
    // Malformed JSON makes Gson throw here.
    val songResponse = gson.fromJson(this, SongResponse::class.java)
    // Null entries and null names are dropped and the rest joined with ", ", so ["A", null, "B"]
    // gives "A, B", and a null list gives "".
    val artistName = songResponse.artists?.mapNotNull { it?.name }?.joinToString() ?: ""
    return SongInfoModel(artistName, songResponse.name, songResponse.resolveAssetPath("43dcf053-b6c5-4076-bd23-0f26c432bd14","JPG"))
}
