/*
 * Base class for a chain of upload strategies. Each handler holds the app name, the zip key, the
 * zip directory and a next handler that process implementations may forward to. performProcess
 * decides whether this handler's own step runs or is skipped.
 */
package com.i61.module.log.impl.strategy;

import com.i61.module.log.impl.network.entity.UploadLogReq;
import com.i61.module.log.listener.ILogCallBack;

/**
 * describe：日志压缩上传策略,责任链模式
 */
public abstract class StrategyHandler {

    public String appName;
    public String zipNameKey;
    public String zipDirPath;

    public StrategyHandler(String appName, String zipNameKey, String zipDirPath) {
        this.appName = appName;
        this.zipNameKey = zipNameKey;
        this.zipDirPath = zipDirPath;
    }

    public abstract boolean process(UploadLogReq req, ILogCallBack callBack);

    public StrategyHandler nextHandler;

    public void setNextHandler(StrategyHandler handler) {
        nextHandler = handler;
    }

    //内层控制逻辑
    public boolean performProcess(boolean control, final UploadLogReq req,
                                  final ILogCallBack callBack) {
        //控制逻辑
        if (control) {
            // When control is true, this handler's own process is skipped and the next handler
            // runs instead. For example, IndirectStrategy's cleanup of old zips happens only when
            // control is false.
            return nextHandler.process(req, callBack);
        }
        return process(req, callBack);
    }
}
