package com.czt.mp3recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.util.Log;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Replacement for the mp3recorder library's RecMicToMp3 (outside code that can't be had), written from
 * RecordCallService's use: start() records 16-bit mono PCM from android.media.AudioRecord with the given
 * audio source and sample rate and encodes it to MP3 into the given file with LAME (Debian's libmp3lame,
 * called through JNA); stop() ends the recording and flushes the last frames.
 */
public class RecMicToMp3 {

	/** The part of libmp3lame's C API used here. */
	interface Lame extends Library {
		Pointer lame_init();

		int lame_set_in_samplerate(Pointer gfp, int rate);

		int lame_set_num_channels(Pointer gfp, int channels);

		int lame_set_mode(Pointer gfp, int mode);

		int lame_set_brate(Pointer gfp, int kbps);

		int lame_init_params(Pointer gfp);

		int lame_encode_buffer(Pointer gfp, short[] left, short[] right, int samples, byte[] mp3buf, int size);

		int lame_encode_flush(Pointer gfp, byte[] mp3buf, int size);

		int lame_close(Pointer gfp);
	}

	private static final int MODE_MONO = 3;
	private static final int BIT_RATE = 32;

	private final String mFilePath;
	private final int mSampleRate;
	private final int mAudioSource;
	private volatile boolean mIsRecording = false;
	private Thread mThread;

	public RecMicToMp3(String filePath, int sampleRate, int audioSource) {
		mFilePath = filePath;
		mSampleRate = sampleRate;
		mAudioSource = audioSource;
	}

	public void start() {
		if (mIsRecording) {
			return;
		}
		mIsRecording = true;
		mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				record();
			}
		}, "RecMicToMp3");
		mThread.start();
	}

	public void stop() {
		mIsRecording = false;
		if (mThread != null) {
			try {
				mThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private void record() {
		int minBufferSize = AudioRecord.getMinBufferSize(mSampleRate, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		int bufferSize = Math.max(minBufferSize, mSampleRate * 2);
		AudioRecord audioRecord = new AudioRecord(mAudioSource, mSampleRate, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, bufferSize);

		Lame lame = Native.load("mp3lame", Lame.class);
		Pointer gfp = lame.lame_init();
		lame.lame_set_in_samplerate(gfp, mSampleRate);
		lame.lame_set_num_channels(gfp, 1);
		lame.lame_set_mode(gfp, MODE_MONO);
		lame.lame_set_brate(gfp, BIT_RATE);
		lame.lame_init_params(gfp);

		short[] pcm = new short[mSampleRate / 2];
		byte[] mp3 = new byte[(int) (7200 + pcm.length * 1.25)];
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(mFilePath);
			audioRecord.startRecording();
			while (mIsRecording) {
				int samples = audioRecord.read(pcm, 0, pcm.length);
				if (samples < 0) {
					break;
				}
				int encoded = lame.lame_encode_buffer(gfp, pcm, pcm, samples, mp3, mp3.length);
				out.write(mp3, 0, encoded);
			}
			int flushed = lame.lame_encode_flush(gfp, mp3, mp3.length);
			out.write(mp3, 0, flushed);
		} catch (IOException e) {
			Log.e("RecMicToMp3", "recording to " + mFilePath + " failed", e);
		} finally {
			audioRecord.stop();
			audioRecord.release();
			lame.lame_close(gfp);
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					Log.e("RecMicToMp3", "closing " + mFilePath + " failed", e);
				}
			}
		}
	}
}
