/*
 * Logger that writes nothing itself: each call becomes a LogEntry appended to a caller-supplied
 * queue, tagged with the SubstituteLogger it stands in for and that logger's name.
 */
package app.log;

import java.util.Queue;

import app.log2.Logger;
import org.slf4j.Marker;
import org.slf4j.event.Level;
import org.slf4j.helpers.SubstituteLogger;

public class QueueLogger implements Logger{

    public SubstituteLogger delegate;
    public Queue events;
    public String name;

    public QueueLogger(SubstituteLogger delegate, Queue events){
        this.delegate = delegate;
        this.name = delegate.getName();
        this.events = events;
    }

    /**
     * Time stamp and thread name are taken at the moment of the call, not when the queue is read;
     * the marker is passed on but LogEntry does not keep it. The queue is shared with the caller
     * and added to without any locking here.
     */
    public final void log(Level level, Marker marker, String message, Object[] args, Throwable throwable){
        LogEntry entry = new LogEntry();
        entry.setTimeStamp(System.currentTimeMillis());
        entry.setLevel(level);
        entry.setLogger(delegate);
        entry.setLoggerName(name);
        entry.setMarker(marker);
        entry.setMessage(message);
        entry.setThreadName(Thread.currentThread().getName());
        entry.setArguments(args);
        entry.setThrowable(throwable);
        events.add(entry);
    }

    /**
     * Shortcut for messages without format arguments, so the entry's arguments stay null.
     */
    public final void logWithoutArgs(Level level, Marker marker, String message, Throwable throwable){
        log(level,marker,message,null,throwable);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void trace(String s) {
        // trace, warn and info all log with no marker and no throwable.
        logWithoutArgs(Level.TRACE,null,s,null);
    }

    @Override
    public void warn(String s) {
        logWithoutArgs(Level.WARN,null,s,null);
    }

    @Override
    public void info(String s) {
        logWithoutArgs(Level.INFO,null,s,null);
    }

}
