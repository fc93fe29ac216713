/*
 * Builds the app's Koin dependency graph: one shared Android Ktor engine, a lenient JSON config,
 * and an HTTP client that adds auth, device, locale and app headers to every request. It also
 * registers the read-preference module and its view model. startKoinModule registers the graph
 * globally and only prints any startup exception. restartKoin stops and then starts Koin, so the
 * singletons are built again on first use.
 */
package com.fennolio.novel.base.network_fennolio.kmodule

import android.app.Application
import GarlaRo.ApiClient
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.Utils
import com.fennolio.novel.ui.preference_fennolio.GetReadPrefModule
import com.fennolio.novel.ui.preference_fennolio.ReadPrefViewModel
import app.startup.AdjustTracker
import app.startup.DeviceIdManager
import app.util.FeedbackHelper
import app.util.PrefsCache
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.android.Android
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.DEFAULT
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.headers
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import java.util.Locale
import java.util.TimeZone
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.GlobalContext as GlobalKoin
import org.koin.dsl.module
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.Json as SerialJson

fun createHttpClient(
    httpClientEngine: HttpClientEngine,
    json: SerialJson,
    enableNetworkLogs: Boolean,//是否显示日志
): HttpClient {
    return HttpClient(httpClientEngine) {
        install(ContentNegotiation) { json(json) }
        if (enableNetworkLogs) {
            install(Logging) {
                logger = Logger.DEFAULT
                level = LogLevel.ALL
                // Masks the token value in log output; this only matters when logging is enabled,
                // and koinModule passes false.
                sanitizeHeader { header -> header == "token" }
            }
        }
        // The DefaultRequest block runs for each request, so the token and device IDs are read at
        // send time rather than once when the client is created.
        defaultRequest {
            headers {
                // When no token is stored, the header is sent with an empty value.
                append("token", PrefsCache.getStringFrom(Utils.getApp(), "user_token", ""))
                append("timeZone", ApiClient.getInstance().getTimeZone())
                append("x-app-info", ApiClient.getInstance().getxAppInfo())
                append("device", DeviceIdManager.getInstance().deviceId)
                append("push-device", "")
                append("gps-adid", DeviceIdManager.getInstance().advertiseId)
                append("device-adid", AdjustTracker.getInstance().adid)
                append("carrier-filter", FeedbackHelper.getSimCountry())
                append("language-filter", Locale.getDefault().language)
                append("country-filter", Locale.getDefault().country)
                append("tz-filter", TimeZone.getDefault().id)
                append("appVersion", "2.7.0")
                append("appSystemVersion", DeviceUtils.getSDKVersionName())
                // Sends the proxy state as "1" or "0" instead of a boolean.
                append("proxyAccess", if (ApiClient.getInstance().isProxyEnabled()) "1" else "0")
                append("userTag", DeviceIdManager.getInstance().userTag)
                append("User-Agent", "device/" + DeviceUtils.getModel())
                append("Accept-Encoding", "identity")
            }
            contentType(ContentType.Application.Json)
        }
    }
}

/**
 * 创建json
 */
fun createJson() = Json {
    // Unknown response fields are skipped instead of failing decoding, and lenient mode accepts
    // loosely formatted JSON.
    ignoreUnknownKeys = true
    isLenient = true
}

/**
 * 定义koin的module
 */
fun koinModule() = module {
    // A single engine is shared by every client built from this graph.
    single<HttpClientEngine> { Android.create() }
    single {
        createJson()
    }
    single {
        // The two get() calls resolve the engine and Json singletons above; network logging is
        // off.
        createHttpClient(get(), get(), false)
    }
    // factory returns a new instance each time it is resolved, while the HTTP client stays shared.
    factory {
        GetReadPrefModule(get())
    }
    viewModel {
        ReadPrefViewModel(get())
    }
}

/**
 * 初始化Koin
 */
fun startKoinModule(application: Application) {
    try {
        // startKoin throws if Koin is already running; the catch only prints the error, so an
        // earlier graph stays in place.
        GlobalKoin.startKoin(appDeclaration = {
            androidContext(application)
            modules(koinModule())
        })
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 注销Koin
 */
fun stopKoin() {
    try {
        GlobalKoin.stopKoin()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 重启Koin
 */
fun restartKoin(application: Application) {
    // Stops first because starting while Koin is still running would fail.
    stopKoin()
    startKoinModule(application)
}
