package com.raltaren.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.raltaren.core.business.BuGlobals;
import com.raltaren.core.database.helper.SqliteDBHelper;

import java.io.File;
import java.time.Duration;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import standin.publisher.PublisherServer;
import standin.publisher.S3Server;

/**
 * Test support: runs the publisher server and S3 stand-ins for the test JVM, on the address and
 * port that the app config names, and waits for the app's background work.
 */
public final class StandIns {

    public static final int PORT = 18080;
    private static final File DATA = new File("stubs/data");

    private static PublisherServer publisher;
    private static S3Server s3;

    private StandIns() {
    }

    /**
     * JVM-wide (a system property): stops the servers of the Robolectric sandbox that runs them.
     * Tests of another graphics mode run in another sandbox, with their own copy of this class.
     */
    private static final String OWNER = "standins.stop";

    /** Set by setSubscriberConfig: the next start() starts the servers afresh, with the data folder's config. */
    private static boolean configChanged;

    public static synchronized PublisherServer start() throws Exception {
        if (configChanged) {
            configChanged = false;
            stop();
        }
        if (publisher == null) {
            Runnable owner = (Runnable) System.getProperties().get(OWNER);
            if (owner != null) {
                owner.run();
            }
            System.getProperties().put(OWNER, (Runnable) () -> {
                try {
                    stop();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            publisher = new PublisherServer(DATA, PORT);
            publisher.start();
            s3 = new S3Server(DATA, new File("target/standin"), BuGlobals.S3_DOWNLOAD_BUCKET, publisher.accessKey());
            s3.start();
        }
        return publisher;
    }

    /** The S3 stand-in that start() started. */
    public static synchronized S3Server s3() {
        return s3;
    }

    /** Sets a value of the server's subscriber config for this test, until the next start(). */
    public static synchronized void setSubscriberConfig(String name, String value) throws Exception {
        start().setSubscriberConfig(name, value);
        configChanged = true;
    }

    /** Takes the servers away, as when the device is offline. */
    public static synchronized void stop() throws Exception {
        if (publisher != null) {
            publisher.stop();
            s3.stop();
            publisher = null;
            s3 = null;
            System.getProperties().remove(OWNER);
        }
    }

    /** Gives the device mounted external storage and 1 GB free on it and on the data partition. */
    public static void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 500000, 250000, 250000);
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getExternalFilesDir(null), 500000, 250000, 250000);
    }

    /**
     * Drops the app's shared database helper, which outlives a test's application and its files.
     */
    public static void freshDatabase() throws Exception {
        Field instance = SqliteDBHelper.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        SqliteDBHelper helper = (SqliteDBHelper) instance.get(null);
        if (helper != null) {
            helper.close();
            instance.set(null, null);
        }
    }

    /** Runs the IntentService that the app last started, as the system would. */
    public static void runStartedService(Class<? extends IntentService> service) {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(service.getName())) {
                Robolectric.buildIntentService(service, started).create().handleIntent();
                return;
            }
        }
        throw new AssertionError(service.getSimpleName() + " was not started");
    }

    /** Runs the main looper, its clock going on as time passes, until the condition holds, for a minute at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        boolean holds;
        while (!(holds = condition.getAsBoolean()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", holds);
    }
}
