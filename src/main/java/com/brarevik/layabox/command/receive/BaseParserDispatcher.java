/*
 * Turns one command string into a three-part result through the subclass's decode and then calls
 * every registered parser with it, in registration order. Parsers are registered one at a time
 * with addParser, replaced wholesale with setParsers, or dropped with clear. Failures in decoding
 * or in any parser are logged and stop the rest of the dispatch.
 */
package com.brarevik.layabox.command.receive;

import androidx.annotation.Nullable;

import com.brarevik.layabox.common.aop.Log;
import com.brarevik.layabox.log.LoggerWriter;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述:消息分发
 *
 */
public abstract class BaseParserDispatcher<A, B, C,
        P extends IParser<A, B, C>> {

    private List<P> mParsers;

    /**
     * Does nothing when no parser list exists.
     */
    private void dispenseParser(A a, B b, C c) {
        List<P> parsers = getParsers();
        if (parsers != null) {
            for (int i = 0; i < parsers.size(); i++) {
                P parser = parsers.get(i);
                parser.parse(a, b, c);
            }
        }
    }


    /**
     * 参数解析
     *
     * @param args 待解析的参数
     * @return 解析结果
     */
    public abstract ParseResult<A, B, C> decode(String args);


    public void addParser(P parser) {
        if (mParsers == null) {
            mParsers = new ArrayList<>();
        }
        // The list is created lazily, so the first addParser after construction or clear starts a
        // fresh list.
        mParsers.add(parser);
    }


    @Log
    public void parse(String cmd) {
        // A Throwable from decode or any parser ends this call; parsers later in the list are not
        // called for this command.
        try {
            ParseResult<A, B, C> result = decode(cmd);
            // A null decode result means the command is ignored and no parser runs.
            if (result != null) {
                dispenseParser(result.a, result.b, result.c);
            }
        } catch (Throwable e) {
            LoggerWriter.e(getClass().getSimpleName() + "解析异常", e);
        }
    }


    @Nullable
    public List<P> getParsers() {
        // Null until a parser is added or a list is set, and again after clear.
        return mParsers;
    }

    public void clear() {
        mParsers = null;
    }

    public void setParsers(List<P> parsers) {
        // Keeps the caller's list itself, so later changes to it affect dispatch.
        mParsers = parsers;
    }

    public static class ParseResult<A,B,C>{
        public ParseResult(A a, B b, C c) {
            this.a = a;
            this.b = b;
            this.c = c;
        }

        public A a;
        public B b;
        public C c;
    }


}
