/*
 * Opens the search screen with a "search" extra while a server runs, started before each test and
 * stopped after it. One test checks two result titles in order, the hidden no-result text, an
 * AdView as the first child of ad_view, and that Up finishes the activity. Another waits for the
 * no-result text to show. A third stops the server first and waits for the no-data toast.
 */
package com.velbelio.myprayerguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    HttpServer server;

    @Before
    public void start() throws Exception {
        server = Host.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * setup() creates, starts and resumes the activity with the text as its "search" extra, so the
     * search begins before the test reads any view.
     */
    SearchList_Activity search(String text) {
        Intent intent = new Intent().putExtra("search", text);
        return Robolectric.buildActivity(SearchList_Activity.class, intent).setup().get();
    }

    @Test
    public void listsTheStoriesThatHoldTheTextWithABannerAndUpGoesBack() throws Exception {
        // "River" matches two stories in the expected order. "The Patient Tortoise" has no "river"
        // in its title, so it is found by text other than its title.
        SearchList_Activity search = search("River");
        RecyclerView list = search.findViewById(R.id.rv_video);
        Host.waitForRows(list, 2);
        assertEquals("The Patient Tortoise", Host.rowText(list, 0, R.id.text_storylistname));
        assertEquals("The Golden River", Host.rowText(list, 1, R.id.text_storylistname));
        assertEquals(View.GONE, search.findViewById(R.id.textView_no).getVisibility());
        assertTrue(((LinearLayout) search.findViewById(R.id.ad_view)).getChildAt(0) instanceof AdView);

        search.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(search.isFinishing());
    }

    @Test
    public void noMatchShowsTheNoStoriesText() throws Exception {
        // This text matches no story, so the empty-result view must turn visible.
        View none = search("dragon & knight").findViewById(R.id.textView_no);
        Host.waitFor(() -> none.getVisibility() == View.VISIBLE);
    }

    @Test
    public void noAnswerShowsTheNoDataToast() throws Exception {
        // The server is stopped before the activity is built, so its request gets no answer. This
        // leaves stop() in @After calling stop on a server that is already stopped.
        server.stop(0);
        SearchList_Activity search = search("river");
        // getTextOfLatestToast is null until a toast is shown, and equals(null) is false, so the
        // wait continues until the no_data toast appears.
        Host.waitFor(() -> search.getString(R.string.no_data).equals(ShadowToast.getTextOfLatestToast()));
    }
}
