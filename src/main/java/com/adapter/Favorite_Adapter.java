/*
 * Shows saved stories as cards, each with a title and a remote image, and opens
 * Detailpage_Activity with the story's fields when a card is tapped. Its tap counter is the static
 * Constant.AD_COUNT, so the count persists across instances of this adapter, unlike the
 * per-instance counters in the other two adapters. When the count reaches Constant.ADS_CLICK, an
 * interstitial loads behind a blocking dialog. The detail screen then opens only once that ad
 * closes or fails to load. Card and title colors follow the night setting on every bind.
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

import com.favorite.Pojo;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.util.ApplicationContextHolder;
import com.util.Constant;
import com.util.JsonUtils;
import com.velbelio.myprayerguide.Detailpage_Activity;
import com.velbelio.myprayerguide.R;

import java.util.ArrayList;

public class Favorite_Adapter extends RecyclerView.Adapter<Favorite_Adapter.ItemRowHolder> {

    /**
     * Held by reference and never changed here, so whoever edits this list must call a notify
     * method for the RecyclerView to see the change.
     */
    private ArrayList<Pojo> dataList;
    private ProgressDialog pDialog;
    private Context mContext;

    /**
     * Recreated on every ad-triggering tap; the listener callbacks read this field, not a local
     * copy.
     */
    private InterstitialAd mInterstitial;
    private ApplicationContextHolder AppC;

    public Favorite_Adapter(Context context, ArrayList<Pojo> dataList) {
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
        final Pojo singleItem = dataList.get(position);

        // Only night values 0 and 1 set colors; any other value keeps the recycled holder's
        // previous colors.
        if (AppC.getNight()==0){
            holder.card_story.setCardBackgroundColor(mContext.getResources().getColor(R.color.backgroundlist_white));
            holder.txt_title.setTextColor(mContext.getResources().getColor(R.color.black));
        }else if (AppC.getNight()==1){
            holder.card_story.setCardBackgroundColor(mContext.getResources().getColor(R.color.backgroundlist_black));
            holder.txt_title.setTextColor(mContext.getResources().getColor(R.color.white));
        }


        holder.txt_title.setText(singleItem.getSTitle());

        // The holder's progress bar is hidden whether the image loads or fails. Nothing here makes
        // it visible again, so a recycled holder shows no spinner while its next image loads.
        Picasso.get()
                .load("http://media.example/app/story/" + singleItem.getSImg())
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
            public void onClick(View view) {
                // Because the counter is static, it survives this adapter being recreated. With
                // ADS_CLICK 4, three taps, then leaving and reopening the list, the very next tap
                // takes the ad path.
                Constant.AD_COUNT++;
                if (Constant.AD_COUNT == Constant.ADS_CLICK) {
                    Constant.AD_COUNT = 0;

                    // The non-cancelable dialog stays up until onAdLoaded or onAdFailedToLoad
                    // dismisses it.
                    LoadDialog();

                    mInterstitial = new InterstitialAd(mContext);
                    mInterstitial.setAdUnitId(mContext.getString(R.string.admob_intertestial_id));
                    AdRequest adRequest;
                    // With personalization off, the "npa" extra asks AdMob for non-personalized
                    // ads.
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

                    mInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            pDialog.dismiss();
                            // The dialog is dismissed before the ad is shown; opening the detail
                            // screen waits for onAdClosed.
                            if (mInterstitial.isLoaded()) {
                                mInterstitial.show();
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(mContext, Detailpage_Activity.class);

                            // All three navigation paths build the same six extras, and POSITION
                            // and StoryId both carry the story id.
                            intent.putExtra("POSITION", singleItem.getSId());
                            intent.putExtra("StoryId", singleItem.getSId());
                            intent.putExtra("StoryTitle", singleItem.getSTitle());
                            intent.putExtra("StoryDes", singleItem.getSDes());
                            intent.putExtra("StoryCatId", singleItem.getSCatId());
                            intent.putExtra("StoryImage", singleItem.getSImg());

                            mContext.startActivity(intent);
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            // A failed ad still leads to the detail screen, so the tap is never
                            // lost.
                            pDialog.dismiss();
                            Intent intent = new Intent(mContext, Detailpage_Activity.class);

                            intent.putExtra("POSITION", singleItem.getSId());
                            intent.putExtra("StoryId", singleItem.getSId());
                            intent.putExtra("StoryTitle", singleItem.getSTitle());
                            intent.putExtra("StoryDes", singleItem.getSDes());
                            intent.putExtra("StoryCatId", singleItem.getSCatId());
                            intent.putExtra("StoryImage", singleItem.getSImg());

                            mContext.startActivity(intent);

                        }
                    });
                } else {

                    // Below the threshold the detail screen opens immediately, with no dialog or
                    // ad.
                    Intent intent = new Intent(mContext, Detailpage_Activity.class);

                    intent.putExtra("POSITION", singleItem.getSId());
                    intent.putExtra("StoryId", singleItem.getSId());
                    intent.putExtra("StoryTitle", singleItem.getSTitle());
                    intent.putExtra("StoryDes", singleItem.getSDes());
                    intent.putExtra("StoryCatId", singleItem.getSCatId());
                    intent.putExtra("StoryImage", singleItem.getSImg());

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
     * Caches the five views of storylist_item, found by the same ids that StoryList_Adapter's
     * holder uses.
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
