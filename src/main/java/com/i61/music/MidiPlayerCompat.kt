/*
 * Plays piano notes through one of two back ends, chosen once in the constructor: preloaded raw
 * clips in a SoundPool, or the native MidiPlayer. The SoundPool path is used when forceMp3 is
 * true. It is also used when loadSo fails, in which case forceMp3 is switched on so that play
 * follows the same path. The pool and the id map are both lazy, so on the native path they are
 * built only when destroy touches the pool. Callers pass a note, a duration and a velocity to
 * play, and call destroy when they are done.
 */
package com.i61.music

import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.util.SparseIntArray

import androidx.appcompat.app.AppCompatActivity

import com.braririo.log.LogUtil

class MidiPlayerCompat(val activity: AppCompatActivity, var forceMp3: Boolean = false) {

    companion object {
        const val MUSIC_TAG = "music"

        private const val MAX_VOLUME = 127
    }

    /**
     * At most 4 streams sound at once; once that limit is reached, SoundPool stops an existing
     * stream to make room, and every clip here uses priority 1.
     */
    private val mSoundPool by lazy {
        SoundPool.Builder()
                .setAudioAttributes(
                        AudioAttributes.Builder()
                                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                                .build()
                )
                .setMaxStreams(4)
                .build()
    }
    /**
     * Maps note numbers 43 to 88 to SoundPool sample ids; a note outside that range reads as 0
     * from the SparseIntArray.
     */
    private val mSoundIdMap by lazy {
        SparseIntArray()
    }

    private var mMidiPlayer: MidiPlayer? = null

    init {
        // The back end is chosen only here; nothing in this class switches forceMp3 back to false.
        if(isUseMp3Compat()){
            LogUtil.log(MUSIC_TAG,"midi使用mp3方案")
            loadSounds()
        } else {
            LogUtil.log(MUSIC_TAG,"midi使用fluidsynth方案")
            if(MidiPlayer.Companion.loadSo()) {
                mMidiPlayer = MidiPlayer(activity)
            } else {
                LogUtil.log(MUSIC_TAG,"midi加载fluidsynth so失败，退化为mp3方案")
                // Setting the flag makes isUseMp3Compat return true, so play takes the SoundPool
                // branch while mMidiPlayer stays null.
                forceMp3 = true
                // 强制使用mp3方案
                loadSounds()
            }
        }
    }

