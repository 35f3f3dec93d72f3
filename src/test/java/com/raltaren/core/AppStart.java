package com.raltaren.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its host does, against the stand-in servers: `mvn test -Dtest=AppStart`. Not
 * part of the default test run. Prints the texts on the screen and writes target/start-screen.png;
 * with -Dopen=N it also downloads and opens the N-th issue and writes target/reader.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "sw720dp-w720dp-h1280dp-port")
public class AppStart {

    @Test
    public void start() throws Exception {
        StandIns.start();
        StandIns.mountStorage();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, intent).setup().get();
        letWorkFinish();
        show(screen, "target/start-screen.png");

        // -Dopen=N: tap the N-th cover to download that issue, tap it again to read it.
        String open = System.getProperty("open");
        if (open != null) {
            Gallery covers = screen.findViewById(R.id.gallery_covers);
            covers.performItemClick(null, Integer.parseInt(open), 0);
            letWorkFinish();
            covers.performItemClick(null, Integer.parseInt(open), 0);
            Intent reader = shadowOf(screen).getNextStartedActivityForResult().intent;
            Activity viewer = Robolectric.buildActivity(Class.forName(reader.getComponent().getClassName())
                    .asSubclass(Activity.class), reader).setup().get();
            letWorkFinish();
            show(viewer, "target/reader.png");
        }
    }

    /** Lets the background work finish: the server's list, the covers, a download. */
    private static void letWorkFinish() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void show(Activity activity, String screenshot) throws Exception {
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The first drawing has the pages rendered; the second shows them.
        root.draw(new Canvas(bitmap));
        letWorkFinish();
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(screenshot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + screenshot);
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("Screen text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
