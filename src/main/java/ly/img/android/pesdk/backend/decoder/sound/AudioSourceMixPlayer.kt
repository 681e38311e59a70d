/*
 * Plays editor audio by decoding the current video composition part's source to 16-bit PCM, mixing
 * in an optional overlay, and streaming it into an AudioTrack from a dedicated urgent-audio
 * thread. play() starts that thread under startLock. The thread reads the preview time from
 * VideoState, resyncs when its own position drifts more than one buffer away, and writes one
 * buffer for each new preview time. Editor pause, resume, shutdown and mute events update the
 * flags that gate this loop. stop() tears down the thread, the track and the cached PCM data, and
 * release() also unregisters from the state handler.
 */
package ly.img.android.pesdk.backend.decoder.sound

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.encoder.MultiAudio
import ly.img.android.pesdk.backend.model.state.AudioOverlaySettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerBindable
import ly.img.android.pesdk.kotlin_extension.AtomicSleep
import ly.img.android.pesdk.utils.ConditionalCache
import ly.img.android.pesdk.utils.PCMAudioData
import ly.img.android.pesdk.utils.SingletonReference
import ly.img.android.pesdk.utils.TerminableLoop
import ly.img.android.pesdk.utils.TerminableThread

/**
 * Player class that is able to play multiple [AudioSource]s.
 */
