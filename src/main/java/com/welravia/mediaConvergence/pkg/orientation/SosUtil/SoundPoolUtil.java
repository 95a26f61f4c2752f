/*
 * Process-wide singleton around one SoundPool of up to 10 streams that holds a single loaded
 * sample at a time. loadR clears isLoaded and starts an asynchronous load, and the returned sample
 * id goes into voiceId. The load-complete listener then sets isLoaded, and only after that does
 * play start a stream, returning its id or -1. release frees the pool and drops the singleton.
 */
package com.welravia.mediaConvergence.pkg.orientation.SosUtil;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 声音池管理
 */
public class SoundPoolUtil {

    private static final String TAG =SoundPoolUtil.class.getSimpleName();
    private static SoundPoolUtil mSound = null;
    private SoundPool mSoundPool = null;
    private boolean isLoaded = false;
    int voiceId = 0;

    private Map<String, Integer> idCache = new HashMap<>();
    private List<Integer> sidCache  = new ArrayList<Integer>();

    private SoundPoolUtil() {
        // API 21 and later build the pool from media/music audio attributes; older versions use
        // the constructor that takes the music stream type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
           AudioAttributes attrs = new
                    AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
            SoundPool.Builder builder=new SoundPool.Builder();
            builder.setAudioAttributes(attrs).setMaxStreams(10);

            mSoundPool = builder.build();

        } else {
            mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        }
        mSoundPool.setOnLoadCompleteListener(new MyOnLoadCompleteListener());

    }

    public static SoundPoolUtil getInstance() {

        // Creation is locked on the class, so concurrent first calls end up sharing one pool.
        synchronized (SoundPoolUtil.class){
            if (mSound == null) {
                mSound = new SoundPoolUtil();
            }
        }
        return mSound;
    }

    /**
     * Inner rather than static, so the callback writes the enclosing instance's isLoaded.
     */
    private  class MyOnLoadCompleteListener implements SoundPool.OnLoadCompleteListener {
        @Override
        public void onLoadComplete(SoundPool soundPool, int sampleId,
                                   int status) {
            // Status 0 is success; a failed load leaves the flag false. loadR resets it for each
            // new load.
            isLoaded= status == 0;
        }
    }

    /**
     * 加载
     */
    public void loadR(Context context, String key, int id){
        isLoaded = false;
        // Each call overwrites voiceId, so only the most recently loaded sample can be played.
        voiceId= mSoundPool.load(context,id,1);
    }

    /**
     * 播放
     */
    public int play(String key, float leftv, float rightv, int priority, int loop, int
            rate) {
        int streamId=-1;
        // Returns -1 while a load is still running. With loop -1, as DouYinModule passes, the
        // stream repeats until it is paused.
        if(checkSoundPool() && isLoaded) {
                streamId =mSoundPool.play(voiceId, leftv, rightv, priority, loop, rate);
                Log.e(TAG,"streamId:"+streamId);
                sidCache.add(streamId);
        }
        Log.e(TAG,"streamId1111111:"+streamId);
        return streamId;
    }

    /**
     * 暂停
     */
    public void pause(int streamId){
        if (checkSoundPool()){
            mSoundPool.pause(streamId);

        }
    }

    /**
     * 释放
     */
    public void release(){
        if (checkSoundPool()){
            mSoundPool.release();
            idCache.clear();
            // The next getInstance builds a new pool, as this one can no longer load or play.
            mSound = null;
        }
    }


    private boolean checkSoundPool(){
        if (mSoundPool == null) {
            return false;
        }
        return true;
    }

}
