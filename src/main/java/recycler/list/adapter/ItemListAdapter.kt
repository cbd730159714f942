package recycler.list.adapter

import android.view.View
import android.view.ViewGroup
import q.a.a.l

/** A list adapter whose rows are replaced as a whole. */
class ItemListAdapter<T>(create: (ViewGroup) -> View, bind: (View, Any?, Int) -> Unit) : l<T>(create, bind)
