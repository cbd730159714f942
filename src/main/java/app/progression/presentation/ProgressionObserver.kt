/*
 * Reloads the progression list each time the observed signal fires. It cancels the previous load
 * through the shared job reference, parses a bundled JSON asset on the IO dispatcher, then hands
 * the flattened items to the adapter while toggling the spinner.
 */
package app.progression.presentation

import android.content.Context
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.progression.databinding.FragmentProgressionBinding
import com.google.gson.Gson
import features.data.model.ProgressionConfig
import features.data.model.ProgressionItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.list.adapter.ProgressionAdapter
import kotlin.jvm.internal.Ref

/** Each (re)load signal loads the progression pages and shows their items; a newer load replaces a running one. */
class ProgressionObserver(
    private val fragment: Fragment,
    private val job: Ref.ObjectRef<Job?>,
    private val binding: FragmentProgressionBinding,
    private val adapter: ProgressionAdapter
) : Observer<Unit> {
    override fun onChanged(value: Unit) {
        job.element?.cancel()
        val context = fragment.requireContext().applicationContext
        // Launched in the view lifecycle scope, so destroying the fragment's view cancels the
        // load.
        job.element = fragment.viewLifecycleOwner.lifecycleScope.launch {
            binding.progressionLoading.isVisible = true
            // A failure to open or parse the asset becomes null, and the adapter is given that
            // null.
            val items = runCatching { withContext(Dispatchers.IO) { load(context) } }.getOrNull()
            binding.progressionLoading.isVisible = false
            adapter.show(items)
        }
    }

    /**
     * Parses the asset as one ProgressionConfig, closing the reader, then joins each page's items
     * in page order.
     */
    private fun load(context: Context): List<ProgressionItem> =
        context.assets.open("configs/progression.json").reader().use { Gson().fromJson(it, ProgressionConfig::class.java) }
            .flatMap { it.items }
}
