package core.recycler

/** What a row of a list asks its screen to do. */
sealed class RecyclerItemAction {
    object Restart : RecyclerItemAction()
    object BuyStampBook : RecyclerItemAction()
    object NextLevel : RecyclerItemAction()
}

fun interface RecyclerItemActionListener {
    fun onRecyclerItemAction(action: RecyclerItemAction)
}
