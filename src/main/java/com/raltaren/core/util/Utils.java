package com.raltaren.core.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.raltaren.core.business.BuEncryption;
import com.raltaren.core.business.BuManagement;
import com.raltaren.core.service.NetServices;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.io.IOUtils;

import vn.obnonex.android.core.exceptions.NetworkException;
import vn.obnonex.android.core.util.PreferenceManager;
import vn.obnonex.android.core.util.StringUtils;

/**
 * Static helpers for storage paths, bitmaps, device facts and the subscriber calls.
 *
 * Storage layout: a publication folder value such as ".padcloud/" names the private directory
 * Context.getDir(".padcloud") (only its first path segment is used, as in
 * BuEncryption.generateAppKey). Each issue has a flat folder below it named by the issue id, and
 * the headline images have a "headlines" folder. Every folder path returned here ends with a
 * separator, so a file name can be appended directly. Bundled issues are flat in the asset folder
 * "android_assets/internal_issue/".
 */
public final class Utils {

    /** Day names in English, as the notes and bookmarks services parse them back. */
    private static final String DATE_FORMAT_DATABASE = "EEEE, MMMM d, yyyy";

    private static final String PREFS_NOTIFICATION = "notification_counter";
    private static final String KEY_NOTIFICATION_COUNTER = "counter";

    private static final String RETAIN_FRAGMENT_TAG = "Utils.RetainFragment";

    private static LruCache<Integer, Bitmap> pageCache;
    private static LruCache<String, Bitmap> coverCache;

    private Utils() {
    }

    // ---------------------------------------------------------------- paths

    /**
     * The private directory of the publication, for example ".../app_.padcloud/" for
     * ".padcloud/". The directory is created if missing.
     */
    public static String getPublicationFolderInInternal(Context context, String publicationFolder) {
        String[] segments = publicationFolder.split(File.separator);
        File dir = context.getDir(segments[0], Context.MODE_PRIVATE);
        return dir.getPath() + File.separator;
    }

    /**
     * The folder of a downloaded issue: the publication folder plus the issue id, for example
     * ".../app_.padcloud/345/". The folder itself is not created.
     */
    public static String getIssueFolderPathInInternal(Context context, String publicationFolder, String issueId) {
        return getPublicationFolderInInternal(context, publicationFolder) + issueId + File.separator;
    }

    /**
     * The folder of the headline images of the publication.
     */
    public static String getHeadlinesFolderPathInInternal(Context context, String publicationFolder) {
        return getPublicationFolderInInternal(context, publicationFolder) + "headlines" + File.separator;
    }

    /**
     * The issue folder on external storage: the app's external files directory, the publication
     * folder and the issue id, as the page caches of BuFuncPdfReader are laid out.
     */
    public static String getIssueFolderPathInSDCard(Context context, String publicationFolder, String issueId) {
        return context.getExternalFilesDir(null).getPath() + File.separator + publicationFolder
                + File.separator + issueId + File.separator;
    }

    /**
     * The asset folder of the bundled issues; phones and tablets share it.
     */
    public static String getInternalIssueFolderPathInAsset(boolean isTablet) {
        return "android_assets/internal_issue" + File.separator;
    }

    /**
     * The path of an issue resource in folder. The name is type, publication and issue id joined
     * by "_" (null parts left out) followed by extension, for example
     * "issue_12_345.pdf" or "thumbnailCache_345". With a null type the folder is returned as it
     * is, so the caller can append a file name of its own.
     */
    public static String getIssueResource(String folder, String type, String publication, String issueId,
            String extension) {
        StringBuilder path = new StringBuilder(folder);
        if (type == null) {
            return path.toString();
        }
        path.append(type);
        if (publication != null) {
            path.append("_").append(publication);
        }
        if (issueId != null) {
            path.append("_").append(issueId);
        }
        if (extension != null) {
            path.append(extension);
        }
        return path.toString();
    }

