/*
 * States of saving the chosen preference tags: idle, loading, then success or an error message.
 */
package com.fennolio.novel.ui.preference_fennolio

sealed interface PostSetTagsState {

    data object Default : PostSetTagsState

    data object Loading : PostSetTagsState

    data class Success(val result: Unit) : PostSetTagsState {}

    data class Error(val errorMsg : String) : PostSetTagsState {}
}
