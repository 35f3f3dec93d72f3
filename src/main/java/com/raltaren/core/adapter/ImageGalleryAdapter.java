/*
 * Supplies one FragmentImageGallery page per image path to a fragment ViewPager. Each page's
 * bitmap is requested at the dimensions read from the image header, and it is kept in a shared
 * LruCache keyed by path. Paths are opened from the app assets when isInternalIssue is set;
 * otherwise they are read as files, where a sibling with the .padcloud suffix is decrypted in
 * memory with a key built from the file name, appKey, a per-file key from BuEncryption, and
 * serverFileToken. Created pages are recorded by position in mPageReferenceArray and removed in
 * destroyItem, so getFragment answers null for destroyed pages.
 */
package com.raltaren.core.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.LruCache;
import android.util.Base64;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.raltaren.core.business.BuEncryption;
import com.raltaren.core.util.CryptoUtils;
import com.raltaren.core.util.Utils;
import com.raltaren.core.view.FragmentImageGallery;
import com.raltaren.core.view.FragmentImagePdf;
import com.raltaren.core.view.GalleryViewPager;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import vn.obnonex.android.core.util.PreferenceManager;
import vn.obnonex.android.core.util.StringUtils;

public class ImageGalleryAdapter extends FragmentStatePagerAdapter {
	private Context mContext;
	private LruCache<String, Bitmap> mMemoryCache;
	private List<String> lstImagePath;
	private boolean isInternalIssue = false;

	private byte[] appKey;
	private String filePassword;
	private String serverFileToken;
	private String uniqueID;

	/**
	 * Position-to-page map filled in getItem and emptied in destroyItem; outside code reads it
	 * through getFragment.
	 */
	public SparseArray<FragmentImageGallery> mPageReferenceArray = new SparseArray<>();

	public ImageGalleryAdapter(Context context, FragmentManager fm,
			LruCache<String, Bitmap> mMemoryCache, List<String> lstImagePath,
			boolean isInternalIssue, byte[] appKey, String filePassword,
			String serverFileToken, String uniqueID) {
		super(fm);
		this.mContext = context;
		this.mMemoryCache = mMemoryCache;
		this.lstImagePath = lstImagePath;
		this.isInternalIssue = isInternalIssue;
		this.appKey = appKey;
		this.filePassword = filePassword;
		this.serverFileToken = serverFileToken;
		this.uniqueID = uniqueID;
	}

	@Override
	public Fragment getItem(int position) {
		FragmentImageGallery fragment = null;
		// A null or empty list still yields a page, with a null bitmap.
		if (lstImagePath != null && lstImagePath.size() != 0) {
			try {
				Bitmap bitmap = null;
				String temp = lstImagePath.get(position);
				int pageWidth = 0;
				int pageHeight = 0;
				// The cache key is the path string itself.
				bitmap = mMemoryCache.get(temp);
				if (isInternalIssue) {
					// The bounds pass reads this stream, so it is closed and a fresh asset stream
					// is opened for the full decode below.
					InputStream boundsStream = mContext.getAssets().open(temp);
					BitmapFactory.Options options;
					try {
						options = getPageDimensions(boundsStream);
					} finally {
						boundsStream.close();
					}
					pageWidth = options.outWidth;
					pageHeight = options.outHeight;

				} else {
					// For files, the String overload also handles the decrypted .padcloud case.
					BitmapFactory.Options options = getPageDimensions(temp);
					pageWidth = options.outWidth;
					pageHeight = options.outHeight;
				}
				// Decoding and caching happen only on a cache miss; if the decode returns null,
				// LruCache.put throws and the catch below builds a page with a null bitmap.
				if (bitmap == null) {
					if (isInternalIssue) {
						InputStream decodeStream = mContext.getAssets().open(temp);
						try {
							bitmap = Utils.resizeBitmapFromInputStream(
									decodeStream, pageWidth, pageHeight, true);
						} finally {
							decodeStream.close();
						}
					} else {
						// The file path carries the same key material as getPageDimensions, so
						// encrypted pages can be decoded here too.
						bitmap = Utils.resizeBitmapFromFile(mContext, temp,
								pageWidth, pageHeight, true, appKey,
								filePassword, serverFileToken, uniqueID);
					}
					mMemoryCache.put(temp, bitmap);
				}
				fragment = FragmentImageGallery.newInstance(bitmap);
				mPageReferenceArray.put(position, fragment);
			} catch (Exception e) {
				// Any failure creates the page with a null bitmap.
				e.printStackTrace();
				fragment = FragmentImageGallery.newInstance(null);
				mPageReferenceArray.put(position, fragment);
			}
		} else {
			fragment = FragmentImageGallery.newInstance(null);
			mPageReferenceArray.put(position, fragment);
		}
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
		// Keeps the map in step with the fragments the pager has released.
		mPageReferenceArray.remove(position);
	}

