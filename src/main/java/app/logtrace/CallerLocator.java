/*
 * Builds a stack element naming ClassMarker, placed at this method's own file and line.
 */
package app.logtrace;

public final class CallerLocator {

    public final StackTraceElement getCaller() {
        return StackTraceHelper.findCaller(new Exception(), ClassMarker.class.getSimpleName());
    }
}
