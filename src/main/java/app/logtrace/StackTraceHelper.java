/*
 * Builds a synthetic StackTraceElement from the top frame of a throwable. File and line come from
 * that frame, the class is _COROUTINE plus the given name, and the method is "_". For
 * stopMarkerName "ClassMarker" the class becomes _COROUTINE.ClassMarker.
 */
package app.logtrace;

public abstract class StackTraceHelper {
    public static final String coroutineTag;

    public static final StackTraceElement findCaller(Throwable throwable, String stopMarkerName) {
        return buildCallerElement(throwable, stopMarkerName);
    }

    public static final StackTraceElement buildCallerElement(Throwable throwable, String stopMarkerName) {
        // Throws ArrayIndexOutOfBoundsException if the throwable has an empty stack trace.
        StackTraceElement e = throwable.getStackTrace()[0];
        StringBuilder sb = new StringBuilder();
        sb.append(coroutineTag).append('.').append(stopMarkerName); // class name
        return new StackTraceElement(sb.toString(), "_", e.getFileName(), e.getLineNumber());
    }

    static {
        coroutineTag = "_" + "COROUTINE";
    }
}
