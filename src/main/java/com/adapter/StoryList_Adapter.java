/*
 * Binds a category's story list into cards, each with a title and a remote image, and opens
 * Detailpage_Activity with the tapped story's fields. A counter on this adapter instance counts
 * taps across every row. When it reaches Constant.ADS_CLICK, it resets, shows a non-cancelable
 * progress dialog and loads an interstitial. The ad listener then dismisses the dialog and either
 * shows the ad and navigates once it closes, or navigates straight away if loading fails. On every
 * bind, colors follow the app-wide night value from ApplicationContextHolder.
 */
package com.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.item.Item_StoryList;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.util.ApplicationContextHolder;
import com.util.Constant;
import com.util.JsonUtils;
import com.velbelio.myprayerguide.Detailpage_Activity;
import com.velbelio.myprayerguide.R;

import java.util.ArrayList;

public class StoryList_Adapter extends RecyclerView.Adapter<StoryList_Adapter.ItemRowHolder> {

    /**
     * The caller's list, held by reference and never modified by this adapter.
     */
    private ArrayList<Item_StoryList> dataList;
    private ProgressDialog pDialog;
    private Context mContext;
    /**
     * Belongs to this instance, so a newly created adapter counts from 0 again, unlike a counter
     * kept in a static field.
     */
    private int AD_COUNT = 0;

    private InterstitialAd mInterstitial;
    private ApplicationContextHolder AppC;

    public StoryList_Adapter(Context context, ArrayList<Item_StoryList> dataList) {
        this.dataList = dataList;
        this.mContext = context;
        AppC=ApplicationContextHolder.getAppInstance();
    }

    @NonNull
    @Override
    public ItemRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.storylist_item, parent, false);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemRowHolder holder, int position) {
        final Item_StoryList singleItem = dataList.get(position);

        // Only night values 0 and 1 recolor the card and title; other values keep the recycled
        // holder's previous colors.
        if (AppC.getNight()==0){
            holder.card_story.setCardBackgroundColor(mContext.getResources().getColor(R.color.backgroundlist_white));
            holder.txt_title.setTextColor(mContext.getResources().getColor(R.color.black));
        }else if (AppC.getNight()==1){
            holder.card_story.setCardBackgroundColor(mContext.getResources().getColor(R.color.backgroundlist_black));
            holder.txt_title.setTextColor(mContext.getResources().getColor(R.color.white));
        }


        holder.txt_title.setText(singleItem.getStoryTitle());

        // The image name is appended to the fixed story image path. The progress bar is hidden on
        // success and on error, and nothing here shows it again for a recycled holder.
        Picasso.get()
                .load("http://media.example/app/story/" + singleItem.getStoryImg())
                .into(holder.img_story, new Callback() {
                    @Override
                    public void onSuccess() {
                        holder.loading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        holder.loading.setVisibility(View.GONE);
                    }
                });

            holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Example with ADS_CLICK 2: the first tap opens the story at once; the second
                    // resets the counter to 0 and goes through the ad.
                    AD_COUNT++;
                    if (AD_COUNT == Constant.ADS_CLICK) {
                        AD_COUNT = 0;

                        // The dialog cannot be cancelled, so further taps are blocked until a
                        // listener callback dismisses it.
                        LoadDialog();

                        mInterstitial = new InterstitialAd(mContext);
                        mInterstitial.setAdUnitId(mContext.getString(R.string.admob_intertestial_id));
                        AdRequest adRequest;
                        // With personalization off, the "npa" extra asks AdMob for
                        // non-personalized ads.
                        if (JsonUtils.personalization_ad) {
                            adRequest = new AdRequest.Builder().build();
                        } else {
                            Bundle extras = new Bundle();
                            extras.putString("npa", "1");

                            adRequest = new AdRequest.Builder()
                                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                                    .build();
                        }


                        mInterstitial.loadAd(adRequest);

                        // Exactly one of onAdLoaded and onAdFailedToLoad dismisses the dialog. On
                        // the loaded path, navigation waits for onAdClosed.
                        mInterstitial.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                pDialog.dismiss();
                                // The ad is shown only if it still reports loaded; on this path
                                // the detail screen opens only from onAdClosed.
                                if (mInterstitial.isLoaded()) {
                                    mInterstitial.show();
                                }
                            }

                            @Override
                            public void onAdClosed() {
                                Intent intent = new Intent(mContext, Detailpage_Activity.class);

                                // POSITION and StoryId both receive the story id; the same six
                                // extras are repeated in all three navigation paths, so a new
                                // extra must be added to each.
                                intent.putExtra("POSITION", singleItem.getStoryId());
                                intent.putExtra("StoryId", singleItem.getStoryId());
                                intent.putExtra("StoryTitle", singleItem.getStoryTitle());
                                intent.putExtra("StoryDes", singleItem.getStoryDes());
                                intent.putExtra("StoryCatId", singleItem.getStoryCatId());
                                intent.putExtra("StoryImage", singleItem.getStoryImg());

                                mContext.startActivity(intent);
                            }

                            @Override
                            public void onAdFailedToLoad(int i) {
                                // A failed load still opens the story, so the tap is never
                                // dropped.
                                pDialog.dismiss();
                                Intent intent = new Intent(mContext, Detailpage_Activity.class);

                                intent.putExtra("POSITION", singleItem.getStoryId());
                                intent.putExtra("StoryId", singleItem.getStoryId());
                                intent.putExtra("StoryTitle", singleItem.getStoryTitle());
                                intent.putExtra("StoryDes", singleItem.getStoryDes());
                                intent.putExtra("StoryCatId", singleItem.getStoryCatId());
                                intent.putExtra("StoryImage", singleItem.getStoryImg());

                                mContext.startActivity(intent);


                            }
                        });

                    } else {
                        // Below the threshold the story opens immediately, with no dialog or ad
                        // request.
                        Intent intent = new Intent(mContext, Detailpage_Activity.class);

                        intent.putExtra("POSITION", singleItem.getStoryId());
                        intent.putExtra("StoryId", singleItem.getStoryId());
                        intent.putExtra("StoryTitle", singleItem.getStoryTitle());
                        intent.putExtra("StoryDes", singleItem.getStoryDes());
                        intent.putExtra("StoryCatId", singleItem.getStoryCatId());
                        intent.putExtra("StoryImage", singleItem.getStoryImg());

                        mContext.startActivity(intent);

                    }
                }
            });
    }

    @Override
    public int getItemCount() {
        // A null list reports 0 rows instead of throwing.
        return (null != dataList ? dataList.size() : 0);
    }

    private void LoadDialog() {

        pDialog = new ProgressDialog(mContext);
        pDialog.setMessage(mContext.getString(R.string.loading_msg));
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * Caches the five views of storylist_item so that binding does not repeat the findViewById
     * lookups.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {

        private TextView  txt_title;
        private ImageView img_story;
        private ProgressBar loading;
        RelativeLayout lyt_parent;
        private CardView card_story;

        private ItemRowHolder(View itemView) {
            super(itemView);
            lyt_parent = itemView.findViewById(R.id.calistitem);
            txt_title = itemView.findViewById(R.id.text_storylistname);
            img_story = itemView.findViewById(R.id.image_listcat);
            card_story = itemView.findViewById(R.id.card_view);
            loading = itemView.findViewById(R.id.progressBar);
        }

    }
}
