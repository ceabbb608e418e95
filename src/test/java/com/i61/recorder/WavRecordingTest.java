/*
 * Drives the recorder's EventListener processors in the order a recording uses them: onStart, one
 * onRecording per chunk with its byte count, then onStop, plus onRelease for MP3. Each test then
 * reads back the file the processor wrote. The WAV test checks the 44-byte header field by field
 * and checks the data bytes against the chunks. The MP3 test encodes one second of a 440 Hz tone
 * and checks the first frame header.
 */
package com.i61.recorder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The recorder's processing: its chunks become a WAV file holding only the bytes read, under a header sized from them,
 * or an MP3 file at the default bitrate. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WavRecordingTest {
    @Test
    public void chunksAreWrittenAfterAHeaderSizedFromTheBytesRead() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File wav = new File(app.getCacheDir(), "audio-1.wav");
        EventListener processor = new WavEncoderProcessor(app, wav);
        byte[] chunk = new byte[1024];
        // Each byte holds its index, wrapping every 256, so any dropped, doubled or reordered byte
        // fails the array comparisons below.
        for (int i = 0; i < chunk.length; i++) chunk[i] = (byte) i;

        processor.onStart();
        processor.onRecording(chunk, 1024);
        processor.onRecording(chunk, 300); // a short read: only its first 300 bytes are sound
        processor.onStop();

        byte[] file = Files.readAllBytes(wav.toPath());
        // 44 header bytes plus 1024 + 300 counted bytes; the 724 unread bytes of the second call
        // must not appear.
        assertEquals(44 + 1324, file.length);
        ByteBuffer h = ByteBuffer.wrap(file).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(file, 0, 4));
        // The RIFF size counts everything after its own field: 1368 - 8 = 1324 + 36.
        assertEquals(1324 + 36, h.getInt(4));
        assertEquals("WAVEfmt ", new String(file, 8, 8));
        assertEquals(1, h.getShort(20));      // PCM
        assertEquals(1, h.getShort(22));      // mono
        assertEquals(44100, h.getInt(24));
        // Byte rate = 44100 samples/s × 1 channel × 2 bytes = 88200; block align on the next line
        // is 1 channel × 16 bits / 8 = 2.
        assertEquals(88200, h.getInt(28));
        assertEquals(2, h.getShort(32));
        assertEquals(16, h.getShort(34));
        assertEquals("data", new String(file, 36, 4));
        assertEquals(1324, h.getInt(40));
        assertArrayEquals(chunk, Arrays.copyOfRange(file, 44, 44 + 1024));
        assertArrayEquals(Arrays.copyOf(chunk, 300), Arrays.copyOfRange(file, 44 + 1024, file.length));
    }

    @Test
    public void mp3ChunksAreEncodedMonoAtTheDefaultBitrate() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File mp3 = new File(app.getCacheDir(), "audio-1.mp3");
        EventListener processor = new Mp3EncoderProcessor(app, mp3, 4096);
        // One second of 16-bit mono is 44100 samples × 2 bytes = 88200 bytes, in the platform's
        // byte order. The amplitude of 8000 stays well inside the short range.
        ByteBuffer second = ByteBuffer.allocate(88200).order(ByteOrder.nativeOrder());
        for (int i = 0; i < 44100; i++) second.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / 44100)));
        byte[] pcm = second.array();

        processor.onStart();
        for (int off = 0; off < pcm.length; off += 4096) {
            // 88200 = 21 × 4096 + 2184, so the last call passes a 4096-byte array whose
            // zero-padded tail is beyond n = 2184; only n bytes may be encoded.
            int n = Math.min(4096, pcm.length - off);
            processor.onRecording(Arrays.copyOfRange(pcm, off, off + 4096), n);
        }
        processor.onStop();
        processor.onRelease();

        byte[] file = Files.readAllBytes(mp3.toPath());
        // Masking with 0xFE drops the protection bit, so the check passes whether or not the frame
        // carries a CRC.
        assertEquals(0xFFFA, ((file[0] & 0xFF) << 8 | file[1] & 0xFE)); // MPEG-1 layer III
        assertEquals(9, (file[2] & 0xFF) >> 4);                         // 128 kbit/s
        assertEquals(3, (file[3] & 0xFF) >> 6);                         // mono
    }
}