	public FragmentImageGallery getFragment(int key) {
		return mPageReferenceArray.get(key);
	}

	/**
	 * With inJustDecodeBounds only the header is read: outWidth and outHeight are filled and no
	 * bitmap is allocated.
	 */
	private BitmapFactory.Options getPageDimensions(InputStream is) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(is, null, options);
		return options;
	}

	/**
	 * Measures path directly, unless path plus .padcloud exists and all credentials are present,
	 * in which case that file is decrypted into memory and the bytes are measured.
	 */
	private BitmapFactory.Options getPageDimensions(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		StringBuilder filePath = new StringBuilder(path);
		filePath.append(".padcloud");
		File f = new File(filePath.toString());
		// appKey must be non-null and both strings non-blank; otherwise the plain path is measured
		// even if the suffixed file exists.
		if (f.exists() && appKey != null
				&& StringUtils.isNotBlank(filePassword)
				&& StringUtils.isNotBlank(serverFileToken)) {
			byte[] bitmapBytes = null;
			StringBuilder documentKey = new StringBuilder();
			// The last path segment, e.g. page3.jpg from a path ending in /page3.jpg, opens the
			// key string and also names the file whose per-file key is derived.
			String[] fileName = path.split(File.separator);
			PreferenceManager preferenceManager = new PreferenceManager(
					mContext);
			// The issue folder for the per-file key is rebuilt from the publication folder stored
			// in preferences together with uniqueID.
			String strTargetPublicationFolder = preferenceManager.getString(
					"KEY_PUBLICATION_FOLDER", "");
			try {
				// Key order is file name, Base64 of appKey, Base64 of the file key, then
				// serverFileToken; Base64.DEFAULT ends each encoded part with a newline, which
				// becomes part of the key, so changing the flags changes the key.
				documentKey
						.append(fileName[fileName.length - 1])
						.append(Base64.encodeToString(appKey, Base64.DEFAULT))
						.append(Base64.encodeToString(BuEncryption.getFileKey(
								mContext,
								filePassword,
								Utils.getIssueFolderPathInInternal(mContext,
										strTargetPublicationFolder, uniqueID),
								fileName[fileName.length - 1]),
								Base64.DEFAULT)).append(serverFileToken);
				bitmapBytes = CryptoUtils.decryptGCM(new File(filePath
						.toString()), documentKey.toString());
				BitmapFactory.decodeByteArray(bitmapBytes, 0,
						bitmapBytes.length, options);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			BitmapFactory.decodeFile(path, options);
		}
		return options;
	}

	@Override
	public int getCount() {
		int total = 0;
		if (lstImagePath != null)
			total = lstImagePath.size();
		return total;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// Only FragmentImagePdf pages pass their view container to a GalleryViewPager, and the
		// object is then used as a FragmentImageGallery to read that container.
		if (container instanceof GalleryViewPager
				&& object instanceof FragmentImagePdf) {
			((GalleryViewPager) container)
					.setCurrentView(((FragmentImageGallery) object)
							.getViewContainer());
		}
	}
}
