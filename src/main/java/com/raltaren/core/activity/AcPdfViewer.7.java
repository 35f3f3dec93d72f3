package com.raltaren.core.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;

import com.raltaren.core.R;
import com.raltaren.core.business.BuContent;
import com.raltaren.core.business.BuEncryption;
import com.raltaren.core.entity.EnBookmark;
import com.raltaren.core.entity.EnPageArticleStructure;
import com.raltaren.core.entity.EnPageThumbnail;
import com.raltaren.core.entity.EnPublicationIssue;
import com.raltaren.core.entity.EnTapArea;
import com.raltaren.core.feeds.view.AnimatingLinearLayout;
import com.raltaren.core.quickaction.QaContent;
import com.raltaren.core.readpdf.APGPDFReaderNew;
import com.raltaren.core.readpdf.OnZoomChangeListener;
import com.raltaren.core.util.APGLog;
import com.raltaren.core.util.CryptoUtils;
import com.raltaren.core.util.Utils;
import com.raltaren.core.view.BaseQuickAction;
import com.raltaren.core.view.TwoWayAdapterView;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import vn.obnonex.android.core.util.StringUtils;

@SuppressLint("NewApi")
public class AcPdfViewer extends AppFragmentActivity implements View.OnClickListener,
		TwoWayAdapterView.OnItemClickListener, BaseQuickAction.OnDismissListener, OnZoomChangeListener,
		AdapterView.OnItemClickListener,
		QaContent.onDeleteBookmarkListener, QaContent.onDeleteNoteListener,
		FeedListFragment.OnBackKeyListener {
	private EnPublicationIssue item;
	private ArrayList<EnPageArticleStructure> lstPagesContent;
	private ArrayList<EnPageArticleStructure> lstPagesThumbnails;
	private ArrayList<EnPageThumbnail> lstThumb;
	private APGPDFReaderNew pdfView;
	private AnimatingLinearLayout linBottom;
	private int totalPages;
	private String issueName;
	private byte[] appKey;
	private EnTapArea tapAreaShare;
	private String facebookAppName = null;

	private boolean isDocstructJson;
	private boolean isInternalIssue;

	private void getBitmapImageForArticleStructure() {

		// to get the full path of the folder which contains the content images
		StringBuilder imageFolderPath;
		if (isInternalIssue) {
			StringBuilder folderPath = new StringBuilder(
					Utils.getIssueResource(
							Utils.getInternalIssueFolderPathInAsset(isTablet()),
							null, null, issueName, null));
			imageFolderPath = folderPath;
		} else {
			imageFolderPath = new StringBuilder(
					Utils.getIssueFolderPathInInternal(
							this,
							getPreferenceManager().getString(
									"KEY_PUBLICATION_FOLDER", ""), issueName));
		}

		ArrayList<EnPageArticleStructure> contentStructures = lstPagesContent;
		APGLog.d("lstPagesContent.size() " + lstPagesContent.size()
				+ " isDocstructJson " + isDocstructJson);

		Bitmap bitmap;
		StringBuilder fileEncryptionPath = new StringBuilder();
		StringBuilder documentKey = new StringBuilder();

		// If there are pages which do not exist in the pdf, ignore them.
		ArrayList<EnPageArticleStructure> trueArrayContent = new ArrayList<EnPageArticleStructure>();

		for (EnPageArticleStructure enPageArticleStructure : contentStructures) {
			// Page numbers are zero-based here, so entries on page totalPages or later have no
			// matching PDF page and are dropped before any other work.
			if (enPageArticleStructure.getPageNumber() >= totalPages) {
				continue;
			}

			// Map the stored page type to the list type
			int type;
			// Maps stored page types 1 to 4 onto list types 0 to 3, and any other value onto 2.
			// For example, stored 4 becomes 3, and stored 0 or 7 becomes 2.
			switch (enPageArticleStructure.getPageTypeInt()) {
			case 1:
				type = 0;
				break;
			case 2:
				type = 1;
				break;
			case 3:
				type = 2;
				break;
			case 4:
				type = 3;
				break;
			default:
				type = 2;
			}

			// An entry needs a title or a section header to be listed. Only type 2 may list with a
			// title alone, while every other type also needs a section header.
			if (StringUtils.isBlank(enPageArticleStructure.getPageTitle())
					&& StringUtils.isBlank(enPageArticleStructure
							.getSectionHeader())) {
				continue;
			} else if (type != 2
					&& StringUtils.isBlank(enPageArticleStructure.getSectionHeader())) {
				continue;
			}

			// Only the first article on a page (index 0) keeps its section header, so a page's
			// header is shown once.
			if (StringUtils.isNotBlank(enPageArticleStructure
					.getSectionHeader())
					&& enPageArticleStructure.getArticleIndexOnPage() > 0) {
				enPageArticleStructure.setSectionHeader(null);
			}
			// update page type
			enPageArticleStructure.setPageTypeInt(type);

			// The entry's type and header were changed in place above, so these changes stay on
			// the shared object even if loading its image fails.
			StringBuilder imagePath = new StringBuilder(imageFolderPath);
			// The file name depends on the structure source. Docstruct names use the asset id, as
			// in "tocentry-12-<target>_<id>.png". Otherwise they use one-based page and article,
			// so page 0 with article 0 gives "content-1-1_<target>_<id>.png".
			if (isDocstructJson) {
				imagePath.append("tocentry");
				imagePath.append("-");
				imagePath.append(String.valueOf(enPageArticleStructure
						.getImageAssetId()));
				imagePath.append("-");
				imagePath.append(getTargetPublication());
				imagePath.append("_");
				imagePath.append(item.getUniqueID());
				imagePath.append(".png");
			} else {
				imagePath.append("content");
				imagePath.append("-");
				imagePath.append(String.valueOf(enPageArticleStructure
						.getPageNumber() + 1));
				imagePath.append("-");
				imagePath.append(String.valueOf(enPageArticleStructure
						.getArticleIndexOnPage() + 1));
				imagePath.append("_");
				imagePath.append(getTargetPublication());
				imagePath.append("_");
				imagePath.append(item.getUniqueID());
				imagePath.append(".png");
			}
			APGLog.d("Alex", "imagePath Content: " + imagePath.toString());
			try {
				bitmap = null;
				String temp = imagePath.toString();
				if (bitmap == null) {
					if (isInternalIssue) {
						bitmap = Utils.decodeStream(getAssets().open(temp));
					} else {
						// The decrypted source sits next to the plain file with ".padcloud"
						// appended. The builder is reused per entry, so it must be reset first.
						fileEncryptionPath.setLength(0);
						fileEncryptionPath.append(temp).append(".padcloud");
						File fileIn = new File(fileEncryptionPath.toString());
						File fileOut = new File(temp);
						if (fileIn.exists()) {
							documentKey.setLength(0);
							String[] splitPath = fileOut.getAbsolutePath()
									.split(File.separator);
							// The key is made of, in this order, the plain file name, Base64 of
							// appKey, Base64 of the per-file key and the server file token.
							// Changing the order or any part makes decryptGCM fail for existing
							// files.
							documentKey
									.append(splitPath[splitPath.length - 1])
									.append(Base64.encodeToString(appKey,
											Base64.DEFAULT))
									.append(Base64
											.encodeToString(BuEncryption
													.getFileKey(
															this,
															"0000",
															imageFolderPath.toString(),
															splitPath[splitPath.length - 1]),
													Base64.DEFAULT))
									.append(item.getServerFileToken());
							byte[] bytes = CryptoUtils.decryptGCM(fileIn,
									documentKey.toString());
							if (bytes != null) {
								bitmap = BitmapFactory.decodeByteArray(
										bytes, 0, bytes.length);
							}
						} else {
							if (new File(temp).exists()) {
								bitmap = BitmapFactory.decodeFile(temp);
							}
						}
					}
					// When no PNG could be loaded, the same name is retried with ".jpg". For the
					// encrypted file, "x.png.padcloud" becomes "x.jpg.padcloud".
					if (bitmap == null) {
						if (isInternalIssue) {
							bitmap = Utils.decodeStream(getAssets()
									.open(temp.replace(".png", ".jpg")));
						} else {
							File fileIn = new File(fileEncryptionPath.toString()
									.replace(".png", ".jpg"));
							File fileOut = new File(temp.replace(".png", ".jpg"));
							if (fileIn.exists()) {
								documentKey.setLength(0);
								String[] splitPath = fileOut.getAbsolutePath()
										.split(File.separator);
								documentKey
										.append(splitPath[splitPath.length - 1])
										.append(Base64.encodeToString(appKey,
												Base64.DEFAULT))
										.append(Base64
												.encodeToString(BuEncryption
														.getFileKey(
																this,
																"0000",
																imageFolderPath.toString(),
																splitPath[splitPath.length - 1]),
														Base64.DEFAULT))
										.append(item.getServerFileToken());
								byte[] bytes = CryptoUtils.decryptGCM(fileIn,
										documentKey.toString());
								if (bytes != null) {
									bitmap = BitmapFactory.decodeByteArray(
											bytes, 0, bytes.length);
									if (bitmap == null) {
										// On API levels below 18, bytes that BitmapFactory rejects
										// get one more decode attempt.
										if (Build.VERSION.SDK_INT < 18) {
											bitmap = Utils
													.getBitmapFromBinary(bytes);
										}
									}
								}
							} else {
								if (fileOut.exists()) {
									bitmap = BitmapFactory.decodeFile(fileOut
											.getAbsolutePath());
									if (bitmap == null) {
										bitmap = Utils
												.getBitmapFromFile(temp
														.replace(".png", ".jpg"));
									}
								}
							}
						}
					}
					enPageArticleStructure.setBmpContentImage(bitmap);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Throwable e) {
				e.printStackTrace();
			}
			trueArrayContent.add(enPageArticleStructure);
		}

		lstPagesContent = trueArrayContent;

	}

	private void getThumbnailStructureList(String issueName) {
		if (lstPagesThumbnails == null)
			lstPagesThumbnails = new ArrayList<EnPageArticleStructure>();
		int countContentStrutures = lstPagesContent.size();
		int currentPageNumber = -1;

		if (countContentStrutures > 0) {
			EnPageArticleStructure enPageArticleStructure = lstPagesContent
					.get(0);
			// If the first article starts after page 0, a bare page-0 group is added so the
			// leading pages still get thumbnails.
			if (enPageArticleStructure.getPageNumber() > 0) {
				EnPageArticleStructure objtras = new EnPageArticleStructure();
				objtras.setPageNumber(0);
				lstPagesThumbnails.add(objtras);
			}
		}
		for (int i = 0; i < countContentStrutures; i++) {
			EnPageArticleStructure enPageArticleStructure = lstPagesContent
					.get(i);
			// Keeps only the first entry for each page. This relies on lstPagesContent being
			// sorted by page, because an entry with a lower page than the last kept one is
			// skipped.
			if (enPageArticleStructure.getPageNumber() > currentPageNumber) {
				if (enPageArticleStructure.getPageNumber() <= totalPages) {
					lstPagesThumbnails.add(enPageArticleStructure);
					currentPageNumber = enPageArticleStructure.getPageNumber();
				}
			}
		}
		// With no usable entries, a single page-0 group is added so that every page falls under
		// it.
		if (lstPagesThumbnails.size() == 0) {
			EnPageArticleStructure objtras = new EnPageArticleStructure();
			objtras.setPageNumber(0);
			lstPagesThumbnails.add(objtras);
		}

		int countlstPages = lstPagesThumbnails.size();
		for (int i = 0; i < countlstPages; i++) {
			// Each group gets its own thumbnail list.
			lstThumb = new ArrayList<EnPageThumbnail>();
			int num;
			// A group covers the pages up to the next group's start, and the last group runs up to
			// totalPages. For example, groups at pages 0 and 3 with 10 pages get 3 and 7
			// thumbnails.
			if (i == countlstPages - 1) {
				num = totalPages
						- lstPagesThumbnails.get(i).getPageNumber();
			} else {
				num = lstPagesThumbnails.get(i + 1).getPageNumber()
						- lstPagesThumbnails.get(i).getPageNumber();
			}
			StringBuilder thumbFoldersPath;
			if (isInternalIssue) {
				StringBuilder thumb = new StringBuilder(Utils.getIssueResource(
						Utils.getInternalIssueFolderPathInAsset(isTablet()),
						"thumbnailCache", null, issueName, null));
				// The asset path needs a trailing separator here. The internal-storage path is
				// used as returned.
				thumb.append(File.separator);
				thumbFoldersPath = thumb;
			} else {
				thumbFoldersPath = new StringBuilder(
						Utils.getIssueFolderPathInInternal(
								this,
								getPreferenceManager().getString(
										"KEY_PUBLICATION_FOLDER", ""), issueName));
			}
			// num is 0 only when a group starts at totalPages. That group still gets one
			// thumbnail, named after the group index rather than a page.
			if (num != 0) {
				for (int j = 0; j < num; j++) {
					EnPageThumbnail tf = new EnPageThumbnail();
					int numPage = lstPagesThumbnails.get(i).getPageNumber()
							+ j;
					StringBuilder thumPath = new StringBuilder(
							thumbFoldersPath);
					thumPath.append("thumb");
					thumPath.append(numPage).append(".jpg");
					tf.setThumbPath(thumPath.toString());
					tf.setPageNumber(numPage);
					lstThumb.add(tf);
				}
			} else {
				EnPageThumbnail tf = new EnPageThumbnail();
				StringBuilder thumPath = new StringBuilder(thumbFoldersPath);
				thumPath.append("thumb");
				thumPath.append(i).append(".jpg");
				tf.setThumbPath(thumPath.toString());
				tf.setPageNumber(lstPagesThumbnails.get(i).getPageNumber());
				lstThumb.add(tf);
			}
			lstPagesThumbnails.get(i).setLstPage(lstThumb);
		}
	}

	/**
	 * The viewer moves only when the page is in range. Tap areas, the bookmark icon and the
	 * email/URL scan are refreshed either way.
	 */
	public void thumbnailItemClick(int page) {
		if (totalPages > page) {
			pdfView.PDFGotoPage(getPositionOfPage(page));
			linBottom.setVisibility(View.GONE);
			goBackPdfpage();
		}
		addTapAreas();
		setImageBookmark(item.getUniqueID(), getBookmarkPageNo());
		searchEmailsUrls();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The helper is given the result first so a pending Facebook share dialog reports its
		// outcome.
		uiHelper.onActivityResult(requestCode, resultCode, data,
				new FacebookDialog.Callback() {
					@Override
					public void onError(FacebookDialog.PendingCall pendingCall,
							Exception error, Bundle data) {
						showMessage(getString(R.string.str_sharefacebook_failed));
					}

					@Override
					public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
						String completionGesture = FacebookDialog
								.getNativeDialogCompletionGesture(data);
						if ("post".equalsIgnoreCase(completionGesture)) {
							showMessage(getString(R.string.str_sharefacebook_posted));
						}
					}
				});

		// Result code 41 is passed on to the caller, and this viewer closes.
		if (resultCode == 41) {
			setResult(41);
			finish();
		}
	}

	private void loginAndPost() {
		String message = null;
		String link = null;
		if (tapAreaShare.isOptionSocialSharingShareLink()) {
			link = tapAreaShare.getOptionsSocialSharingURL();
			if (!link.contains("http://") && !link.contains("https://")) {
				link = "http://" + tapAreaShare.getOptionsSocialSharingURL();
			}
		}
		message = tapAreaShare.getOptionsSocialSharingTitleOrText();

		// Using Native Android Dialog
		if (FacebookDialog.canPresentShareDialog(this,
				FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
			FacebookDialog.ShareDialogBuilder shareDialogBuider = new FacebookDialog.ShareDialogBuilder(
					this).setName(facebookAppName);
			if (link != null && link.matches(Patterns.WEB_URL.toString()))
				shareDialogBuider.setLink(link);
			if (StringUtils.isNotBlank(message)) {
				shareDialogBuider.setDescription(message);
			}
			FacebookDialog shareDialog = shareDialogBuider.build();
			uiHelper.trackPendingDialogCall(shareDialog.present());
		} else {
			Session session = Session.getActiveSession();
			if (session != null && session.isOpened()) {
				Bundle params = new Bundle();
				params.putString("name", facebookAppName);
				if (link != null
						&& link.matches(Patterns.WEB_URL.toString()))
					params.putString("link", link);
				if (message != null) {
					params.putString("description", message);
				}
				publishFeedDialog(params);
			} else {
				login();
			}
		}

	}

	private void publishFeedDialog(Bundle params) {

		WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(this,
				Session.getActiveSession(), params)).setOnCompleteListener(
				new WebDialog.OnCompleteListener() {
					@Override
					public void onComplete(Bundle values,
							FacebookException error) {
						if (error == null) {
							// When the story is posted, echo the success
							// and the post Id.
							final String postId = values.getString("post_id");
							// A missing post_id after an error-free close means the dialog was
							// dismissed without posting.
							if (postId != null) {
								showMessage(getString(R.string.str_sharefacebook_posted));
							} else {
								// User clicked the Cancel button
								showMessage(getString(R.string.str_sharefacebook_failed));
							}
						} else {
							// User clicked the "x" button
							showMessage(getString(R.string.str_sharefacebook_failed));
						}
					}
				}).build();
		feedDialog.show();

	}

	private UiLifecycleHelper uiHelper;

	public void login() {
		Session session = Session.getActiveSession();
		// A session that is neither opened nor closed is reused. Otherwise a new active session is
		// opened with the login UI allowed.
		if (session != null && !session.isOpened() && !session.isClosed()) {
			session.openForRead(new Session.OpenRequest(this)
					.setCallback(statusCallback));
		} else {
			Session.openActiveSession(this, true, statusCallback);
		}
	}

	private enum PendingAction {
		NONE, POST_STATUS_UPDATE
	}

	SessionStatusCallback statusCallback = new SessionStatusCallback();

	private PendingAction pendingAction = PendingAction.NONE;

	private void performPublish(PendingAction action) {
		Session session = Session.getActiveSession();
		// The action is recorded only when a session exists. Without publish permission it waits
		// for an OPENED_TOKEN_UPDATED state change.
		if (session != null) {
			pendingAction = action;
			if (hasPublishPermission()) {
				// We can do the action right away.
				handlePendingAction();
			}
		}

	}

	private void onSessionStateChange(Session session, SessionState state,
			Exception exception) {

		// A cancelled or refused authorization drops the pending action, so a later token update
		// does not post.
		if (pendingAction != PendingAction.NONE
				&& exception instanceof FacebookOperationCanceledException) {
			showMessage(getString(R.string.str_sharefacebook_auth_canceled));
			pendingAction = PendingAction.NONE;
		} else if (pendingAction != PendingAction.NONE
				&& exception instanceof FacebookAuthorizationException) {
			showMessage(getString(R.string.str_sharefacebook_auth_failed));
			pendingAction = PendingAction.NONE;
		} else if (state == SessionState.OPENED_TOKEN_UPDATED) {
			handlePendingAction();
		}

	}

	@SuppressWarnings("incomplete-switch")
	private void handlePendingAction() {
		PendingAction previouslyPendingAction = pendingAction;
		// These actions may re-set pendingAction if they are still pending, but
		// we assume they
		// will succeed.
		pendingAction = PendingAction.NONE;

		switch (previouslyPendingAction) {
		case POST_STATUS_UPDATE:
			postStatusUpdate();
			break;
		}
	}

	private void postStatusUpdate() {
		if (hasPublishPermission()) {
			String link = null;
			if (tapAreaShare.isOptionSocialSharingShareLink()) {
				link = tapAreaShare.getOptionsSocialSharingURL();
				if (!link.contains("http://") && !link.contains("https://")) {
					link = "http://" + tapAreaShare.getOptionsSocialSharingURL();
				}
			}

			final Session session = Session.getActiveSession();
			Bundle parameters = new Bundle();
			// Both branches send the same message, and the link is added only when link sharing is
			// enabled.
			if (link != null) {
				parameters.putString("message",
						tapAreaShare.getOptionsSocialSharingTitleOrText());
				parameters.putString("link", link);
			} else {
				parameters.putString("message",
						tapAreaShare.getOptionsSocialSharingTitleOrText());
			}
			Request request = new Request(session, "me/feed", parameters,
					HttpMethod.POST);
			request.setCallback(new Request.Callback() {
				@Override
				public void onCompleted(Response response) {
					showPublishResult(response.getError());
				}
			});
			RequestAsyncTask task = new RequestAsyncTask(request);
			task.execute();

		} else {
			pendingAction = PendingAction.POST_STATUS_UPDATE;
		}
	}

	private boolean hasPublishPermission() {

		Session session = Session.getActiveSession();
		return session != null
				&& session.getPermissions().contains("publish_actions");
	}

	private void showPublishResult(FacebookRequestError error) {
		if (error == null) {
			showMessage(getString(R.string.str_sharefacebook_posted));
		} else {
			showMessage(getString(R.string.str_sharefacebook_failed));
		}
	}

	private void changeBookmark() {
		String issueID = item.getUniqueID();
		int isBookMark = getBookmarkPageNo();
		// This toggles the bookmark on the current bookmark page. It deletes an existing one, or
		// else saves a new one with the current date.
		if (BuContent.hasBookmarkAt(this, issueID, isBookMark)) {
			EnBookmark bookmark = new EnBookmark();
			bookmark.setIssueID(issueID);
			bookmark.setPageNo(isBookMark);
			BuContent.deleteBookmark(this, bookmark);
		} else {
			EnBookmark bookmark = new EnBookmark();
			bookmark.setIssueID(issueID);
			bookmark.setPageNo(isBookMark);
			Date date = new Date();
			String dateTime = Utils.getDateString(date);
			bookmark.setDateTime(dateTime);
			boolean isOk = BuContent.saveBookmark(this, bookmark);
			if (isOk) {
				// The preference defaults to true, so the first-bookmark alert appears only after
				// the first successful save.
				if (getPreferenceManager().getBoolean("isFirstTimeAddBookmark",
						true)) {
					getPreferenceManager().saveBoolean("isFirstTimeAddBookmark",
							false);
					BuContent.updateFirstTimeBookmarkInIssue(this,
							item.getUniqueID());
					showAlert(R.string.first_bookmark);
				}

			}
		}
		// The icon is refreshed for the same page whether a bookmark was added or removed.
		setImageBookmark(issueID, isBookMark);
	}

}
