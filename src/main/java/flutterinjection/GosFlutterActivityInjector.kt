package flutterinjection

import com.welvolia.gameofsongs.ui.flutter.GosFlutterActivity
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.EntryPoint

/** Hilt injects the launcher's fields through this entry point (its base is written by hand). */
@EntryPoint
@InstallIn(ActivityComponent::class)
interface GosFlutterActivityInjector {
    fun inject(activity: GosFlutterActivity)
}
