package com.raltaren.core.service;

import android.content.Context;
import android.util.Log;

import com.raltaren.core.R;
import com.raltaren.core.business.BuGlobals;
import com.raltaren.core.business.BuManagement;
import com.raltaren.core.util.APGLog;
import com.raltaren.core.util.BaseNetServices;
import com.raltaren.core.util.Utils;
import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

import org.apache.commons.io.output.ByteArrayOutputStream;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;

import vn.obnonex.android.core.exceptions.NetworkException;
import vn.obnonex.android.core.network.HttpFunctionInfo;
import vn.obnonex.android.core.network.NetParameter;
import vn.obnonex.android.core.util.PreferenceManager;
import vn.obnonex.android.core.util.StringUtils;

/**
 * This is a concrete implementation of the interface INetServices.
 * 
 */
public class NetServices extends BaseNetServices implements INetServices {

    /**
     * Created on the first call to getInstance and returned on every later call.
     */
    private static NetServices instance = null;

    /**
     * Returns an instance of the this class.
     * 
     * @return the one and only internal instance of this class.
     */
    public static NetServices getInstance() {

        if (instance == null) {
            instance = new NetServices();
        }
        return instance;
    }

    /**
     * These names are for NetParameter arrays. The URL builders below write the same names as
     * literals, so renaming a constant here does not change the URLs they build.
     */
    public static final String PARAM_CV = "cv";
    public static final String PARAM_PDID = "pdid";
    public static final String PARAM_PDID2 = "pdid2";
    public static final String PARAM_PUBLICATION = "publication";
    public static final String PARAM_LANG = "lang";
    public static final String PARAM_LOCATION = "location";
    public static final String PARAM_UDID = "udid";
    public static final String PARAM_PLATFORM = "platform";
    public static final String PARAM_DM = "dm";
    public static final String PARAM_LAST_LOCAL_INDEX = "lastLocalIndex";

    /**
     * Function name passed to createGetMethod by getIssueList.
     */
    public static final String ISSUSE_LIST = "issues_list";

    /**
     * Queries the registration status of the subscriber device.
     * 
     * @return the server's answer.
     */
    @Override
    public String getSubscriberStatus(String url) throws NetworkException {
        // The url must already carry its full query string. isSubscriberDeviceRegistered builds it
        // with createRequestStringForURL before calling this.
        HttpFunctionInfo funcInfo = createGetMethod("subscrregistrationstatus");
        funcInfo.setUrl(url);
        String responseStr = executer(funcInfo);
        return responseStr;
    }

    /**
     * Push notification registration.
     * 
     * @param regId the registration id.
     * @param context the context.
     * @return true if the server answered "yes".
     * @throws NetworkException
     */
    @Override
    public boolean registerPushNotification(final String regId, Context context) throws NetworkException {
        // The query starts with "?", so the configured URL must have no query of its own. Values
        // are appended as they are, so none of them may contain "&", "#" or "=" without breaking
        // the query.
        String urlRegisterPushNotificationToken = serverRegisterPushNotificationToken(context);
        PreferenceManager appPref = new PreferenceManager(context);
        String str = "no";

        StringBuilder temp = new StringBuilder(urlRegisterPushNotificationToken);
        temp.append("?lang=");
        temp.append(context.getString(R.string.languageID));
        temp.append("&location=");// place for location query, left empty
        temp.append("&udid=");
        // udid carries the old unique identifier, while pdid carries the preference stored under
        // the key "udid". The two are crossed on purpose and must not be swapped.
        temp.append(Utils.getOldUniqueIdentifier(context));
        temp.append("&pdid=");
        // A missing preference gives an empty value, but the parameter is still sent.
        temp.append(appPref.getString("udid", ""));
        temp.append("&publication=");
        temp.append(appPref.getString("KEY_PUBLICATION_ID", ""));
        temp.append("&cv=");
        temp.append(Utils.getClientVersion(context));
        temp.append("&platform=");
        temp.append(Utils.getHardwarePlatform());
        temp.append("&dm=");
        temp.append(str);
        temp.append("&push_token=");
        temp.append(regId);
        temp.append("&device=1");

        HttpFunctionInfo funcInfo = createGetMethod("registerPushNotification");
        funcInfo.setUrl(temp.toString());
        // Only a body equal to "yes", ignoring case, counts as success. Any other body, including
        // null, gives false.
        String responseStr = executer(funcInfo);
        // The logged URL contains the push token.
        APGLog.d("registerPushNotification url: " + temp.toString());
        APGLog.d("registerPushNotification response: " + responseStr);
        return "yes".equalsIgnoreCase(responseStr);
    }

