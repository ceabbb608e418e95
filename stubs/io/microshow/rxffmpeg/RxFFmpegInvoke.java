// Stand-in for RxFFmpeg (io.microshow.rxffmpeg.RxFFmpegInvoke, native FFmpeg in the real one). Runs in
// plain Java the two kinds of command the app issues where that is possible: one input with stream
// copy ("-c copy" / "-acodec copy": the file is copied as it is) and the audio concat filter over WAV
// inputs into a WAV output (PCM data joined under one header). Anything else (e.g. encoding to MP3)
// is not available: it returns 1 and writes no output.
package io.microshow.rxffmpeg;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RxFFmpegInvoke {
    private static final String TAG = "RxFFmpegInvoke";
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public synchronized int runFFmpegCmd(String[] command) {
        List<String> args = Arrays.asList(command);
        List<String> inputs = new ArrayList<>();
        boolean copy = false;
        boolean concat = false;
        String format = null;
        for (int i = 0; i < args.size() - 1; i++) {
            String arg = args.get(i);
            String next = args.get(i + 1);
            if (arg.equals("-i")) {
                inputs.add(next);
            } else if ((arg.equals("-c") || arg.equals("-acodec") || arg.equals("-c:a")) && next.equals("copy")) {
                copy = true;
            } else if (arg.equals("-filter_complex") && next.contains("concat=")) {
                concat = true;
            } else if (arg.equals("-f")) {
                format = next;
            }
        }
        if (inputs.isEmpty() || args.size() < 2) {
            return 1;
        }
        File output = new File(args.get(args.size() - 1));
        try {
            // Options such as -ss, -t or -map are not read here: the input bytes are copied as
            // they are, whereas FFmpeg would remux the input and apply them.
            if (copy && inputs.size() == 1) {
                Files.copy(new File(inputs.get(0)).toPath(), output.toPath(), StandardCopyOption.REPLACE_EXISTING);
                return 0;
            }
            boolean wavOut = format == null ? output.getName().toLowerCase().endsWith(".wav") : format.equals("wav");
            // Only the presence of concat= is checked: any other filters in the graph are not
            // applied, and inputs are joined in -i order, whereas FFmpeg runs the whole graph.
            if (concat && wavOut) {
                concatWav(inputs, output);
                return 0;
            }
        } catch (IOException e) {
            android.util.Log.w(TAG, "ffmpeg stand-in failed: " + e.getMessage());
            output.delete();
            return 1;
        }
        android.util.Log.w(TAG, "not available without native FFmpeg: " + String.join(" ", command));
        return 1;
    }

    private static void concatWav(List<String> inputs, File output) throws IOException {
        byte[] format = null;
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        for (String path : inputs) {
            byte[] wav = Files.readAllBytes(new File(path).toPath());
            ByteBuffer buf = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
            if (wav.length < 12 || buf.getInt(0) != 0x46464952 || buf.getInt(8) != 0x45564157) {
                throw new IOException(path + " is not a WAV file");
            }
            int pos = 12;
            byte[] fmt = null;
            while (pos + 8 <= wav.length) {
                int id = buf.getInt(pos);
                int size = buf.getInt(pos + 4);
                int len = Math.max(0, Math.min(size, wav.length - pos - 8));
                if (id == 0x20746d66) {
                    fmt = Arrays.copyOfRange(wav, pos + 8, pos + 8 + len);
                } else if (id == 0x61746164) {
                    pcm.write(wav, pos + 8, len);
                }
                pos += 8 + len + (len & 1);
            }
            if (fmt == null) {
                throw new IOException(path + " has no fmt chunk");
            }
            if (format == null) {
                format = fmt;
            } else if (!Arrays.equals(format, fmt)) {
                throw new IOException(path + " has another sample format");
            }
        }
        int dataLen = pcm.size();
        ByteBuffer header = ByteBuffer.allocate(20 + format.length + 8).order(ByteOrder.LITTLE_ENDIAN);
        header.putInt(0x46464952).putInt(4 + 8 + format.length + 8 + dataLen).putInt(0x45564157);
        header.putInt(0x20746d66).putInt(format.length).put(format);
        header.putInt(0x61746164).putInt(dataLen);
        try (OutputStream out = new FileOutputStream(output)) {
            out.write(header.array());
            pcm.writeTo(out);
        }
    }
}
