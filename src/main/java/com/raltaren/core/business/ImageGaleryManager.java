/*
 * Collects the image files of one magazine gallery, splitting them into one background mask and a
 * list of picture paths. Each constructor runs one loader. The String-page form matches file names
 * in a folder listing. The int form takes file names from file-item records in the database. With
 * no AssetManager, either loader reads from the app's internal issue folder; with one, it reads
 * from the bundled asset folder. Results sit in two fields read through the getters, and both stay
 * null when the inputs are rejected.
 */
package com.raltaren.core.business;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.raltaren.core.entity.EnFileItem;
import com.raltaren.core.util.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import vn.obnonex.android.core.util.PreferenceManager;
import vn.obnonex.android.core.util.StringUtils;

public class ImageGaleryManager {
	
	private Drawable galleryBackground; //mask image
	
	/**
	 * Full paths of the non-mask images, in the order the folder listing or the database returned
	 * them; null until a loader passes its input check.
	 */
	private ArrayList<String> galleries;
	
	public ImageGaleryManager(Context context, AssetManager assets, boolean isTabletAsset, String publisherName, String issueId, String page){
		this.initializeDrawable(context, assets, isTabletAsset, publisherName, issueId, page);
	}
	
	public ImageGaleryManager(Context context, AssetManager assets, boolean isTabletAsset, String publisherName, String issueId, int integerTag){
		this.initializeDrawableNewGallery(context, assets, isTabletAsset, publisherName, issueId, integerTag);
	}

	@SuppressWarnings("deprecation")
	private void initializeDrawable(Context context, AssetManager assets, Boolean isTabletAsset, String publisherName, String issueId, String page) { 
		try{ //"gallery-" + publisherName + "-" + issueId + "-" + page + "-mask"
			// All three parts must be non-blank; otherwise neither field is set and both getters
			// return null.
			if(!StringUtils.isBlank(publisherName) && !StringUtils.isBlank(issueId) && !StringUtils.isBlank(page)){
				StringBuilder fileCoreName = new StringBuilder();
				fileCoreName.append("gallery").append("-");
				
				if(StringUtils.isNotBlank(publisherName)){
					fileCoreName.append(publisherName).append("-");
				}
				
				if(StringUtils.isNotBlank(issueId)){
					fileCoreName.append(issueId).append("-");
				}
				
				if(StringUtils.isNotBlank(page)){
					fileCoreName.append(page);
				}
				
				// The trailing dash keeps pages apart: publisher pub, issue 42 and page 3 give the
				// key gallery-pub-42-3-, which matches gallery-pub-42-3-mask.png but not
				// gallery-pub-42-30-01.png.
				fileCoreName.append("-");
				
				// A null AssetManager selects downloaded content, found under the publication
				// folder saved in preferences plus the issue id.
				if(assets == null){
					String targetPath = ((new PreferenceManager(context)).getString("KEY_PUBLICATION_FOLDER", ""));
					StringBuilder targetIssueFolderPathInInternal  = new StringBuilder(Utils.getIssueFolderPathInInternal(context, targetPath, issueId));
					// If the folder does not exist, list() returns null and the loop throws, so
					// the catch leaves galleries empty and no background.
					String[] files = new File(targetIssueFolderPathInInternal.toString()).list();
					
					galleries = new ArrayList<String>();
					
					for (String fileName : files) {
						// The key is matched as a substring anywhere in the name; a matching name
						// that also contains mask becomes the background, and a later mask
						// replaces an earlier one.
						if(fileName.contains(fileCoreName.toString())){
							if(fileName.contains("mask")){
									Log.e("GalleryDebug", "fileName " + fileName);
								 	Bitmap background = Utils.decodeBitmapFromInputStream(new BufferedInputStream(new FileInputStream(targetIssueFolderPathInInternal.toString() + File.separator + fileName)), 600, 600);
									galleryBackground = new BitmapDrawable(Resources.getSystem(), background);
							} else {
								galleries.add(targetIssueFolderPathInInternal.toString() + File.separator + fileName);
							}
						}//if(fileName.contains(fileCoreName.toString()))
					} //for (String fileName : files)
					
				} else {
					StringBuilder targetIssueFolderPathInAsset = new StringBuilder(Utils.getInternalIssueFolderPathInAsset(isTabletAsset.booleanValue()));
					 
					// Asset names come back without the folder prefix, so the prefix and separator
					// are added again to open or store each one.
					String[] files = assets.list(targetIssueFolderPathInAsset.toString());
					
					galleries = new ArrayList<String>();
					
					for (String fileName : files) {
						if(fileName.contains(fileCoreName.toString())){
							if(fileName.contains("mask")){
								Bitmap background = Utils.decodeBitmapFromInputStream(assets.open(targetIssueFolderPathInAsset.toString() + File.separator + fileName), 600, 600);
								galleryBackground = new BitmapDrawable(Resources.getSystem(), background);
							} else {
								galleries.add(targetIssueFolderPathInAsset.toString() + File.separator + fileName);
							}
						}//if(fileName.contains(fileCoreName.toString()))
					} //for (String fileName : files)
				} //if(assets == null)
				
			}// if(!StringUtils.isBlank(publisherName) && !StringUtils.isBlank(issueId) && !StringUtils.isBlank(page)){
			
				
		}catch(Exception ex){
			// Any failure, such as an unreadable image, is only printed; the fields keep whatever
			// was set before it.
			ex.printStackTrace();
		}
	}
	
