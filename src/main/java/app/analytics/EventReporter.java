/*
 * Posts a user-action event to the server through the shared API client, with the request run on
 * RxSchedulers' schedulers. The response message or the error message is written to the log.
 * Nothing is returned to the caller and no retry happens.
 */
package app.analytics;

import com.blankj.utilcode.util.LogUtils;

import GarlaRo.ServiceProvider;
import schedulers.RxSchedulers;

import com.google.gson.JsonObject;
import com.fennolio.novel.base.network_fennolio.response.HttpResponse;

public abstract class EventReporter {

    public static void sendEvent(String event, String param, Object value) {

        JsonObject body = new JsonObject();
        body.addProperty("event", event);
        // params is a string holding JSON text, with value spliced in by toString without quotes;
        // e.g. param "click" and value "1" give {"click":1}.
        String params = "{\"" + param + "\":" + value + "}";
        body.addProperty("params", params);
        ServiceProvider.getInstance().getApi().postUserAction(body).compose(RxSchedulers.getInstance().applySchedulers()).subscribe(wrapper -> handleResponse((HttpResponse) wrapper), throwable -> handleError(throwable));
    }

    public static void handleResponse(HttpResponse http) {


        LogUtils.i(http.getMessage());
    }

    public static void handleError(Throwable error) {

        LogUtils.e(error.getMessage());
    }
}
