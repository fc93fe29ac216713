/*
 * Describes an HTTP message that is also a coroutine scope, exposing its method, URL, attributes
 * and underlying call. The nested helper supplies a coroutine context for any scope by borrowing
 * the one from its call, so the scope and its call share a context.
 */
package app.network.httpext;

import io.ktor.client.call.HttpClientCall;
import io.ktor.http.HttpMessage;
import io.ktor.http.HttpMethod;
import io.ktor.http.Url;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;

public interface HttpClientScope extends HttpMessage, CoroutineScope {
    HttpMethod getRequestConfig();

    io.ktor.util.Attributes getAttributes();

    HttpClientCall getCall();

    @Override
    CoroutineContext getCoroutineContext();

    Url getUrl();

    abstract class HttpClientScopeHelper {
        // Default coroutine context: the one of the underlying call.
        public static CoroutineContext coroutineContextOf(HttpClientScope scope) {
            return scope.getCall().getCoroutineContext();
        }
    }
}
