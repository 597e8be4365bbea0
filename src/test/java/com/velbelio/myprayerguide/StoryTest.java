/*
 * Follows one story from a category list to its detail page, into the favourites and back out. The
 * font size and the category are set before any screen is built. The category comes from
 * Constant's static fields, not from an intent. The detail text must measure 20 sp, and its
 * favourite button must switch between the fav_add and fav_remove labels. The story is then
 * reopened from the favourites menu of a new MainActivity and removed. After that, pausing and
 * resuming that home screen must leave no rows.
 */
package com.velbelio.myprayerguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.util.ApplicationContextHolder;
import com.util.Constant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StoryTest {

    HttpServer server;

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void aStoryOpensAtTheSavedFontSizeAndGoesInAndOutOfTheFavourites() throws Exception {
        server = Host.start();
        // The font is saved before any screen opens, so the detail page has 20 to read when it is
        // created.
        ApplicationContextHolder.getAppInstance().saveFont(20);
        // CategoryList_Activity is built with no intent, so these static fields must hold the
        // category before buildActivity runs. With cid "3", the list must show three stories.
        Constant.CATEGORY_CIDD = "3";
        Constant.CATEGORY_NAMEE = "Legends";
        CategoryList_Activity category = Robolectric.buildActivity(CategoryList_Activity.class).setup().get();
        RecyclerView stories = category.findViewById(R.id.rv_video);
        Host.waitForRows(stories, 3);
        // A click on the row's calistitem view is what opens the detail page that Host.next reads
        // next.
        stories.getChildAt(0).findViewById(R.id.calistitem).performClick();

        Detailpage_Activity story = Host.next(category, Detailpage_Activity.class);
        assertEquals("The Stone Bridge", Host.title(story));
        TextView text = story.findViewById(R.id.text_detail);
        assertTrue(text.getText().toString().startsWith("Two villages quarrelled"));
        // applyDimension turns 20 sp into pixels using the display's density and font scale. The
        // 0.01 delta allows for float rounding.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, story.getResources().getDisplayMetrics());
        assertEquals(px, text.getTextSize(), 0.01f);
        Button favourite = story.findViewById(R.id.button_fav);
        assertEquals(story.getString(R.string.fav_add), favourite.getText().toString());
        favourite.performClick();
        // One click must turn the button's label from fav_add to fav_remove.
        assertEquals(story.getString(R.string.fav_remove), favourite.getText().toString());

        // The controller is kept so that this home screen can be paused and resumed at the end.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        Host.menu(home.get(), R.id.action_favorite);
        RecyclerView favourites = home.get().findViewById(R.id.rv_list);
        Host.waitForRows(favourites, 1);
        favourites.getChildAt(0).findViewById(R.id.calistitem).performClick();

        Detailpage_Activity again = Host.next(home.get(), Detailpage_Activity.class);
        assertEquals("The Stone Bridge", Host.title(again));
        favourite = again.findViewById(R.id.button_fav);
        favourite.performClick();
        // A second click on the reopened page must remove the story and set the label back to
        // fav_add.
        assertEquals(again.getString(R.string.fav_add), favourite.getText().toString());
        // The test expects resume to rebuild the favourites list, so the removal above must leave
        // it with no rows.
        home.pause().resume();
        Host.waitForRows(favourites, 0);
    }
}
