/*
 * Turns a MediaInfo into a DIDL-Lite XML string that describes a single item for a UPnP renderer.
 * pushToRender wraps the uri in a Res and, based on mediaType 1, 2 or 3, builds an image, video or
 * audio item. createItemMetadata then writes the title, UPnP class, fixed storage and write
 * status, and a res element whose protocolInfo depends on the item type. The title and the
 * resource URI are HTML-escaped.
 */
package com.i61.dlnaforscreen.screen.extension

import android.annotation.SuppressLint
import android.text.TextUtils
import com.i61.dlnaforscreen.screen.bean.MediaInfo
import org.fourthline.cling.support.model.Res
import org.fourthline.cling.support.model.item.AudioItem
import org.fourthline.cling.support.model.item.ImageItem
import org.fourthline.cling.support.model.item.Item
import org.fourthline.cling.support.model.item.VideoItem
import org.seamless.util.MimeType

fun MediaInfo.pushToRender(): String {
    // Uses a wildcard MIME type and size 0; the MIME written into the XML is chosen later by item
    // type, not taken from this Res.
    val res = Res(MimeType("*", "*"), 0, uri)
    return when (mediaType) {
        1 -> {
            val image = ImageItem(mediaId, "0", mediaName, "unknow", res)
            createItemMetadata(image)
        }
        2 -> {
            val video = VideoItem(mediaId, "0", mediaName, "unknow", res)
            createItemMetadata(video)
        }
        3 -> {
            val audio = AudioItem(mediaId, "0", mediaName, "unknow", res)
            createItemMetadata(audio)
        }
        else -> {
            throw IllegalArgumentException("UNKNOWN MEDIA TYPE")
        }
    }
}

/**
 * String.format uses the default locale, but only %s appears, so the output does not depend on it.
 */
@SuppressLint("DefaultLocale")
fun createItemMetadata(item: Item): String {
    val builder = StringBuilder()
    builder.append(DIDL_LITE_HEADER)
    // Fixed id and parentID attributes, so the item's mediaId and parent "0" never reach the XML;
    // only the title, class and first resource do.
    builder.append("<item id=\"f-0\" parentID=\"-1\" restricted=\"1\">")
    // Escaping keeps the XML well formed, so a title like "A & B" is written as "A &amp; B".
    builder.append(String.format("<dc:title>%s</dc:title>", TextUtils.htmlEncode(item.title)))
    val clazz = item.clazz
    builder.append(String.format("<upnp:class>%s</upnp:class>", clazz.value))
    builder.append(String.format("<upnp:storageMedium>%s</upnp:storageMedium>", "UNKNOWN"))
    builder.append(String.format("<upnp:writeStatus>%s</upnp:writeStatus>", "UNKNOWN"))
    val res = item.firstResource
    // The res element is left out when the item has no resource; pushToRender always supplies one.
    if (res != null) {
        val protocolInfo = String.format("protocolInfo=\"http-get:*:%s:*;%s\"",
            if (item is ImageItem) {
                "image/jpeg"
            } else if (item is VideoItem) {
                "video/*"
            } else if (item is AudioItem) {
                "video/*"
            } else {
                "video/*"
            }, "DLNA.ORG_OP=01;DLNA.ORG_FLAGS=01700000000000000000000000000000")
        builder.append(String.format("<res %s>%s</res>", protocolInfo, TextUtils.htmlEncode(res.value)))
    }
    builder.append("</item>").append(DIDL_LITE_FOOTER)
    return builder.toString()
}

/**
 * Declares the default, dc and upnp namespaces that the elements written above rely on.
 */
private const val DIDL_LITE_HEADER = ("<DIDL-Lite"
        + " xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\""
        + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\""
        + " xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">")
private const val DIDL_LITE_FOOTER = "</DIDL-Lite>"
