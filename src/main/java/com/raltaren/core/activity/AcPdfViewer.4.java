package com.raltaren.core.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.raltaren.core.R;
import com.raltaren.core.business.BuEncryption;
import com.raltaren.core.business.BuPublicationIssue;
import com.raltaren.core.entity.EnPublicationIssue;
import com.raltaren.core.entity.EnRect;
import com.raltaren.core.entity.EnTapArea;
import com.raltaren.core.feeds.view.AnimatingRelativeLayout;
import com.raltaren.core.quickaction.QaContent;
import com.raltaren.core.quickaction.QaPdfHelp;
import com.raltaren.core.readpdf.APGPDFReaderNew;
import com.raltaren.core.readpdf.OnZoomChangeListener;
import com.raltaren.core.util.APGLog;
import com.raltaren.core.util.CryptoUtils;
import com.raltaren.core.util.NetworkUtils;
import com.raltaren.core.util.Utils;
import com.raltaren.core.view.AudioPlayView;
import com.raltaren.core.view.BaseQuickAction;
import com.raltaren.core.view.TwoWayAdapterView;
import com.raltaren.core.view.VideoController;
import com.raltaren.core.view.VideoLayout;
import com.radaee.pdf.Document;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import vn.obnonex.android.core.intents.IntentManager;
import vn.obnonex.android.core.util.PreferenceManager;

/**
 * The Class AcPdfViewer.
 */