    private fun loadSounds() {
        // Each raw clip midi_N is stored under key N. load returns its id at once and decodes in
        // the background, so a play issued before a clip finishes loading may not sound.
        mSoundIdMap.put(43,mSoundPool.load(activity,R.raw.midi_43,1))
        mSoundIdMap.put(44,mSoundPool.load(activity,R.raw.midi_44,1))
        mSoundIdMap.put(45,mSoundPool.load(activity,R.raw.midi_45,1))
        mSoundIdMap.put(46,mSoundPool.load(activity,R.raw.midi_46,1))
        mSoundIdMap.put(47,mSoundPool.load(activity,R.raw.midi_47,1))
        mSoundIdMap.put(48,mSoundPool.load(activity,R.raw.midi_48,1))
        mSoundIdMap.put(49,mSoundPool.load(activity,R.raw.midi_49,1))
        mSoundIdMap.put(50,mSoundPool.load(activity,R.raw.midi_50,1))
        mSoundIdMap.put(51,mSoundPool.load(activity,R.raw.midi_51,1))
        mSoundIdMap.put(52,mSoundPool.load(activity,R.raw.midi_52,1))
        mSoundIdMap.put(53,mSoundPool.load(activity,R.raw.midi_53,1))
        mSoundIdMap.put(54,mSoundPool.load(activity,R.raw.midi_54,1))
        mSoundIdMap.put(55,mSoundPool.load(activity,R.raw.midi_55,1))
        mSoundIdMap.put(56,mSoundPool.load(activity,R.raw.midi_56,1))
        mSoundIdMap.put(57,mSoundPool.load(activity,R.raw.midi_57,1))
        mSoundIdMap.put(58,mSoundPool.load(activity,R.raw.midi_58,1))
        mSoundIdMap.put(59,mSoundPool.load(activity,R.raw.midi_59,1))
        mSoundIdMap.put(60,mSoundPool.load(activity,R.raw.midi_60,1))
        mSoundIdMap.put(61,mSoundPool.load(activity,R.raw.midi_61,1))
        mSoundIdMap.put(62,mSoundPool.load(activity,R.raw.midi_62,1))
        mSoundIdMap.put(63,mSoundPool.load(activity,R.raw.midi_63,1))
        mSoundIdMap.put(64,mSoundPool.load(activity,R.raw.midi_64,1))
        mSoundIdMap.put(65,mSoundPool.load(activity,R.raw.midi_65,1))
        mSoundIdMap.put(66,mSoundPool.load(activity,R.raw.midi_66,1))
        mSoundIdMap.put(67,mSoundPool.load(activity,R.raw.midi_67,1))
        mSoundIdMap.put(68,mSoundPool.load(activity,R.raw.midi_68,1))
        mSoundIdMap.put(69,mSoundPool.load(activity,R.raw.midi_69,1))
        mSoundIdMap.put(70,mSoundPool.load(activity,R.raw.midi_70,1))
        mSoundIdMap.put(71,mSoundPool.load(activity,R.raw.midi_71,1))
        mSoundIdMap.put(72,mSoundPool.load(activity,R.raw.midi_72,1))
        mSoundIdMap.put(73,mSoundPool.load(activity,R.raw.midi_73,1))
        mSoundIdMap.put(74,mSoundPool.load(activity,R.raw.midi_74,1))
        mSoundIdMap.put(75,mSoundPool.load(activity,R.raw.midi_75,1))
        mSoundIdMap.put(76,mSoundPool.load(activity,R.raw.midi_76,1))
        mSoundIdMap.put(77,mSoundPool.load(activity,R.raw.midi_77,1))
        mSoundIdMap.put(78,mSoundPool.load(activity,R.raw.midi_78,1))
        mSoundIdMap.put(79,mSoundPool.load(activity,R.raw.midi_79,1))
        mSoundIdMap.put(80,mSoundPool.load(activity,R.raw.midi_80,1))
        mSoundIdMap.put(81,mSoundPool.load(activity,R.raw.midi_81,1))
        mSoundIdMap.put(82,mSoundPool.load(activity,R.raw.midi_82,1))
        mSoundIdMap.put(83,mSoundPool.load(activity,R.raw.midi_83,1))
        mSoundIdMap.put(84,mSoundPool.load(activity,R.raw.midi_84,1))
        mSoundIdMap.put(85,mSoundPool.load(activity,R.raw.midi_85,1))
        mSoundIdMap.put(86,mSoundPool.load(activity,R.raw.midi_86,1))
        mSoundIdMap.put(87,mSoundPool.load(activity,R.raw.midi_87,1))
        mSoundIdMap.put(88,mSoundPool.load(activity,R.raw.midi_88,1))
    }

    fun destroy() {
        // On the native path, this line first builds the lazy pool and then releases it; the
        // native player is then destroyed with destroyPlayer's default argument.
        mSoundPool.release()
        mMidiPlayer?.destroyPlayer()
    }

    fun play(note: Int, duration: Long, velocity: Int) {
        if(isUseMp3Compat()) {
            // 用预加载的音频播放对应音高，力度换算为音量
            val volume = (velocity.toFloat() / MAX_VOLUME.toFloat()).coerceIn(0f,1f)
            // The trailing arguments mean priority 1, no loop and normal rate. duration is not
            // used on this branch, so each clip plays to its own end, and an unmapped note passes
            // id 0, which matches no loaded clip.
            mSoundPool.play(mSoundIdMap[note],volume,volume,1,0,1f)
        } else {
             // Does nothing when mMidiPlayer is null; duration and velocity go unchanged to the
             // native player.
             mMidiPlayer?.play(note, duration, velocity)
        }
    }

    private fun isUseMp3Compat():Boolean{
        return forceMp3
    }

}
