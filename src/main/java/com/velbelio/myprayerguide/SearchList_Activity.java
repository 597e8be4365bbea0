/*
 * Shows the search results for the text passed in the "search" intent extra. When a network is
 * available, onCreate URL-encodes that text and starts MyTask, which hides the list behind a
 * progress bar while it fetches JSON off the UI thread. The task then parses the "story_app" array
 * into Item_StoryList objects in mListItem, copies their fields into parallel lists and arrays,
 * and binds the list through setAdapterToListview. An empty response shows a toast, and zero
 * parsed items shows the textView_no message. The background colour follows the night setting read
 * from ApplicationContextHolder.
 */
package com.velbelio.myprayerguide;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.StoryList_Adapter;
import com.item.Item_StoryList;
import com.util.ApplicationContextHolder;
import com.util.ItemOffsetDecoration;
import com.util.JsonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchList_Activity extends AppCompatActivity {

    Item_StoryList objStory;
    /**
     * Parsed results; only MyTask.onPostExecute adds to it, and the same list object is handed to
     * the adapter.
     */
    ArrayList<Item_StoryList> mListItem;
    /**
     * Each of these four list/array pairs holds one field per story, so index i in every one of
     * them belongs to mListItem.get(i).
     */
    String[] allArrayStorylisid;
    ArrayList<String> allListStorylisid;
    String[] allArrayStorylisttitle;
    ArrayList<String> allListStorylisttitle;
    String[] allArrayStorylistdes;
    ArrayList<String> allListStorylistdes;
    String[] allArrayStorylistcatid;
    ArrayList<String> allListStorylistcatid;
    String id, Search;
    ApplicationContextHolder AppC;
    LinearLayout s_list_lay;
    TextView textView_no;
    private ProgressBar progressBar;
    public RecyclerView recyclerView;
    StoryList_Adapter storyList_adapter;
    LinearLayout adLayout;
    Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchlist_activity);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.search_title));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // setStatusBarColor exists only from Lollipop on, and it takes effect only with the
        // system-bar-backgrounds flag set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
        }

        AppC = ApplicationContextHolder.getAppInstance();

        mListItem = new ArrayList<>();
        Search = getIntent().getStringExtra("search");

        s_list_lay = findViewById(R.id.slist_lay);
        textView_no = findViewById(R.id.textView_no);
        progressBar = findViewById(R.id.progressBar);

        recyclerView = findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        // A span count of 1 lays the grid out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemOffsetDecoration);

        adLayout = findViewById(R.id.ad_view);

        if (JsonUtils.personalization_ad) {
            JsonUtils.showPersonalizedAds(adLayout, this);
        } else {
            JsonUtils.showNonPersonalizedAds(adLayout, this);
        }

        // Only the values 0 (white) and 1 (black) set a colour; any other value leaves the
        // layout's own background.
        if (AppC.getNight() == 0) {
            s_list_lay.setBackgroundColor(getResources().getColor(R.color.background_white));
        } else if (AppC.getNight() == 1) {
            s_list_lay.setBackgroundColor(getResources().getColor(R.color.background_black));
        }

        allListStorylisid = new ArrayList<>();
        allListStorylisttitle = new ArrayList<>();
        allListStorylistdes = new ArrayList<>();
        allListStorylistcatid = new ArrayList<>();

        // The arrays start with length 0, so each later toArray call allocates a new array sized
        // to the list.
        allArrayStorylisid = new String[allListStorylisid.size()];
        allArrayStorylisttitle = new String[allListStorylisttitle.size()];
        allArrayStorylistdes = new String[allListStorylistdes.size()];
        allArrayStorylistcatid = new String[allListStorylistcatid.size()];


        // Without a network no request is made and no message is shown, so the list simply stays
        // empty.
        if (JsonUtils.isNetworkAvailable(SearchList_Activity.this)) {
            // encode the search text so it stays a single query parameter
            String query = String.valueOf(Search);
            // A missing extra reaches here as the text "null" from String.valueOf. UTF-8 is always
            // available in Java, so in practice the raw text is never sent unencoded.
            try {
                query = URLEncoder.encode(query, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            new MyTask().execute("http://media.example/app/api.php?search=" + query);
        }

    }

    public void setAdapterToListview() {

        // The adapter is still attached when the list is empty, so the RecyclerView shows no rows
        // beneath the message.
        if (mListItem.size() == 0) {
            textView_no.setVisibility(View.VISIBLE);
        }
        storyList_adapter = new StoryList_Adapter(this, mListItem);
        recyclerView.setAdapter(storyList_adapter);
    }

    public void showToast(String msg) {
        Toast.makeText(SearchList_Activity.this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow behaves like the Back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * MyTask is a non-static inner class so it can reach the activity's views; the annotation
     * silences the lint warning about it holding the activity.
     */
    @SuppressLint("StaticFieldLeak")
    private class MyTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The list stays hidden until onPostExecute restores it, whatever the result.
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... urls) {

            // Runs on a worker thread; AsyncTask hands the returned string to onPostExecute on the
            // UI thread.
            return JsonUtils.getJSONString(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // Both null and "" count as no data and show a toast, while a non-empty body that
            // fails to parse falls through to an empty list.
            if (result != null && result.length() != 0) {

                try {

                    JSONObject mainJson = new JSONObject(result);
                    JSONArray jsonArray = mainJson.getJSONArray("story_app");
                    JSONObject objJson;
                    // Every item needs all five keys, and it is added only after all five reads
                    // succeed. If item 2 lacks "cid", items 0 and 1 are kept, item 2 is dropped
                    // and the loop stops.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        objJson = jsonArray.getJSONObject(i);

                        Item_StoryList objItem = new Item_StoryList();

                        objItem.setStoryId(objJson.getString("id"));
                        objItem.setStoryTitle(objJson.getString("title"));
                        objItem.setStoryDes(objJson.getString("description"));
                        objItem.setStoryCatId(objJson.getString("cid"));
                        objItem.setStoryImg(objJson.getString("image"));

                        mListItem.add(objItem);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Each pass appends one field per list and recopies it into its array. After the
                // third story, every array has length 3 and matches its list.
                for (int i = 0; i < mListItem.size(); i++) {

                    objStory = mListItem.get(i);

                    allListStorylisid.add(objStory.getStoryId());
                    allArrayStorylisid = allListStorylisid.toArray(allArrayStorylisid);

                    allListStorylisttitle.add(objStory.getStoryTitle());
                    allArrayStorylisttitle = allListStorylisttitle.toArray(allArrayStorylisttitle);

                    allListStorylistdes.add(objStory.getStoryDes());
                    allArrayStorylistdes = allListStorylistdes.toArray(allArrayStorylistdes);

                    allListStorylistcatid.add(objStory.getStoryCatId());
                    allArrayStorylistcatid = allListStorylistcatid.toArray(allArrayStorylistcatid);
                }

                // Runs after a partial parse too, so the rows read before a JSON error are shown.
                setAdapterToListview();
            } else {
                showToast(getString(R.string.no_data));
            }
        }
    }
}
