/*
 * Serves files from the app's external files folder, or its internal one, over plain HTTP so other
 * devices on the network can fetch them by URL. installNginxServer binds the socket and starts an
 * accept loop on a cached pool of daemon threads. Each connection goes to serve, which reads one
 * request, maps its path through resolve, honours a single byte Range and answers with writeHead
 * plus the file bytes. rootDir and serverSocket are set once and then shared by all connection
 * threads.
 */
package com.i61.dlnaforscreen.nginx

import android.content.Context
import com.braririo.log.LogUtil
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 本地文件服务：把应用目录下的文件通过 HTTP 提供给局域网内的投屏设备
 */
object NginxHelper {

    private const val TAG = "NginxHelper"
    private const val DEFAULT_PORT = 8089

    private var serverSocket: ServerSocket? = null
    private var rootDir: File? = null
    private var executor: ExecutorService? = null

    /** Port the server listens on, or -1 before it is installed. */
    val port: Int
        get() = serverSocket?.localPort ?: -1

    /**
     * Starts once per process. The default port is tried first; if taken, any free port is used.
     */
    @Synchronized
    fun installNginxServer(context: Context) {
        // A second call does nothing, even with another context.
        if (serverSocket != null) return
        val root = context.getExternalFilesDir(null) ?: context.filesDir
        // If 8089 cannot be bound, port 0 lets the system pick a free one; the real number is read
        // back through port.
        val socket = try {
            ServerSocket(DEFAULT_PORT)
        } catch (e: Exception) {
            try {
                ServerSocket(0)
            } catch (e2: Exception) {
                LogUtil.log(TAG, "install failed: ${e2.message}")
                return
            }
        }
        rootDir = root.canonicalFile
        serverSocket = socket
        // Daemon threads do not keep the process alive; one thread runs the accept loop and each
        // connection gets its own.
        val pool = Executors.newCachedThreadPool { r -> Thread(r, TAG).apply { isDaemon = true } }
        executor = pool
        pool.execute {
            while (!socket.isClosed) {
                val client = try { socket.accept() } catch (e: Exception) { break }
                pool.execute { serve(client) }
            }
        }
        LogUtil.log(TAG, "file server on port ${socket.localPort}, root $rootDir")
    }

    private fun serve(client: Socket) {
        client.use { s ->
            try {
                // ISO-8859-1 maps each byte to one char, so any request bytes read without
                // decoding errors.
                val reader = BufferedReader(InputStreamReader(s.getInputStream(), Charsets.ISO_8859_1))
                val requestLine = reader.readLine() ?: return
                var range: String? = null
                // Reads header lines up to the blank line; only Range is kept, and a later Range
                // line replaces an earlier one.
                while (true) {
                    val line = reader.readLine() ?: break
                    if (line.isEmpty()) break
                    if (line.startsWith("Range:", true)) range = line.substring(6).trim()
                }
                val parts = requestLine.split(" ")
                val out = s.getOutputStream()
                // Only GET and HEAD are served; a request line with no path also gets 405.
                if (parts.size < 2 || (parts[0] != "GET" && parts[0] != "HEAD")) {
                    writeHead(out, "405 Method Not Allowed", 0, null, null)
                    return
                }
                val file = resolve(parts[1])
                if (file == null || !file.isFile) {
                    writeHead(out, "404 Not Found", 0, null, null)
                    return
                }
                val length = file.length()
                var start = 0L
                var end = length - 1
                var status = "200 OK"
                // Single range only. For a 1000-byte file, "bytes=100-199" gives 100 to 199,
                // "bytes=900-" gives 900 to 999, "bytes=-100" gives the last 100 bytes, 900 to
                // 999, and an end past the file is cut to 999.
                if (range != null && range.startsWith("bytes=")) {
                    val spec = range.substring(6).split("-")
                    val from = spec.getOrNull(0)?.toLongOrNull()
                    val to = spec.getOrNull(1)?.toLongOrNull()
                    if (from != null) {
                        start = from
                        if (to != null) end = minOf(to, length - 1)
                    } else if (to != null) {
                        start = maxOf(0L, length - to)
                    }
                    if (start > end || start >= length) {
                        writeHead(out, "416 Range Not Satisfiable", 0, null, "bytes */$length")
                        return
                    }
                    status = "206 Partial Content"
                }
                val count = end - start + 1
                writeHead(out, status, count, contentType(file.name),
                    if (status.startsWith("206")) "bytes $start-$end/$length" else null)
                // HEAD gets the same headers, including Content-Length, but no body.
                if (parts[0] == "GET") {
                    FileInputStream(file).use { input ->
                        input.skip(start)
                        val buffer = ByteArray(64 * 1024)
                        var left = count
                        while (left > 0) {
                            val n = input.read(buffer, 0, minOf(buffer.size.toLong(), left).toInt())
                            if (n < 0) break
                            out.write(buffer, 0, n)
                            left -= n
                        }
                    }
                }
                out.flush()
            } catch (e: Exception) {
                LogUtil.log(TAG, "serve error: ${e.message}")
            }
        }
    }

    /** Only files under the root are served; "..", once resolved, must stay inside it. */
    private fun resolve(target: String): File? {
        val root = rootDir ?: return null
        // Drops the query string and percent-decodes the rest, so "/a%20b.mp4?x=1" names the file
        // "a b.mp4" under the root.
        val path = URLDecoder.decode(target.substringBefore('?'), "UTF-8")
        val file = File(root, path).canonicalFile
        // The trailing separator rejects the root itself and sibling folders whose names merely
        // start with the root's name.
        return if (file.path.startsWith(root.path + File.separator)) file else null
    }

    private fun contentType(name: String): String = when (name.substringAfterLast('.', "").lowercase()) {
        "mp4" -> "video/mp4"
        "m3u8" -> "application/vnd.apple.mpegurl"
        "ts" -> "video/mp2t"
        "mp3" -> "audio/mpeg"
        "jpg", "jpeg" -> "image/jpeg"
        "png" -> "image/png"
        else -> "application/octet-stream"
    }

    /**
     * Connection: close tells the client to expect one response per connection, and serve closes
     * the socket after writing.
     */
    private fun writeHead(out: OutputStream, status: String, length: Long, type: String?, contentRange: String?) {
        val head = StringBuilder("HTTP/1.1 ").append(status).append("\r\n")
            .append("Content-Length: ").append(length).append("\r\n")
            .append("Accept-Ranges: bytes\r\n")
            .append("Connection: close\r\n")
        if (type != null) head.append("Content-Type: ").append(type).append("\r\n")
        if (contentRange != null) head.append("Content-Range: ").append(contentRange).append("\r\n")
        head.append("\r\n")
        out.write(head.toString().toByteArray(Charsets.ISO_8859_1))
    }
}
