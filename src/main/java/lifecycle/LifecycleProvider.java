package lifecycle;

import com.fennolio.novel.base.network_fennolio.exception.ApiException;
import com.fennolio.novel.base.network_fennolio.response.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/**
 * Unwraps the server's envelope: a response with code 0 goes on as its data, any other ends the
 * stream with an ApiException carrying the code and message.
 */
public final class LifecycleProvider {
    private LifecycleProvider() {
    }

    public static <T> ObservableTransformer<HttpResponse<T>, T> transformer() {
        return upstream -> upstream.flatMap(response -> response.getCode() == 0 && response.getData() != null
                ? Observable.just(response.getData())
                : Observable.error(new ApiException(response.getCode(), response.getMsg())));
    }
}
