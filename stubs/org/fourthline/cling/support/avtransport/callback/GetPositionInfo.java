// Stand-in for Cling 2 support (org.fourthline.cling.support.avtransport): the GetPositionInfo action; received() gets the answer before success().
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.model.PositionInfo;

/**
 * Only Track, TrackDuration, TrackURI and RelTime are read, where Cling's PositionInfo also takes
 * TrackMetaData, AbsTime and the counters.
 */
public abstract class GetPositionInfo extends ActionCallback {
    public GetPositionInfo(Service service) {
        super(new ActionInvocation(service.getAction("GetPositionInfo")));
        getActionInvocation().setInput("InstanceID", 0);
    }

    @Override
    public void success(ActionInvocation invocation) {
        String track = invocation.getOutput("Track");
        received(invocation, new PositionInfo(
                track == null ? 0 : Long.parseLong(track),
                invocation.getOutput("TrackDuration"),
                invocation.getOutput("TrackURI"),
                invocation.getOutput("RelTime")));
    }

    public abstract void received(ActionInvocation invocation, PositionInfo positionInfo);
}