    /**
     * Unregister push notification.
     * 
     * @param regId the registration id.
     * @param context the context.
     * @throws NetworkException
     */
    @Override
    public void unRegisterPushNotification(final String regId, Context context) throws NetworkException {
        // Builds the same query as registerPushNotification, but against the unregister URL.
        String urlRegisterPushNotificationToken = serverUnRegisterPushNotificationToken(context);
        PreferenceManager appPref = new PreferenceManager(context);
        String str = "no";

        StringBuilder temp = new StringBuilder(urlRegisterPushNotificationToken);
        temp.append("?lang=");
        temp.append(context.getString(R.string.languageID));
        temp.append("&location=");// place for location query, left empty
        temp.append("&udid=");
        temp.append(Utils.getOldUniqueIdentifier(context));
        temp.append("&pdid=");
        temp.append(appPref.getString("udid", ""));
        temp.append("&publication=");
        temp.append(appPref.getString("KEY_PUBLICATION_ID", ""));
        temp.append("&cv=");
        temp.append(Utils.getClientVersion(context));
        temp.append("&platform=");
        temp.append(Utils.getHardwarePlatform());
        temp.append("&dm=");
        temp.append(str);
        temp.append("&push_token=");
        temp.append(regId);
        temp.append("&device=1");

        HttpFunctionInfo funcInfo = createGetMethod("registerPushNotification");
        funcInfo.setUrl(temp.toString());
        // The server's answer is only logged. Nothing depends on its content.
        String responseStr = executer(funcInfo);
        APGLog.d("unRegisterPushNotification url: " + temp.toString());
        APGLog.d("unRegisterPushNotification response: " + responseStr);
        // This line is reached only when executer returns normally. The local "registered on
        // server" flag is then cleared whatever the answer was.
        GCMRegistrar.setRegisteredOnServer(context, false);
    }

    /**
     * Gets the Issue List of the server.
     * 
     * @param params Request parameters.
     * @param isLocalTest unused.
     * @param context the context.
     * @return response body string.
     * @throws NetworkException
     * @throws Throwable
     */
    @Override
    public String getIssueList(NetParameter[] params, boolean isLocalTest, Context context) throws NetworkException,
            Throwable {

        HttpFunctionInfo funcInfo = createGetMethod(ISSUSE_LIST);

        // isLocalTest has no effect on the URL, which always comes from BuGlobals.
        String strUrl = getServerIssueListURL(isLocalTest, context);

        APGLog.d("getServerIssueListURL " + strUrl);
        funcInfo.setUrl(strUrl);
        funcInfo.setParams(params);
        HttpResponse httpResponse = executeRequest(funcInfo);
        // Each of the three rejections below throws a bare Throwable: no response, a blank body,
        // or a body that is not XML.
        if (httpResponse == null) {
            throw new Throwable();
        }

        String responseString = getResponseString(httpResponse);
        if (StringUtils.isBlank(responseString)) {
            throw new Throwable();
        }
        
        // Compares only the first five characters, ignoring case. "<?XML version=..." passes, but
        // a body with leading whitespace or a byte order mark before "<?xml" is rejected.
        if (!responseString.regionMatches(true, 0, "<?xml", 0, 5)) {
            throw new Throwable();
        }

        return responseString;
    }

    /**
     * Gets the server Issue List URL.
     * 
     * @param isLocalTest unused.
     * @param context the context.
     * @return server Issue List url.
     */
    public static String getServerIssueListURL(boolean isLocalTest, Context context) {
        return BuGlobals.getInstance(context).serverIssueListURL();
    }