class AudioSourceMixPlayer(

  override var stateHandler: StateHandler
) : StateHandlerBindable {

    // region player
    private var currentPlayTimeInNanoseconds: Long = 0

    private val trimSettings: TrimSettings by lazy { stateHandler.getStateModel(TrimSettings::class.java) }
    private val videoPlayState: VideoState by lazy { stateHandler.getStateModel(VideoState::class.java) }
    private val videoComposition: VideoCompositionSettings by lazy {
        stateHandler.getStateModel(
            VideoCompositionSettings::class.java
        )
    }
    private val audioOverlay: AudioOverlaySettings by lazy { stateHandler.getStateModel(AudioOverlaySettings::class.java) }
    /**
     * The track is rebuilt whenever it reports STATE_UNINITIALIZED. Teardown swallows exceptions
     * from stop() so that release() still runs. The track is 44100 Hz stereo 16-bit in
     * MODE_STREAM, sized to the platform minimum buffer.
     */
    private val audioTrack = SingletonReference<AudioTrack>(
        { it.state == AudioTrack.STATE_UNINITIALIZED },
        {
            try {
                it.stop()
            } catch (e: Exception) {
            }
            try {
                it.release()
            } catch (e: Exception) {
            }
        }
    ) {
        AudioTrack(
            AudioManager.STREAM_MUSIC,
            SAMPLE_RATE,
            AudioFormat.CHANNEL_OUT_STEREO,
            AudioFormat.ENCODING_PCM_16BIT,
            bufferSize,
            AudioTrack.MODE_STREAM
        )
    }

    /**
     * Reading this at construction forces the lazy trimSettings lookup, so the state handler must
     * already hold TrimSettings.
     */
    private var isMuted = trimSettings.isMuted

    private var appIsInForeground = true
    /**
     * Holds decoded overlay audio, or null when no overlay is set. It is released and recreated
     * once the overlay source in AudioOverlaySettings no longer matches the cached one.
     */
    private val overlayPcmData =
        SingletonReference({ it?.source != audioOverlay.audioOverlay?.audioSource },
            {
                it?.release()
            } ) {
            val audioSource = audioOverlay.audioOverlay?.audioSource
            return@SingletonReference if (audioSource != null) PCMAudioData(audioSource) else null
        }

    private val pcmDataCache = ConditionalCache<PCMAudioData>(
        PCMAudioData::release
    )

    private var isPlaying = false
    var isStopped = false
    private var recentlyPlayedTime = 0L
    /**
     * Guards the start of the decoder thread
     */
    private val startLock = ReentrantLock(true)

    /**
     * Starts false, because isPlaying is still false when this initializer runs.
     */
    private var doDecodeAndPlay = AtomicSleep(!isMuted && appIsInForeground && isPlaying)

    private fun getCompositionPart(time: Long) = videoComposition.getPart(time)

    /**
     * If the cached data belongs to another source, or nothing is cached, the old data is
     * finalized and fresh PCMAudioData is built for this source. For example, when playback
     * crosses from a part using source A into one using source B, A's data is released and B's is
     * created.
     */
    private val AudioSource.pcmCache: PCMAudioData
        get() {
            // Reuse the cached data only while it belongs to the same source.
            val bound = pcmDataCache._bound
            bound.reuseCache = pcmDataCache.cache?.let { it.source == this } ?: false
            val parent = bound.parent
            var data = parent.cache
            if (data == null || !bound.reuseCache) {
                if (data != null) parent.finalize.invoke(data)
                data = PCMAudioData(this)
                bound.parent.cache = data
            }
            return data
        }

    /**
     * Writes one buffer of mixed PCM starting at presentationTime and returns the global time
     * where that read ended, which the loop stores as its next position. A repeated presentation
     * time returns the current position unchanged. A time outside every composition part only
     * advances by 1000 ns.
     */
    private fun playAudioAt(audioTrack: AudioTrack, presentationTime: Long = Long.MAX_VALUE): Long {
        if (lastPlayedTime == presentationTime) return currentPlayTimeInNanoseconds
        lastPlayedTime = presentationTime

        val part = getCompositionPart(presentationTime)
        if (part == null) return presentationTime + 1000

        val audioData = part.audioSource.pcmCache

        val overlayData = overlayPcmData.value

        /** Number of 16 bit samples that fit into [bufferSize] bytes */
        val mathAudioBuffer = bufferSize / Short.SIZE_BYTES
        try {
            val tempBuffer = ShortArray(mathAudioBuffer)
            val mixBuffer: ShortArray? = if (overlayData != null) ShortArray(mathAudioBuffer) else null

            val trackPresentationTime = audioData.readData(
                tempBuffer,
                part.getInternalPresentationTimeInNano(presentationTime),
                SAMPLE_RATE,
                CHANNEL_COUNT,
            )

            // Both null checks are needed: mixBuffer exists only when overlayData does, but the
            // compiler cannot infer that.
            if (mixBuffer != null && overlayData != null) {
                /**
                 * Position inside the overlay: the time since the trim start,
                 * shifted by the overlay start time (overlay.startInNanoseconds).
                 */
                val startTimeInOverlay = (presentationTime - trimSettings.startTimeInNanoseconds) + audioOverlay.startInNanoseconds
                // For example, with a trim start of 2 s, a presentation time of 5 s and an overlay
                // start of 1 s, reading begins 4 s into the overlay.
                overlayData.readData(mixBuffer, startTimeInOverlay, SAMPLE_RATE, CHANNEL_COUNT)

                /**
                 * Mix the overlay into the track buffer with the overlay audio level.
                 */
                MultiAudio.mixSample(tempBuffer, mixBuffer, audioOverlay.audioLevel)
            }

            // readData returns a time inside the part's own source, so it is mapped back to the
            // composition timeline.
            val endPresentationTime = part.getGlobalPresentationTimeInNano(trackPresentationTime)

            return endPresentationTime.also {
                // In MODE_STREAM the write blocks until the track accepts the data, which paces
                // the decoder loop.
                audioTrack.write(tempBuffer, 0, mathAudioBuffer)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Clearing lastPlayedTime lets the same presentation time be retried rather than
            // skipped by the guard at the top.
            lastPlayedTime = -1L
            return currentPlayTimeInNanoseconds
        }
    }

    private var lastPlayedTime = -1L
    private val audioDecoderRunnable: (TerminableLoop) -> Unit = {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

        while (it.isAlive) {
            if (appIsInForeground && !isMuted && isPlaying) {


                val eventTime = videoPlayState.previewPlayTimeInNano
                var presentationTime = currentPlayTimeInNanoseconds

                // The player tracks its own position, but if it falls more than one buffer
                // duration before or after the preview time, it jumps to the frame time. For
                // example, with a buffer of about 40 ms, a position 100 ms behind is discarded.
                if (presentationTime < eventTime - bufferTime || presentationTime > eventTime + bufferTime) {
                    presentationTime = videoPlayState.framePresentationTimeInNano
                }
                val audioTrack = audioTrack.value
                // The track is started lazily, and again after any rebuild by the audioTrack
                // reference.
                if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                    audioTrack.play()
                }

                // Only one buffer is written per distinct preview event time, so a stalled preview
                // does not keep pushing audio.
                if (eventTime != recentlyPlayedTime) {
                    recentlyPlayedTime = eventTime
                    currentPlayTimeInNanoseconds = playAudioAt(audioTrack, presentationTime)
                }

            }
            // When the loop's sleep flag is set, the thread waits on pauseLock for up to one
            // second, then rechecks isAlive and the play conditions.
            synchronized(it.pauseLock) {
                if (it.isAlive && it.sleepEnacted) {
                    try {
                        it.pauseLock.wait(1000)
                    } catch (e: InterruptedException) {
                    }
                }
            }
        }
        audioTrack.forceDestroy(true)
    }
    /**
     * Teardown sets the flag, destroys the current track, then waits synchronously for the decoder
     * thread to end.
     */
    private var decoderThread = SingletonReference<TerminableThread>(null, {
        doDecodeAndPlay.set(true)
        audioTrack.forceDestroy(false)
        it.terminateSync()
    }) {
        val terminableThread = TerminableThread("AudioSourceMixPlayer decoder", audioDecoderRunnable)
        terminableThread.start()
        terminableThread
    }

    // endregion


    companion object {
        const val CHANNEL_COUNT = 2
        const val SAMPLE_RATE = 44100
        /**
         * The buffer size comes from the platform minimum for this format. bufferTime is the
         * playback duration of that many bytes and serves as the drift tolerance in the decoder
         * loop.
         */
        internal val bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT)
        private val bufferTime = PCMAudioData.bufferTimeInNanoseconds(bufferSize,  SAMPLE_RATE, CHANNEL_COUNT)
    }


    init {
        // Registration makes the @OnEvent methods below receive state events.
        stateHandler.registerSettingsEventListener(this)
    }


    /**
     * This only unregisters from the state handler and releases no audio resources; release()
     * pairs it with stop().
     */
    fun finalize() {
        stateHandler.unregisterSettingsEventListener(this)

    }

    // region Stateevents
    @OnEvent("EditorShowState.PAUSE", doInitCall = false)
    fun onAppPause() {
        setAppIsInForeground(false)
    }

    @OnEvent("EditorShowState.RESUME", doInitCall = false)
    fun onAppResume() {
        setAppIsInForeground(true)
    }


    @OnEvent("EditorShowState.SHUTDOWN", doInitCall = false)
    fun onAppStop() {
        stop()
    }

    @OnEvent("TrimSettings.MUTE_STATE", doInitCall = false)
    fun onMuteChange() {
        setMuted(trimSettings.isMuted)
    }
    // endregion

    private fun setAppIsInForeground(boolean: Boolean) {
        appIsInForeground = boolean
        updateShouldDecodeAndPlay()
    }

    private fun setMuted(boolean: Boolean) {
        isMuted = boolean
        updateShouldDecodeAndPlay()
    }

    private fun setPlaying(boolean: Boolean) {
        isPlaying = boolean
        updateShouldDecodeAndPlay()
    }

    private fun updateShouldDecodeAndPlay() {
        doDecodeAndPlay.set(!isMuted && appIsInForeground && isPlaying)
    }

    fun isPlaying(): Boolean = isPlaying
    /**
     * Resume paused and/or stopped player
     */
    fun play() {
        isStopped = false
        setPlaying(true)
        // The lock keeps concurrent play() calls from each creating a decoder thread; reading
        // value creates and starts the thread if none exists.
        startLock.withLock {
            decoderThread.value
        }

    }

    /**
     * Pause playing
     */
    fun pause() {
        isStopped = false
        setPlaying(false)
    }

    /**
     * Stop playing, terminate the decoder thread and release the audio data
     */
    fun stop() {
        // Clearing isPlaying first keeps the loop from writing again before the thread is
        // terminated.
        setPlaying(false)
        isStopped = true

        decoderThread.forceDestroy()
        // Cached source and overlay PCM data are dropped, so the next play() decodes them afresh.
        pcmDataCache.release()
        overlayPcmData.forceDestroy()

    }

    /**
     * Unregister the player and stop it
     */
    fun release() {
        finalize()
        stop()
    }
}
