package app.network.httpext;

import io.ktor.client.call.HttpClientCall;
import io.ktor.http.I6I_2;
import io.ktor.http.II1u3007l6u3007u3007_2;
import io.ktor.http.Url;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.c0LL6u3007l0c_2;

public interface HttpClientScope extends I6I_2, c0LL6u3007l0c_2 {
    II1u3007l6u3007u3007_2 getRequestConfig();

    io.ktor.util.Lu3007L_2 getAttributes();

    HttpClientCall getCall();

    @Override
    CoroutineContext getCoroutineContext();

    Url getUrl();

    /**
     * Implementations can delegate getCoroutineContext here so the scope shares the call's
     * context.
     */
    abstract class HttpClientScopeHelper {
        // Default coroutine context: the one of the underlying call.
        public static CoroutineContext coroutineContextOf(HttpClientScope scope) {
            return scope.getCall().getCoroutineContext();
        }
    }
}
