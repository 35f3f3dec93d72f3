package com.raltaren.core.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.TextView;

import com.raltaren.core.R;
import com.raltaren.core.adapter.ReflectingImageAdapter;
import com.raltaren.core.adapter.ResourceImageAdapter;
import com.raltaren.core.business.BuEncryption;
import com.raltaren.core.business.BuFuncPdfReader;
import com.raltaren.core.business.BuGlobals;
import com.raltaren.core.business.BuManagement;
import com.raltaren.core.business.FileItemListDownloader;
import com.raltaren.core.business.BuPublicationIssue;
import com.raltaren.core.business.FilesDownloader;
import com.raltaren.core.entity.EnPublicationIssue;
import com.raltaren.core.parser.xml.XMLParser;
import com.raltaren.core.service.NetServices;
import com.raltaren.core.service.OnRebootService;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.raltaren.core.util.Utils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

import vn.obnonex.android.core.intents.IntentManager;
import vn.obnonex.android.core.util.PreferenceManager;
import vn.obnonex.android.core.util.StringUtils;

/**
 * The start screen. It loads the app config, shows the local issues as a cover flow, then fetches
 * the server's list, merges and saves it, fetches the missing covers and reloads whenever the app
 * broadcasts a change of the issues.
 */
public class AcTitleCoversView extends AppActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/** Set to stop the running download; reset before each download. */
	public static boolean isCancelDownload = false;

	/** The issue being downloaded; its cover shows the spinner. */
	public static EnPublicationIssue currentlyDownloadingIssue;

	/** The app config asset, read into the preferences at every start. */
	public static final String APP_CONFIG_ASSET = "android_assets/app_config/app_config.xml";

	/** The device id that every caller of the app key uses. */
	private static final String DEVICE_ID = "0000";

	private static final float REFLECTION_RATIO = 0.15f;

	private static final int READER_REQUEST = 1;

	private Gallery gallery;
	private ReflectingImageAdapter coverAdapter;
	private ArrayList<EnPublicationIssue> issues = new ArrayList<EnPublicationIssue>();
	private byte[] appKey;

	private final BroadcastReceiver issuesChangedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showLocalIssues();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The config and the device facts are stored before AppActivity caches them.
		PreferenceManager prefs = new PreferenceManager(this);
		try {
			InputStream config = getAssets().open(APP_CONFIG_ASSET);
			XMLParser.loadPreferencesFromAssetXML(IOUtils.toString(config, "UTF-8"), prefs);
			config.close();
		} catch (IOException e) {
			handleException(e);
		}
		prefs.saveBoolean("is_tablet", Utils.isTabletDevice(this));
		prefs.saveString("ACTIVITY_MAIN", getClass().getName());
		if (StringUtils.isBlank(prefs.getString("udid", ""))) {
			prefs.saveString("udid", UUID.randomUUID().toString());
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_title_covers_view);
		// The image loader that the thumbnails and feeds show their images through.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}

		try {
			appKey = BuEncryption.getAppKey(this, prefs, DEVICE_ID);
		} catch (IOException e) {
			BuEncryption.generateAppKey(this, prefs, DEVICE_ID);
			try {
				appKey = BuEncryption.getAppKey(this, prefs, DEVICE_ID);
			} catch (IOException e1) {
				handleException(e1);
			}
		}

		gallery = (Gallery) findViewById(R.id.gallery_covers);
		gallery.setOnItemClickListener(this);
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				((TextView) findViewById(R.id.txv_cover_label)).setText(issues.get(position).getCoverLabeltext());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				((TextView) findViewById(R.id.txv_cover_label)).setText(null);
			}
		});

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.raltaren.core.action.REFRESH_COVERFLOW");
		filter.addAction(FilesDownloader.FILE_DOWNLOAD_SUCCESSFUL);
		filter.addAction("com.raltaren.core.UPDATE_ISSUES");
		filter.addAction("com.raltaren.core.DELETE_ISSUES");
		filter.addAction("com.raltaren.core.EXPIRATION_ISSUES");
		registerReceiver(issuesChangedReceiver, filter);
		setUpSubscriberViews();

		showLocalIssues();
		new RefreshIssuesTask().execute();
		startService(new Intent(this, OnRebootService.class));
		openLockScreenIfAsked();
	}

	/**
	 * The info button opens the info screen (about, contact, the subscriber's login or log out);
	 * a long press on a cover shows the issue's preview page, or tells that it has none.
	 */
	private void setUpSubscriberViews() {
		findViewById(R.id.btn_info).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentManager.startActivity(AcTitleCoversView.this, AcInfoScreen.class, null);
			}
		});
		gallery.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				EnPublicationIssue issue = issues.get(position);
				if (issue.isHasPreview() && StringUtils.isNotBlank(issue.getPreviewURL())) {
					Bundle bundle = new Bundle();
					bundle.putString(AcLandingPageURLInfo.PAGE_URL, issue.getPreviewURL());
					IntentManager.startActivity(AcTitleCoversView.this, AcLandingPageURLInfo.class, bundle);
				} else {
					IntentManager.startActivity(AcTitleCoversView.this, AcPreviewIssueScreen.class, null);
				}
				return true;
			}
		});
	}

	/**
	 * Where the config turned the lock screen on (LOCK_SCREEN_SERVER) and this device has not
	 * passed it yet, the subscriber logs in first: with the config's default code when it has one,
	 * else on the lock screen. This screen closes; it opens again once the login went through.
	 */
	private void openLockScreenIfAsked() {
		PreferenceManager prefs = getPreferenceManager();
		if (!prefs.getBoolean("LOCK_SCREEN_SERVER", false) || prefs.getBoolean("appState_lockScreenRegistrationFinished", false)) {
			return;
		}
		if (StringUtils.isNotBlank(prefs.getString("DEFAULT_SUBSCRIBER_REGISTRATION_CODE_SERVER", ""))) {
			BuGlobals.getInstance(this).runAutomaticLogin(this);
		} else {
			IntentManager.startActivity(this, AcLockScreen.class, null);
			finish();
		}
	}

	/**
	 * Asks the server whether this device's subscriber may de-register it, for the info screen's
	 * log out; the stored answer stays when the server can't be reached.
	 */
	private void refreshDeregistrationAllowed(Context context) {
		try {
			String answer = BuManagement.Instance.getNetService().checkSubcriberDeregistrationAllowed(context);
			getPreferenceManager().saveBoolean("UIF_SUBCRIBER_DEREGISTRATION_ALLOWED", "yes".equalsIgnoreCase(StringUtils.trim(answer)));
		} catch (Exception e) {
			handleException(e);
		}
	}

	/**
	 * The reader answers 41 when the issue it showed was changed, removed or expired.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == READER_REQUEST && resultCode == 41) {
			showLocalIssues();
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(issuesChangedReceiver);
		super.onDestroy();
	}

	private String getPublicationFolder() {
		return getPreferenceManager().getString("KEY_PUBLICATION_FOLDER", "");
	}

	private ArrayList<EnPublicationIssue> readLocalIssues() throws Throwable {
		return BuPublicationIssue.getPublicationIssuesListFromDatabase(this, isTablet(), getTargetPublication(),
				getPublicationFolder(), appKey, DEVICE_ID, DEVICE_ID, null);
	}

	/**
	 * Shows the issues stored on the device, with covers drawn afresh.
	 */
	private void showLocalIssues() {
		try {
			issues = readLocalIssues();
		} catch (Throwable t) {
			handleException(new Exception(t));
		}
		Utils.findOrCreateCoverCache().evictAll();
		coverAdapter = new ReflectingImageAdapter(this, new ResourceImageAdapter(this, issues));
		DisplayMetrics dm = Utils.getDisplayMetrics(this);
		float width = Math.min(dm.widthPixels, dm.heightPixels) / 2.5f;
		coverAdapter.setWidth(width);
		coverAdapter.setHeight(width * 4 / 3);
		coverAdapter.setImageReflectionRatio(REFLECTION_RATIO);
		coverAdapter.setWidthRatio(REFLECTION_RATIO);
		gallery.setAdapter(coverAdapter);
	}

	/**
	 * A downloaded issue opens in the reader; another one is downloaded, or queued behind the
	 * running download.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		EnPublicationIssue issue = issues.get(position);
		if (issue.isDownloadedAndReady()) {
			Intent reader = new Intent(this, AcPdfViewer.class);
			reader.putExtra("publication_issue_object", issue);
			startActivityForResult(reader, READER_REQUEST);
			return;
		}
		if (currentlyDownloadingIssue != null) {
			try {
				BuPublicationIssue.scheduleIssueForDownload(issue, this);
			} catch (Throwable t) {
				handleException(new Exception(t));
			}
			showLocalIssues();
		} else {
			new DownloadIssueTask().execute(issue);
		}
	}

	/**
	 * Clicks of a cover's delete icon: the issue's files go and its cover shows it as not
	 * downloaded, until it is downloaded again.
	 */
	@Override
	public void onClick(View v) {
		EnPublicationIssue issue = issues.get(gallery.getPositionForView(v));
		BuPublicationIssue.deleteIssueFiles(this, getPublicationFolder(), issue);
		issue.setDownloadedAndReady(false);
		issue.setNeedsCoverDownload(true);
		try {
			BuPublicationIssue.saveIssueToDatabase(issue, this);
		} catch (Throwable t) {
			handleException(new Exception(t));
		}
		new RefreshIssuesTask().execute();
	}

	/** Shows the download's progress messages. */
	private final Handler downloadMessageHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj instanceof String) {
				((TextView) findViewById(R.id.txv_download_progress)).setText((String) msg.obj);
			}
		}
	};

	/**
	 * Downloads an issue's files, makes its page cache and marks it ready, then goes on with the
	 * issues queued for download, one after another.
	 */
	private class DownloadIssueTask extends AsyncTask<EnPublicationIssue, EnPublicationIssue, Void> {
		@Override
		protected Void doInBackground(EnPublicationIssue... params) {
			AcTitleCoversView context = AcTitleCoversView.this;
			boolean isEncrypted = getPreferenceManager().getBoolean("DOCUMENT_ENCRYPTION_CLIENT", false);
			EnPublicationIssue issue = params[0];
			while (StringUtils.isNotBlank(issue.getUniqueID())) {
				isCancelDownload = false;
				currentlyDownloadingIssue = issue;
				publishProgress(issue);
				try {
					issue.setScheduledForDownload(0);
					new FileItemListDownloader(context, issue.getUniqueID(), issue.getCoverLabeltext(), downloadMessageHandler)
							.downloadFileItemListNonBlockingForIssueID(issue.getUniqueID(), "", DEVICE_ID, DEVICE_ID,
									isEncrypted, appKey, false, false, false, false, false, false);
					if (!isCancelDownload) {
						BuFuncPdfReader.savePdfPagesCache(Collections.singletonList(issue), context, downloadMessageHandler,
								issue.getCoverLabeltext(), appKey, DEVICE_ID, DEVICE_ID, isEncrypted);
						issue.setDownloadedAndReady(!isCancelDownload);
					}
					BuPublicationIssue.saveIssueToDatabase(issue, context);
					if (issue.isDownloadedAndReady()) {
						new NetServices().serverPUTIssueDownloaded(context, issue.getUniqueID());
					}
					issue = BuPublicationIssue.getNextPublicationIssueToDownloadFromDatabase(context);
				} catch (Throwable t) {
					t.printStackTrace();
					break;
				}
			}
			currentlyDownloadingIssue = null;
			return null;
		}

		@Override
		protected void onProgressUpdate(EnPublicationIssue... values) {
			showLocalIssues();
		}

		@Override
		protected void onPostExecute(Void result) {
			((TextView) findViewById(R.id.txv_download_progress)).setText(null);
			showLocalIssues();
		}
	}

	/**
	 * Registers the device's push token with the publisher's server, once, where the config asks
	 * for push messages.
	 */
	private void registerForPush(Context context) {
		PreferenceManager prefs = getPreferenceManager();
		if (prefs.getBoolean("PUSH_NOTIFICATIONS", false) && !GCMRegistrar.isRegisteredOnServer(context)) {
			try {
				String token = GoogleCloudMessaging.getInstance(context).register(prefs.getString("GCM_SENDER_ID", ""));
				GCMRegistrar.setRegisteredOnServer(context, new NetServices().registerPushNotification(token, context));
			} catch (RuntimeException e) {
				handleException(e);
			}
		}
	}

	/**
	 * Fetches the server's issue list, merges it into the local one, saves it and fetches the
	 * covers that are missing. The local list stays when the server can't be reached.
	 */
	private class RefreshIssuesTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			Context context = AcTitleCoversView.this;
			registerForPush(context);
			refreshDeregistrationAllowed(context);
			try {
				ArrayList<EnPublicationIssue> localIssues = readLocalIssues();
				ArrayList<EnPublicationIssue> serverIssues = BuPublicationIssue.getPublicationIssuesListFromServer(context,
						getTargetPublication(), BuPublicationIssue.getlastLocalIssueIndex(localIssues), "No");
				if (serverIssues.isEmpty()) {
					return false;
				}
				BuPublicationIssue.adjustPublicationIssueList(serverIssues, localIssues, context);
				ArrayList<EnPublicationIssue> merged = new ArrayList<EnPublicationIssue>();
				for (EnPublicationIssue serverIssue : serverIssues) {
					EnPublicationIssue issue = serverIssue;
					for (EnPublicationIssue localIssue : localIssues) {
						if (localIssue.getUniqueID().equalsIgnoreCase(serverIssue.getUniqueID())) {
							issue = localIssue;
						}
					}
					// With no local list the merge leaves new issues alone: each needs its cover.
					if (localIssues.isEmpty()) {
						issue.setNeedsCoverDownload(true);
					}
					merged.add(issue);
				}
				BuPublicationIssue.saveIssuesListToDatabase(merged, context);
				new FilesDownloader(context).downloadCoversNonBlockingForIssueList(merged, context, appKey, DEVICE_ID,
						DEVICE_ID, getPreferenceManager().getBoolean("DOCUMENT_ENCRYPTION_CLIENT", false));
				return true;
			} catch (Throwable t) {
				t.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean refreshed) {
			if (refreshed) {
				showLocalIssues();
			}
		}
	}
}
