/*
 * Decodes mate messages into a ParseResult keyed by minorType. The whole Args is the second slot
 * and the third slot is always null.
 */
package com.brarevik.layabox.command.receive.mate;

import com.blankj.utilcode.util.StringUtils;
import com.brarevik.layabox.command.receive.BaseParserDispatcher;
import com.brarevik.layabox.log.LoggerWriter;

public class MataParserDispatcher extends BaseParserDispatcher<String, Laya2NativeMate.Args, Void, IMateParser> {

    @Override
    public ParseResult<String, Laya2NativeMate.Args, Void> decode(String data) {
        if (StringUtils.isEmpty(data)) {
            return null;
        }
        // Tries the wrapped form first. With no args key, for example {"minorType":"x","data":{}},
        // getArgs is null, and the whole message is reparsed as a bare Args with minorType "x".
        Laya2NativeMate laya2NativeMate = Laya2NativeMate.parseData(data);
        Laya2NativeMate.Args args =
                laya2NativeMate.getArgs();
        if (args == null) {
            LoggerWriter.i("不规范的消息,重新解析:" + data);
            args =
                    Laya2NativeMate.parseDataArg(data);
        }
        if (args == null) {
            LoggerWriter.w("无法正确解析出mate:" + data);
            return null;
        }


        String minorType = args.getMinorType();
        LoggerWriter.i("解析args数据:" + args.toString());
        // A message without minorType cannot be keyed, so it gives null instead of a result.
        if (StringUtils.isEmpty(minorType)) {
            LoggerWriter.w("无法解析出minorType");
            return null;
        }
        return new ParseResult<>(minorType, args, null);
    }


}
