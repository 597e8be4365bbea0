/*
 * Shows one story passed in the starting intent's extras and lets the user mark or unmark it as a
 * favourite. The extras are copied into a Pojo once, and that Pojo feeds the toolbar title, the
 * text, the image load and the database calls. Theme and font size come from
 * ApplicationContextHolder. The favourite button reads the database before and after each change,
 * so its label follows what is stored rather than a local flag.
 */
package com.velbelio.myprayerguide;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.favorite.DatabaseHelper;
import com.favorite.Pojo;
import com.squareup.picasso.Picasso;
import com.util.ApplicationContextHolder;

/**
 * A story: title, image and text, in the chosen theme and font size, with a button that marks
 * or unmarks it as a favourite.
 */
public class Detailpage_Activity extends AppCompatActivity {

    Pojo story;
    DatabaseHelper databaseHelper;
    Button button_fav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detailpage_activity);

        Intent intent = getIntent();
        // Extra keys must match those the starting screen puts; getStringExtra returns null for a
        // missing one, and that null goes into the Pojo.
        story = new Pojo(intent.getStringExtra("StoryId"), intent.getStringExtra("StoryTitle"),
                intent.getStringExtra("StoryDes"), intent.getStringExtra("StoryCatId"),
                intent.getStringExtra("StoryImage"));

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(story.getSTitle());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
        }

        ApplicationContextHolder AppC = ApplicationContextHolder.getAppInstance();
        TextView text_detail = findViewById(R.id.text_detail);
        text_detail.setText(story.getSDes());
        // A stored 0 is the Small size, as in Setting_Fragment.
        int font = AppC.getFont();
        // Any nonzero stored value is used directly as the text size in scaled pixels.
        text_detail.setTextSize(TypedValue.COMPLEX_UNIT_SP, font == 0 ? Setting_Fragment.Font_Small : font);

        View detail_lay = findViewById(R.id.detail_lay);
        // Background and text colour change together, so the text stays readable on either theme.
        // Other values keep the layout's colours.
        if (AppC.getNight() == 0) {
            detail_lay.setBackgroundColor(getResources().getColor(R.color.background_white));
            text_detail.setTextColor(getResources().getColor(R.color.black));
        } else if (AppC.getNight() == 1) {
            detail_lay.setBackgroundColor(getResources().getColor(R.color.background_black));
            text_detail.setTextColor(getResources().getColor(R.color.white));
        }

        // Picasso loads asynchronously and sets the image into the view when it arrives. The
        // stored image name is appended to a fixed path.
        Picasso.get()
                .load("http://media.example/app/story/" + story.getSImg())
                .into((ImageView) findViewById(R.id.image_detail));

        databaseHelper = new DatabaseHelper(this);
        button_fav = findViewById(R.id.button_fav);
        // Sets the label before any tap, from what is already stored for this id.
        showFavorite();
        button_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored story is removed; otherwise the full Pojo is written. showFavorite then
                // reads the table again to relabel the button.
                if (databaseHelper.isFavorite(story.getSId())) {
                    databaseHelper.removeFavorite(story.getSId());
                } else {
                    databaseHelper.addFavorite(story);
                }
                showFavorite();
            }
        });
    }

    private void showFavorite() {
        button_fav.setText(databaseHelper.isFavorite(story.getSId()) ? R.string.fav_remove : R.string.fav_add);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
