/*
 * Shows a full-screen video ad that the back button cannot close. onCreate puts the window into
 * immersive mode before calling super, inflates the layout and, only on a fresh start, places a
 * VideoAdFragment. The ad type read from the intent picks the skip time passed to that fragment.
 * The companion start always sends the daily-streak type.
 */
package com.welvolia.gameofsongs.ui.defaultad

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ads2.VideoAdFragment
import androidx.fragment.app.commit
import com.innovation.gameofsongs.R

class VideoAdActivity : Hilt_VideoAdActivity() {
  @Suppress("DEPRECATION")
  private fun Activity.setImmersiveMode() {
    val lp = window.attributes
    try {
      // Looked up by reflection; missing fields are caught below
      val cutoutMode = lp::class.java.getField("layoutInDisplayCutoutMode")
      // Sets the cutout mode to the short-edges constant, so the ad can draw into a display
      // cutout. Reflection failures skip this and the flag update below.
      cutoutMode.setInt(
        lp,
        lp::class.java.getDeclaredField("LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES").getInt(null)
      )
      val flags =
        (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY + View.SYSTEM_UI_FLAG_LAYOUT_STABLE + View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
          + View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION + View.SYSTEM_UI_FLAG_FULLSCREEN
          + View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
      val field = View::class.java.getDeclaredField("SYSTEM_UI_FLAG_IMMERSIVE_STICKY")
      val oldFlags = field.getInt(null)
      // Reading the sticky flag by reflection throws NoSuchFieldException when the field is
      // absent, and then the system UI flags are left unchanged.
      window.decorView.systemUiVisibility = (flags or oldFlags)
    } catch (e: NoSuchFieldException) {
      e.printStackTrace()
    } catch (e: IllegalAccessException) {
      e.printStackTrace()
    }
  }

  /**
   * Does not call super, so the back button does nothing.
   */
  override fun onBackPressed() {
    // prevent backward
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Runs before super.onCreate so the window flags are set before any content is attached.
    setImmersiveMode()
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_video_ad)
    // After recreation the fragment manager restores the existing fragment, and replacing it again
    // would restart the ad.
    if (savedInstanceState == null) {
      // Missing extras fall back to TYPE_DEFAULT and a 5 second skip time. TYPE_DAILY_STREAK, as
      // sent by start, gives 15.
      val type = intent?.extras?.getInt(KEY_AD_TYPE) ?: TYPE_DEFAULT
      val skipTime =
        if (type == TYPE_DEFAULT) CASH_RAID_SKIP_TIME else DAILY_STREAK_SKIP_TIME
      supportFragmentManager.commit {
        setReorderingAllowed(true)
        replace(R.id.fragment_container, VideoAdFragment.newInstance(skipTime))
      }
    }
  }

  companion object {
    private const val TYPE_DEFAULT = 1
    private const val TYPE_DAILY_STREAK = 2
    private const val DAILY_STREAK_SKIP_TIME = 15
    private const val CASH_RAID_SKIP_TIME = 5
    private const val KEY_AD_TYPE = "key_ad_type"

    fun start(
      activity: Activity,
    ) {
      activity.startActivity(Intent(activity, VideoAdActivity::class.java).apply {
        putExtra(KEY_AD_TYPE, TYPE_DAILY_STREAK)
      })
    }
  }

}
