/*
 * Turns a raw communication message into a ParseResult keyed by type and act, carrying the whole
 * Args as the payload.
 */
package com.brarevik.layabox.command.receive.communication;

import com.blankj.utilcode.util.StringUtils;
import com.brarevik.layabox.command.receive.BaseParserDispatcher;
import com.brarevik.layabox.log.LoggerWriter;

public class NoticeNativeParserDispatcher extends BaseParserDispatcher<String, String, Laya2NativeCommunication.Args, ICommunicationParser> {


    @Override
    public ParseResult<String, String, Laya2NativeCommunication.Args> decode(String data) {
        if (StringUtils.isEmpty(data)) {
            return null;
        }
        Laya2NativeCommunication laya2NativeCommunication = Laya2NativeCommunication.parseData(data);
        Laya2NativeCommunication.Args args = laya2NativeCommunication.getArgs();
        if (args == null) {
            LoggerWriter.w("解析不出args:" + data);
            return null;
        }
        String type = args.getType();
        if (StringUtils.isEmpty(type)) {
            LoggerWriter.w("解析不出type:" + data);
            return null;
        }
        return new ParseResult<>(type, args.getAct(), args);
    }

}
