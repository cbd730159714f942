/*
 * A Hilt entry point installed in the activity component; getting it for an activity and calling
 * inject fills that VideoAdActivity's injected members.
 */
package adinjection

import com.welvolia.gameofsongs.ui.defaultad.VideoAdActivity
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

/** Injects VideoAdActivity from its hand-written base, Hilt_VideoAdActivity. */
@EntryPoint
@InstallIn(ActivityComponent::class)
interface VideoAdActivityInjector {
    fun inject(activity: VideoAdActivity)
}
