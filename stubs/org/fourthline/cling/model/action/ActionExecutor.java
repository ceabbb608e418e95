// Stand-in for Cling 2 (UPnP/DLNA control point, org.fourthline.cling): the logic a service runs for an action: reads the invocation's inputs, sets its outputs.
package org.fourthline.cling.model.action;

public interface ActionExecutor {
    void execute(ActionInvocation<?> invocation) throws ActionException;
}
