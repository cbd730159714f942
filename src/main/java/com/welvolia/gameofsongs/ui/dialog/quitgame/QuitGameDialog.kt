/*
 * Shows a quit-game confirmation dialog that only its two buttons can close. The title and message
 * are filled from the navigation argument gameName. Each button dismisses the dialog, tells the
 * hosting activity through QuitGameListener if it implements it, and posts an analytics click
 * event.
 */
package com.welvolia.gameofsongs.ui.dialog.quitgame

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.AnalyticsEvent
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import com.innovation.gameofsongs.R
import app.databinding.DialogQuitGameBinding
import app.events.EventBus
import app.quitgame.QuitGameDialogArgs
import app.quitgame.QuitGameListener

class QuitGameDialog : DialogFragment() {

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Back and outside taps are ignored, so the user must pick a button.
    isCancelable = false
    val binding = DialogQuitGameBinding.inflate(layoutInflater)
    val args by navArgs<QuitGameDialogArgs>()
    val gameName = args.gameName
    binding.title.text = getString(R.string.text_exit_game_title, gameName)
    binding.message.text = getString(R.string.text_exit_game_message, gameName)
    binding.exitButton.setOnClickListener { onYesClicked(it) }
    binding.textContinue.setOnClickListener { onContinueClicked(it) }
    dialog?.apply {
      // A transparent window background lets only the inflated layout's own background show.
      window?.setBackgroundDrawableResource(android.R.color.transparent)
    }
    return binding.root
  }

  /**
   * Exit maps to onCancel on the listener, and Continue maps to onConfirm. The listener call is
   * skipped when the activity is not a QuitGameListener.
   */
  private fun onYesClicked(ignoredView: View) {
    // Allows state loss, so dismissal still works after the host has saved its state.
    dismissAllowingStateLoss()
    (activity as? QuitGameListener)?.onCancel()
    EventBus.post(AnalyticsEvent("button_click", mapOf("name" to "exit_popup_yes")))
  }

  private fun onContinueClicked(ignoredView: View) {
    dismissAllowingStateLoss()
    (activity as? QuitGameListener)?.onConfirm()
    EventBus.post(AnalyticsEvent("button_click", mapOf("name" to "exit_popup_continue_playing")))
  }
}
