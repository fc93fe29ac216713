/*
 * Models a request as loading, success with untyped data, or error carrying a ResultError.
 */
package com.fennolio.novel.base.network_fennolio.kmodule

sealed interface NetworkResult {
    object Loading : NetworkResult
    data class Success(val data: Any?) : NetworkResult
    data class Error(val exception: ResultError) : NetworkResult
}
