package com.brarevik.layabox.command.receive.mate;

import com.brarevik.layabox.command.receive.IParser;

/**
 * Receives minorType and the whole args. The Void slot carries nothing and is always null.
 */
public interface IMateParser extends IParser<String, Laya2NativeMate.Args, Void> {
    void parse(String minorType, Laya2NativeMate.Args data, Void data1);
}
