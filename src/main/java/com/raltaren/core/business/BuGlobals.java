package com.raltaren.core.business;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import com.raltaren.core.R;
import com.raltaren.core.activity.AcLandingPageURL;
import com.raltaren.core.activity.AcLockScreen;
import com.raltaren.core.activity.AcTitleCoversView;
import com.raltaren.core.activity.AppActivity;
import com.raltaren.core.service.NetServices;
import com.raltaren.core.util.APGLog;
import com.raltaren.core.util.Utils;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import vn.obnonex.android.core.intents.IntentManager;
import vn.obnonex.android.core.util.PreferenceManager;
import vn.obnonex.android.core.util.StringUtils;

/**
 * The publisher server's addresses and the settings that come with them. Every address is the
 * server base from the app config (TEST_SERVER, for example "http://127.0.0.1:18080") followed by a
 * fixed path under /padcloud/; the callers append their own query, starting with "?".
 */
public class BuGlobals {

    /**
     * The S3 bucket holding the issue files and covers. The app config has no key for it.
     */
    public static final String S3_DOWNLOAD_BUCKET = "publisher-downloads";

    private static BuGlobals instance;

    private final Context context;
    private final PreferenceManager preferenceManager;

    private BuGlobals(Context context) {
        this.context = context;
        this.preferenceManager = new PreferenceManager(context);
    }

