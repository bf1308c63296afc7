package com.evveno.vipiao.helper;

import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.evveno.vipiao.R;

/**
 * Plays frame animations into an ImageView. The frames are the drawables of an array resource,
 * taken when a handle is created; the loop setting is read as each run reaches its last frame.
 */
public class DrawAnimationsContainer {

	private static final int FRAME_DURATION = 50;

	private static DrawAnimationsContainer instance;

	private int animationRes = R.array.loading_repeat_anim;
	private boolean loop;

	public static synchronized DrawAnimationsContainer getInstance() {
		if (instance == null) {
			instance = new DrawAnimationsContainer();
		}
		return instance;
	}

	public void setAnimationRes(int arrayResId) {
		this.animationRes = arrayResId;
	}

	public void setLoop(boolean loop) {
		this.loop = loop;
	}

	public DrawAnimationHandle createAnimation(ImageView imageView) {
		TypedArray array = imageView.getResources().obtainTypedArray(animationRes);
		int[] frames = new int[array.length()];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = array.getResourceId(i, 0);
		}
		array.recycle();
		return new DrawAnimationHandle(imageView, frames);
	}

	public interface OnAnimationStoppedListener {
		void AnimationStopped();
	}

	public class DrawAnimationHandle implements Runnable {
		private final ImageView imageView;
		private final int[] frames;
		private final Handler handler = new Handler(Looper.getMainLooper());
		private int index;
		private boolean running;
		private OnAnimationStoppedListener stoppedListener;

		DrawAnimationHandle(ImageView imageView, int[] frames) {
			this.imageView = imageView;
			this.frames = frames;
		}

		public void setOnAnimationStoppedListener(OnAnimationStoppedListener listener) {
			this.stoppedListener = listener;
		}

		public void start() {
			handler.removeCallbacks(this);
			running = true;
			index = 0;
			handler.post(this);
		}

		public void stop() {
			running = false;
			handler.removeCallbacks(this);
		}

		@Override
		public void run() {
			if (!running) {
				return;
			}
			if (index >= frames.length) {
				if (loop && frames.length > 0) {
					index = 0;
				} else {
					running = false;
					if (stoppedListener != null) {
						stoppedListener.AnimationStopped();
					}
					return;
				}
			}
			imageView.setImageResource(frames[index++]);
			handler.postDelayed(this, FRAME_DURATION);
		}
	}
}
