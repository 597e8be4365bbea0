/*
 * Opens settings from MainActivity's menu and changes the theme and then the font through their
 * dialogs. After each choice it checks the value stored in ApplicationContextHolder and the label
 * shown. It then checks that going back leaves the home list with a black background, and that
 * settings opened again show the saved choices.
 */
package com.velbelio.myprayerguide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.util.ApplicationContextHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    HttpServer server;

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void eachDialogSavesItsChoiceAndANewFragmentShowsIt() throws Exception {
        server = Host.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ApplicationContextHolder settings = ApplicationContextHolder.getAppInstance();
        Host.menu(main, R.id.action_settings);
        // The labels must start at Day_Theme and Small Font, so no saved choice may be present
        // when the test begins.
        assertEquals("Day_Theme", ((TextView) main.findViewById(R.id.tv_viewnight)).getText().toString());
        assertEquals("Small Font", ((TextView) main.findViewById(R.id.tv_viewFontSize)).getText().toString());

        main.findViewById(R.id.st_ll_night).performClick();
        // clickOnItem(1) picks the second item in the list. The test expects it to store 1 as the
        // night value and to relabel the row Night_Theme.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(1, settings.getNight());
        assertEquals("Night_Theme", ((TextView) main.findViewById(R.id.tv_viewnight)).getText().toString());

        main.findViewById(R.id.st_ll_fontSize).performClick();
        // The third item must store 20 as the font size and show Large Font. StoryTest saves the
        // same value, 20, directly.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(20, settings.getFont());
        assertEquals("Large Font", ((TextView) main.findViewById(R.id.tv_viewFontSize)).getText().toString());

        main.onBackPressed();
        // idle() runs everything queued on the main looper, so any work that back posts is
        // finished before the background is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The cast needs the background to be a ColorDrawable. Any other drawable makes the test
        // fail with a ClassCastException rather than a failed assertion.
        assertEquals(main.getResources().getColor(R.color.background_black),
                ((ColorDrawable) main.findViewById(R.id.list_lay).getBackground()).getColor());

        // Settings are opened again, so the labels must again read Night_Theme and Large Font.
        Host.menu(main, R.id.action_settings);
        assertEquals("Night_Theme", ((TextView) main.findViewById(R.id.tv_viewnight)).getText().toString());
        assertEquals("Large Font", ((TextView) main.findViewById(R.id.tv_viewFontSize)).getText().toString());
    }
}
