package recycler.events

/** What a list's user did: pulled to refresh, reached the end, or clicked a row. */
sealed class ListEvent {
    object Refresh : ListEvent()
    object LoadMore : ListEvent()
    class ItemClick(@JvmField val id: String, @JvmField val position: Int) : ListEvent()
}

fun interface ListEventListener {
    fun onListEvent(event: ListEvent)
}
