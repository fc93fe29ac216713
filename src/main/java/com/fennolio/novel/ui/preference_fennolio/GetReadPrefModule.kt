/*
 * Fetches the full set of reading-preference tags, reads the tags the user has chosen, and saves a
 * new choice, all through the injected Ktor HttpClient. Each request is a suspend method that
 * builds its URL from the base URL when it is called, and each has a Flow wrapper that emits that
 * one response.
 */
package com.fennolio.novel.ui.preference_fennolio

import GarlaRo.ApiClient
import com.fennolio.novel.base.bean.CommonBeanWrapperSerialKt
import com.fennolio.novel.base.network_fennolio.response.HttpResponseSerialKt
import com.fennolio.novel.ui.core_fennolio.bean.PreferenceTagListModelSerialKt
import com.fennolio.novel.ui.core_fennolio.bean.PreferenceTagsModelSerialKt
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Each path is relative and is appended to the server base URL setting (ApiClient.getBaseUrl).
 */
class GetReadPrefModule(private val httpClient: HttpClient) {

    //标签列表
    private val tagListPath = "nc-novel-service/categoryTag/listAllTag"

    private val getPrefPath = "nc-user-service/account/get/preference"

    private val setPrefPath = "nc-user-service/account/set/preference"

    //获取用户自己选的标签
    suspend fun getSelectPrefTags(): HttpResponseSerialKt<PreferenceTagListModelSerialKt> =
        httpClient.get("${ApiClient.getInstance().getBaseUrl()}$getPrefPath").call.body()

    /**
     * The flow is cold, so the GET runs again each time the flow is collected, and a network or
     * parsing exception goes to the collector instead of being emitted.
     */
    fun getSelectPrefTagsFlow(): Flow<HttpResponseSerialKt<PreferenceTagListModelSerialKt>>{
        return flow {
            emit(getSelectPrefTags())
        }
    }

    fun postSetSelectPrefTagsFlow(tagIdList: List<Int>): Flow<HttpResponseSerialKt<Boolean>>{
        return flow {
            emit(postSetSelectPrefTags(tagIdList))
        }
    }

    /**
     * The body is a JSON object under the key tagIdList, so [3, 7] is sent as {"tagIdList":[3,7]}
     * and an empty list as an empty array.
     */
    suspend fun postSetSelectPrefTags(tagIdList: List<Int>): HttpResponseSerialKt<Boolean> {
        return httpClient.post("${ApiClient.getInstance().getBaseUrl()}$setPrefPath"){
            contentType(ContentType.Application.Json)
            setBody(mapOf("tagIdList" to tagIdList))
        }.call.body()
    }

    fun getReadPrefTagListsFlow(): Flow<HttpResponseSerialKt<CommonBeanWrapperSerialKt<PreferenceTagsModelSerialKt>>> {
        return flow {
            emit(getReadPrefTagLists())
        }
    }

    /**
     * body() decodes the response into the declared return type, which it takes from this
     * function's signature.
     */
    suspend fun getReadPrefTagLists(): HttpResponseSerialKt<CommonBeanWrapperSerialKt<PreferenceTagsModelSerialKt>> {
        return httpClient.get("${ApiClient.getInstance().getBaseUrl()}$tagListPath").call.body()
    }
}
