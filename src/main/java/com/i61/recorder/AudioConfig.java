package com.i61.recorder;

import android.media.AudioFormat;
import android.media.MediaRecorder;

/**
 * 录音相关常量
 */
public interface AudioConfig {

    /**
     * 默认声音质量，2~7，越小音质越好，相应的，牺牲了编码速度
     * <p>2 : good or near good audio quality , but encoder too slow to be used for real time.
     * 3 : good audio quality,
     * 4 : ok audio quality
     * 5 : near ok audio quality
     * 7 : intended for telephony use</p>
     */
    int DEFAULT_QUALITY = 4;
    int SAMPLE_RATE_16K = 16000;
    /**
     * 默认采样率，44100
     */
    int DEFAULT_SAMPLE_RATE_IN_HZ = 44100;
    int DEFAULT_AUDIO_SOURCE = MediaRecorder.AudioSource.MIC;
    /**
     * Mono 16-bit PCM gives two bytes per sample. Recorder and Mp3Encoder rely on this when they
     * halve byte counts into sample counts.
     */
    int DEFAULT_CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    int DEFAULT_AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    int BITE_RATE_64K = 64000;
    /**
     * 默认声音比特率 128k
     */
    int DEFAULT_BITE_RATE = 128000;

}
