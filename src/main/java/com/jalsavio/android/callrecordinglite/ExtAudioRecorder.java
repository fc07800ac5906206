package com.jalsavio.android.callrecordinglite;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;

// 녹음기: 비압축이면 AudioRecord의 PCM을 WAV 파일로, 압축이면 MediaRecorder로 녹음한다
public class ExtAudioRecorder {

	public enum State { INITIALIZING, READY, RECORDING, ERROR, STOPPED }

	private static final int SAMPLE_RATE = 8000;
	private static final int BITS = 16;
	private static final int WAV_HEADER_SIZE = 44;

	private final boolean compressed;
	private AudioRecord audioRecord;
	private MediaRecorder mediaRecorder;
	private int channels;
	private int bufferSize;
	private String filePath;
	private RandomAccessFile wavFile;
	private Thread readThread;
	private volatile State state;

	public static ExtAudioRecorder getInstanse(boolean compressed, int audioSource, int channelConfig) {
		return new ExtAudioRecorder(compressed, audioSource, channelConfig);
	}

	private ExtAudioRecorder(boolean compressed, int audioSource, int channelConfig) {
		this.compressed = compressed;
		try {
			if (compressed) {
				mediaRecorder = new MediaRecorder();
				mediaRecorder.setAudioSource(audioSource);
				mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
				mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			} else {
				channels = channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
				bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
				audioRecord = new AudioRecord(audioSource, SAMPLE_RATE, channelConfig, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
				if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
					throw new IllegalStateException("AudioRecord not initialized");
				}
			}
			state = State.INITIALIZING;
		} catch (RuntimeException e) {
			Log.e("ExtAudioRecorder", "init failed", e);
			state = State.ERROR;
		}
	}

	public State getState() {
		return state;
	}

	public void setOutputFile(String path) {
		if (state == State.INITIALIZING) {
			filePath = path;
			if (compressed) {
				mediaRecorder.setOutputFile(path);
			}
		}
	}

	public void prepare() {
		if (state != State.INITIALIZING || filePath == null) {
			state = State.ERROR;
			return;
		}
		try {
			if (compressed) {
				mediaRecorder.prepare();
			} else {
				wavFile = new RandomAccessFile(filePath, "rw");
				wavFile.setLength(0);
				writeWavHeader(0);
			}
			state = State.READY;
		} catch (IOException e) {
			Log.e("ExtAudioRecorder", "prepare failed: " + filePath, e);
			state = State.ERROR;
		}
	}

	public void start() {
		if (state != State.READY) {
			state = State.ERROR;
			return;
		}
		state = State.RECORDING;
		if (compressed) {
			mediaRecorder.start();
			return;
		}
		audioRecord.startRecording();
		readThread = new Thread(new Runnable() {
			public void run() {
				byte[] buffer = new byte[bufferSize];
				try {
					while (state == State.RECORDING) {
						int read = audioRecord.read(buffer, 0, buffer.length);
						if (read > 0) {
							wavFile.write(buffer, 0, read);
						}
					}
				} catch (IOException e) {
					Log.e("ExtAudioRecorder", "write failed: " + filePath, e);
				}
			}
		}, "ExtAudioRecorder");
		readThread.start();
	}

	public void stop() {
		if (state != State.RECORDING) {
			state = State.ERROR;
			return;
		}
		state = State.STOPPED;
		if (compressed) {
			mediaRecorder.stop();
			return;
		}
		audioRecord.stop();
		try {
			readThread.join();
			writeWavHeader((int) (wavFile.length() - WAV_HEADER_SIZE));
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (IOException e) {
			Log.e("ExtAudioRecorder", "closing failed: " + filePath, e);
		} finally {
			try {
				wavFile.close();
			} catch (IOException e) {
				Log.e("ExtAudioRecorder", "closing failed: " + filePath, e);
			}
		}
	}

	public void release() {
		if (state == State.RECORDING) {
			stop();
		}
		if (audioRecord != null) {
			audioRecord.release();
		}
		if (mediaRecorder != null) {
			mediaRecorder.release();
		}
	}

	// RIFF/WAVE 헤더 (PCM, 리틀 엔디언)
	private void writeWavHeader(int dataSize) throws IOException {
		int byteRate = SAMPLE_RATE * channels * BITS / 8;
		wavFile.seek(0);
		wavFile.writeBytes("RIFF");
		wavFile.writeInt(Integer.reverseBytes(36 + dataSize));
		wavFile.writeBytes("WAVEfmt ");
		wavFile.writeInt(Integer.reverseBytes(16));
		wavFile.writeShort(Short.reverseBytes((short) 1));
		wavFile.writeShort(Short.reverseBytes((short) channels));
		wavFile.writeInt(Integer.reverseBytes(SAMPLE_RATE));
		wavFile.writeInt(Integer.reverseBytes(byteRate));
		wavFile.writeShort(Short.reverseBytes((short) (channels * BITS / 8)));
		wavFile.writeShort(Short.reverseBytes((short) BITS));
		wavFile.writeBytes("data");
		wavFile.writeInt(Integer.reverseBytes(dataSize));
		wavFile.seek(wavFile.length());
	}
}
