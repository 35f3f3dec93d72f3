/*
 * Loads headline images into ImageViews in the background, decrypting an encrypted copy of the
 * file when present and otherwise decoding the plain file. Each bitmap that is shown is stored in
 * a caller-supplied LruCache. loadBitmap checks cancelPotentialWork, installs an AsyncDrawable
 * placeholder holding the new BitmapWorkerTask, and executes it; onPostExecute uses that
 * placeholder to confirm the view still wants this task. File keys are looked up in the headlines
 * folder of the publication folder saved in preferences, not in a per-issue folder.
 */
package com.raltaren.core.encrypted.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.raltaren.core.business.BuEncryption;
import com.raltaren.core.util.CryptoUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;

import vn.obnonex.android.core.util.PreferenceManager;
import vn.obnonex.android.core.util.StringUtils;

public class HeadlineImagesLoader {

	/**
	 * The progress bar and the cache may be null. The cache is written only for a non-blank
	 * headlineId, and only when the bitmap is actually shown.
	 */
	public static void loadBitmap(Context context, String data, ImageView imageView, ProgressBar progressBar,
			Bitmap placeHolderBitmap, byte[] appKey, String filePassword, String serverFileToken, LruCache<String, Bitmap>  mMemoryCache, String headlineId) {
		if (cancelPotentialWork(data, imageView)) {
			final BitmapWorkerTask task = new BitmapWorkerTask(imageView, progressBar, context, appKey, filePassword, serverFileToken, mMemoryCache, headlineId);
			final AsyncDrawable asyncDrawable = new AsyncDrawable(context,
					placeHolderBitmap, task);
			imageView.setImageDrawable(asyncDrawable);
			task.execute(data);
		}
	}

	static class BitmapWorkerTask extends AsyncTask<String, Void, Bitmap> {
		private byte[] appKey;
		private String filePassword;
		private ProgressBar progressBar;
		private String serverFileToken;
		/**
		 * Set on the background thread in doInBackground and read by cancelPotentialWork; it stays
		 * empty until then.
		 */
		public String data = "";
		private Context context;
		private final WeakReference<ImageView> imageViewReference;
		// Add additional for headline caching
		private LruCache<String, Bitmap> mMemoryCache;
		private String headlineId;

		public BitmapWorkerTask(ImageView imageView, ProgressBar progressBar, Context ctx, byte[] appKey, String filePassword, String serverFileToken, LruCache<String, Bitmap> mMemoryCache, String headlineId) {
			this.context = ctx;
			this.appKey = appKey;
			this.filePassword = filePassword;
			this.serverFileToken = serverFileToken;
			this.progressBar = progressBar;
			if (this.progressBar!=null) {
				this.progressBar.setVisibility(View.VISIBLE);
			}
			this.imageViewReference = new WeakReference<ImageView>(imageView);
			this.mMemoryCache = mMemoryCache;
			this.headlineId = headlineId;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			data = params[0];
			Bitmap bitmap = null;
			StringBuilder temp = new StringBuilder(params[0]);
			temp.append(".padcloud");
			File file = new File(temp.toString());
			try {
				if(file.exists()){
					// Get selected edition folder	
					PreferenceManager preferenceManager = new PreferenceManager(context);
					String strTargetPublicationFolder = preferenceManager.getString("KEY_PUBLICATION_FOLDER", "");
					String[] fileNameEncryption = params[0].split(File.separator);
					String fileName = fileNameEncryption[fileNameEncryption.length-1];
					// The same last path segment feeds both the file key lookup in the headlines
					// folder and the document key below.
					byte[] fileKey = BuEncryption.getFileKey(context, filePassword, com.raltaren.core.util.Utils.getHeadlinesFolderPathInInternal(context, strTargetPublicationFolder), fileName);
					// document key = file name + app key + file key + server token
					StringBuilder documentKey = new StringBuilder(fileName);
					
					// The key text joins the file name, Base64 of the app key, Base64 of the file
					// key and the token, including the line breaks that Base64.DEFAULT adds. Any
					// change to the parts, their order or the flags gives a different key string.
					documentKey.append(Base64.encodeToString(appKey, Base64.DEFAULT)).
					append(Base64.encodeToString(fileKey, Base64.DEFAULT)).
					append(this.serverFileToken);
					byte[] data = CryptoUtils.decryptGCM(file, documentKey.toString());
					if(data != null)
					   bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				}else{
					// With no encrypted copy, the plain path is decoded directly; BitmapFactory
					// returns null if it cannot decode it, and the placeholder then stays.
					bitmap = BitmapFactory.decodeFile(params[0]);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch(IOException e){
				e.printStackTrace();
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			
			super.onPostExecute(bitmap);
			if (progressBar!=null) {
				progressBar.setVisibility(View.GONE);
			}
			// After cancellation the result is dropped, so neither the view nor the cache is
			// updated.
			if (isCancelled()) {
				bitmap = null;
			}

			if (imageViewReference != null && bitmap != null) {
				final ImageView imageView = imageViewReference.get();
				final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
				
				// Caching happens inside this check, so a load that was replaced or cancelled
				// never enters the cache.
				if (this == bitmapWorkerTask && imageView != null) {
					imageView.setImageBitmap(bitmap);
					if (mMemoryCache!=null && StringUtils.isNotBlank(headlineId)) {
						// Entries are keyed by headline id rather than path, so a later image for
						// the same headline replaces the earlier entry.
						mMemoryCache.put(headlineId, bitmap);
					}
				}
			}
		}
	}
	
	/**
	 * Returns false when the same path is already loading. A different path cancels the old task
	 * and returns true, as does a view with no live task.
	 */
	private static boolean cancelPotentialWork(String data, ImageView imageView) {
		final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

		if (bitmapWorkerTask != null) {
		    String bitmapData = bitmapWorkerTask.data;
		    if (bitmapData.compareTo(data) != 0) {
		        // Cancel previous task
		    	bitmapWorkerTask.cancel(true);
		    } else {
		        // The same work is already in progress
		        return false;
		    }
		}
		// No task associated with the ImageView, or an existing task was
		// cancelled
		return true;
	}
	
	/**
	 * Returns the task only when the view's drawable is an AsyncDrawable whose task is still
	 * reachable; otherwise it returns null.
	 */
	private static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
		if (imageView != null) {
			final Drawable drawable = imageView.getDrawable();
			if (drawable instanceof AsyncDrawable) {
				final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
				return asyncDrawable.getBitmapWorkerTask();
			}
		}
		return null;
	}

	/**
	 * The weak task reference lets a finished task be collected while its placeholder is still
	 * shown.
	 */
	static class AsyncDrawable extends BitmapDrawable {
		private final WeakReference<BitmapWorkerTask> taskReference;

		public AsyncDrawable(Context ctx, Bitmap bitmap,
				BitmapWorkerTask bitmapWorkerTask) {
			super(ctx.getResources(), bitmap);
			taskReference = new WeakReference<BitmapWorkerTask>(bitmapWorkerTask);
		}

		public BitmapWorkerTask getBitmapWorkerTask() {
			return taskReference.get();
		}
	}
}
