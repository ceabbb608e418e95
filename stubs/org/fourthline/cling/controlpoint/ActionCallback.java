// Stand-in for Cling 2 (UPnP/DLNA control point, org.fourthline.cling): one action sent to a service; success or failure is called on the control point's thread.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.action.ActionException;
import org.fourthline.cling.model.action.ActionExecutor;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;

/**
 * Runs the service's own ActionExecutor in place of sending a control request; an unannounced
 * device, or a service without executor, fails with a null response.
 */
public abstract class ActionCallback implements Runnable {
    protected final ActionInvocation actionInvocation;
    protected ControlPoint controlPoint;

    protected ActionCallback(ActionInvocation actionInvocation) {
        this.actionInvocation = actionInvocation;
    }

    public ActionInvocation getActionInvocation() {
        return actionInvocation;
    }

    public void setControlPoint(ControlPoint controlPoint) {
        this.controlPoint = controlPoint;
    }

    @Override
    public void run() {
        Service service = actionInvocation.getAction().getService();
        ActionExecutor executor = service.getExecutor();
        if (executor == null || !ControlPointImpl.isReachable(service.getDevice())) {
            failure(actionInvocation, null, "Error: device is not reachable");
            return;
        }
        try {
            executor.execute(actionInvocation);
        } catch (ActionException e) {
            failure(actionInvocation, new UpnpResponse(500, "Internal Server Error"),
                    "Error: " + e.getMessage() + " (" + e.getErrorCode() + ")");
            return;
        }
        success(actionInvocation);
    }

    public abstract void success(ActionInvocation invocation);

    public abstract void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg);
}
