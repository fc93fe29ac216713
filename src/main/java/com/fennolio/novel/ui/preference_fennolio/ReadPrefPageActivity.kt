/*
 * Lets the user tick preference tags and save them. init wires a RecyclerView over the local tags
 * list and starts three coroutines on the lifecycle scope. One collects the all-tags flow into
 * tags, one collects the selection flow into selected, and one reacts to the save result. initData
 * then requests both lists. The adapter reads tags and selected directly, so each list update
 * redraws the whole list.
 */
package com.fennolio.novel.ui.preference_fennolio

import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CompletedTagsBinding
import app.util.UiUtils
import com.fennolio.novel.R
import com.fennolio.novel.ui.core_fennolio.bean.PreferenceTagsModelSerialKt
import com.fennolio.novel.ui.kotlinsdk.view.BaseBindingActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The reading-preference page: all tags to choose from, the user's chosen ones checked, saved on
 * submit.
 */
class ReadPrefPageActivity : BaseBindingActivity<CompletedTagsBinding>() {
    private val viewModel: ReadPrefViewModel by viewModel()
    /**
     * Filled only from AllTagsState.Success; filterIsInstance drops any element that is not a
     * PreferenceTagsModelSerialKt.
     */
    private val tags = mutableListOf<PreferenceTagsModelSerialKt>()
    /**
     * Ids of the checked tags; being a set, each id is held at most once.
     */
    private val selected = mutableSetOf<Int>()

    override fun setLayoutRes(): Int = R.layout.novel_now_activity_reading_preference

    override fun init() {
        binding.titleView.setTitle(getString(R.string.novel_now_reading_preference))
        binding.titleView.setOnBackClickListener { finish() }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = TagAdapter()
        // Posts a snapshot list of the ids checked at the moment of the tap.
        binding.tvSubmit.setOnClickListener { viewModel.postSetSelectPreferenceTags(selected.toList()) }
        lifecycleScope.launch {
            viewModel.allTagsFlow.collect { state ->
                if (state is AllTagsState.Success) {
                    // Cleared first, so a repeated Success replaces the list instead of appending
                    // to it.
                    tags.clear()
                    tags.addAll(state.allTags.filterIsInstance<PreferenceTagsModelSerialKt>())
                    binding.recyclerView.adapter?.notifyDataSetChanged()
                }
            }
        }
        lifecycleScope.launch {
            viewModel.selectTagsFlow.collect { state ->
                if (state is SelectTagsState.Success) {
                    // selected is not cleared, so loaded ids are merged with any taps made before
                    // the load arrived; non-Int elements are dropped.
                    selected.addAll(state.selectTags.filterIsInstance<Int>())
                    binding.recyclerView.adapter?.notifyDataSetChanged()
                }
            }
        }
        lifecycleScope.launch {
            // Only Success and Error act: Success closes the screen and Error shows its message;
            // Default and Loading are ignored.
            viewModel.postSetFlow.collect { state ->
                when (state) {
                    is PostSetTagsState.Success -> finish()
                    is PostSetTagsState.Error -> UiUtils.showToast(state.errorMsg)
                    else -> {}
                }
            }
        }
    }

    /**
     * Both requests start together; the order their results arrive in does not matter, because
     * each result redraws every row.
     */
    override fun initData() {
        viewModel.getAllPreferenceTags()
        viewModel.getSelectPreferenceTags()
    }

    private inner class TagAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = layoutInflater.inflate(android.R.layout.simple_list_item_multiple_choice, parent, false)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val tag = tags[position]
            // The cast holds because onCreateViewHolder inflates the platform
            // simple_list_item_multiple_choice layout, whose root is a CheckedTextView.
            val view = holder.itemView as CheckedTextView
            view.text = tag.tagName
            view.isChecked = tag.id in selected
            view.setOnClickListener {
                // remove returns false when the id was absent, so one tap toggles: with selected
                // {3}, tapping tag 3 leaves {} and tapping tag 5 gives {3, 5}.
                if (!selected.remove(tag.id)) selected.add(tag.id)
                // bindingAdapterPosition is read at tap time rather than the bound position, so
                // the right row redraws even if rows shifted since binding.
                notifyItemChanged(holder.bindingAdapterPosition)
            }
        }

        override fun getItemCount(): Int = tags.size
    }
}
