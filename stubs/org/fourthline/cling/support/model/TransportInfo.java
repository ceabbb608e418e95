// Stand-in for Cling 2 support (org.fourthline.cling.support): the answer of GetTransportInfo.
package org.fourthline.cling.support.model;

public class TransportInfo {
    private final TransportState currentTransportState;
    private final String currentTransportStatus;
    private final String currentSpeed;

    /**
     * The status is a plain String here, where Cling uses its TransportStatus enum.
     */
    public TransportInfo(TransportState currentTransportState, String currentTransportStatus, String currentSpeed) {
        this.currentTransportState = currentTransportState;
        this.currentTransportStatus = currentTransportStatus;
        this.currentSpeed = currentSpeed;
    }

    public TransportState getCurrentTransportState() {
        return currentTransportState;
    }
}
