/*
 * Same four-state shape as AllTagsState, but Success carries the selectTags list instead of all
 * tags.
 */
package com.fennolio.novel.ui.preference_fennolio

sealed interface SelectTagsState {

    data object Default : SelectTagsState

    data object Loading : SelectTagsState

    data class Success(val selectTags : List<Tag>) : SelectTagsState {}

    data class Error(val errorMsg : String) : SelectTagsState {}

}
