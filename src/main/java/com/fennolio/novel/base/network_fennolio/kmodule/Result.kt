/*
 * Turns a data flow into a NetworkResult flow that emits Loading first, then a Success for each
 * value, and on an upstream exception a single Error, after which it completes. Ktor exception
 * types are mapped to fixed ResultError values.
 */
package com.fennolio.novel.base.network_fennolio.kmodule

import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ServerResponseException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

fun <T : Any> Flow<T>.asResult(): Flow<NetworkResult> {

    return this.map<T, NetworkResult> {
        NetworkResult.Success(it)
    }.onStart {
        emit(NetworkResult.Loading)
    }.catch {
        it.printStackTrace()
        emit(NetworkResult.Error(exception = (it as Exception).toNetworkError()))
    }

}



fun Exception.toNetworkError(): ResultError {

    // For example, a 404 arriving as ClientRequestException gives NetworkError, a 500 as
    // ServerResponseException gives ServerError, and anything else gives ExceptionMessage "Request
    // Exception", dropping the original message.
    return when (this) {
        is HttpRequestTimeoutException -> ResultError.NetworkError
        is RedirectResponseException -> ResultError.NetworkError
        is ClientRequestException -> ResultError.NetworkError
        is ServerResponseException -> ResultError.ServerError
        else -> {
            ResultError.ExceptionMessage(error = "Request Exception")
        }
    }
}
