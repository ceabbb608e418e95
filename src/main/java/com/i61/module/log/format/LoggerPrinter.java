/*
 * Formats plain messages and JSON or XML payloads, then sends each line to the registered adapters
 * or, when none is registered, straight to logcat. A tag set with t is stored per thread and
 * consumed by the next log call only, so a tag on one thread never reaches another. Every level
 * method funnels into one synchronized log method, which formats the arguments, clears the tag and
 * dispatches the line.
 */
package com.i61.module.log.format;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Formats a line and hands it to every adapter that accepts it; with no adapter added the line
 * goes to logcat.
 */
public class LoggerPrinter implements Printer {

    /**
     * Spaces per nesting level in pretty-printed JSON.
     */
    private static final int JSON_INDENT = 2;

    private final ThreadLocal<String> localTag = new ThreadLocal<>();

    /**
     * Adapters are consulted in the order they were added, and one line can reach several of them.
     */
    private final List<LogAdapter> logAdapters = new ArrayList<>();

    @Override
    public void addAdapter(@NonNull LogAdapter adapter) {
        logAdapters.add(Utils.checkNotNull(adapter));
    }

    @Override
    public Printer t(@Nullable String tag) {
        // A null tag leaves any tag already pending on this thread unchanged.
        if (tag != null) {
            localTag.set(tag);
        }
        return this;
    }

    @Override
    public void d(@NonNull String message, @Nullable Object... args) {
        log(Log.DEBUG, message, args);
    }

    @Override
    public void e(@NonNull String message, @Nullable Object... args) {
        log(Log.ERROR, message, args);
    }

    @Override
    public void w(@NonNull String message, @Nullable Object... args) {
        log(Log.WARN, message, args);
    }

    @Override
    public void i(@NonNull String message, @Nullable Object... args) {
        log(Log.INFO, message, args);
    }

    @Override
    public void v(@NonNull String message, @Nullable Object... args) {
        log(Log.VERBOSE, message, args);
    }

    @Override
    public void json(@Nullable String json) {
        if (Utils.isEmpty(json)) {
            d("Empty/Null json content");
            return;
        }
        try {
            // Only the first non-blank character decides between object and array; anything else
            // is logged as invalid.
            String trimmed = json.trim();
            if (trimmed.startsWith("{")) {
                d(new JSONObject(trimmed).toString(JSON_INDENT));
            } else if (trimmed.startsWith("[")) {
                d(new JSONArray(trimmed).toString(JSON_INDENT));
            } else {
                e("Invalid Json");
            }
        } catch (JSONException e) {
            e("Invalid Json");
        }
    }

    @Override
    public void xml(@Nullable String xml) {
        if (Utils.isEmpty(xml)) {
            d("Empty/Null xml content");
            return;
        }
        try {
            Source xmlInput = new StreamSource(new StringReader(xml));
            StreamResult xmlOutput = new StreamResult(new StringWriter());
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // This property key sets the XML indent width to two spaces per level.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            transformer.transform(xmlInput, xmlOutput);
            // Breaks the line after the first closing bracket, which puts the XML declaration on
            // its own line.
            d(xmlOutput.getWriter().toString().replaceFirst(">", ">\n"));
        } catch (Exception e) {
            e("Invalid xml");
        }
    }

    private synchronized void log(int priority, @NonNull String msg, @Nullable Object... args) {
        String tag = localTag.get();
        // The tag is removed before formatting, so a format call that throws still does not carry
        // the tag to the next line.
        localTag.remove();
        // Without arguments the message is used as is, so percent signs only need escaping when
        // arguments are passed.
        String message = (args == null || args.length == 0) ? msg : String.format(msg, args);
        if (logAdapters.isEmpty()) {
            // Fallback tag used when none was set.
            Log.println(priority, tag == null ? "LoggerPrinter" : tag, message);
            return;
        }
        for (LogAdapter adapter : logAdapters) {
            // Each adapter filters by priority and tag on its own.
            if (adapter.isLoggable(priority, tag)) {
                adapter.log(priority, tag, message);
            }
        }
    }
}
