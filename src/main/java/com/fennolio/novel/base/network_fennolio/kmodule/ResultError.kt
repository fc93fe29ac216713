/*
 * Fixed user-facing error messages: two shared singletons plus a data class carrying any message.
 */
package com.fennolio.novel.base.network_fennolio.kmodule

sealed class ResultError(val message: String) {
    object NetworkError : ResultError(message = "Network Error, please try again.")
    object ServerError : ResultError(message = "Server Error")
    data class ExceptionMessage(val error: String): ResultError(error)
}
