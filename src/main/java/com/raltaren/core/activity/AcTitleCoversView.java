package com.raltaren.core.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.util.LruCache;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltaren.core.R;
import com.raltaren.core.adapter.HeadlinesAdapter;
import com.raltaren.core.adapter.HeadlinesGridAdapter;
import com.raltaren.core.adapter.ReflectingImageAdapter;
import com.raltaren.core.adapter.ResourceImageAdapter;
import com.raltaren.core.business.BuEncryption;
import com.raltaren.core.business.BuFuncPdfReader;
import com.raltaren.core.business.BuGlobals;
import com.raltaren.core.business.BuManagement;
import com.raltaren.core.business.BuHeadline;
import com.raltaren.core.business.FileItemListDownloader;
import com.raltaren.core.business.BuPublicationIssue;
import com.raltaren.core.business.FilesDownloader;
import com.raltaren.core.database.services.HeadlineSqliteService;
import com.raltaren.core.entity.EnHeadline;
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

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import vn.obnonex.android.core.exceptions.NetworkException;
import vn.obnonex.android.core.intents.IntentManager;
import vn.obnonex.android.core.util.PreferenceManager;
import vn.obnonex.android.core.util.StringUtils;

/**
 * The start screen. It loads the app config, shows the local issues as a cover flow, then fetches
 * the server's list, merges and saves it, fetches the missing covers and reloads whenever the app
 * broadcasts a change of the issues. In a headline mode it lists the server's headlines instead of
 * the covers; a picked headline shows the issues tagged with it. At each start it first asks the
 * server for the subscriber config behind a waiting dialog, and tells when the server can't be reached.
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

	/** The HIERARCHY_UI_MODE values (the server's headline_ui_type) that list the headlines: as stripes, as a grid. */
	private static final int HEADLINES_MODE_STRIPES = 1;
	private static final int HEADLINES_MODE_GRID = 2;

	/** Sent by UpdateHeadlinesModeService when the server names another headline mode. */
	private static final String UPDATE_HEADLINES_MODE_ACTION = "com.raltaren.core.action.UPDATE_HEADLINES_MODE_ACTION";

	private Gallery gallery;
	private ReflectingImageAdapter coverAdapter;
	private ArrayList<EnPublicationIssue> issues = new ArrayList<EnPublicationIssue>();
	private byte[] appKey;

	/** The headline whose headlines are listed, blank for the top ones. */
	private String headlineParentId = "";
	/** The tag of the picked headline, whose issues the covers show; null while the headlines show. */
	private String headlineTag;
	private HeadlinesAdapter stripesAdapter;
	private final LruCache<String, Bitmap> headlineImageCache = new LruCache<String, Bitmap>(32);

	private final BroadcastReceiver issuesChangedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.raltaren.core.action.REFRESH_COVERFLOW".equals(intent.getAction())) {
				new RefreshIssuesTask().execute();
			} else {
				showLocalIssues();
			}
		}
	};

	private final BroadcastReceiver headlinesModeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			headlineParentId = "";
			headlineTag = null;
			showLocalIssues();
			showHeadlines();
			new RefreshHeadlinesTask().execute();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The config and the device facts are stored before AppActivity caches them.
		PreferenceManager prefs = new PreferenceManager(this);
		InputStream config = null;
		try {
			config = getAssets().open(APP_CONFIG_ASSET);
			XMLParser.loadPreferencesFromAssetXML(IOUtils.toString(config, "UTF-8"), prefs);
		} catch (IOException e) {
			handleException(e);
		} finally {
			IOUtils.closeQuietly(config);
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
		setUpHeadlines();
		startService(new Intent(this, OnRebootService.class));
		askServer();
	}

	/** Asks the server for the subscriber config while the waiting dialog shows; the answer brings the issues. */
	private void askServer() {
		showReceiveSubcliberConfigDialog(connectionHandler);
		new SubscriberConfigTask().execute();
	}

	/** The server can't be reached: the connection error dialog shows instead of the waiting one. */
	private void showConnectionError() {
		dismissReceiveSubcliberConfigDialog();
		dismissConnectionErrorDialog();
		showConnectionErrorDialog(connectionHandler);
	}

	/**
	 * The connection error dialog's buttons: Try again asks the server again, Settings opens the
	 * device's network settings. The waiting dialog's time-out counts only while it still shows.
	 */
	private final Handler connectionHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			int selected = msg.getData().getInt("KEY_CONNECTION_ERROR_SELECT");
			if (msg.what == 1 && isReceiveSubcliberConfigDialogShowing()) {
				showConnectionError();
			} else if (selected == R.id.btn_try_again) {
				askServer();
			} else if (selected == R.id.btn_settings) {
				startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
			}
		}
	};

	/**
	 * Stores the server's subscriber config, then opens the lock screen where it asks for one, shows
	 * the headline mode it names and fetches the server's issue list.
	 */
	private class SubscriberConfigTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			try {
				return Utils.getSubcriberConfigAPI(AcTitleCoversView.this);
			} catch (NetworkException e) {
				handleException(e);
				return null;
			}
		}

		@Override
		protected void onPostExecute(String config) {
			if (config == null) {
				showConnectionError();
				return;
			}
			int mode = getPreferenceManager().getInt("HIERARCHY_UI_MODE", -1);
			BuGlobals.getInstance(AcTitleCoversView.this).applySubsriberServerConfigForClient(config);
			dismissReceiveSubcliberConfigDialog();
			openLockScreenIfAsked();
			if (mode != getPreferenceManager().getInt("HIERARCHY_UI_MODE", -1)) {
				sendBroadcast(new Intent(UPDATE_HEADLINES_MODE_ACTION));
			}
			new RefreshIssuesTask().execute();
		}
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
		unregisterReceiver(headlinesModeReceiver);
		super.onDestroy();
	}

	private String getPublicationFolder() {
		return getPreferenceManager().getString("KEY_PUBLICATION_FOLDER", "");
	}

	/** The stored issues, those tagged with the tag only unless it is null. */
	private ArrayList<EnPublicationIssue> readLocalIssues(String tag) throws Throwable {
		return BuPublicationIssue.getPublicationIssuesListFromDatabase(this, isTablet(), getTargetPublication(),
				getPublicationFolder(), appKey, DEVICE_ID, DEVICE_ID, tag);
	}

	/**
	 * Shows the issues stored on the device, with covers drawn afresh, the selected cover kept.
	 */
	private void showLocalIssues() {
		int selected = gallery.getSelectedItemPosition();
		try {
			issues = readLocalIssues(headlineTag);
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
		if (selected > 0 && selected < issues.size()) {
			gallery.setSelection(selected);
		}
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
		boolean queued;
		synchronized (AcTitleCoversView.class) {
			queued = currentlyDownloadingIssue != null;
			if (queued) {
				try {
					BuPublicationIssue.scheduleIssueForDownload(issue, this);
				} catch (Throwable t) {
					handleException(new Exception(t));
				}
			}
		}
		if (queued) {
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
					synchronized (AcTitleCoversView.class) {
						issue = BuPublicationIssue.getNextPublicationIssueToDownloadFromDatabase(context);
						if (StringUtils.isBlank(issue.getUniqueID())) {
							currentlyDownloadingIssue = null;
						}
					}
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
	 * covers that are missing. The local list stays when the server can't be reached, and the
	 * connection error dialog shows.
	 */
	private class RefreshIssuesTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			Context context = AcTitleCoversView.this;
			registerForPush(context);
			refreshDeregistrationAllowed(context);
			try {
				ArrayList<EnPublicationIssue> localIssues = readLocalIssues(null);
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
							// The stored issue has no tags: saving it keeps the server's.
							issue.setLstTags(serverIssue.getLstTags());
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
				return t instanceof NetworkException ? null : false;
			}
		}

		@Override
		protected void onPostExecute(Boolean refreshed) {
			if (refreshed == null) {
				showConnectionError();
			} else if (refreshed) {
				showLocalIssues();
			}
		}
	}

	/**
	 * Lists the stored headlines in the mode the subscriber config named, fetches them anew in a
	 * headline mode, and follows the changes of the mode.
	 */
	private void setUpHeadlines() {
		((ListView) findViewById(R.id.list_headlines)).setOnItemClickListener(headlineClickListener);
		((GridView) findViewById(R.id.grid_headlines)).setOnItemClickListener(headlineClickListener);
		registerReceiver(headlinesModeReceiver, new IntentFilter(UPDATE_HEADLINES_MODE_ACTION));
		showHeadlines();
		int mode = getPreferenceManager().getInt("HIERARCHY_UI_MODE", -1);
		if (mode == HEADLINES_MODE_STRIPES || mode == HEADLINES_MODE_GRID) {
			new RefreshHeadlinesTask().execute();
		}
	}

	/**
	 * In a headline mode, shows the stored headlines of the current level as stripes or as a grid
	 * instead of the covers, until one is picked; the covers show where there are none.
	 */
	private void showHeadlines() {
		int mode = getPreferenceManager().getInt("HIERARCHY_UI_MODE", -1);
		ArrayList<EnHeadline> headlines = BuHeadline.getAllHeadlinesListFromDatabase(this, headlineParentId);
		if (headlines == null) {
			headlines = new ArrayList<EnHeadline>();
		}
		boolean listed = (mode == HEADLINES_MODE_STRIPES || mode == HEADLINES_MODE_GRID) && headlineTag == null
				&& !headlines.isEmpty();
		ListView stripes = (ListView) findViewById(R.id.list_headlines);
		GridView grid = (GridView) findViewById(R.id.grid_headlines);
		stripes.setVisibility(listed && mode == HEADLINES_MODE_STRIPES ? View.VISIBLE : View.GONE);
		grid.setVisibility(listed && mode == HEADLINES_MODE_GRID ? View.VISIBLE : View.GONE);
		gallery.setVisibility(listed ? View.GONE : View.VISIBLE);
		findViewById(R.id.txv_cover_label).setVisibility(listed ? View.GONE : View.VISIBLE);
		if (mode == HEADLINES_MODE_STRIPES) {
			if (stripesAdapter == null) {
				stripesAdapter = new HeadlinesAdapter(this, R.layout.headline_stripes_mode_item, new ArrayList<EnHeadline>(),
						getPublicationFolder(), appKey, DEVICE_ID, DEVICE_ID, headlineImageCache);
				stripes.setAdapter(stripesAdapter);
			}
			stripesAdapter.updateHeadlinesList(headlines);
		} else if (mode == HEADLINES_MODE_GRID) {
			grid.setAdapter(new HeadlinesGridAdapter(this, headlines, getPublicationFolder(), appKey, DEVICE_ID, DEVICE_ID));
		}
	}

	/** A picked headline opens, after its password where it has one. */
	private final AdapterView.OnItemClickListener headlineClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			final EnHeadline headline = (EnHeadline) parent.getItemAtPosition(position);
			if (StringUtils.isBlank(headline.getPassword())) {
				openHeadline(headline);
				return;
			}
			final EditText password = new EditText(AcTitleCoversView.this);
			password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			new AlertDialog.Builder(AcTitleCoversView.this).setTitle(R.string.str_password).setView(password)
					.setNegativeButton(android.R.string.cancel, null)
					.setPositiveButton(R.string.buttonOK, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (headline.getPassword().equals(password.getText().toString())) {
								openHeadline(headline);
							} else {
								Toast.makeText(AcTitleCoversView.this, R.string.headline_wrong_password, Toast.LENGTH_SHORT)
										.show();
							}
						}
					}).show();
		}
	};

	/** A headline with headlines below lists them; another one shows the issues tagged with it. */
	private void openHeadline(EnHeadline headline) {
		if (BuHeadline.getAllHeadlinesListFromDatabase(this, headline.getId()) != null) {
			headlineParentId = headline.getId();
		} else {
			headlineTag = headline.getTagText();
			showLocalIssues();
		}
		showHeadlines();
	}

	/** Back goes from a headline's issues to its level, and up the headline levels, before it leaves. */
	@Override
	public void onBackPressed() {
		if (headlineTag != null) {
			headlineTag = null;
			showLocalIssues();
		} else if (StringUtils.isNotBlank(headlineParentId)) {
			EnHeadline parent = BuHeadline.getHeadlineFromDatabase(this, headlineParentId);
			headlineParentId = parent == null ? "" : parent.getParentID();
		} else {
			super.onBackPressed();
			return;
		}
		showHeadlines();
	}

	/**
	 * Fetches the server's headline list, fetches the images that are new, missing or whose
	 * change_ts_image changed, stores the list and drops the headlines the server no longer has.
	 * The stored headlines stay when the server can't be reached.
	 */
	private class RefreshHeadlinesTask extends AsyncTask<Void, Void, List<EnHeadline>> {
		@Override
		protected List<EnHeadline> doInBackground(Void... params) {
			Context context = AcTitleCoversView.this;
			try {
				List<EnHeadline> headlines = BuHeadline.getHeadlinesListFromServer(context, getTargetPublication());
				if (headlines == null) {
					headlines = new ArrayList<EnHeadline>();
				}
				HeadlineSqliteService headlineSqliteService = new HeadlineSqliteService(context);
				List<EnHeadline> gone = headlineSqliteService.getAllHeadlines();
				String folder = Utils.getHeadlinesFolderPathInInternal(context, getPublicationFolder());
				boolean isEncrypted = getPreferenceManager().getBoolean("DOCUMENT_ENCRYPTION_CLIENT", false);
				for (EnHeadline headline : headlines) {
					EnHeadline stored = gone.contains(headline) ? gone.remove(gone.indexOf(headline)) : null;
					String image = "headline" + headline.getId() + ".jpg";
					headline.setImageUpdated(stored == null
							|| !TextUtils.equals(headline.getChangeTSImage(), stored.getChangeTSImage())
							|| !new File(folder, image).exists() && !new File(folder, image + ".padcloud").exists());
					if (headline.isImageUpdated()) {
						FilesDownloader.downloadFileFromURL(context, headline.getImageUrl(), image, folder, true, appKey,
								DEVICE_ID, DEVICE_ID, isEncrypted);
					}
				}
				headlineSqliteService.deleteHeadlines(gone);
				headlineSqliteService.saveHeadlines(headlines);
				return headlines;
			} catch (Throwable t) {
				t.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<EnHeadline> headlines) {
			if (headlines != null) {
				for (EnHeadline headline : headlines) {
					if (headline.isImageUpdated()) {
						headlineImageCache.remove(headline.getId());
					}
				}
				showHeadlines();
			}
		}
	}
}
