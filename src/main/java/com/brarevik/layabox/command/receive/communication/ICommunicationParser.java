/*
 * Declares the parser contract for communication messages, typed as type, act and the parsed Args.
 */
package com.brarevik.layabox.command.receive.communication;

import com.brarevik.layabox.command.receive.IParser;

public interface ICommunicationParser extends IParser<String, String, Laya2NativeCommunication.Args> {
    void parse(String type, String act, Laya2NativeCommunication.Args data);
}
