/*
 * Carries a named method call with one string parameter, a callback name and an optional raw map
 * of parameters; toString prints every field except that map.
 */
package app.event;

import java.util.Map;

public class MethodEvent {

    public String methodName;
    public String methodParam;
    public String callback;
    public Map params;

    public MethodEvent() {
    }

    public void setParams(Map params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return "MethodEvent{" +
                "methodName='" + methodName + '\'' +
                ", methodParam='" + methodParam + '\'' +
                ", callback='" + callback + '\'' +
                '}';
    }
}