    /**
     * Returns the instance for the application of the given context, made anew when the
     * application changes.
     */
    public static synchronized BuGlobals getInstance(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != appContext) {
            instance = new BuGlobals(appContext);
        }
        return instance;
    }

    /**
     * The server base, without a trailing "/".
     */
    public String serverAPI() {
        return StringUtils.trim(preferenceManager.getString("TEST_SERVER", "")).replaceAll("/+$", "");
    }

    private String serverURL(String path) {
        return serverAPI() + "/padcloud/" + path;
    }

    public String serverIssueListURL() {
        return serverURL("issues_list");
    }

    public String serverIssueFilesListURL() {
        return serverURL("issue_files");
    }

    public String serverHeadlinesListURL() {
        return serverURL("headlines_list");
    }

    public String getFeedsURL() {
        return serverURL("feeds_list");
    }

    public String serverRegisterPushTokenURL() {
        return serverURL("register_push_token");
    }

    public String serverUnregisterPushTokenURL() {
        return serverURL("unregister_push_token");
    }

    public String serverGetSubscriberStatusURL() {
        return serverURL("subscriber_status");
    }

    public String serverRedirectCheckURL() {
        return serverURL("redirect_check");
    }

    public String serverReadKeysURL() {
        return serverURL("read_keys");
    }

    public String serverDevEnableURL() {
        return serverURL("dev_enable");
    }

    public String serverSubcriberConfigAPIURL() {
        return serverURL("subscriber_config");
    }

    public String serverSubcriberDeregistrationAllowedURL() {
        return serverURL("subscriber_deregistration_allowed");
    }

    public String serverDeregistrateSubcriberURL() {
        return serverURL("subscriber_deregistration");
    }

    public String serverPUTLogEventURL() {
        return serverURL("log_event");
    }

    public String serverPUTLogErrorURL() {
        return serverURL("log_error");
    }

    public String serverPUTIssueDownloadedURL() {
        return serverURL("issue_downloaded");
    }

    public String subcriptionLoginCheckURL() {
        return serverURL("subscription_login");
    }

    public String serverS3DownloadBucket() {
        return S3_DOWNLOAD_BUCKET;
    }

    /**
     * Asks the server for the S3 read keys of a publication (and issue, empty for all) and stores
     * them as serverReadAccessKey and serverReadSecretAccessKey, with S3ReadKeysFetched set. The
     * answer is XML: {@code <readKeys><accessKey>..</accessKey><secretAccessKey>..</secretAccessKey></readKeys>};
     * an access key "filetoken" means the files are downloaded from their links instead.
     *
     * @return true when the keys were stored.
     */
    public boolean fetchS3Keys(Context context, String publicationID, String issueID) {
        String request = serverReadKeysURL() + "?publication=" + Uri.encode(publicationID) + "&issue="
                + Uri.encode(issueID);
        try {
            String response = new NetServices().fetchS3KeysFromServer(request);
            if (StringUtils.isBlank(response)) {
                return false;
            }
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(response.trim().getBytes("UTF-8")));
            String accessKey = elementText(document, "accessKey");
            if (StringUtils.isBlank(accessKey)) {
                return false;
            }
            preferenceManager.saveString("serverReadAccessKey", accessKey);
            preferenceManager.saveString("serverReadSecretAccessKey", elementText(document, "secretAccessKey"));
            preferenceManager.saveBoolean("S3ReadKeysFetched", true);
            return true;
        } catch (Exception e) {
            APGLog.d("fetchS3Keys failed: " + e);
            return false;
        }
    }

    private static String elementText(Document document, String name) {
        NodeList nodes = document.getElementsByTagName(name);
        return nodes.getLength() == 0 ? "" : StringUtils.trim(nodes.item(0).getTextContent());
    }

    /**
     * Stores the subscriber configuration answered by the server (JSON): has_lock_screen as
     * LOCK_SCREEN_SERVER and headline_ui_type as HIERARCHY_UI_MODE.
     */
    public void applySubsriberServerConfigForClient(String response) {
        try {
            JSONObject config = new JSONObject(response);
            if (config.has("has_lock_screen")) {
                preferenceManager.saveBoolean("LOCK_SCREEN_SERVER", config.optBoolean("has_lock_screen"));
            }
            if (config.has("headline_ui_type")) {
                preferenceManager.saveInt("HIERARCHY_UI_MODE", config.getInt("headline_ui_type"));
            }
        } catch (Exception e) {
            APGLog.d("applySubsriberServerConfigForClient failed: " + e);
        }
    }

    /**
     * Logs the subscriber in again with the code of DEFAULT_SUBSCRIBER_REGISTRATION_CODE_SERVER
     * ("XXXXX-YYYYY": login and password), then closes the activity and shows the titles, the
     * landing page the server answers with "url:", or, when refused, the lock screen if the server
     * asks for one.
     */
    public void runAutomaticLogin(final AppActivity activity) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String code = preferenceManager.getString("DEFAULT_SUBSCRIBER_REGISTRATION_CODE_SERVER", "");
                if (code.length() != 11 || code.charAt(5) != '-') {
                    return null;
                }
                String request = subcriptionLoginCheckURL() + "?lang=" + activity.getString(R.string.languageID)
                        + "&pdid=" + preferenceManager.getString("udid", "") + "&publication="
                        + preferenceManager.getString("KEY_PUBLICATION_ID", "") + "&platform="
                        + Utils.getHardwarePlatform() + "&cv=" + Utils.getClientVersion(activity) + "&subscrlogin="
                        + Uri.encode(code.substring(0, 5)) + "&subscrpassword=" + Uri.encode(code.substring(6));
                try {
                    String response = BuManagement.Instance.getNetService().getSubscriberStatus(request);
                    // The answer's first line is the status; a message and a token may follow.
                    if (response != null && "yes".equals(response.split("\n")[0].trim())) {
                        preferenceManager.saveString("appState_subscriptionLogin", code.substring(0, 5));
                        preferenceManager.saveString("appState_subscriptionPassword", code.substring(6));
                        preferenceManager.saveBoolean("appState_lockScreenRegistrationFinished", true);
                    }
                    return response;
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String response) {
                String first = response == null ? "" : response.split("\n")[0].trim();
                if (first.startsWith("url:") && first.length() > 4) {
                    String url = first.substring(4).trim();
                    Bundle bundle = new Bundle();
                    bundle.putString("pageURL", url + (url.contains("?") ? "&" : "?") + "lang="
                            + activity.getString(R.string.languageID) + "&pdid="
                            + preferenceManager.getString("udid", "") + "&publication="
                            + preferenceManager.getString("KEY_PUBLICATION_ID", "") + "&platform="
                            + Utils.getHardwarePlatform() + "&cv=" + Utils.getClientVersion(activity));
                    IntentManager.startActivity(activity, AcLandingPageURL.class, bundle, null);
                } else if (!"yes".equals(first) && preferenceManager.getBoolean("LOCK_SCREEN_SERVER", false)) {
                    IntentManager.startActivity(activity, AcLockScreen.class, null, null);
                } else {
                    IntentManager.startActivity(activity, AcTitleCoversView.class, null,
                            Intent.FLAG_ACTIVITY_CLEAR_TASK, Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                activity.finish();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
