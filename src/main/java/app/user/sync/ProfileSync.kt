/*
 * Joins two Firestore listeners, one on a document and one on a query, through shared Ref flags
 * and latest-snapshot holders. Each listener stores its snapshot, sets its flag, updates its part
 * of the profile and then asks SnapshotMerger to merge. Only when both flags are set does the
 * merger publish the document and let the listener run the load callback, which marks the profile
 * synced. ListenerRegistrations removes both registrations in one close call.
 */
package app.user.sync

import android.util.Base64
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson
import extensions.addTo
import extensions.reportException
import features.data.firestore.RemoteUserProfile
import features.data.model.ProgressionLevel
import features.data.model.UserProfileModel
import kotlinx.coroutines.CoroutineScope
import java.io.Closeable
import kotlin.jvm.internal.Ref
import logging.Logger

/**
 * Runs once the user's document and progression events have both been read.
 */
class ProfileLoadCallback(private val profile: RemoteUserProfile, private val userId: String, private val isAnonymous: Boolean) : Runnable {
    override fun run() {
        Logger.d("profile of $userId loaded (anonymous = $isAnonymous): ${profile.userInfoFlow.value}")
        // The flags are never cleared, so every later snapshot runs this callback again and sets
        // the same value.
        profile.syncedFlow.value = true
    }
}

/**
 * Publishes the user's document as the profile once both snapshots are in; answers whether it did.
 */
class SnapshotMerger(
    private val profile: RemoteUserProfile,
    private val eventsLoaded: Ref.BooleanRef,
    private val documentLoaded: Ref.BooleanRef,
    private val latestDocument: Ref.ObjectRef<DocumentSnapshot?>,
    latestEvents: Ref.ObjectRef<QuerySnapshot?>
) {
    fun merge(): Boolean {
        // Nothing is published until both first snapshots have arrived. For example, a document
        // event that comes first returns false and waits for the events.
        if (!eventsLoaded.element || !documentLoaded.element) return false
        // A missing document gives null user info.
        profile.userInfoFlow.value = latestDocument.element?.toObject(UserProfileModel::class.java)
        return true
    }
}

class DocumentSnapshotListener(
    private val onLoaded: Runnable,
    private val documentLoaded: Ref.BooleanRef,
    private val latestDocument: Ref.ObjectRef<DocumentSnapshot?>,
    private val merger: SnapshotMerger
) : EventListener<DocumentSnapshot> {
    override fun onEvent(value: DocumentSnapshot?, error: FirebaseFirestoreException?) {
        // An error is only reported: the flag and the stored snapshot stay as they were, so a
        // failed first event keeps the merge waiting.
        if (error != null) return reportException(error)
        latestDocument.element = value
        documentLoaded.element = true
        if (merger.merge()) onLoaded.run()
    }
}

/**
 * Reads the progression events (Base64 JSON of a [ProgressionLevel]) into the profile's levels.
 */
class EventsSnapshotListener(
    private val profile: RemoteUserProfile,
    private val onLoaded: Runnable,
    private val eventsLoaded: Ref.BooleanRef,
    private val latestEvents: Ref.ObjectRef<QuerySnapshot?>,
    private val merger: SnapshotMerger
) : EventListener<QuerySnapshot> {
    override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {
        if (error != null) return reportException(error)
        latestEvents.element = value
        eventsLoaded.element = true
        // Only documents whose type is progression and that carry a data string are kept. Each
        // data string is Base64-decoded to JSON and parsed, and the levels are sorted by level. A
        // null snapshot gives an empty list. The levels are published before the merge check,
        // unlike the document.
        profile.getProgressionLevels().value = value?.documents.orEmpty()
            .filter { it.getString("type") == "progression" }
            .mapNotNull { it.getString("data") }
            .map { Gson().fromJson(String(Base64.decode(it, Base64.DEFAULT)), ProgressionLevel::class.java) }
            .sortedBy { it.level }
        if (merger.merge()) onLoaded.run()
    }
}

class ListenerRegistrations(private vararg val registrations: ListenerRegistration) : Closeable {
    /**
     * Removes each registration passed in, in the given order.
     */
    override fun close() = registrations.forEach { it.remove() }
}

/**
 * The one-time upload of the device's data: marks the user's document as synced.
 */
fun LocalProfileSync(profile: RemoteUserProfile): suspend CoroutineScope.() -> Unit = {
    profile.getUserDocument().set(mapOf(UserProfileModel.fieldIsSynced to true), SetOptions.merge()).addTo()
}
