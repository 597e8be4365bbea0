/*
 * Binds a list of categories into cards, each showing a name and a remote image tinted by the
 * app-wide night setting, and opens CategoryList_Activity when a card is tapped. Each tap bumps a
 * counter held by this adapter. When the counter reaches Constant.ADS_CLICK, an interstitial loads
 * behind a blocking progress dialog, and navigation waits until the ad closes or fails. filter
 * rebuilds the shown list from a snapshot taken at construction, clearing and refilling the
 * constructor's list in place.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.item.Item_Category;
import com.squareup.picasso.Picasso;
import com.util.ApplicationContextHolder;
import com.util.Constant;
import com.util.JsonUtils;
import com.velbelio.myprayerguide.CategoryList_Activity;
import com.velbelio.myprayerguide.R;

import java.util.ArrayList;
import java.util.Locale;

public class Category_Adapter extends RecyclerView.Adapter<Category_Adapter.ItemRowHolder> {

    /**
     * The caller's own list, not a copy; filter clears and refills it, so the caller sees the
     * filtered contents too.
     */
    private ArrayList<Item_Category> dataList;
    /**
     * Snapshot of the full item set made in the constructor; filter always searches this list
     * rather than dataList, so widening a query brings back rows a narrower one removed.
     */
    private ArrayList<Item_Category> mFilter;
    private ProgressDialog pDialog;
    private Context mContext;
    /**
     * Counts taps across all rows of this adapter instance, because it lives on the adapter and
     * not on a holder; it is reset to 0 whenever the ad path is taken.
     */
    private int AD_COUNT = 0;

    private InterstitialAd mInterstitial;
    private ApplicationContextHolder AppC;

    public Category_Adapter(Context context, ArrayList<Item_Category> dataList) {
        this.dataList = dataList;
        this.mContext = context;
        AppC=ApplicationContextHolder.getAppInstance();
        mFilter = new ArrayList<>();
        mFilter.addAll(dataList);
    }

    @NonNull
    @Override
    public ItemRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item, parent, false);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemRowHolder holder, int position) {
        // Only night values 0 and 1 set colors; any other value leaves whatever colors the
        // recycled holder last had.
        final Item_Category singleItem = dataList.get(position);

        if (AppC.getNight()==0){
            holder.card_view.setCardBackgroundColor(mContext.getResources().getColor(R.color.backgroundlist_white));
            holder.text.setTextColor(mContext.getResources().getColor(R.color.black));
        }else if (AppC.getNight()==1){
            holder.card_view.setCardBackgroundColor(mContext.getResources().getColor(R.color.backgroundlist_black));
            holder.text.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        holder.text.setText(singleItem.getCategoryName());


        // The item supplies only an image name, which is appended to the fixed category image
        // path.
        Picasso.get()
                .load("http://media.example/app/category/" + singleItem.getImageurl())
                .into(holder.image);

        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The intent below carries no extras, so the tapped category's id and name are
                // handed on only through these static fields, set before either navigation path.
                Constant.CATEGORY_CIDD = singleItem.getCategoryId();
                Constant.CATEGORY_NAMEE = singleItem.getCategoryName();

                AD_COUNT++;
                // Example with ADS_CLICK 3: taps one and two navigate at once; tap three resets
                // the counter to 0 and takes the ad path.
                if (AD_COUNT == Constant.ADS_CLICK) {
                    AD_COUNT = 0;

                    // The dialog cannot be cancelled, so the user waits here until the ad listener
                    // dismisses it on load or failure.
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
                            // On this path navigation happens only in onAdClosed, after the user
                            // closes the shown ad.
                            if (mInterstitial.isLoaded()) {
                                mInterstitial.show();
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(mContext, CategoryList_Activity.class);
                            mContext.startActivity(intent);
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            // On failure the user still reaches the category screen, just without
                            // an ad.
                            pDialog.dismiss();
                            Intent intent = new Intent(mContext, CategoryList_Activity.class);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    Intent intent = new Intent(mContext, CategoryList_Activity.class);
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
     * Case-insensitive substring match in the default locale: "PR" becomes "pr" and keeps "Morning
     * Prayer" and "Approach" but drops "Psalms". An empty query restores every item from mFilter,
     * and a null query throws at toLowerCase.
     */
    public void filter(String charText) {
        String query = charText.toLowerCase(Locale.getDefault());
        dataList.clear();
        if (query.length() == 0) {
            dataList.addAll(mFilter);
        } else {
            for (Item_Category pojo : mFilter) {
                if (pojo.getCategoryName().toLowerCase(Locale.getDefault()).contains(query)) {
                    dataList.add(pojo);
                }
            }
        }
        // A full refresh, because any subset of rows may have been removed or restored at once.
        notifyDataSetChanged();

    }

    /**
     * Caches the four views of category_item so each bind avoids repeated findViewById lookups.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {

        ImageView  image;
        TextView  text;
        LinearLayout lyt_parent;
        CardView card_view;

        private ItemRowHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image_catitem);
            text = itemView.findViewById(R.id.textViewcat);
            lyt_parent = itemView.findViewById(R.id.calistitem);
            card_view = itemView.findViewById(R.id.card_view);

        }

    }
}
