/* Stand-in for iFlytek's SpeechSynthesizer (cloud TTS, not served): init succeeds; a text is spoken for
   200 ms + 100 ms per character at speed 50 (scaled by the SPEED parameter), begin and completion on the main looper. */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class SpeechSynthesizer {
    private static SpeechSynthesizer instance;

    private final List<String> spoken = new ArrayList<>();
    private int speed = 50;
    private volatile boolean speaking;

    public static synchronized SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        instance = new SpeechSynthesizer();
        if (listener != null) {
            // Later: the caller keeps the returned object only after this returns.
            new Handler(Looper.getMainLooper()).post(() -> listener.onInit(ErrorCode.SUCCESS));
        }
        return instance;
    }

    /** For tests: the synthesizer made last. */
    public static synchronized SpeechSynthesizer getSynthesizer() {
        return instance;
    }

    public boolean setParameter(String key, String value) {
        if (SpeechConstant.SPEED.equals(key)) {
            try {
                speed = Math.max(1, Math.min(100, Integer.parseInt(value.trim())));
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        speaking = true;
        synchronized (spoken) {
            spoken.add(text);
        }
        long millis = 200 + 100L * text.length() * 50 / speed;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(listener::onSpeakBegin);
        handler.postDelayed(() -> {
            speaking = false;
            listener.onCompleted(null);
        }, millis);
        return ErrorCode.SUCCESS;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    /** For tests: the texts given to startSpeaking, in order. */
    public List<String> getSpokenTexts() {
        synchronized (spoken) {
            return new ArrayList<>(spoken);
        }
    }
}
