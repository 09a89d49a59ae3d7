/*
 * Plays one video from an asset descriptor on its own surface and tells a listener when it is
 * over. setVideo must be called before the surface is created, because surfaceCreated reads the
 * descriptor only at that point. A null descriptor, a failed setup and the natural end all go
 * through onCompletion, which frees the player and then calls the listener. A destroyed surface
 * frees the player without calling the listener.
 */
package com.dormerex.hangmu2Hongjing;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class VideoView extends SurfaceView implements SurfaceHolder.Callback, MediaPlayer.OnCompletionListener {

	public interface OnFinishListener {
		void onVideoFinish();
	}

	private OnFinishListener onFinishListener;
	private AssetFileDescriptor video;
	private MediaPlayer player;

	public VideoView(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	public void setOnFinishListener(OnFinishListener listener) {
		onFinishListener = listener;
	}

	public void setVideo(AssetFileDescriptor afd) {
		video = afd;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (video == null) {
			// Nothing to play: give the screen back to the game at once.
			onCompletion(null);
			return;
		}
		player = new MediaPlayer();
		player.setOnCompletionListener(this);
		try {
			player.setDisplay(holder);
			// The offset and length select the video's bytes from a descriptor that may point into
			// a larger file.
			player.setDataSource(video.getFileDescriptor(), video.getStartOffset(), video.getLength());
			player.prepare();
			player.start();
		} catch (IOException e) {
			Log.e("VideoView", "cannot play video", e);
			onCompletion(null);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		release();
	}

	private void release() {
		if (player != null) {
			player.release();
			// Clearing the field makes a second call do nothing, as when onCompletion is followed
			// by surfaceDestroyed.
			player = null;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		release();
		if (onFinishListener != null)
			onFinishListener.onVideoFinish();
	}
}