    /**
     * Copies the asset assetFolder/fileName into the issue folder of issueId. When encrypted, the
     * copy is stored as "fileName.padcloud" under a new file key, the same way downloaded files
     * are, and the plain copy is removed. Nothing is copied when either form already exists.
     */
    public static void copyFileInAssetsToSDCard(Context context, String publicationFolder, String issueId,
            String assetFolder, String fileName, byte[] appKey, String filePassword, String serverFileToken,
            boolean isEncrypted) throws IOException, GeneralSecurityException {
        String issueFolder = getIssueFolderPathInInternal(context, publicationFolder, issueId);
        File dir = new File(issueFolder);
        File target = new File(dir, fileName);
        File encryptedTarget = new File(dir, fileName + ".padcloud");
        if (target.exists() || encryptedTarget.exists()) {
            return;
        }
        dir.mkdirs();
        InputStream in = context.getAssets().open(assetFolder + File.separator + fileName);
        FileOutputStream out = new FileOutputStream(target);
        try {
            IOUtils.copy(in, out);
        } finally {
            IOUtils.closeQuietly(in);
            out.close();
        }
        if (isEncrypted) {
            byte[] fileKey = BuEncryption.generateFileKey(context, issueFolder, filePassword, fileName);
            StringBuilder documentKey = new StringBuilder(fileName)
                    .append(android.util.Base64.encodeToString(appKey, android.util.Base64.DEFAULT))
                    .append(android.util.Base64.encodeToString(fileKey, android.util.Base64.DEFAULT))
                    .append(serverFileToken);
            CryptoUtils.encryptGCM(target, encryptedTarget, documentKey.toString());
            target.delete();
        }
    }

    public static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    // ---------------------------------------------------------------- bitmaps

    /**
     * Decodes through a PatchInputStream, which also copes with streams whose skip falls short.
     * Returns null when the data cannot be decoded.
     */
    public static Bitmap decodeStream(InputStream inputStream) {
        return BitmapFactory.decodeStream(new PatchInputStream(inputStream));
    }

    /**
     * Second decode attempt for bytes that BitmapFactory.decodeByteArray rejected.
     */
    public static Bitmap getBitmapFromBinary(byte[] data) {
        if (data == null) {
            return null;
        }
        return decodeStream(new ByteArrayInputStream(data));
    }

