/*
 * Runs the app's splash screen under Robolectric and checks which screens it starts. The first
 * test starts the server, follows the splash into MainActivity, reads the category name of each
 * attached row and waits for each row's image before drawing the window. The second test starts no
 * server and counts the started activities the application records, once after a splash is
 * recreated and once after a splash is left with back. Only the first test fills the server field,
 * so stop() has to check it.
 */
package com.velbelio.myprayerguide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start: launches the app as its launcher would, with the API stand-in, prints what the
 * home screen lists and saves a picture of it as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    HttpServer server;

    @After
    public void stop() {
        // The second test never assigns the server, so the field is still null when this runs
        // after it.
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void splashOpensHomeWithTheCategories() throws Exception {
        server = Host.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peekNextStartedActivity leaves the intent in the queue, unlike getNextStartedActivity
        // below, so Host.next can still read it. Both conditions must hold, so a splash that
        // starts the next screen but does not finish keeps this wait going.
        Host.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null && splash.isFinishing());

        MainActivity main = Host.next(splash, MainActivity.class);
        RecyclerView list = main.findViewById(R.id.rv_list);
        // The loops below read only the rows that are attached as children, so all three have to
        // be laid out before the names are read.
        Host.waitForRows(list, 3);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The names are collected in child order, top to bottom, and the assertion needs
            // exactly these three in this order.
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.textViewcat)).getText().toString());
        }
        System.out.println("Home lists: " + names);
        assertEquals(Arrays.asList("Animal Tales", "Bedtime", "Legends"), names);

        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView image = list.getChildAt(i).findViewById(R.id.image_catitem);
            // A row counts as ready once its ImageView has any drawable at all, so the picture
            // below is drawn only after all three rows have one.
            Host.waitFor(() -> image.getDrawable() != null);
        }
        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. The NATIVE graphics mode on the class
        // makes draw() paint real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory. try-with-resources closes the file even
        // if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void splashOpensHomeOnceAfterRotationAndNotAfterBack() throws Exception {
        // recreate() replaces the splash as a rotation does. After the three-second sleep, exactly
        // one start must be recorded, so the old splash and its replacement must not both open the
        // next screen.
        ActivityController<SplashActivity> rotated = Robolectric.buildActivity(SplashActivity.class).setup();
        rotated.recreate();
        Thread.sleep(3000);
        assertEquals(1, startedActivities());

        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        // This splash is backed out of and destroyed. The count must then be zero, so a splash
        // that has been left must start nothing later.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        Thread.sleep(3000);
        assertEquals(0, startedActivities());
    }

    /**
     * getNextStartedActivity removes each intent it returns. Counting therefore also empties the
     * queue, and the second count sees only starts made after the first one.
     */
    private static int startedActivities() {
        int count = 0;
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            count++;
        }
        return count;
    }
}
