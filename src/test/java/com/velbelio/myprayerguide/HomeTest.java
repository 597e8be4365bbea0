/*
 * Robolectric tests of the home screen against a local HTTP server started by Host. Each test
 * begins with MainActivity set up and waits for the category list to show three rows. The tests
 * then drive the search box, a category tap, the ad cadence or the favourites menu, and the server
 * is stopped after each one.
 */
package com.velbelio.myprayerguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    HttpServer server;
    MainActivity main;
    RecyclerView list;

    @Before
    public void start() throws Exception {
        server = Host.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = main.findViewById(R.id.rv_list);
        // The fetch runs on a real worker thread, so the wait polls the main looper until the
        // adapter count and the laid-out children both reach three.
        Host.waitForRows(list, 3);
    }

    @After
    public void stop() {
        // A delay of 0 stops the server without waiting for exchanges still in progress.
        server.stop(0);
    }

    SearchView searchBox() {
        // The search box sits in the toolbar's menu, which onCreateOptionsMenu sets up.
        return (SearchView) ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
    }

    @Test
    public void searchTextFiltersTheCategoriesAndEmptyTextRestoresThem() throws Exception {
        // false only changes the text, which calls onQueryTextChange. The upper-case query still
        // matches Bedtime, so for this input the filter ignores case.
        searchBox().setQuery("BED", false);
        Host.waitForRows(list, 1);
        assertEquals("Bedtime", Host.rowText(list, 0, R.id.textViewcat));
        // Clearing the text brings back all three categories.
        searchBox().setQuery("", false);
        Host.waitForRows(list, 3);
    }

    @Test
    public void submittedTextOpensTheSearch() {
        // true also submits the text, so onQueryTextSubmit runs. Robolectric records the started
        // intent instead of launching it.
        searchBox().setQuery("golden river", true);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchList_Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("golden river", intent.getStringExtra("search"));
    }

    @Test
    public void tappingACategoryListsItsStories() throws Exception {
        // Row 1 is Bedtime. The new screen reads its title and id from Constant, so the tap has to
        // set them before it starts the activity.
        list.getChildAt(1).findViewById(R.id.calistitem).performClick();
        CategoryList_Activity category = Host.next(main, CategoryList_Activity.class);
        assertEquals("Bedtime", Host.title(category));
        RecyclerView stories = category.findViewById(R.id.rv_video);
        Host.waitForRows(stories, 3);
        assertEquals("The Sleepy Moon", Host.rowText(stories, 0, R.id.text_storylistname));
    }

    @Test
    public void everyThirdTapWaitsForTheAdThenStillOpensTheCategory() {
        View row = list.getChildAt(0).findViewById(R.id.calistitem);
        // Taps 1 and 2 open the category straight away.
        for (int tap = 1; tap < 3; tap++) {
            row.performClick();
            assertEquals(CategoryList_Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // The third tap reaches ADS_CLICK: a progress dialog shows and no activity starts until
        // the main looper runs. After that the dialog is gone and the category opens anyway.
        row.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(CategoryList_Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void favouritesOpenInTheContainerAndBackReturnsHome() throws Exception {
        Host.menu(main, R.id.action_favorite);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MainActivity.Favorite_Fragment);
        // Back pops the entry that showFragment added; idling the looper lets the pop finish.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MainActivity.Category_Fragment);
        // The restored Category_Fragment rebuilds its view and shows three rows again.
        Host.waitForRows(main.findViewById(R.id.rv_list), 3);
    }
}
