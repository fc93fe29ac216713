package com.fennolio.novel.base.network_fennolio.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The server's envelope for the Ktor calls: code 0 is success, the payload comes under "data".
 */
@Serializable
data class HttpResponseSerialKt<T>(
    val code: Int = 0,
    val msg: String? = null,
    @SerialName("data") val body: T? = null
)
