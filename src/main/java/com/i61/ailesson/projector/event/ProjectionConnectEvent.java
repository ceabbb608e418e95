/*
 * Carries a projection connection state change: a Status value, the connect type, an extra code
 * used on disconnect, and a tip text for a successful connection.
 */
package com.i61.ailesson.projector.event;

public class ProjectionConnectEvent {

    /**
     * status 当前的连接状态
     */
    public int status;

    /**
     * 当前连接的方式
     */
    public int connectType;

    /**
     * disconnectExtra 当前断开连接时的额外状态码
     */
    public int disconnectExtra;

    /**
     * 连接成功时展示的提示
     */
    public String tips;


    public interface Status {
        /**
         * The three states are 0, 1 and 2, so a zero-initialized event reads as connecting.
         */
        int CONNECTINT = 0; //正连接中
        int CONNECTED = 1; //连接成功
        int DISCONNECTED  = 2; //断开连接
    }

    @Override
    public String toString() {
        return "ProjectionConnectEvent{" +
                "status=" + status +
                ", connectType=" + connectType +
                ", disconnectExtra=" + disconnectExtra +
                ", tips=" + tips +
                '}';
    }
}
