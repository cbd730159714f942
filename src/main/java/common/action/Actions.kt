/*
 * The actions a progression list sends to its listener; an ItemClick's item may be null.
 */
package common.action

import features.data.model.ProgressionItem

interface ActionListener {
    fun onAction(action: ProgressionAction)
}

sealed class ProgressionAction {
    object Retry : ProgressionAction()
    object Back : ProgressionAction()
    class ItemClick(@JvmField val item: ProgressionItem?) : ProgressionAction()
}
