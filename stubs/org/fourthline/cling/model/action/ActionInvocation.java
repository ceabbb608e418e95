// Stand-in for Cling 2 (UPnP/DLNA control point, org.fourthline.cling): one call of an action, with its input and output arguments.
package org.fourthline.cling.model.action;

import java.util.LinkedHashMap;
import java.util.Map;

import org.fourthline.cling.model.meta.Action;
import org.fourthline.cling.model.meta.Service;

/**
 * Values are kept as toString() strings under any name; Cling's getInput and getOutput return
 * ActionArgumentValue objects instead.
 */
public class ActionInvocation<S extends Service> {
    private final Action<S> action;
    private final Map<String, String> input = new LinkedHashMap<>();
    private final Map<String, String> output = new LinkedHashMap<>();

    public ActionInvocation(Action<S> action) {
        this.action = action;
    }

    public Action<S> getAction() {
        return action;
    }

    public void setInput(String name, Object value) {
        input.put(name, value == null ? null : value.toString());
    }

    public String getInput(String name) {
        return input.get(name);
    }

    public void setOutput(String name, Object value) {
        output.put(name, value == null ? null : value.toString());
    }

    public String getOutput(String name) {
        return output.get(name);
    }
}
