/*
 * Gives an ImageView its image in one of two ways. A bitmap already in memory is set on the spot.
 * Otherwise the view gets a grey AsyncDrawable placeholder that points to a BitmapWorkerTask, and
 * that task fetches the bitmap in the background. The placeholder is the only link between a view
 * and its task, so taskOf can find, reuse or cancel the running load and the result can be checked
 * before it is shown. imageCache is optional; with none set, every load goes to processBitmap.
 */
package com.ellavel.loadimage;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Loads images into ImageViews off the main thread: from the memory cache at once, else from the
 * disk cache or from processBitmap (the network) in the background, which then fills both caches.
 */
public abstract class ImageWorker {

	public ImageCache imageCache;
	private boolean fadeIn = true;

	public void setImageCache(ImageCache cache) {
		imageCache = cache;
	}

	public ImageCache getImageCache() {
		return imageCache;
	}

	public void setImageFadeIn(boolean fadeIn) {
		this.fadeIn = fadeIn;
	}

	public void loadImage(Object data, ImageView imageView) {
		if (data == null || imageView == null) {
			return;
		}
		String key = String.valueOf(data);
		// A memory hit is set synchronously, after cancelling any load still running for a
		// recycled view.
		Bitmap bitmap = imageCache == null ? null : imageCache.getFromMemory(key);
		if (bitmap != null) {
			cancelWork(imageView);
			imageView.setImageBitmap(bitmap);
			return;
		}
		BitmapWorkerTask current = taskOf(imageView);
		// The same key is already loading for this view, so it is not restarted.
		if (current != null && key.equals(current.key)) {
			return;
		}
		cancelWork(imageView);
		BitmapWorkerTask task = new BitmapWorkerTask(imageView, key);
		// The placeholder must be set before execute so taskOf sees this task from the start.
		imageView.setImageDrawable(new AsyncDrawable(task));
		// The thread pool lets several views load in parallel.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/** Stops the load that is running for this view, if any. */
	public static void cancelWork(ImageView imageView) {
		BitmapWorkerTask task = taskOf(imageView);
		if (task != null) {
			task.cancel(true);
		}
	}

	/** Fetches the image behind data; runs in the background. */
	protected abstract Bitmap processBitmap(Object data);

	private static BitmapWorkerTask taskOf(ImageView imageView) {
		Drawable drawable = imageView == null ? null : imageView.getDrawable();
		if (drawable instanceof AsyncDrawable) {
			// The task is held weakly, so this can be null once it has been collected.
			return ((AsyncDrawable) drawable).task.get();
		}
		return null;
	}

	private static class AsyncDrawable extends ColorDrawable {
		final WeakReference<BitmapWorkerTask> task;

		AsyncDrawable(BitmapWorkerTask task) {
			super(0xffe0e0e0);
			this.task = new WeakReference<BitmapWorkerTask>(task);
		}
	}

	private class BitmapWorkerTask extends AsyncTask<Void, Void, Bitmap> {
		final WeakReference<ImageView> view;
		final String key;

		BitmapWorkerTask(ImageView imageView, String key) {
			this.view = new WeakReference<ImageView>(imageView);
			this.key = key;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			Bitmap bitmap = imageCache == null ? null : imageCache.getBitmap(key);
			// processBitmap is skipped once cancelled, though a bitmap found in the cache is still
			// returned.
			if (bitmap == null && !isCancelled()) {
				bitmap = processBitmap(key);
			}
			if (bitmap != null && imageCache != null) {
				// Stored even when it came from imageCache, so the key stays in memory for the
				// next loadImage.
				imageCache.addBitmap(key, bitmap);
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			ImageView imageView = view.get();
			// taskOf(imageView) != this drops results for a view that has since been given another
			// key.
			if (isCancelled() || bitmap == null || imageView == null || taskOf(imageView) != this) {
				return;
			}
			Resources res = imageView.getResources();
			BitmapDrawable drawable = new BitmapDrawable(res, bitmap);
			if (fadeIn) {
				// Fades from transparent to the image over 200 ms.
				TransitionDrawable transition = new TransitionDrawable(new Drawable[] {
						new ColorDrawable(0), drawable });
				imageView.setImageDrawable(transition);
				transition.startTransition(200);
			} else {
				imageView.setImageDrawable(drawable);
			}
		}
	}
}
