/*
 * Shows one category's stories. onCreate builds a one-column list, tints the background from the
 * saved theme and, when a network is up, starts MyTask with the category id that the home screen
 * left in Constant. MyTask fetches the JSON on a worker thread, then on the main thread parses the
 * story_app array into Item_StoryList rows in mListItem and attaches a StoryList_Adapter. Without
 * a network no request is made and the list stays empty, with neither the progress bar nor the
 * no-data text shown.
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
import com.util.Constant;
import com.util.ItemOffsetDecoration;
import com.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stories of the category chosen on the home screen (Constant.CATEGORY_CIDD), in the
 * search screen's layout.
 */
public class CategoryList_Activity extends AppCompatActivity {

    /**
     * Filled only by MyTask.onPostExecute; it is the list the adapter shows.
     */
    ArrayList<Item_StoryList> mListItem;
    TextView textView_no;
    ProgressBar progressBar;
    RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchlist_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Read once here, so Constant.CATEGORY_NAMEE has to be set before this screen starts.
        toolbar.setTitle(Constant.CATEGORY_NAMEE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // setStatusBarColor exists only from Lollipop on, and the color is drawn only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
        }

        mListItem = new ArrayList<>();
        textView_no = findViewById(R.id.textView_no);
        progressBar = findViewById(R.id.progressBar);

        recyclerView = findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        // A grid with one column lays the stories out as a vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.addItemDecoration(new ItemOffsetDecoration(this, R.dimen.item_offset));

        LinearLayout s_list_lay = findViewById(R.id.slist_lay);
        int night = ApplicationContextHolder.getAppInstance().getNight();
        // A night value other than 0 or 1 leaves the layout's own background.
        if (night == 0) {
            s_list_lay.setBackgroundColor(getResources().getColor(R.color.background_white));
        } else if (night == 1) {
            s_list_lay.setBackgroundColor(getResources().getColor(R.color.background_black));
        }

        if (JsonUtils.isNetworkAvailable(this)) {
            new MyTask().execute("http://media.example/app/api.php?cat_id=" + Constant.CATEGORY_CIDD);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * An inner class, so its callbacks can reach the activity's views directly.
     */
    @SuppressLint("StaticFieldLeak")
    private class MyTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... urls) {
            // Runs on a worker thread. A null result means the request failed.
            return JsonUtils.getJSONString(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            // A failed or empty response shows a toast and returns before any adapter is set, so
            // the no-data text stays hidden.
            if (result == null || result.length() == 0) {
                Toast.makeText(CategoryList_Activity.this, getString(R.string.no_data), Toast.LENGTH_LONG).show();
                return;
            }
            try {
                // Each story entry needs all five keys. getString throws on a missing one, the
                // catch ends the loop, and the stories parsed before it are kept. For example, if
                // the third entry lacks image, two rows are shown.
                JSONArray jsonArray = new JSONObject(result).getJSONArray("story_app");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject objJson = jsonArray.getJSONObject(i);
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
            // The no-data text appears when the reply was read but gave no stories, including when
            // the first entry was malformed.
            if (mListItem.isEmpty()) {
                textView_no.setVisibility(View.VISIBLE);
            }
            recyclerView.setAdapter(new StoryList_Adapter(CategoryList_Activity.this, mListItem));
        }
    }
}
