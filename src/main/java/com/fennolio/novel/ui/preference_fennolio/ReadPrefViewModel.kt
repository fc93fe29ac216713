/*
 * Loads all preference tags, loads the user's selected tag ids and posts a new selection, exposing
 * each request's progress as its own state flow. Each public call launches a coroutine in
 * viewModelScope that collects the module's flow wrapped by asResult and maps Loading, Success and
 * Error onto the matching state. Success payloads are cast from the HttpResponseSerialKt envelope
 * to the bean type each request expects. The full tag list is also copied into tagList for direct
 * reads outside the flow.
 */
package com.fennolio.novel.ui.preference_fennolio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennolio.novel.base.bean.CommonBeanWrapperSerialKt
import com.fennolio.novel.base.network_fennolio.kmodule.NetworkResult
import com.fennolio.novel.base.network_fennolio.kmodule.asResult
import com.fennolio.novel.base.network_fennolio.response.HttpResponseSerialKt
import com.fennolio.novel.ui.core_fennolio.bean.PreferenceTagsModelSerialKt
import com.fennolio.novel.ui.core_fennolio.bean.PreferenceTagListModelSerialKt
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ReadPrefViewModel(
    private val prefModule: GetReadPrefModule
) : ViewModel() {
    /**
     * Each state stays Default until its request first runs, then moves through Loading to Success
     * or Error.
     */
    private val allTagsState = MutableStateFlow<AllTagsState>(AllTagsState.Default)
    private val selectTagsState = MutableStateFlow<SelectTagsState>(SelectTagsState.Default)
    private val postSetTagsState = MutableStateFlow<PostSetTagsState>(PostSetTagsState.Default)

    var allTagsFlow: StateFlow<AllTagsState> = allTagsState.asStateFlow()
        private set
    val selectTagsFlow = selectTagsState.asStateFlow()
    val postSetFlow = postSetTagsState.asStateFlow()

    /**
     * Holds the most recent successful tag list as untyped items; it is a plain list, so changes
     * to it notify no observer.
     */
    val tagList = mutableListOf<Any>()

    fun getAllPreferenceTags() {
        // Every call starts a new coroutine, so repeated calls run side by side and whichever
        // emits last decides the state.
        viewModelScope.launch {
            prefModule.getReadPrefTagListsFlow()
                .asResult().collectLatest {
                    when(it) {
                        is NetworkResult.Loading -> {
                            allTagsState.update { AllTagsState.Loading }
                        }
                        is NetworkResult.Success -> {
                            allTagsState.update { _ ->
                                val items = ((it.data as HttpResponseSerialKt<*>).body as CommonBeanWrapperSerialKt<PreferenceTagsModelSerialKt>).items ?: mutableListOf()
                                // Clearing before adding keeps only the latest response, with no
                                // entries carried over from an earlier load.
                                tagList.clear()
                                tagList.addAll(items)
                                AllTagsState.Success(items)
                            }
                        }
                        is NetworkResult.Error -> {
                            allTagsState.update { _ -> AllTagsState.Error(it.exception.message) }
                        }
                    }
                }
        }
    }

    fun postSetSelectPreferenceTags(tagIdList: List<Int>) {
        viewModelScope.launch {
            prefModule.postSetSelectPrefTagsFlow(tagIdList)
                .asResult().collectLatest {
                    when(it) {
                        is NetworkResult.Loading -> {
                            postSetTagsState.update { PostSetTagsState.Loading }
                        }
                        is NetworkResult.Success -> {
                            // A refusal comes as an envelope with a non-zero code and the server's message.
                            val res = it.data as HttpResponseSerialKt<*>
                            // Code 0 counts as accepted; any other code yields Error with the
                            // server message, or an empty string when msg is null.
                            postSetTagsState.update { if (res.code == 0) PostSetTagsState.Success(Unit) else PostSetTagsState.Error(res.msg ?: "") }
                        }
                        is NetworkResult.Error -> {
                            // A transport failure carries the exception message, which may be
                            // null.
                            postSetTagsState.update { _ -> PostSetTagsState.Error(it.exception.message) }
                        }
                    }
                }
        }
    }

    fun getSelectPreferenceTags() {
        viewModelScope.launch {
            prefModule.getSelectPrefTagsFlow()
                .asResult().collectLatest {
                    when(it) {
                        is NetworkResult.Loading -> {
                            selectTagsState.update { SelectTagsState.Loading }
                        }
                        is NetworkResult.Success -> {
                            selectTagsState.update { _ ->
                                val selectTags = ((it.data as HttpResponseSerialKt<*>).body as PreferenceTagListModelSerialKt).tagIdList
                                SelectTagsState.Success(selectTags)
                            }
                        }
                        is NetworkResult.Error -> {
                            selectTagsState.update { _ -> SelectTagsState.Error(it.exception.message) }
                        }
                    }
                }
        }
    }

}
