/*
 * Two no-argument callbacks; the caller learns only which one fired.
 */
package app.quitgame

interface QuitGameListener {
    fun onConfirm()
    fun onCancel()
}
