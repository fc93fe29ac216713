package app.analytics;

import GarlaRo.ServiceProvider;
import app.rx.RxSchedulers;

import com.blankj.utilcode.util.Lu3007Io6_2;
import com.google.gson.JsonObject;
import com.fennolio.novel.base.network_fennolio.response.HttpResponse;

public abstract class EventReporter {

    public static void sendEvent(String event, String param, Object value) {

        JsonObject body = new JsonObject();
        body.addProperty("event", event);
        // params is JSON nested as a string, and value is inserted unquoted. For example, param
        // "click" with value "1" gives {"click":1}.
        String params = "{\"" + param + "\":" + value + "}";
        body.addProperty("params", params);
        // The response message and the error are only logged. Nothing is retried, and the caller
        // gets no result.
        ServiceProvider.getInstance().getApi().reportEvent(body).c〇LIo(RxSchedulers.getInstance().applySchedulers()).o6II(wrapper -> handleResponse((HttpResponse) wrapper), throwable -> handleError((((Throwable) throwable))));
    }

    public static void handleResponse(HttpResponse http) {


        Lu3007Io6_2.lcI(http.getMessage());
    }

    public static void handleError(Throwable error) {

        Lu3007Io6_2.o1c(error.getMessage());
    }
}
