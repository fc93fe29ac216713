/*
 * Mutable record of one logging call, filled field by field through setters and handed on as a
 * LogEvent; QueueLogger creates one per call.
 */
package app.log;

import org.slf4j.Marker;
import org.slf4j.event.Level;
import org.slf4j.helpers.SubstituteLogger;

public class LogEntry implements LogEvent {
    /**
     * Milliseconds since the epoch, set by QueueLogger from System.currentTimeMillis.
     */
    public long timeStamp;
    public String threadName;
    public SubstituteLogger logger;
    public Level level;
    public String loggerName;
    public String message;
    /**
     * Null when the message was logged through the no-argument path.
     */
    public Object[] arguments;
    /**
     * Null unless an exception came with the call.
     */
    public Throwable throwable;

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public void setLoggerName(String loggerName) {
        this.loggerName = loggerName;
    }

    // The marker is not kept
    public void setMarker(Marker marker) {
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setArguments(Object[] arguments) {
        this.arguments = arguments;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public SubstituteLogger getLogger() {
        return logger;
    }

    public void setLogger(SubstituteLogger logger) {
        this.logger = logger;
    }

    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }
}
