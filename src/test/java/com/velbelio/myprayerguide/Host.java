package com.velbelio.myprayerguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.concurrent.Callable;

import api.ApiServer;

/** What the host does for the app in the tests: the API stand-in, Picasso's provider, the clock. */
final class Host {

    static HttpServer start() throws Exception {
        HttpServer server = ApiServer.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        return server;
    }

    /** Runs the main looper, with real time for the worker threads, until the condition holds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out");
    }

    static void waitForRows(RecyclerView list, int rows) throws Exception {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
    }

    static void menu(Activity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String title(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    static String rowText(RecyclerView list, int row, int textId) {
        return ((TextView) list.getChildAt(row).findViewById(textId)).getText().toString();
    }

    /** Starts the activity that the given one asked for, as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
