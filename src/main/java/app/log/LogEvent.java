/*
 * Empty marker type for logged events such as LogEntry.
 */
package app.log;

public interface LogEvent {
}