@SuppressLint("NewApi")
public class AcPdfViewer extends AppFragmentActivity implements View.OnClickListener,
		TwoWayAdapterView.OnItemClickListener, BaseQuickAction.OnDismissListener, OnZoomChangeListener,
		AdapterView.OnItemClickListener, QaContent.onDeleteBookmarkListener, QaContent.onDeleteNoteListener,
		FeedListFragment.OnBackKeyListener {

	/** The APG pdf view. */
	private APGPDFReaderNew pdfView;

	/** The rlv nav bar. */
	private AnimatingRelativeLayout rlvNavigationBar;

	/** The rlv read pdf. */
	private RelativeLayout rlvReadPdf;

	/** The rlv tap areas. */
	private RelativeLayout rlvTapAreas;

	/** The rlv video areas. */
	private RelativeLayout rlvVideoAreas;

	/** The pdf document. */
	private Document document;

	/** The tap area share. */
	private EnTapArea tapAreaShare;

	/** The video tap area. */
	private EnTapArea videoTapArea;

	/** The audio tap area. */
	private EnTapArea audioTapArea;

	/** The decrypted files to delete. */
	private List<File> lstDeletedFiles = new ArrayList<File>();

	/** is video showing on the screen.*/
	private boolean isVideoShowing = false;

	/** is audio showing on the screen.*/
	private boolean isAudioShowing = false;

	/** The app key. */
	private byte[] appKey;  

	/** The preference manager. */
	private PreferenceManager preferenceManager;

	/** The video layout. */
	private VideoLayout videoLayout;

	/** The video controller. */
	private VideoController videoController;

	/** The m audio play view. */
	private AudioPlayView mAudioPlayView;

	/** The item. */
	private EnPublicationIssue item;

	/** The qa pdf help. */
	private QaPdfHelp qaPdfHelp;

	/** The issue name. */
	private String issueName;

	/**
	 * Shows the html view for tap area.
	 *
	 * @param tapArea the tap area
	 */
	private void showHTMLViewForTapArea(EnTapArea tapArea) {
		// Without a connection only an alert is shown and no screen is opened.
		if (NetworkUtils.hasInternetConnection(this)) {
			StringBuilder url = new StringBuilder();
			if (!tapArea.getTargetURL().startsWith("http://")
					&& !tapArea.getTargetURL().startsWith("https://")) {
				url.append("http://");
			}
			url.append(tapArea.getTargetURL());
			Bundle bundle = new Bundle();
			bundle.putString("TargetURL", url.toString());
			//record the action small tap area
			bundle.putInt("page_current", pdfView.viewGetCurPageNo() + 1);
			bundle.putInt("page_total", document.GetPageCount());
			bundle.putString("issueName", issueName);
			IntentManager.startActivityForResult(this, AcWebViewScreen.class,bundle,0);
		} else {
			showAlert(R.string.websiteNoInternet);
		}
	}
	
	/**
	 * Plays the video fullscreen.
	 *
	 * @param tapArea the tap area
	 */
	private void playInternalVideoFullscreen(EnTapArea tapArea) {
		//decrypt the videos before playing
		StringBuilder filePathEncryption = new StringBuilder();
		StringBuilder documentKey = new StringBuilder();
		String strTargetPublicationFolder = preferenceManager.getString(
				"KEY_PUBLICATION_FOLDER", "");
		String issueFolder = Utils.getIssueFolderPathInInternal(this, strTargetPublicationFolder, item.getUniqueID());
		StringBuilder filePath =  new StringBuilder(Utils
				.getIssueResource(Utils.getIssueFolderPathInInternal(this, strTargetPublicationFolder, item.getUniqueID()),
						null, getTargetPublication(), issueName, null));
		filePath.append(tapArea.getTargetURL());
		File file = new File(filePath.toString());
		filePathEncryption.append(filePath).append(".padcloud");
		File videoEncryptionFile = new File(filePathEncryption.toString());
		// An encrypted ".padcloud" copy wins over a plain file; the plain file is only checked
		// when no encrypted copy exists.
		if (videoEncryptionFile.exists()) {
			try {
				// decryptGCM gets one string made of the file name, the Base64 app key, the Base64
				// per-file key and the server file token, in that order; changing any piece or the
				// order changes the key string.
				documentKey.append(file.getName()).append(Base64.encodeToString(appKey, Base64.DEFAULT))
						.append(Base64.encodeToString(BuEncryption.getFileKey(this, "0000", issueFolder, file.getName()),
										Base64.DEFAULT)).append(item.getServerFileToken());
				// StringBuilder.append changes filePath itself, so from here on filePath names the
				// decrypted ".download" copy, and that is the path the fullscreen player receives
				// below.
				file = new File(filePath.append(".download").toString());
				CryptoUtils.decryptGCM(videoEncryptionFile, file, documentKey.toString());
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			}
		} else if (!file.exists()) {
			// With neither form on disk, local issues marked as not deletable are searched for a
			// bundled asset video of the same name, which is copied into storage and then resolved
			// under that issue's folder.
			try {
				List<EnPublicationIssue> localIssueList = BuPublicationIssue
						.getPublicationIssuesListFromDatabase(this,
								isTablet(), getTargetPublication(),
								getPreferenceManager().getString(
										"KEY_PUBLICATION_FOLDER", ""),
								appKey, "0000",
								"0000", null);
				if (localIssueList != null) {
					for (EnPublicationIssue issueItem : localIssueList) {
						if (issueItem.isCanNotBeDeleted()) {
							for (String filename : getAssets().list("android_assets/videos")) {
								if (filename.equals(tapArea.getTargetURL())) {
									// Copy assets file to SD card

									Utils.copyFileInAssetsToSDCard(
											this,
											strTargetPublicationFolder,
											issueItem.getUniqueID(),
											"android_assets/videos",
											filename,
											appKey,
											"0000",
											item.getServerFileToken(),
											item.isEncrypted());
									// The path is switched to the bundled issue's folder, so the
									// video is looked up where the asset copy was written and not
									// under the current issue.
									issueFolder = Utils.getIssueFolderPathInInternal(this, strTargetPublicationFolder, issueItem.getUniqueID());
									filePath = new StringBuilder(Utils
											.getIssueResource(
													issueFolder,
													null,
													getTargetPublication(),
													issueItem.getUniqueID(), null));
									filePath.append(tapArea.getTargetURL());
									file = new File(filePath.toString());

									if (!file.exists()) {
										filePathEncryption.setLength(0);
										filePathEncryption.append(filePath).append(".padcloud");
										videoEncryptionFile = new File(filePathEncryption.toString());
										if (videoEncryptionFile.exists()) {
											try {
												documentKey.append(file.getName())
													.append(Base64.encodeToString(appKey, Base64.DEFAULT))
													.append(Base64.encodeToString(BuEncryption
														.getFileKey(this, "0000", Utils.getIssueFolderPathInInternal(this, strTargetPublicationFolder, issueItem.getUniqueID()), file.getName()), Base64.DEFAULT))
													.append(item.getServerFileToken());
												file = new File(filePath.append(".download").toString());
												CryptoUtils.decryptGCM(videoEncryptionFile, file, documentKey.toString());
											} catch (FileNotFoundException e) {
											} catch (IOException e) {
											}
										}
									}
									// This leaves only the asset-name loop; later non-deletable
									// issues are still scanned and can overwrite filePath.
									break;
								}
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		
		// filePath is passed whatever it ends as: the original path, the ".download" copy or the
		// bundled issue's path, even when no file was found.
		Bundle bundle = new Bundle();
		bundle.putString("TargetURL", filePath.toString());
		bundle.putString("issueName", issueName);
		bundle.putBoolean("IS_ENCRYPTED", item.isEncrypted());
		
		IntentManager.startActivityForResult(this, AcVideoFullscreen.class, bundle,0);
	}
	
	/**
	 * Plays the internal video in page.
	 *
	 * @param tapArea the tap area
	 * @param tapX the tap x
	 * @param tapY the tap y
	 */
	private void playInternalVideoInPage(EnTapArea tapArea, int tapX, int tapY) {
		// add video on top all and control button
		// bottom
		List<EnTapArea> videoFrameList = pdfView.getVideoFrameTapAreaList();

		// remove audio if there are on the screen
		if (isAudioShowing) {
			// Playing audio is stopped and its views removed before a video is added, and the
			// decrypted files are deleted only after their players are stopped.
			rlvTapAreas.removeAllViews();
			if (mAudioPlayView != null) {
				mAudioPlayView.stopMediaPlayer();
			}
			for (int i = 0, size = rlvVideoAreas.getChildCount(); i < size; i++) {
				View view = rlvVideoAreas.getChildAt(i);

				if (view instanceof AudioPlayView) {
					((AudioPlayView) view).stopMediaPlayer();
				}
			}
			rlvVideoAreas.removeAllViews();
			deletePlainFiles();
			isAudioShowing = false;
		}

		// check the video frame from the same page
		if (isVideoShowing) {
			// A tap inside the frame of the video already playing on that page is ignored, so the
			// running video is not restarted; a tap elsewhere on that page removes it first.
			for (EnTapArea videoFrame : videoFrameList) {
				if (tapArea.getPageNumber() == videoFrame.getPageNumber()) {

					EnRect frameRect = videoFrame.getTapAreaRect();
					// The bounds are strict, so a tap exactly on the frame edge counts as outside
					// and replaces the video.
					if (tapX > frameRect.x && tapX < (frameRect.x + frameRect.width)
							&& tapY > frameRect.y && tapY < (frameRect.y + frameRect.height)) {
						return;
					}
					rlvTapAreas.removeAllViews();
					rlvVideoAreas.removeAllViews();
					isVideoShowing = false;
					break;
				}
			}
		}

		// A null or empty frame list shows the same alert; a video needs a frame to sit in.
		if (videoFrameList != null) {
			if (videoFrameList.size() > 0) {
				//decrypt the videos before playing
				StringBuilder filePathEncryption = new StringBuilder();
				StringBuilder documentKey = new StringBuilder();
				String strTargetPublicationFolder = preferenceManager.getString(
						"KEY_PUBLICATION_FOLDER", "");
				String issueFolder = Utils.getIssueFolderPathInInternal(this, strTargetPublicationFolder, item.getUniqueID());
				
				for (EnTapArea videoFrame : videoFrameList) {
					if (tapArea.getPageNumber() == videoFrame.getPageNumber()) {

						// For an issue that cannot be deleted, every bundled asset whose name
						// equals the target is copied into storage before the path is resolved.
						if (item.isCanNotBeDeleted()) {
							try {
								for (String filename : getAssets().list("android_assets/videos")) {
									if (filename.equals(tapArea.getTargetURL())) {
										// Copy assets file to SD card

										Utils.copyFileInAssetsToSDCard(
												this,
												strTargetPublicationFolder,
												item.getUniqueID(),
												"android_assets/videos",
												filename,
												appKey,
												"0000",
												item.getServerFileToken(),
												item.isEncrypted());
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						StringBuilder filePath = new StringBuilder(Utils
								.getIssueResource(Utils.getIssueFolderPathInInternal(this, strTargetPublicationFolder, item.getUniqueID()),
										null, getTargetPublication(), issueName, null));
						filePath.append(tapArea.getTargetURL());
						filePathEncryption.append(filePath).append(".padcloud");
						File file = new File(filePath.toString());
						File videoEncryptionFile = new File(filePathEncryption.toString());
						if (videoEncryptionFile.exists()) {
							try {
								documentKey.append(file.getName()).append(Base64.encodeToString(appKey, Base64.DEFAULT))
										.append(Base64.encodeToString(BuEncryption.getFileKey(this, "0000", issueFolder, file.getName()), Base64.DEFAULT))
										.append(item.getServerFileToken());
								// As in the fullscreen case, filePath now carries the ".download"
								// suffix, so the VideoView and the delete list both use the
								// decrypted copy.
								file = new File(filePath.append(".download").toString());
								CryptoUtils.decryptGCM(videoEncryptionFile, file, documentKey.toString());
							} catch (FileNotFoundException e) {
							} catch (IOException e) {
							}
						} else if (!file.exists()) {
							try {
								List<EnPublicationIssue> localIssueList = BuPublicationIssue
										.getPublicationIssuesListFromDatabase(this,
												isTablet(), getTargetPublication(),
												getPreferenceManager().getString(
														"KEY_PUBLICATION_FOLDER", ""),
												appKey, "0000",
												"0000", null);
								if (localIssueList != null) {
									for (EnPublicationIssue issueItem : localIssueList) {
										if (issueItem.isCanNotBeDeleted()) {
											for (String filename : getAssets().list("android_assets/videos")) {
												if (filename.equals(tapArea.getTargetURL())) {
													// Copy assets file to SD card

													Utils.copyFileInAssetsToSDCard(
															this,
															strTargetPublicationFolder,
															issueItem.getUniqueID(),
															"android_assets/videos",
															filename,
															appKey,
															"0000",
															item.getServerFileToken(),
															item.isEncrypted());
													issueFolder = Utils.getIssueFolderPathInInternal(this, strTargetPublicationFolder, issueItem.getUniqueID());
													filePath = new StringBuilder(Utils
															.getIssueResource(
																	issueFolder,
																	null,
																	getTargetPublication(),
																	issueItem.getUniqueID(), null));
													filePath.append(tapArea.getTargetURL());
													file = new File(filePath.toString());

													if (!file.exists()) {
														filePathEncryption.setLength(0);
														filePathEncryption.append(filePath).append(".padcloud");
														videoEncryptionFile = new File(filePathEncryption.toString());
														if (videoEncryptionFile.exists()) {
															try {
																documentKey.append(file.getName())
																	.append(Base64.encodeToString(appKey, Base64.DEFAULT))
																	.append(Base64.encodeToString(BuEncryption
																		.getFileKey(this, "0000", Utils.getIssueFolderPathInInternal(this, strTargetPublicationFolder, issueItem.getUniqueID()), file.getName()), Base64.DEFAULT))
																	.append(item.getServerFileToken());
																file = new File(filePath.append(".download").toString());
																CryptoUtils.decryptGCM(videoEncryptionFile, file, documentKey.toString());
															} catch (FileNotFoundException e) {
															} catch (IOException e) {
															}
														}
													}
													break;
												}
											}
										}
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							} catch (Throwable e) {
								e.printStackTrace();
							}
						}
						//start the video
						EnRect frameRect = videoFrame.getTapAreaRect();
						// Video and controller get the same size and margins, so the controller
						// lies exactly over the video inside the frame's rectangle.
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
								frameRect.width, frameRect.height);
						params.setMargins(frameRect.x, frameRect.y, 0, 0);

						videoLayout = new VideoLayout(this);
						videoLayout.setGravity(Gravity.CENTER);
						videoLayout.setBackgroundColor(getResources().getColor(R.color.black));
						VideoView videoView = new VideoView(this);
						videoView.setVideoURI(Uri.parse(filePath.toString()));
						
						// Decrypted copies are queued in lstDeletedFiles so the plain video can be
						// removed later; plain source files are never queued.
						if (videoEncryptionFile.exists()) {
							lstDeletedFiles.add(new File(filePath.toString()));
						}

						videoLayout.addVideoView(videoView);

						videoController = new VideoController(this);
						videoController.setVideoLayout(videoLayout);
						videoController.setVideoHandler(mVideoHandler);

						videoController.setLayoutParams(params);
						videoLayout.setLayoutParams(params);

						rlvVideoAreas.addView(videoLayout);
						rlvVideoAreas.addView(videoController);

						// Kept so setVideoInPage can move the views when the page geometry
						// changes.
						videoTapArea = tapArea;
						// Only the first frame on the tapped page is used.
						break;
					}
				}
			} else {
				showAlert(R.string.msgNoVideoFrame);
			}
		} else {
			showAlert(R.string.msgNoVideoFrame);
		}
	}

	/**
	 * Sets the video in page to viewport after changing the page, the size of
	 * video view will changed.
	 */
	private void setVideoInPage() {
		// videoTapArea is set in the same step that creates these views, so it is not null when
		// both views exist.
		if (videoLayout != null && videoController != null) {
			List<EnTapArea> videoFrameList = pdfView
					.getVideoFrameTapAreaList(videoTapArea.getPageNumber());
			// find video frame
			if (videoFrameList == null || videoFrameList.size() <= 0)
				return;
			for (EnTapArea videoFrame : videoFrameList) {
				if (videoTapArea.getPageNumber() == videoFrame.getPageNumber()) {
					EnRect frameRect = videoFrame.getTapAreaRect();
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(frameRect.width, frameRect.height);
					params.setMargins(frameRect.x, frameRect.y, 0, 0);
					videoController.setLayoutParams(params);
					videoController.mVideoLayout.setLayoutParams(params);
					break;
				}
			}
		}
	}

	/**
	 * Sets the audio in page to viewport after changing the page, the size of
	 * audio view will changed.
	 */
	private void setAudioInPage() {
		if (mAudioPlayView != null && audioTapArea != null) {
			List<EnTapArea> audioFrameList = pdfView.getAudioFrameTapAreaList(audioTapArea.getPageNumber());
			if (audioFrameList == null)
				return;

			for (EnTapArea audioArea : audioFrameList) {
				// Audio areas are matched by unique id, and the stored area is replaced so later
				// sizing uses the new geometry.
				if (audioArea.getUniqueId().equals(audioTapArea.getUniqueId())) {
					audioTapArea = audioArea;
					// The array holds width, height, left margin and top margin, in that order.
					int dimension[] = calculateDimenOfAudioView(audioTapArea, 0, 0);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dimension[0], dimension[1]);
					params.setMargins(dimension[2], dimension[3], 0, 0);
					mAudioPlayView.setLayoutParams(params);
					break;
				}
			}

		}
	}

	/**
	 * Shows the help animation.
	 */
	private void showHelp() {
		boolean doNotShow = preferenceManager.getBoolean(
				"do_not_show_help", false);
		if (doNotShow) {
			return;
		} else {
			// The bar must be on screen because the help popup is anchored to its help button.
			if (!rlvNavigationBar.isShown()) {
				rlvNavigationBar.hide();// show and animation
				hideFeedHandler();
			}

			final ImageView helpButton = (ImageView) rlvNavigationBar
					.findViewById(R.id.img_help);

			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.help_blip);
			helpButton.startAnimation(animation);
			// An open help popup is dismissed and reused instead of creating a second one.
			if (qaPdfHelp != null) {
				qaPdfHelp.dismiss();
			} else {
				qaPdfHelp = new QaPdfHelp(AcPdfViewer.this);
			}
			qaPdfHelp.setOnDismissListener(this);
			qaPdfHelp.show(helpButton);

			qaPdfHelp.setOnDismissListener(new BaseQuickAction.OnDismissListener() {

				@Override
				public void onDismiss() {
					helpButton.clearAnimation();
				}
			});
		}
	}

	/**
	 * Show content table when a content tap area is clicked.
	 *
	 * @param tapArea the tap area
	 */
	private void showContentTable(EnTapArea tapArea) {
		// display the content table
		if (!rlvNavigationBar.isShown()) {
			rlvNavigationBar.hide();// show and animation
			hideFeedHandler();
		}
		// Goes through the same click handling as the content button, so the content table behaves
		// the same either way.
		onClick(rlvNavigationBar.findViewById(R.id.img_content));
	}

	/**
	 * Show image gallery fullscreen for tap area.
	 *
	 * @param tapArea the tap area
	 */
	private void showImageGalleryFullscreenForTapArea(EnTapArea tapArea) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("EnPublicationIssue", item);
		bundle.putSerializable("TargetURL", tapArea.getTargetURL());
		bundle.putSerializable("parentId", tapArea.getIntegerTag());
		bundle.putString("issueName", issueName);
		// The gallery gets the app key, as it has no other way to obtain it.
		bundle.putByteArray("app.key", appKey);
		IntentManager.startActivityForResult(this,
				AcImageGalleryFullscreen.class, bundle,
				0, null);

	}

	/**
	 * Social sharing for tap area.
	 *
	 * @param tapArea the tap area
	 * @param tapX the tap x
	 * @param tapY the tap y
	 */
	private void socialSharingForTapArea(final EnTapArea tapArea, int tapX,
			int tapY) {
		// share on Facebook, Twitter, Email
		tapAreaShare = tapArea;

		// Counts the enabled share targets; exactly one shares directly, while none or several
		// fall through to the chooser.
		int optionShare = 0;
		if (tapAreaShare.isOptionSocialSharingFacebook())
			optionShare++;

		if (tapAreaShare.isOptionSocialSharingTwitter())
			optionShare++;

		if (tapAreaShare.isOptionSocialSharingEmail())
			optionShare++;

		if (optionShare == 1) {
			if (tapAreaShare.isOptionSocialSharingFacebook()) {
				loginAndPost();
			} else if (tapAreaShare.isOptionSocialSharingTwitter()) {
				twitterShareAction(tapArea.getIntegerTag());
			} else if (tapAreaShare.isOptionSocialSharingEmail()) {
				emailShareAction(tapArea.getIntegerTag());
			}
		} else {

			// Tablets get a quick action anchored at the tap area's rectangle; other devices get a
			// context menu.
			if (Utils.isTabletDevice(this)) {
				APGLog.d("Robin", "Share... QuickAction");

				showQuickActionShare(tapArea.getTapAreaRect());
			} else {
				APGLog.d("Robin", "Share... ContextMenu");

				// An invisible 50 by 50 button at the tap point serves as the anchor for the
				// context menu.
				final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50, 50);
				params.leftMargin = tapX;
				params.topMargin = tapY;

				final Button btnTapArea = new Button(AcPdfViewer.this);
				btnTapArea.setBackgroundColor(Color.TRANSPARENT);
				rlvReadPdf.addView(btnTapArea, params);

				registerForContextMenu(btnTapArea);

				// Posting lets the button be laid out before the menu opens; the button is removed
				// right after, so none build up.
				btnTapArea.post(new Runnable() {
					@Override
					public void run() {
						btnTapArea.showContextMenu();
						rlvReadPdf.removeView(btnTapArea);
					}
				});
			}

		}

	}

}
