package app.bridge;

import android.content.Context;

import java.util.Map;

/** Handles a named method call together with its parameters. */
public interface JsMethodHandler {

    void handleEvent(Context context, String methodName, Map map, Object... others);

}
