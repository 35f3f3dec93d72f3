/*
 * Loads an image path into an ImageView on an AsyncTask. It decrypts an encrypted copy of the file
 * when one exists and otherwise decodes the plain file. loadBitmap asks cancelPotentialWork
 * whether to start, then sets an AsyncDrawable placeholder that weakly holds the new
 * BitmapWorkerTask, and then executes the task. That placeholder is the only link from view to
 * task: getBitmapWorkerTask reads it to cancel loads that have been replaced, and to check that a
 * finishing task is still the view's current one.
 */
package com.raltaren.core.encrypted.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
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

public class EncryptedImageLoader {

	/**
	 * The progress bar must not be null, because the task constructor makes it visible without a
	 * check. Nothing happens if the same path is already loading for this view.
	 */
	public static void loadBitmap(Context context, String uniqueId, String data, ImageView imageView, ProgressBar progressBar,
			Bitmap placeHolderBitmap, byte[] appKey, String filePassword,
			String serverFileToken) {
		if (cancelPotentialWork(data, imageView)) {
			final BitmapWorkerTask task = new BitmapWorkerTask(imageView, progressBar, context, uniqueId, appKey, filePassword, serverFileToken);
			final AsyncDrawable asyncDrawable = new AsyncDrawable(context,
			        placeHolderBitmap, task);
			imageView.setImageDrawable(asyncDrawable);
			task.execute(data);
		}
	}

	static class BitmapWorkerTask extends AsyncTask<String, Void, Bitmap> {
		private byte[] appKey;
		private String uniqueId;
		private String filePassword;
		private ProgressBar progressBar;
		private String serverFileToken;
		/**
		 * Holds the requested path for cancelPotentialWork. It is set only once doInBackground
		 * runs, so before then it is empty and any requested path counts as different work.
		 */
		public String data = "";
		private Context context;
		/**
		 * Weak, so a pending load does not keep a discarded view alive; a view that has been
		 * collected simply gets no image.
		 */
		private final WeakReference<ImageView> imageViewReference;

		public BitmapWorkerTask(ImageView imageView, ProgressBar progressBar, Context ctx, String uniqueId, byte[] appKey, String filePassword, String serverFileToken) {
			this.context = ctx;
			this.uniqueId = uniqueId;
			this.appKey = appKey;
			this.filePassword = filePassword;
			this.serverFileToken = serverFileToken;
			this.progressBar = progressBar;
			this.progressBar.setVisibility(View.VISIBLE);
			this.imageViewReference = new WeakReference<ImageView>(imageView);
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			data = params[0];
			Bitmap bitmap = null;
			// The encrypted copy sits at the same path with a fixed suffix appended, and it takes
			// precedence over the plain file.
			StringBuilder temp = new StringBuilder(params[0]);
			temp.append(".padcloud");
			File file = new File(temp.toString());
			try {
				if(file.exists()){
					// Get selected edition folder	
					PreferenceManager preferenceManager = new PreferenceManager(context);
					String strTargetPublicationFolder = preferenceManager.getString("KEY_PUBLICATION_FOLDER", "");
					String issueFolder = com.raltaren.core.util.Utils.getIssueFolderPathInInternal(context, strTargetPublicationFolder, uniqueId);
					// The last path segment is the file name, e.g. /x/issue/p1.jpg gives p1.jpg.
					String[] fileNameEncryption = params[0].split(File.separator);
					String fileName = fileNameEncryption[fileNameEncryption.length-1];
					
					byte[] fileKey = BuEncryption.getFileKey(context, filePassword, issueFolder, fileName);
					// document key = file name + app key + file key + server token
					StringBuilder documentKey = new StringBuilder(fileName);
					
					// The document key is the file name, Base64 of the app key, Base64 of the file
					// key, then the server token. Base64.DEFAULT inserts line breaks and a
					// trailing newline that become part of the key, so changing the flags or the
					// order changes the key text.
					documentKey.append(Base64.encodeToString(appKey, Base64.DEFAULT)).
					append(Base64.encodeToString(fileKey, Base64.DEFAULT)).
					append(this.serverFileToken);
					byte[] data = CryptoUtils.decryptGCM(file, documentKey.toString());
					if(data != null)
					  bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				}else{
					bitmap = BitmapFactory.decodeFile(params[0]);
				}
			} catch (FileNotFoundException e) {
				// Failures are printed and null is returned. FileNotFoundException must be caught
				// before its superclass IOException, or the code does not compile.
				e.printStackTrace();
			}catch(IOException e){
				e.printStackTrace();
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			progressBar.setVisibility(View.GONE);
			if (isCancelled()) {
				bitmap = null;
			}

			if (imageViewReference != null && bitmap != null) {
				final ImageView imageView = imageViewReference.get();
				final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
				
				// The view's current placeholder must still point to this task, so a view that was
				// handed a newer path does not show this older image.
				if (this == bitmapWorkerTask && imageView != null) {
					imageView.setImageBitmap(bitmap);
				}
			}
		}
	}
	
	/**
	 * Returns false only when the view's live task is loading the same path. A task for a
	 * different path is cancelled with interruption and true is returned; e.g. a.jpg loading and
	 * b.jpg requested cancels the a.jpg task.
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
	 * Placeholder whose weak task reference yields null once the task is collected, and
	 * getBitmapWorkerTask reports that as no task.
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
