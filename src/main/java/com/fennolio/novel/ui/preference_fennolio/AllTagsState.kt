/*
 * Sealed set of states for loading all tags: idle, loading, a loaded tag list, or an error
 * message.
 */
package com.fennolio.novel.ui.preference_fennolio

sealed interface AllTagsState {

    data object Default : AllTagsState

    data object Loading : AllTagsState

    data class Success(val allTags : List<Tag>) : AllTagsState {}
    
    data class Error(val errorMsg : String) : AllTagsState {}
}
