/*
 * Shows the home feed as a RecyclerView with three kinds of row: a paged featured carousel,
 * category rows that hold a nested ContentAdapter, and ad banner rows. getItemViewType picks the
 * kind from the item, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * it. Each category bind rewrites the shared fields natGeoGrid, isLimited and displayedItems, so
 * they reflect the most recent bind only. Clicks in nested lists go to the HomeCallback, which is
 * cast to ContentAdapter.ItemClickListener and so must implement it.
 */
package app.home;

import com.my.tv.urduflix.MyApplication;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import com.google.android.gms.ads.admanager.AdManagerAdView;

import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.AdListener;

import com.google.android.gms.ads.AdSize;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.my.tv.urduflix.MainActivity;
import com.wwwurduflixcom.R;

import app.content.AppUtils;
import app.dialog.GridSpacingItemDecoration;
import app.dialog.UiHelper;
import app.model.Actor;
import app.model.AdItem;
import app.model.Carousel;
import app.model.ContentItem;
import app.model.PageInfo;
import app.model.Show;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class HomeAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public LayoutInflater inflater;
    public List<ContentItem> items;
    public Context context;
    public HomeCallback listener;
    /**
     * True while binding a carousel of type "nat_geo_grid", which is shown as a grid instead of a
     * horizontal strip.
     */
    public boolean natGeoGrid;
    /**
     * Items handed to the grid's nested adapter; when limited, a subList view of the first six
     * carousel items.
     */
    public List<ContentItem> displayedItems;
    /**
     * Set to true when the host screen's requestedFragment is 8; nothing in this class sets it
     * back to false.
     */
    public boolean isLimited = false;

    /**
     * The list is kept by reference, not copied, so the caller's changes show up after a notify
     * call.
     */
    public HomeAdapter(MainActivity context, ArrayList items, HomeCallback callback) {
        this.context = context;
        this.items = items;
        this.listener = callback;
        this.natGeoGrid = false;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * Ids equal positions, so an item that moves gets a new id.
     */
    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    /**
     * Type 1 is the featured pager, type 3 an ad, type 2 a category row.
     */
    @Override
    public final int getItemViewType(int i) {
        // A Carousel counts as featured only if its title equals the localized feature header
        // string. Any other Carousel becomes a category row.
        if (this.items.get(i) instanceof Carousel && this.context.getString(R.string.str_heaer_feature).equals(((Carousel) this.items.get(i)).title)) {
            return 1;
        }
        // Every item that is neither featured nor an AdItem must be a Carousel, because category
        // rows cast it to one when bound.
        if (this.items.get(i) instanceof AdItem) {
            return 3;
        }
        return 2;
    }

    /**
     * Branches on the holder class, which follows the view type chosen above.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        String str;

        if (holder instanceof ViewPagerHolder) {
            final ViewPagerHolder pagerHolder = (ViewPagerHolder) holder;
            final Carousel carousel = (Carousel) items.get(position);
            String pagerTitle = String.valueOf(carousel.title);
            // In English mode the English title is used when present, otherwise the default title.
            if (MyApplication.getInstance().getHelper().getShowLanguage().equalsIgnoreCase("EN")) {
                pagerTitle = String.valueOf(carousel.titleEn != null ? carousel.titleEn : carousel.title);
            }
            List<ContentItem> list = carousel.items;
            if (list != null) {
                pagerHolder.container.setVisibility(View.VISIBLE);
                // The top row of the feed never shows a pager title.
                if (TextUtils.isEmpty(pagerTitle) || position == 0) {
                    pagerHolder.title.setVisibility(View.GONE);
                } else {
                    pagerHolder.title.setVisibility(View.VISIBLE);
                    pagerHolder.title.setText(pagerTitle);
                }

                // Reversing a copy leaves carousel.items in its original order.
                list = new ArrayList<>(list);
                Collections.reverse(list);
                CategoryPagerAdapter pagerAdapter = new CategoryPagerAdapter(
                        this.context, list, new CategoryPagerAdapter.ItemClickListener() {
                    @Override
                    public final void onItemClick(ContentItem item) {
                        // Pager taps open the tapped item directly; they do not go through the
                        // HomeCallback.
                        UiHelper.openMedia(context, item, 4);
                    }
                }
                );
                pagerHolder.viewPager.setAdapter(pagerAdapter);
                // Opens on the last page of the reversed list, which is the original first item.
                // For example, A,B,C becomes C,B,A, and the pager starts on A with B and C to its
                // left.
                pagerHolder.viewPager.setCurrentItem(list.size() - 1);
            } else {
                pagerHolder.container.setVisibility(View.GONE);
            }
        } else if (holder instanceof CategoryHolder) {
            final CategoryHolder categoryHolder = (CategoryHolder) holder;
            final Carousel carousel = (Carousel) this.items.get(position);

            str = String.valueOf(carousel.title);
            if (MyApplication.getInstance().getHelper().getShowLanguage().equalsIgnoreCase("EN")) {
                str = String.valueOf(carousel.titleEn != null ? carousel.titleEn : carousel.title);
            }

            final List<ContentItem> items = carousel.items;

            // A null or empty item list falls through to the no-episode or hidden cases below.
            if (items != null && items.size() > 0) {

                categoryHolder.rootLayout.setVisibility(View.VISIBLE);
                categoryHolder.recycler.setVisibility(View.VISIBLE);
                categoryHolder.noEpisodeText.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(str)) {

                    categoryHolder.title.setVisibility(View.VISIBLE);
                    categoryHolder.title.setText(str);

                } else {
                    categoryHolder.title.setVisibility(View.GONE);
                }

                //for category episodes (only 6 items)
                if (context instanceof MainActivity &&
                        ((MainActivity) context).
                                requestedFragment == 8) {
                    // On the category episode screen (requestedFragment 8), the row shows a result
                    // count instead of a "more" button.
                    isLimited = true;
                    categoryHolder.moreButton.setVisibility(View.GONE);
                    categoryHolder.episodeCount.setVisibility(View.VISIBLE);
                }

                String type = carousel.type;

                //Check for nat Geo Layout
                if (type.equalsIgnoreCase("nat_geo_grid")) {
                    // Recomputed on every bind because holders are recycled between carousels of
                    // different types.
                    natGeoGrid = true;
                } else {
                    natGeoGrid = false;
                }

                // The count label comes from the first item: a Show's name, a Detail's meta or an
                // Actor's name. For any other item type it stays empty and is hidden in limited
                // grid mode.
                String episodeCount = "";
                if (items.size() > 0) {
                    ContentItem item = items.get(0);
                    if (item instanceof Show) {
                        Show show = (Show) item;
                        episodeCount = show.name;
                    } else if (item instanceof PageInfo.Detail) {
                        PageInfo.Detail detail = (PageInfo.Detail) item;
                        episodeCount = detail.meta;
                    } else if (item instanceof Actor) {
                        Actor art = (Actor) item;
                        episodeCount = art.name;
                    }
                }

                // Grid path; it returns early and never reaches the horizontal setup below.
                if (natGeoGrid) {

                    if (isLimited) {

                        categoryHolder.title.
                                setTextColor(context.getResources().getColor(R.color.white));
                        if (!TextUtils.isEmpty(episodeCount)) {
                            categoryHolder.episodeCount.setVisibility(View.VISIBLE);
                            // The first item's text comes first, then the "result found" string,
                            // e.g. "12 " followed by that string.
                            categoryHolder.episodeCount.setText(String.format("%s " +
                                    context.getString(R.string.str_result_found), episodeCount));
                        } else {
                            categoryHolder.episodeCount.setVisibility(View.GONE);
                        }

                        // With 10 items, items 0–5 are shown and the "more" frame appears. With 6
                        // or fewer, all items are shown and the frame is hidden.
                        if (items.size() > 6) {
                            displayedItems = items.subList(0, 6);
                            categoryHolder.moreFrame.setVisibility(View.VISIBLE);
                        } else {
                            categoryHolder.moreFrame.setVisibility(View.GONE);
                            displayedItems = items;
                        }
                    } else {
                        displayedItems = items;
                    }

                    // In grid mode the "more" link is moreText inside moreFrame, not moreButton.
                    // Unlimited grids always show that frame.
                    categoryHolder.moreButton.setVisibility(View.GONE);
                    if (!isLimited) {
                        categoryHolder.moreFrame.setVisibility(View.VISIBLE);
                    }

                    List<ContentItem> contentItems = displayedItems;
                    String layoutType = carousel.layoutType;

                    if (contentItems != null && contentItems.size() > 0) {
                        categoryHolder.recycler.setVisibility(View.VISIBLE);
                        // Grid column counts are whole numbers (2, 3, 4 or 6), so the int casts
                        // below lose nothing.
                        float columnCount = getColumnCount(layoutType, true);

                        ContentAdapter.ItemClickListener listener1 = new HomeItemListener(this,
                                categoryHolder, position, type);

                        ContentAdapter nestedAdapter = new ContentAdapter(context,
                                contentItems, columnCount, true, listener1);

                        // The spacing decoration is added only once per recycler, so a recycled
                        // holder does not stack spacing. It keeps the column count of the bind
                        // that first added it.
                        if (categoryHolder.recycler.getItemDecorationCount() < 1) {
                            int spacing = (int) context.getResources().
                                    getDimension(R.dimen.grid_card_bottom_margin);

                            categoryHolder.recycler.addItemDecoration(new
                                    GridSpacingItemDecoration((int) columnCount, spacing));
                        }
                        categoryHolder.recycler.setLayoutManager(new GridLayoutManager(context, (int) columnCount));
                        nestedAdapter.viewMode = layoutType;

                        categoryHolder.recycler.setAdapter(nestedAdapter);
                    }

                    // Opens a new MainActivity with fragment code 28 and the whole carousel as a
                    // parcelable extra.
                    categoryHolder.moreText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, MainActivity.class);
                            intent.putExtra("media_id", "");
                            intent.putExtra("req_frag", 28);
                            intent.putExtra("data_type", ((MainActivity) context).requestedFragment);
                            intent.putExtra("parcebleModel", carousel);
                            context.startActivity(intent);
                        }
                    });
                    return;
                }

                // The "more" button appears only when showMoreFlag is exactly "1".
                if (!TextUtils.isEmpty(carousel.showMoreFlag) &&
                        carousel.showMoreFlag.equals("1")) {
                    categoryHolder.moreButton.setVisibility(View.VISIBLE);

                    carousel.type.equalsIgnoreCase("best_of_nat");

                    categoryHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent;

                            // "best_of_nat" opens fragment 31 without the carousel. Every other
                            // type opens fragment 28 with the carousel attached.
                            if (carousel.type.equalsIgnoreCase("best_of_nat")) {
                                intent = new Intent(context, MainActivity.class);
                                intent.putExtra("media_id", "");
                                intent.putExtra("req_frag", 31);
                                intent.putExtra("data_type", ((MainActivity) context).requestedFragment);

                            } else {
                                intent = new Intent(context, MainActivity.class);
                                intent.putExtra("media_id", "");
                                intent.putExtra("req_frag", 28);
                                intent.putExtra("data_type", ((MainActivity) context).requestedFragment);
                                intent.putExtra("parcebleModel", carousel);
                            }
                            context.startActivity(intent);
                        }
                    });
                } else {
                    categoryHolder.moreButton.setVisibility(View.GONE);
                }

                if (carousel.type.equalsIgnoreCase("best_of_nat")) {
                    categoryHolder.netGeoImage.setVisibility(View.GONE);
                    categoryHolder.carouselLayout.setVisibility(View.GONE);
                } else if (carousel.type.equalsIgnoreCase("original_content")) {
                    categoryHolder.carouselLayout.setVisibility(View.GONE);
                    categoryHolder.netGeoImage.setVisibility(View.GONE);
                } else {
                    categoryHolder.carouselLayout.setVisibility(View.GONE);
                    categoryHolder.netGeoImage.setVisibility(View.GONE);
                }

                // natGeoGrid is false here, so the counts are the horizontal ones: 2.1 or 3.1 on
                // phones, 4 or 6 on tablets.
                float columnCount = getColumnCount(carousel.layoutType, natGeoGrid);
                ContentAdapter nestedAdapter = new ContentAdapter(this.context,
                        items,
                        columnCount,
                        natGeoGrid, new ContentAdapter.ItemClickListener() {
                    // The outer row position replaces the nested index i, so the callback learns
                    // which carousel was tapped, not which card.
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder, int i, ContentItem contentItem) {
                        if (listener != null)
                            ((ContentAdapter.ItemClickListener) listener).onItemClick(holder, position, contentItem);
                    }

                    // Unlike onItemClick, cancel clicks pass the nested adapter's own position.
                    @Override
                    public void onCancelClick(ContentAdapter.MediaHolder holder, int position,
                                              ContentItem item) {
                        if (listener != null)
                            ((ContentAdapter.ItemClickListener) listener).onCancelClick(holder, position, item);

                    }
                });

                nestedAdapter.sectionType = carousel.type;
                nestedAdapter.viewMode = carousel.layoutType;
                // Replaces any grid layout manager left by an earlier grid bind of this holder.
                categoryHolder.recycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                categoryHolder.recycler.setAdapter(nestedAdapter);

            } else if (((MainActivity) context).requestedFragment == 6) {
                categoryHolder.recycler.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(str)) {

                    categoryHolder.title.setVisibility(View.VISIBLE);
                    categoryHolder.title.setText(str);

                } else {
                    categoryHolder.title.setVisibility(View.GONE);
                }
                categoryHolder.noEpisodeText.setVisibility(View.VISIBLE);

            } else {
                categoryHolder.rootLayout.setVisibility(View.GONE);
            }
        } else if (holder instanceof AdHolder) {
            final AdHolder adHolder = (AdHolder) holder;

            final AdItem adItem = (AdItem) items.get(position);
            // Made visible again because an earlier failed load on this recycled holder may have
            // hidden it.
            adHolder.itemView.setVisibility(View.VISIBLE);
            // Old ad views are destroyed before removal, so a recycled holder does not keep a live
            // ad running.
            for (int c = 0; c < adHolder.adContainer.getChildCount(); c++) {
                View child = adHolder.adContainer.getChildAt(c);
                if (child instanceof AdManagerAdView) {
                    ((AdManagerAdView) child).destroy();
                }
            }
            adHolder.adContainer.removeAllViews();
            final AdManagerAdView adView = new AdManagerAdView(context);
            adItem.sizes.toArray(new AdSize[0]);
            // The ad may serve any of the AdItem's sizes.
            adView.setAdSizes(adItem.sizes.toArray(new AdSize[0]));
            adView.setAdUnitId(adItem.adUnitId);
            AdManagerAdRequest.Builder requestBuilder = new AdManagerAdRequest.Builder();
            adView.loadAd(requestBuilder.build());
            adView.setAdListener(new AdListener() {
                @Override
                public final void onAdFailedToLoad(LoadAdError adError) {
                    // Code to be executed when an ad request fails.
                    adError.toString();
                    Objects.toString(adError.getMessage());

                    // A failed load collapses the whole row.
                    adHolder.itemView.setVisibility(View.GONE);
                }
            });
            adHolder.adContainer.addView(adView);
        }
    }

    /**
     * Any view type other than 1 or 3 gets a category row.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup recyclerView, int viewType) {

        if (viewType == 1) {
            View view = this.inflater.inflate(R.layout.cardview_home_main_view_pager, recyclerView, false);
            return new ViewPagerHolder(view);
        }
        if (viewType == 3) {
            View view = this.inflater.inflate(R.layout.cardview_home_ad_manager, recyclerView, false);
            return new AdHolder(view);
        } else {
            View view = this.inflater.inflate(R.layout.cardview_home_main, recyclerView, false);
            return new CategoryHolder(view);
        }
    }

    /**
     * Returns how many cards fit across a row. Grid (natGeo) counts are whole numbers; horizontal
     * strips on phones use 2.1 or 3.1. Tablets always get 6 for vertical layouts and 4 otherwise.
     */
    public final float getColumnCount(String layoutType, boolean natGeo) {

        // A null layoutType throws here, so each carousel needs a layout type.
        boolean verticalType = layoutType.equalsIgnoreCase("v");
        float columns = 2.1f;
        // For example, a grid with layout "v" gets 3 columns on a phone and 6 on a tablet, while
        // layout "h" gets 2 or 4.
        if (natGeo) {
            if (verticalType) {
                if (!AppUtils.isTablet(context)) {
                    columns = 3;
                } else {
                    int orientation = context.getResources().getConfiguration().orientation;
                    columns = 6;
                }
            } else {
                if (!AppUtils.isTablet(context)) {
                    columns = 2;
                } else {
                    int orientation = context.getResources().getConfiguration().orientation;
                    columns = 4;
                }
            }
            return columns;
        }
        // Outside grid mode, a phone with layout "v" gets 3.1, and any other phone layout keeps
        // the 2.1 default.
        if (verticalType) {
            if (!AppUtils.isTablet(context)) {
                columns = 3.1f;
            } else {
                int orientation = context.getResources().getConfiguration().orientation;
                columns = 6;
            }
        } else {
            if (AppUtils.isTablet(context)) {
                int orientation = context.getResources().getConfiguration().orientation;
                columns = 4;
            }
        }
        return columns;
    }

    /**
     * Has no methods of its own; this adapter casts it to ContentAdapter.ItemClickListener before
     * every call.
     */
    public interface HomeCallback {

    }

    /**
     * Holds the container that gets exactly one fresh ad view per bind.
     */
    public final class AdHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout adContainer;

        public AdHolder(View view) {

            super(view);

            this.adContainer = view.findViewById(R.id.adParentView);

        }
    }

    /**
     * Inflated from the category row layout; used for both the grid and the horizontal strip
     * paths.
     */
    public final class CategoryHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final RecyclerView recycler;
        public final RelativeLayout rootLayout;
        public final LinearLayout moreButton;
        public final ImageView netGeoImage;
        public final LinearLayout carouselLayout;
        public final FrameLayout moreFrame;
        public final TextView moreText;
        public final TextView episodeCount;
        public final TextView noEpisodeText;


        public CategoryHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.category_title);
            this.recycler = (RecyclerView) view.findViewById(R.id.category_recycler);
            this.rootLayout = (RelativeLayout) view.findViewById(R.id.rl_parent);
            this.moreButton = (LinearLayout) view.findViewById(R.id.img_more);
            this.moreText = (TextView) view.findViewById(R.id.tv_more);
            this.episodeCount = (TextView) view.findViewById(R.id.category_episode_count);
            this.noEpisodeText = (TextView) view.findViewById(R.id.text_no_episode);
            this.netGeoImage = (ImageView) view.findViewById(R.id.image_net_geo);
            this.carouselLayout = (LinearLayout) view.findViewById(R.id.ll_adtv_carousel);
            this.moreFrame = (FrameLayout) view.findViewById(R.id.frame_more);
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_more);

            ImageView imgArrow = (ImageView) view.findViewById(R.id.image_view_all_arrow);

            // In English mode the "view all" arrow is turned 180 degrees; otherwise it stays
            // unrotated.
            float r = 0;

            if (MyApplication.getInstance().getHelper().getShowLanguage().equalsIgnoreCase("EN")) {
                r = 180;
            }
            imgArrow.setRotation(r);
            UiHelper.underlineText(title);
            UiHelper.underlineText(moreText);
            UiHelper.underlineText(episodeCount);
        }
    }

    /**
     * An inner class, so it reads the adapter's context to size the pager.
     */
    public final class ViewPagerHolder extends RecyclerView.ViewHolder {
        public final ViewPager viewPager;
        public final LinearLayout container;
        public final TextView title;

        public ViewPagerHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.category_title);
            TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
            this.viewPager = (ViewPager) view.findViewById(R.id.viewPager);
            this.container = (LinearLayout) view.findViewById(R.id.ll_parent_viewpager);
            TextView moreText = (TextView) view.findViewById(R.id.tv_more);

            // Connects the tab indicator to the pager's pages.
            tabLayout.setupWithViewPager(this.viewPager);

            // Usable width is the screen width minus 10 dp.
            int w = AppUtils.getScreenWidth(context);
            int m = AppUtils.dpToPx(10);
            int width = (w - m);

            // Keeps an 800:464 aspect ratio. With a 1080 px screen and 10 dp = 30 px, width is
            // 1050 and height 487200 / 800 = 609 px.
            int h = (464 * width) / 800;

            viewPager.getLayoutParams().height = h;
        }
    }
}
