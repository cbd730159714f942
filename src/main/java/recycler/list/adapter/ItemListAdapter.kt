package recycler.list.adapter

import android.view.View
import android.view.ViewGroup

/** A list adapter whose rows are replaced as a whole. */
class ItemListAdapter<T>(create: (ViewGroup) -> View, bind: (View, Any?, Int) -> Unit) : RowAdapter<T>(create, bind)