	private void initializeDrawableNewGallery(Context context, AssetManager assets, Boolean isTabletAsset, String publisherName, String issueId, int integerTag) { 
		try{
			if(!StringUtils.isBlank(publisherName) && !StringUtils.isBlank(issueId) && integerTag != 0){
				
				ArrayList<EnFileItem> files = new ArrayList<EnFileItem>();
				 
				try {
					// Loads the issue's file items under parent integerTag with item type 5; any
					// Throwable is printed and treated as no items, giving an empty gallery.
					files = BuFileItem.getFileItemsListForIssueIdByParentIdAndItemTypeFromDatabase(context, issueId, integerTag, 5);
				} catch (Throwable e) {
					e.printStackTrace();
					files = new ArrayList<EnFileItem>();
				}
				
				if(assets == null){
					String targetPath = ((new PreferenceManager(context)).getString("KEY_PUBLICATION_FOLDER", ""));
					StringBuilder targetIssueFolderPathInInternal  = new StringBuilder(Utils.getIssueFolderPathInInternal(context, targetPath, issueId));
					
					galleries = new ArrayList<String>();
					
					for (EnFileItem fileItem : files) { 
						// No name key is matched here: each returned item becomes either the mask
						// or a gallery entry, decided only by its target file name.
						if(fileItem.getTargetFileName().contains("mask")){
							Bitmap background = Utils.decodeBitmapFromInputStream(new BufferedInputStream(new FileInputStream(targetIssueFolderPathInInternal.toString() + File.separator + fileItem.getTargetFileName())), 600, 600);
							galleryBackground = new BitmapDrawable(Resources.getSystem(), background);
						} else {
							galleries.add(targetIssueFolderPathInInternal.toString() + File.separator + fileItem.getTargetFileName());
						}
					}

				} else {
					StringBuilder targetIssueFolderPathInAsset = new StringBuilder(Utils.getInternalIssueFolderPathInAsset(isTabletAsset.booleanValue()));
					
					galleries = new ArrayList<String>();
					
					for (EnFileItem fileItem : files) { 
						if(fileItem.getTargetFileName().contains("mask")){ 
							Bitmap background = Utils.decodeBitmapFromInputStream(assets.open(targetIssueFolderPathInAsset.toString() + File.separator + fileItem.getTargetFileName()), 600, 600);
							galleryBackground = new BitmapDrawable(Resources.getSystem(), background);
						} else {
							galleries.add(targetIssueFolderPathInAsset.toString() + File.separator + fileItem.getTargetFileName());
						}
					}
					
				} //if(assets == null)
				
			}
			
				
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	public static String getTypeInternal(boolean isTabletAsset){
		// Both branches build the same prefix, so isTabletAsset does not change the result.
		return (isTabletAsset)?"android_assets/internal_issue" + File.separator : "android_assets/internal_issue" + File.separator;
	}

	public Drawable getGalleryBackground() {
		return galleryBackground;
	}

	public ArrayList<String> getGalleries() {
		return galleries;
	}
}