    /**
     * Gets the response string. Only XML content types are accepted.
     * 
     * @param httpResponse the http response.
     * @return the response string.
     * @throws Throwable
     */
    private String getResponseString(HttpResponse httpResponse) throws Throwable {
        // Accepts content types containing "/xml" or "+xml", such as "text/xml; charset=utf-8" or
        // "application/atom+xml". Anything else, such as "application/json", skips the read and
        // reaches the Throwable at the end.
        if (httpResponse.getEntity().getContentType().getValue().contains("/xml")
                || httpResponse.getEntity().getContentType().getValue().contains("+xml")) {
            StringBuilder strBuffer = new StringBuilder();
            InputStream inputStream = null;

            try {

                inputStream = httpResponse.getEntity().getContent();

                int contentLength = (int) httpResponse.getEntity().getContentLength();
                // The body is read in 1024-byte chunks until read returns -1.
                final byte buffer[] = new byte[1024];
                ByteArrayOutputStream bodyBytes = new ByteArrayOutputStream();

                while (true) {
                    int len = inputStream.read(buffer);
                    if (-1 == len) {
                        break;
                    }

                    // Chunks are collected as bytes and decoded together once the body is read.
                    bodyBytes.write(buffer, 0, len);
                }

                strBuffer.append(new String(bodyBytes.toByteArray(), "UTF-8"));
                return strBuffer.toString();

            } catch (ClientProtocolException ex) {
                // All these exception types extend IOException, so each must stay ahead of the
                // IOException catch or the code will not compile. Every case is logged and
                // rethrown as NetworkException.
                Log.e("vn.obnonex.android.coreHttpConnection", ex.toString());
                throw new NetworkException(ex);
            } catch (UnknownHostException ex) {
                Log.e("vn.obnonex.android.coreHttpConnection", ex.toString());
                throw new NetworkException(ex);
            } catch (SocketTimeoutException ex) {
                Log.e("vn.obnonex.android.coreHttpConnection", ex.toString());
                throw new NetworkException(ex);
            } catch (SocketException ex) {
                Log.e("vn.obnonex.android.coreHttpConnection", ex.toString());
                throw new NetworkException(ex);

            } catch (IOException ex) {
                Log.e("vn.obnonex.android.coreHttpConnection", ex.toString());
                throw new NetworkException(ex);

            } finally {
                // A failed close is only logged, so it cannot replace the returned string or the
                // NetworkException already being thrown.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ex) {
                        Log.w("vn.obnonex.android.coreHttpConnection", "Unable to close the input stream...");
                        Log.w("vn.obnonex.android.coreHttpConnection", "HttpNetServices.getData():" + ex);
                    }
                }
            }

        }

        // Reached only when the content type matched neither XML pattern.
        throw new Throwable();
    }

    /**
     * request must be a complete URL. The raw body from executer is returned unchanged.
     */
    public String fetchS3KeysFromServer(String request) {

        HttpFunctionInfo funcInfo = createGetMethod("fetchS3KeysFromServer");
        funcInfo.setUrl(request);
        String responseStr = executer(funcInfo);
        return responseStr;
    }

    @Override
    public String getFileItemList(String fileItemUrl, NetParameter[] params, Context context)
            throws NetworkException, Throwable {

        // Uses a plain HttpURLConnection instead of createGetMethod and executer.
        final URL url = new URL(fileItemUrl);
        final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        OutputStream out = null;
        InputStream in = null;
        try {
            // The method must be set before getOutputStream connects. Once connected,
            // setRequestMethod throws ProtocolException.
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            out = connection.getOutputStream();
            // A fixed form body, so the POST is never sent empty.
            final byte[] body = "dummy=pp".getBytes("UTF-8");
            out.write(body);
            // The body is closed before getInputStream so the request is complete before the
            // response is read.
            out.close();
            // Read response
            in = connection.getInputStream();
            // The whole body is read first and decoded as UTF-8 in one step, so multi-byte
            // characters are never split across chunks.
            return new String(readFully(in), "UTF-8");
        } finally {
            if (out != null) {
                out.close();
            }
            if (in != null) {
                in.close();
            }
        }
    }

    /**
     * Reads to end of stream into memory and returns an empty array for an empty stream. The
     * caller owns and closes the stream.
     */
    byte[] readFully(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];

        for (;;) {
            int rd = in.read(buffer);
            if (rd == -1) {
                break;
            }
            out.write(buffer, 0, rd);
        }

        return out.toByteArray();
    }
    /**
     * Checks the registration status of the subscriber device with the server.
     * 
     * @return {@code true} if registered or unconfirmed, otherwise {@code false}.
     */
    public static boolean isSubscriberDeviceRegistered(Context context) {
        // Returns true only for "yes" or "unconfirmed", ignoring case. Any failure makes the
        // result false.
        String request = null;
        try {
            // An empty paramsToAppend leaves the URL ending at "&dm=no".
            request = createRequestStringForURL(context, serverGetSubscriberStatusURL(context),"");
            APGLog.d("Jordan", "request isSubscriberDeviceRegistered" + request);

            String serverAnswer = null;
            try {
                // Any Exception from the request is swallowed, so serverAnswer stays null and the
                // check returns false instead of throwing.
                serverAnswer = BuManagement.Instance.getNetService().getSubscriberStatus(request);
            } catch (Exception e) {}

            APGLog.d("Jordan", "serverAnswer " + serverAnswer);
            return "yes".equalsIgnoreCase(serverAnswer)
                    || "unconfirmed".equalsIgnoreCase(serverAnswer);
        } catch (Throwable e) {
            // Also catches errors thrown while building the request string.
            e.printStackTrace();
        }

        return false;
    }
    
    /**
     * Returns the URL for unregistering the push notification token.
     * 
     * @return the URL.
     */
    public static String serverUnRegisterPushNotificationToken(Context context) {
        return BuGlobals.getInstance(context).serverUnregisterPushTokenURL();
    }
    
    /**
     * Returns the URL for registering the push notification token.
     * 
     * @return the URL.
     */
    public static String serverRegisterPushNotificationToken(Context context) {
        return BuGlobals.getInstance(context).serverRegisterPushTokenURL();
    }
    
    /**
     * Method to get the URL for querying subscriber status.
     * 
     * @return the URL.
     */
    public static String serverGetSubscriberStatusURL(Context context) {
        return BuGlobals.getInstance(context).serverGetSubscriberStatusURL();
    }
    
    /**
     * Returns the URL for registering the push token.
     * 
     * @return the URL.
     */
    public static String serverRegisterAPNSToken(Context context) {
        // Returns the same URL as serverRegisterPushNotificationToken.
        return BuGlobals.getInstance(context).serverRegisterPushTokenURL();
    }
    
    /**
     * Returns the URL of the issue files list.
     * 
     * @return the URL.
     */
    public static String serverIssueFilesListURL(Context context) {
        return BuGlobals.getInstance(context).serverIssueFilesListURL();
    }

    /**
     * Returns the URL of the headlines list.
     * 
     * @return the URL.
     */
    public static String serverHeadlinesListURL(Context context) {
        return BuGlobals.getInstance(context).serverHeadlinesListURL();
    }
    
    /**
     * Create request string of format: ?lang=..&location=&udid=..&pdid=..&publication=..&cv=..&
     * platform=..&dm=no followed by the appended parameters.
     * 
     * @return final string of all parameters concat in url string.
     */
    public static String createRequestStringForURL(Context context, String requestURL, String paramsToAppend) {
        // paramsToAppend is appended raw and must start with "&". For example, "&issue=5" gives
        // "...&dm=no&issue=5", while "issue=5" would run into the dm value as "dm=noissue=5".
        PreferenceManager appPref = new PreferenceManager(context);
        String str = "no";

        StringBuilder temp = new StringBuilder(requestURL);
        temp.append("?lang=");
        temp.append(context.getString(R.string.languageID));
        temp.append("&location=");// place for location query, left empty
        temp.append("&udid=");
        temp.append(Utils.getOldUniqueIdentifier(context));
        temp.append("&pdid=");
        temp.append(appPref.getString("udid", ""));
        temp.append("&publication=");
        temp.append(appPref.getString("KEY_PUBLICATION_ID", ""));
        temp.append("&cv=");
        temp.append(Utils.getClientVersion(context));
        temp.append("&platform=");
        temp.append(Utils.getHardwarePlatform());
        temp.append("&dm=");
        temp.append(str);
        temp.append(paramsToAppend);

        return temp.toString();
    }
    
    /**
     * Creates the request for checking the server redirect for a publication ID.
     * 
     * @param publicationID the publication ID.
     * @return the request URL.
     */
    public static String createRequestStringForURLServerRedirectForPublicationID(String publicationID, Context context) {
        // Unlike createRequestStringForURL, this has no location or dm parameter. The publication
        // comes from the argument, not from preferences.
        PreferenceManager appPref = new PreferenceManager(context);
        StringBuilder temp = new StringBuilder();
        temp.append(BuGlobals.getInstance(context).serverRedirectCheckURL());
        temp.append("?lang=");
        temp.append(context.getString(R.string.languageID));
        temp.append("&udid=");
        temp.append(Utils.getOldUniqueIdentifier(context));
        temp.append("&pdid=");
        temp.append(appPref.getString("udid", ""));
        temp.append("&pdid2=");
        // pdid2 is always sent, always with an empty value.
        temp.append("");
        temp.append("&publication=");
        temp.append(publicationID);
        temp.append("&platform=");
        temp.append(Utils.getHardwarePlatform());
        temp.append("&cv=");
        temp.append(Utils.getClientVersion(context));

        APGLog.d("Jordan", "checkServerRedirectForPublicationID request: " + temp.toString());

        return temp.toString();
    }
    
    /**
     * Create request string of format: ?lang=..&location=&udid=..&pdid=..&publication=..&cv=..&
     * platform=..&dm=no followed by the appended parameters.
     * 
     * @return final string of all parameters concat in url string.
     */
    public static String createRequestStringForURL1(Context context, String requestURL, String paramsToAppend) {
        // Gives the same string as createRequestStringForURL for the same inputs; it just uses
        // concatenation.
        PreferenceManager appPref = new PreferenceManager(context);
        String str = "no";
        String language = context.getString(R.string.languageID);
        String location = "";// place for location query, left empty
        String udid = Utils.getOldUniqueIdentifier(context);
        String pdid = appPref.getString("udid", "");
        String publication = appPref.getString("KEY_PUBLICATION_ID", "");
        String cv = Utils.getClientVersion(context);
        String platform = Utils.getHardwarePlatform();
        String StringToReturn = requestURL + "?lang=" + language + "&location=" + location + "&udid=" + udid + "&pdid="
                + pdid + "&publication=" + publication + "&cv=" + cv + "&platform=" + platform + "&dm=" + str
                + paramsToAppend;

        return StringToReturn;
    }
    /**
     * Returns the URL from which the S3 file downloads have to be made.
     * 
     * @return the URL which points to a Bucket.
     */
    public static String serverS3DownloadBucket(Context context) {
        return BuGlobals.getInstance(context).serverS3DownloadBucket();
    }
    
    /**
     * Returns the URL of the read keys XML.
     * 
     * @return the URL which points to a XML.
     */
    public static String serverReadKeysURL(Context context) {
        return BuGlobals.getInstance(context).serverReadKeysURL();
    }
    
    /**
     * Returns URL for querying dev user status.
     * 
     * @return the URL.
     */
    public static String serverDevEnableURL(Context context) {
        return BuGlobals.getInstance(context).serverDevEnableURL();
    }
    /**
     * Create subcriber's configuration api
     * 
     * @return url api.
     */
    public static String createSubcriberConfigAPIURL(Context context) {
        PreferenceManager appPref = new PreferenceManager(context);
        String strPadCloud = BuGlobals.getInstance(context).serverSubcriberConfigAPIURL();
        // pdid2 holds the "?" that opens the query, so it must stay first. It carries the
        // preference stored under "udid".
        String strPdid2 = "?pdid2=" + appPref.getString("udid", "");
        String strAppID = "&publication=" + appPref.getString("KEY_PUBLICATION_ID", "");
        String strPlatform = "&platform=" + Utils.getHardwarePlatform();
        String strCv = "&cv=" + Utils.getClientVersion(context);
        String strLang = "&lang=" + context.getString(R.string.languageID);
        String strDm = "&dm=no";
        return strPadCloud + strPdid2 + strAppID + strPlatform + strCv + strLang + strDm;
    }

    /**
     * Create subcriber Deregistration Allowed URL
     * 
     * @return url.
     */
    public static String createSubcriberDeregistrationAllowedURL(Context context) {
        PreferenceManager appPref = new PreferenceManager(context);
        String strPadCloud = BuGlobals.getInstance(context).serverSubcriberDeregistrationAllowedURL();
        // Here lang holds the "?", so the parameter order must keep it first.
        String strLang = "?lang=" + context.getString(R.string.languageID);
        // device_id carries the preference stored under "udid".
        String strDevice_id = "&device_id=" + appPref.getString("udid", "");
        String strAppID = "&publication=" + appPref.getString("KEY_PUBLICATION_ID", "");
        String strPlatform = "&platform=" + Utils.getHardwarePlatform();
        String strCv = "&cv=" + Utils.getClientVersion(context);
        return strPadCloud + strLang + strDevice_id + strAppID + strPlatform + strCv;
    }
    
    /**
     * Create subcriber deregistration URL
     * 
     * @return url api.
     */
    public static String createDeregistrateSubcriber(Context context) {
        PreferenceManager appPref = new PreferenceManager(context);
        String strPadCloud = BuGlobals.getInstance(context).serverDeregistrateSubcriberURL();
        String strLang = "?lang=" + context.getString(R.string.languageID);
        String strDevice_id = "&device_id=" + appPref.getString("udid", "");
        String strAppID = "&publication=" + appPref.getString("KEY_PUBLICATION_ID", "");
        String strPlatform = "&platform=" + Utils.getHardwarePlatform();
        String strCv = "&cv=" + Utils.getClientVersion(context);

        return strPadCloud + strLang + strDevice_id + strAppID + strPlatform + strCv;
    }

    /**
     * Create server PUT log event URL.
     * 
     * @return created url for PUT
     */
    public static String createServerPUTLogEventURL(Context context) {
        PreferenceManager appPref = new PreferenceManager(context);
        String strPadCloud = BuGlobals.getInstance(context).serverPUTLogEventURL();
        String strLang = "?lang=" + context.getString(R.string.languageID);
        String strDevice_id = "&device_id=" + appPref.getString("udid", "");
        String strAppID = "&publication=" + appPref.getString("KEY_PUBLICATION_ID", "");
        String strPlatform = "&platform=" + Utils.getHardwarePlatform();
        String strCv = "&cv=" + Utils.getClientVersion(context);

        return strPadCloud + strLang + strDevice_id + strAppID + strPlatform + strCv;
    }
    
    /**
     * Load Subcriber Config API of pad cloud.
     * 
     * @param context the context.
     * @return the API.
     */
    @Override
    public String getSubcriberConfigAPI(Context context) throws NetworkException {
        // The URL, including all device parameters, is built by createSubcriberConfigAPIURL.
        HttpFunctionInfo funcInfo = createGetMethod("subscriberconfig");
        funcInfo.setUrl(createSubcriberConfigAPIURL(context));
        String response = executer(funcInfo);
        return response;
    }
    
    /**
     * Check subcriber deregistrating is allowed.
     * 
     * @param context the context.
     * @return the string.
     * @throws NetworkException
     */
    @Override
    public String checkSubcriberDeregistrationAllowed(Context context) throws NetworkException {

        // Same function name as deregistrateSubcriber. Only the URL differs between the two.
        HttpFunctionInfo funcInfo = createGetMethod("info");
        funcInfo.setUrl(createSubcriberDeregistrationAllowedURL(context));
        
       String response = executer(funcInfo);
       return response;
    }

    /**
     * Deregistrate subcriber
     * 
     * @param context the context.
     * @return the string.
     * @throws NetworkException
     */
    @Override
    public String deregistrateSubcriber(Context context) throws NetworkException {
        HttpFunctionInfo funcInfo = createGetMethod("info");
        funcInfo.setUrl(createDeregistrateSubcriber(context));
        
        String response = executer(funcInfo);
       return response;
    }

    /**
     * Sends a JSON log event to the cloud server with PUT.
     * 
     * @param context the context.
     * @param jsonData the data in JSON format.
     * @return the string.
     * @throws NetworkException
     */
    @Override
    public String serverPUTLogEventURL(Context context, String jsonData) throws NetworkException{
        HttpFunctionInfo funcInfo = createPutBodyMethod("logevents");
        // Content-Type marks the body as JSON. jsonData is sent as given, with no validation here.
        NetParameter[] header = {new NetParameter("User-Agent", "ASIHTTPRequest"),
                new NetParameter("Content-Type", "application/json")};
        funcInfo.setHeader(header);
        funcInfo.setBody(jsonData);
        funcInfo.setUrl(createServerPUTLogEventURL(context));
        
       String response = executer(funcInfo);
       return response;
    }
    
    /**
     * Create server PUT IssueDownloaded URL.
     * 
     * @return the URL.
     */
    public static String createServerPUTIssueDownloadedURL(Context context, String strUniqueId) {
        PreferenceManager appPref = new PreferenceManager(context);
        String strPadCloud = BuGlobals.getInstance(context).serverPUTIssueDownloadedURL();
        String strLang = "?lang=" + context.getString(R.string.languageID);
        // When the "udid" preference is missing, a fixed non-empty default is sent here instead of
        // the empty value other builders use.
        String strDevice_id = "&device_id=" + appPref.getString("udid", "0000000000000000000000000000");
        String strAppID = "&publication=" + appPref.getString("KEY_PUBLICATION_ID", "");
        String strPlatform = "&platform=" + Utils.getHardwarePlatform();
        String strCv = "&cv=" + Utils.getClientVersion(context);
        // strUniqueId is appended raw and must be safe inside a query string.
        String strIssue = "&issue=" + strUniqueId;

        return strPadCloud + strLang + strDevice_id + strAppID + strPlatform + strCv + strIssue;
    }
    
    /**
     * Make PUT request to let the server know that an issue has been downloaded.
     * 
     * @param context the context.
     * @param strUniqueId the issue id.
     */
    @Override
    public String serverPUTIssueDownloaded(Context context, String strUniqueId) throws NetworkException {
        // A PUT with no body. All data travels in the query string, unlike the log PUTs, which use
        // createPutBodyMethod.
        HttpFunctionInfo funcInfo = createPutMethod("issuedownloaded");
        funcInfo.setUrl(createServerPUTIssueDownloadedURL(context, strUniqueId));
        String response = executer(funcInfo);
        return response;
    }
    
    @Override
    public String getHeadlineList(NetParameter[] params, Context context) throws NetworkException, Throwable {

        // Only the caller's params are added to the base URL. No device parameters are added here.
        HttpFunctionInfo funcInfo = createGetMethod("headlines_list");

        String strUrl = serverHeadlinesListURL(context);
        funcInfo.setUrl(strUrl);
        funcInfo.setParams(params);     
        String response = executer(funcInfo);
        return response;
    }
    /**
     * Sends only lang, pdid2 and publication. Missing preferences fall back as they do in
     * createServerPUTIssueDownloadedURL.
     */
    private String createFeedsListURL(Context context){
        PreferenceManager appPref = new PreferenceManager(context);
        String strPadFeeds = BuGlobals.getInstance(context).getFeedsURL();
        String strLang = "?lang=" + context.getString(R.string.languageID);
        String strPdid2 = "&pdid2=" + appPref.getString("udid", "0000000000000000000000000000");
        String strAppID = "&publication=" + appPref.getString("KEY_PUBLICATION_ID", "");
        return strPadFeeds + strLang + strPdid2 + strAppID;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public String getFeedsList(Context context) throws NetworkException {
        HttpFunctionInfo funcInfo = createGetMethod("feedslist");
        String strUrl = createFeedsListURL(context);
        funcInfo.setUrl(strUrl);
        
        String response = executer(funcInfo);
        return response;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String serverPUTLogErrorURL(Context context, String jsonData) throws NetworkException {
        HttpFunctionInfo funcInfo = createPutBodyMethod("logerror");
        NetParameter[] header = {new NetParameter("User-Agent", "ASIHTTPRequest"),
                new NetParameter("Content-Type", "application/json")};
        funcInfo.setHeader(header);
        funcInfo.setBody(jsonData);
        funcInfo.setUrl(createServerPUTLogErrorURL(context));
        String response = executer(funcInfo);
        return response;
    }
    
    /**
     * Create server PUT log error URL.
     * 
     * @return created url for PUT
     */
    public static String createServerPUTLogErrorURL(Context context) {   
        // A fixed "to" parameter opens the query, so the configured URL must have no query of its
        // own.
        return BuGlobals.getInstance(context).serverPUTLogErrorURL() + "?to=alex";
    }

}
