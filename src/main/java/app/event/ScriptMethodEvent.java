/*
 * Subclass of MethodEvent that adds no fields or behavior of its own.
 */
package app.event;

public class ScriptMethodEvent extends MethodEvent {

    public ScriptMethodEvent() {
    }

}
