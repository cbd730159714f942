// Stand-in for the native game SDK's game-flow view model (mep game SDK, not here): the activity hands
// it to the SDK with itself; there is no native game whose flow it would hold.
package mep.game.sdk.viewmodel

import androidx.lifecycle.ViewModel

class GameFlowViewModel : ViewModel()