    /**
     * Second decode attempt for a file that BitmapFactory.decodeFile rejected. Returns null when
     * the file is missing or cannot be decoded.
     */
    public static Bitmap getBitmapFromFile(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            return decodeStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    public static Bitmap getBitmapFromAsset(AssetManager assets, String path) throws IOException {
        InputStream in = assets.open(path);
        try {
            return decodeStream(in);
        } finally {
            in.close();
        }
    }

    /**
     * The asset image as a drawable at the app's density, or null when the asset is missing or
     * not an image.
     */
    public static Drawable getDrawableFromAsset(Context context, String path) {
        try {
            Bitmap bitmap = getBitmapFromAsset(context.getAssets(), path);
            return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Sets the drawable as the view's background. Returns false, leaving the view as it is, when
     * the drawable is null.
     */
    @SuppressWarnings("deprecation")
    public static boolean setBackgroundDrawable(View view, Drawable drawable) {
        if (drawable == null) {
            return false;
        }
        view.setBackgroundDrawable(drawable);
        return true;
    }

    /**
     * Decodes the stream subsampled by a power of two, so that the image stays at least
     * reqWidth x reqHeight. The stream is read to the end.
     */
    public static Bitmap decodeBitmapFromInputStream(InputStream inputStream, int reqWidth, int reqHeight)
            throws IOException {
        byte[] data = IOUtils.toByteArray(inputStream);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    private static Bitmap scale(Bitmap bitmap, int width, int height, boolean filter) {
        if (bitmap == null || width <= 0 || height <= 0
                || (bitmap.getWidth() == width && bitmap.getHeight() == height)) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, filter);
    }

    /**
     * Decodes the stream and scales it to width x height. A stream that supports mark is reset
     * afterwards, so the same stream can be decoded again when the bitmap has left a cache.
     * Returns null when nothing could be decoded.
     */
    public static Bitmap resizeBitmapFromInputStream(InputStream inputStream, int width, int height, boolean filter) {
        if (inputStream == null) {
            return null;
        }
        boolean canReset = inputStream.markSupported();
        if (canReset) {
            inputStream.mark(Integer.MAX_VALUE);
        }
        Bitmap bitmap = decodeStream(inputStream);
        if (canReset) {
            try {
                inputStream.reset();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return scale(bitmap, width, height, filter);
    }

    /**
     * Decodes a plain image file and scales it to width x height, or returns null.
     */
    public static Bitmap resizeBitmapFromFile(String path, int width, int height, boolean filter) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            bitmap = getBitmapFromFile(path);
        }
        return scale(bitmap, width, height, filter);
    }

    /**
     * Like resizeBitmapFromFile, but when "path.padcloud" exists that encrypted copy is decrypted
     * instead. Its document key is the file name, the Base64 app key, the Base64 file key (read
     * from the issue folder of issueId) and the server file token. Returns null on any failure.
     */
    public static Bitmap resizeBitmapFromFile(Context context, String path, int width, int height, boolean filter,
            byte[] appKey, String filePassword, String serverFileToken, String issueId) {
        File encrypted = new File(path + ".padcloud");
        if (!encrypted.exists()) {
            return resizeBitmapFromFile(path, width, height, filter);
        }
        try {
            String fileName = new File(path).getName();
            String publicationFolder = new PreferenceManager(context).getString("KEY_PUBLICATION_FOLDER", "");
            byte[] fileKey = BuEncryption.getFileKey(context, filePassword,
                    getIssueFolderPathInInternal(context, publicationFolder, issueId), fileName);
            StringBuilder documentKey = new StringBuilder(fileName)
                    .append(android.util.Base64.encodeToString(appKey, android.util.Base64.DEFAULT))
                    .append(android.util.Base64.encodeToString(fileKey, android.util.Base64.DEFAULT))
                    .append(serverFileToken);
            byte[] data = CryptoUtils.decryptGCM(encrypted, documentKey.toString());
            if (data == null) {
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap == null) {
                bitmap = getBitmapFromBinary(data);
            }
            return scale(bitmap, width, height, filter);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    // ---------------------------------------------------------------- caches

    /**
     * The memory class of the device in megabytes.
     */
    public static int getMemoryClass(Context context) {
        return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
    }

    private static <K> LruCache<K, Bitmap> newBitmapCache(int maxBytes) {
        return new LruCache<K, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(K key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    /**
     * The shared page cache, sized in bytes. It is kept as long as the size asked for stays the
     * same, and replaced by a new one otherwise.
     */
    public static synchronized LruCache<Integer, Bitmap> findOrCreateCache(int maxBytes) {
        if (pageCache == null || pageCache.maxSize() != maxBytes) {
            pageCache = newBitmapCache(maxBytes);
        }
        return pageCache;
    }

    /**
     * A cache sized in bytes that survives configuration changes of the activity: it is held by
     * a retained fragment without a view.
     */
    public static LruCache<String, Bitmap> findOrCreateCache(FragmentActivity activity, int maxBytes) {
        FragmentManager fm = activity.getSupportFragmentManager();
        RetainFragment fragment = (RetainFragment) fm.findFragmentByTag(RETAIN_FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RetainFragment();
            fm.beginTransaction().add(fragment, RETAIN_FRAGMENT_TAG).commitAllowingStateLoss();
        }
        if (fragment.cache == null) {
            fragment.cache = newBitmapCache(maxBytes);
        }
        return fragment.cache;
    }

    /**
     * The shared cover cache, an eighth of the heap in bytes.
     */
    public static synchronized LruCache<String, Bitmap> findOrCreateCoverCache() {
        if (coverCache == null) {
            coverCache = newBitmapCache((int) (Runtime.getRuntime().maxMemory() / 8));
        }
        return coverCache;
    }

    /**
     * Holds a cache across activity re-creation.
     */
    public static class RetainFragment extends Fragment {
        LruCache<String, Bitmap> cache;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }
    }

    // ---------------------------------------------------------------- device

    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * The display width in pixels, in the current orientation.
     */
    public static int getDisplayWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static boolean checkOrientationIsPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * A tablet has a smallest screen width of at least 600dp.
     */
    public static boolean isTabletDevice(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * The version name of the app, or "" when it cannot be read.
     */
    public static String getClientVersion(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Maker and model of the device joined by "_", with spaces turned into "_" so the value can
     * go into a URL as it is, for example "Google_Pixel_7".
     */
    public static String getHardwarePlatform() {
        return (Build.MANUFACTURER + "_" + Build.MODEL).replace(' ', '_');
    }

    /**
     * The ANDROID_ID of the device.
     */
    public static String getOldUniqueIdentifier(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getApplicationNameV1(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    /**
     * True for a build signed with test keys or when an su binary is present in a usual place.
     */
    public static boolean checkDeviceIsRooted() {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        String[] paths = { "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk",
                "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su" };
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- misc

    public static int boolToInt(boolean value) {
        return value ? 1 : 0;
    }

    /**
     * The date as the notes and bookmarks tables store it, for example
     * "Monday, March 4, 2013".
     */
    public static String getDateString(Date date) {
        return new SimpleDateFormat(DATE_FORMAT_DATABASE, Locale.ENGLISH).format(date);
    }

    /**
     * Reads the stream to the end as UTF-8 text and closes it.
     */
    public static String convertToString(InputStream inputStream) throws IOException {
        try {
            return IOUtils.toString(inputStream, "UTF-8");
        } finally {
            inputStream.close();
        }
    }

    /**
     * The id of the last notification posted, 0 before the first.
     */
    public static int loadLastCounterValue(Context context) {
        return context.getSharedPreferences(PREFS_NOTIFICATION, Context.MODE_PRIVATE)
                .getInt(KEY_NOTIFICATION_COUNTER, 0);
    }

    public static void saveCounter(Context context, int counter) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NOTIFICATION, Context.MODE_PRIVATE)
                .edit();
        editor.putInt(KEY_NOTIFICATION_COUNTER, counter);
        editor.commit();
    }

    // ---------------------------------------------------------------- subscriber

    /**
     * A subscription login or password must be non-blank and free of whitespace and of the
     * characters that delimit a URL query (&amp; ? = # %), as both go into request URLs.
     */
    public static boolean checkSubscriptionLoginPassword(String value) {
        return StringUtils.isNotBlank(value) && value.matches("[^\\s&?=#%]+");
    }

    /**
     * The stored subscription login as extra request parameters, for example
     * "&amp;subscrlogin=me&amp;subscrpassword=secret", or "" when no subscriber is logged in.
     */
    public static String currentSubscriptionLoginString(PreferenceManager preferenceManager) {
        String login = preferenceManager.getString("appState_subscriptionLogin", "");
        if (StringUtils.isBlank(login)) {
            return "";
        }
        String password = preferenceManager.getString("appState_subscriptionPassword", "");
        return "&subscrlogin=" + Uri.encode(login) + "&subscrpassword=" + Uri.encode(password);
    }

    /**
     * Asks the server whether this device is registered as a subscriber. Must not run on the main
     * thread; the caller forwards to the title screen when this returns true.
     */
    public static boolean checkRegistrationStatusAndForwardToTitle(Context context) {
        return NetServices.isSubscriberDeviceRegistered(context);
    }

    /**
     * Deregisters the subscriber on the server. True only when the server answers "yes"; any
     * failure gives false.
     */
    public static boolean deregistrateSubcriber(Context context) {
        try {
            String response = BuManagement.Instance.getNetService().deregistrateSubcriber(context);
            return response != null && "yes".equalsIgnoreCase(response.trim());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The subscriber configuration JSON of the server.
     */
    public static String getSubcriberConfigAPI(Context context) throws NetworkException {
        return BuManagement.Instance.getNetService().getSubcriberConfigAPI(context);
    }
}
