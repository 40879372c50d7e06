/*
 * Speaks text through a cloud speech synthesizer and queues requests so that they play one after
 * another. init must be called first: it creates the list and the synthesizer, and it applies the
 * voice parameters only when initialisation succeeds. say appends each string, and starts speaking
 * only when nothing is playing. Each completion callback drops the head of the list and speaks the
 * next entry, if there is one.
 */
package com.zallanix.hwks.utils;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.util.ArrayList;
import java.util.Iterator;

public class XunfeiSpeak {
    /**
     * Created lazily and never reset; init must run on this instance before say, because say uses
     * fields that only init assigns.
     */
    private static XunfeiSpeak mInstance;

    public static XunfeiSpeak getInstance() {
        if (mInstance == null) {
            mInstance = new XunfeiSpeak();
        }
        return mInstance;
    }

    private SpeechSynthesizer speechSynthesizer;
    /**
     * Queue of pending text; its first entry is the one being spoken.
     */
    private ArrayList<String> playList;

    /**
     * Example: say("A") starts A with the list [A]. say("B") while A plays only appends, giving
     * [A,B]. When A completes, A is removed and B starts. When B completes, the list is empty and
     * playback stops.
     */
    public void say(String string) {
        playList.add(string);
        if (speechSynthesizer.isSpeaking()){
            return;
        }
        startSpeaking(string);
    }

    private void startSpeaking(String string) {
        speechSynthesizer.startSpeaking(string, new SynthesizerListener() {
            @Override
            public void onSpeakBegin() {
                Log.e("ifly", "onSpeakBegin");
            }

            @Override
            public void onSpeakPaused() {

            }

            @Override
            public void onSpeakResumed() {

            }

            @Override
            public void onBufferProgress(int i, int i1, int i2, String s) {

            }

            @Override
            public void onSpeakProgress(int i, int i1, int i2) {

            }

            @Override
            public void onCompleted(SpeechError speechError) {
                // The error argument is not checked, so an item that fails is still removed and
                // the queue moves on.
                if (playList!= null && playList.size()>0){
                    // The break means only the head entry is removed.
                    for (Iterator<String> it = playList.iterator();it.hasNext();){
                        it.next();
                        it.remove();
                        break;
                    }
                    if (playList.size()>0){
                        startSpeaking(playList.get(0));
                    }

                }
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {

            }
        });
    }

    public void init(Context context) {
        playList = new ArrayList<>();
        //1.创建 SpeechSynthesizer 对象 , 第二个参数：本地合成时传 InitListener
        speechSynthesizer = SpeechSynthesizer.createSynthesizer(context, new InitListener() {
            @Override
            public void onInit(int i) {
                // setParams runs only on success; a failed init is logged, and the synthesizer
                // keeps its default parameters.
                if (i != ErrorCode.SUCCESS) {
                    Log.d("ifly", "InitListener init() code = " + i);
                } else {
                    setParams();
                }
            }
        });

    }

    private void setParams() {
        //2.合成参数设置，详见《科大讯飞MSC API手册(Android)》SpeechSynthesizer 类
        //设置使用云端引擎
        speechSynthesizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        //开启合成数据回调通知
        speechSynthesizer.setParameter("tts_data_notify", "1");
        //设置发音人
        speechSynthesizer.setParameter(SpeechConstant.VOICE_NAME, "xiaoyan");
        //设置合成语速
        speechSynthesizer.setParameter(SpeechConstant.SPEED, "50");
        //设置合成音调
        speechSynthesizer.setParameter(SpeechConstant.PITCH, "50");
        //设置合成音量
        speechSynthesizer.setParameter(SpeechConstant.VOLUME, "50");
    }
}
