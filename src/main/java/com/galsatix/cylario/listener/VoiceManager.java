/*
 * Plays two short sound effects through a SoundPool. A background thread loads the sounds and
 * stores their pool ids in a map under keys 0 and 1. The play methods share that thread's monitor
 * and do nothing until the matching id is present.
 */
package com.galsatix.cylario.listener;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.galsatix.cylario.R;

import java.util.HashMap;

public class VoiceManager {
	private Context context;
	private SoundPool mSndPool;
	private class  MpThread extends Thread{
		public void run()
		{
			int shakeId = mSndPool.load(context, R.raw.shake_start, 2);
			int doorId = mSndPool.load(context, R.raw.door, 1);
			synchronized (VoiceManager.this) {
				mSoundPoolMap.put(0, shakeId);
				mSoundPoolMap.put(1, doorId);
			}
		}
	}

	public VoiceManager(Context context){
		this.context = context;
		mSndPool = new SoundPool(2,AudioManager.STREAM_SYSTEM,5);
		mSoundPoolMap = new HashMap<Integer,Integer>();
		mMpThread = new MpThread();
		mMpThread.start();
	}
    // 发声音
    public synchronized void shakeVoice() {
    	if(mSndPool != null && mSoundPoolMap.get(0) != null)
    	{
    		// Plays at 0.2 volume on both channels, with priority 0, no loop and normal rate.
    		mSndPool.play(mSoundPoolMap.get(0), 0.2f, 0.2f, 0, 0, 1);
    	}

    }


    private HashMap <Integer,Integer> mSoundPoolMap = null;

    synchronized public void openSucVoice(){
    	if(mSndPool != null && mSoundPoolMap.get(1) != null)
    	{
    		mSndPool.play(mSoundPoolMap.get(1), 0.2f, 0.2f, 0, 0, 1);
    	}
    }

    MpThread mMpThread = null;
}
