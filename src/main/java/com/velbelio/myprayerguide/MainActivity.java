/*
 * Hosts the home screen. onCreate adds Category_Fragment to the container under the tag "home",
 * and the menu swaps in Favorite_Fragment or Setting_Fragment with a back-stack entry, so Back
 * returns to the categories. The search box has two jobs: each text change goes to the category
 * adapter's filter, and a submitted query starts SearchList_Activity with the text in the "search"
 * extra. Both list fragments build their view through inflateList, which applies the saved theme
 * and the grid's column count.
 */
package com.velbelio.myprayerguide;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.adapter.Category_Adapter;
import com.adapter.Favorite_Adapter;
import com.favorite.DatabaseHelper;
import com.item.Item_Category;
import com.util.ApplicationContextHolder;
import com.util.ItemOffsetDecoration;
import com.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen: the categories, a search box that filters them and opens the story search, and
 * the favourites and settings, shown in the same container.
 */
public class MainActivity extends AppCompatActivity {

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
        }

        // When the activity is recreated, the fragment manager restores the fragment itself, so
        // adding it again would put a second one in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new Category_Fragment(), "home").commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // The SearchView is the menu item's action view, so the listener can be attached only
        // after the menu is inflated.
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Intent intent = new Intent(MainActivity.this, SearchList_Activity.class);
                intent.putExtra("search", query);
                startActivity(intent);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Looks the fragment up by the tag given in onCreate. The fragment may be missing,
                // and its adapter is null until the categories load, so both are checked; text
                // typed before loading is not applied.
                Category_Fragment home = (Category_Fragment) getSupportFragmentManager().findFragmentByTag("home");
                if (home != null && home.category_adapter != null) {
                    home.category_adapter.filter(newText);
                }
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_favorite:
                showFragment(new Favorite_Fragment());
                return true;
            case R.id.action_settings:
                showFragment(new Setting_Fragment());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void showFragment(Fragment fragment) {
        // replace removes the current fragment's view, and addToBackStack lets Back undo the
        // replace and bring back the earlier fragment. Opening favourites twice adds two entries.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment).addToBackStack(null).commit();
    }

    /**
     * Inflates list_fragment with its background in the chosen theme and a grid of the given
     * number of columns.
     */
    static View inflateList(LayoutInflater inflater, ViewGroup container, int columns) {
        View rootView = inflater.inflate(R.layout.list_fragment, container, false);
        int night = ApplicationContextHolder.getAppInstance().getNight();
        // A night value other than 0 or 1 keeps the layout's background.
        if (night == 0) {
            rootView.setBackgroundColor(rootView.getResources().getColor(R.color.background_white));
        } else if (night == 1) {
            rootView.setBackgroundColor(rootView.getResources().getColor(R.color.background_black));
        }
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_list);
        // columns is 2 for the categories and 1 for the favourites.
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), columns));
        recyclerView.addItemDecoration(new ItemOffsetDecoration(inflater.getContext(), R.dimen.item_offset));
        return rootView;
    }

    /**
     * The categories. They are fetched with the first view; the adapter outlives the view, so
     * Back from another fragment shows the same list again.
     */
    public static class Category_Fragment extends Fragment {

        /**
         * These fields belong to the fragment instance, which lives on while its view is destroyed
         * on the back stack. That is what lets a returning view reuse the list and the adapter.
         */
        ArrayList<Item_Category> mListItem = new ArrayList<>();
        Category_Adapter category_adapter;
        MyTask task;
        RecyclerView recyclerView;
        ProgressBar progressBar;

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflateList(inflater, container, 2);
            recyclerView = rootView.findViewById(R.id.rv_list);
            progressBar = rootView.findViewById(R.id.progressBar);
            // Null on the first view, and onPostExecute sets it then. On a later view the loaded
            // adapter is attached at once.
            recyclerView.setAdapter(category_adapter);
            // task is set as soon as a fetch starts, so later views don't fetch again. If the
            // network was down, task stays null and the next view tries again.
            if (task == null && JsonUtils.isNetworkAvailable(getActivity())) {
                task = new MyTask();
                task.execute("http://media.example/app/api.php");
            }
            return rootView;
        }

        @SuppressLint("StaticFieldLeak")
        private class MyTask extends AsyncTask<String, Void, String> {

            @Override
            protected void onPreExecute() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected String doInBackground(String... urls) {
                return JsonUtils.getJSONString(urls[0]);
            }

            @Override
            protected void onPostExecute(String result) {
                // A null or empty reply shows a toast and leaves category_adapter null, so the
                // search filter stays inactive.
                progressBar.setVisibility(View.GONE);
                if (result == null || result.length() == 0) {
                    Toast.makeText(getActivity(), getString(R.string.no_data), Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    // Categories come from the same story_app array as stories, but with cid,
                    // category_name and category_image keys. A missing key ends parsing at that
                    // entry.
                    JSONArray jsonArray = new JSONObject(result).getJSONArray("story_app");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        Item_Category objItem = new Item_Category();
                        objItem.setCategoryId(objJson.getString("cid"));
                        objItem.setCategoryName(objJson.getString("category_name"));
                        objItem.setImageurl(objJson.getString("category_image"));
                        mListItem.add(objItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Built even when parsing stopped early, holding the entries already read.
                // onCreateView and the search filter both reach it through this field.
                category_adapter = new Category_Adapter(getActivity(), mListItem);
                recyclerView.setAdapter(category_adapter);
            }
        }
    }

    /**
     * The favourite stories, read from the database each time the list is shown.
     */
    public static class Favorite_Fragment extends Fragment {

        RecyclerView recyclerView;

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflateList(inflater, container, 1);
            recyclerView = rootView.findViewById(R.id.rv_list);
            return rootView;
        }

        @Override
        public void onResume() {
            super.onResume();
            // Reading the table again on every resume means a favourite added or removed on the
            // detail screen shows up when the user comes back.
            recyclerView.setAdapter(new Favorite_Adapter(getActivity(), new DatabaseHelper(getActivity()).getFavorites()));
        }
    }
}
