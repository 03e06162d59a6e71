/*
 * Builds a vertical list of home-screen rows, one per key of the header-to-items map, and binds
 * each row to its list of content items. A header equal to the featured string resource gets a
 * paged slider. Every other header gets a nested RecyclerView, laid out horizontally or as a grid
 * depending on gridMode. Item clicks from nested rows go to CategoryListener, and grid "view all"
 * taps go to ViewAllListener. How a row is styled, and whether its more button starts a new
 * MainActivity, depends on the host MainActivity's requestedFragment, read at bind time, and on
 * the searching and searchMode flags.
 */
package app.home;

import com.my.tv.urduflix.MyApplication;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.google.common.collect.Lists;
import com.my.tv.urduflix.MainActivity;
import com.wwwurduflixcom.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.content.AppUtils;
import app.dialog.GridSpacingItemDecoration;
import app.dialog.UiHelper;
import app.model.ContentItem;
import app.model.PageInfo;
import app.model.Actor;
import app.model.Show;
import app.ui.ProgramDetailFragment;
import app.ui.SearchFragment;

/**
 * Outer adapter: each adapter position is one header, and binding creates a fresh inner adapter
 * for that header's items.
 */
public final class HomeCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    public Context context;

    /**
     * Rows look up their items by header text, so each key in headers must stay a key here; a
     * missing or empty list hides the row or shows the "no episodes" text.
     */
    public HashMap<String, List<ContentItem>> itemsByHeader;

    /**
     * Snapshot of the map's keys taken in the constructor, in HashMap iteration order; keys added
     * to the map later do not appear as rows.
     */
    public ArrayList headers;

    public CategoryListener listener;

    public LayoutInflater inflater;

    /**
     * Chooses between the grid branch (GridLayoutManager, search "view all" frame) and the
     * horizontal branch (LinearLayoutManager, more button) for every category row.
     */
    public boolean gridMode;
    public HomeCategoryAdapter.ViewAllListener viewAllListener;
    /**
     * Set to true while binding a row whose host has requestedFragment 8, and not reset here, so
     * it stays true for every later bind on this adapter.
     */
    public boolean searchMode = false;
    /**
     * When true, non-grid rows always show the more button, and its click extra uses
     * "searchLanding_" plus the first Show's categoryId instead of SearchFragment.categoryKey.
     */
    public boolean searching = false;
    /**
     * Holds the items of the most recently bound grid row; it is overwritten on each grid bind and
     * is not per-row state.
     */
    public List<ContentItem> currentRow;

    public HomeCategoryAdapter(MainActivity context,
                               HashMap<String, List<ContentItem>> itemsByHeader,
                               boolean gridMode,
                               CategoryListener listener)
    {
        this.context = context;
        this.itemsByHeader = itemsByHeader;
        this.listener = listener;
        this.gridMode = gridMode;
        this.inflater = LayoutInflater.from(context);
        // Guava copy of the key set, so headers can be indexed by position.
        this.headers = Lists.newArrayList(itemsByHeader.keySet());
    }

    /**
     * Returns 1 when the header matches the featured string resource and 2 otherwise;
     * onCreateViewHolder inflates the matching layout for each value.
     */
    @Override
    public int getItemViewType(int position)
    {
        String tag = context.getString(R.string.str_heaer_feature);
        if (headers.get(position).equals(tag))
            return 1;
        else
            return 2;
    }

    @Override
    public int getItemCount()
    {
        return headers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType)
    {
        if (viewType == 1)
        {
            View view = inflater.inflate(R.layout.cardview_home_main_view_pager, parent, false);
            return new FeaturedViewHolder(view);
        }
        else
        {
            View view = inflater.inflate(R.layout.cardview_home_main, parent, false);
            return new CategoryViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof FeaturedViewHolder)
        {
            FeaturedViewHolder featuredHolder = (FeaturedViewHolder) holder;
            // String.valueOf is needed because headers is a raw ArrayList, so get returns Object.
            String headerText = String.valueOf(headers.get(position));

            List<ContentItem> items = itemsByHeader.get(headerText);
            if (items != null)
            {
                featuredHolder.pagerContainer.setVisibility(View.VISIBLE);

                // The title is hidden when the header is empty or this is the first row, so a
                // featured slider at the top shows no title.
                if (TextUtils.isEmpty(headerText) || position == 0)
                {
                    featuredHolder.titleView.setVisibility(View.GONE);
                }
                else
                {
                    featuredHolder.titleView.setVisibility(View.VISIBLE);
                    featuredHolder.titleView.setText(headerText);
                }

                // Copies the list before reversing it, so the list stored in itemsByHeader keeps
                // its order.
                items = new ArrayList<>(items);
                Collections.reverse(items);
                CategoryPagerAdapter sliderAdapter = new CategoryPagerAdapter(this.context, items,
                        new CategoryPagerAdapter.ItemClickListener()
                        {
                            @Override
                            public void onItemClick(ContentItem item)
                            {
                                UiHelper.openMedia(context, item, 4);
                            }
                        });
                featuredHolder.pager.setAdapter(sliderAdapter);
                // Because the list was reversed, the last page is the original first item; for [A,
                // B, C] the pager holds [C, B, A] and opens on page 2, which is A.
                featuredHolder.pager.setCurrentItem(items.size() - 1);
            }
            else
            {
                featuredHolder.pagerContainer.setVisibility(View.GONE);
            }

        }
        else if (holder instanceof CategoryViewHolder)
        {
            CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
            String headerText = String.valueOf(headers.get(position));
            List<ContentItem> items = itemsByHeader.get(headerText);
            String seasonNo = "";
            String noOfTotalVideos = "";

            // Only non-empty lists are drawn; a null or empty list falls through to the branch
            // that hides the row or shows the "no episodes" text.
            if (items != null && items.size() > 0)
            {

                categoryHolder.rowContainer.setVisibility(View.VISIBLE);
                categoryHolder.categoryRecycler.setVisibility(View.VISIBLE);
                categoryHolder.noEpisodesText.setVisibility(View.GONE);

                if (TextUtils.isEmpty(headerText))
                {
                    categoryHolder.titleView.setVisibility(View.GONE);
                }
                else
                {
                    categoryHolder.titleView.setVisibility(View.VISIBLE);
                    categoryHolder.titleView.setText(headerText);
                }

                // requestedFragment 8 switches the row to search styling and sets the shared
                // searchMode flag before the gridMode branch reads it.
                if (context instanceof MainActivity && ((MainActivity) context).requestedFragment == 8)
                {
                    searchMode = true;
                    categoryHolder.moreButton.setVisibility(View.VISIBLE);
                    categoryHolder.episodeCountView.setVisibility(View.GONE);
                    categoryHolder.titleView.setTextColor(Color.parseColor("#B4B4B4"));
                }


                // The count text and the Show categoryId are read only from the first item. A Show
                // supplies both, while PageInfo.Detail and Actor supply only the count. Any other
                // type leaves both as empty strings.
                if (items.size() > 0)
                {
                    ContentItem firstelem = items.get(0);
                    if (firstelem instanceof Show)
                    {
                        Show s = (Show) firstelem;

                        seasonNo = s.categoryId;
                        noOfTotalVideos = s.totalVideos;
                    }
                    else if (firstelem instanceof PageInfo.Detail)
                        noOfTotalVideos = ((PageInfo.Detail) firstelem).meta;
                    else if (firstelem instanceof Actor)
                        noOfTotalVideos = ((Actor) firstelem).videoCount;
                }

                if (gridMode)
                {
                    if (searchMode)
                    {
                        categoryHolder.titleView.setTextColor(context.getResources().getColor(R.color.white));

                        // Prefixes the title with the count, so a count of "25" and the header
                        // "Drama" give "(25) Drama".
                        if (!TextUtils.isEmpty(noOfTotalVideos))
                            categoryHolder.titleView.setText("(" + noOfTotalVideos + ") " + headerText);

                        try
                        {
                            // Shows the load-more frame only when fewer items are loaded than the
                            // total minus one. With 10 items and "25", 10 < 24 shows it; with
                            // "11", 10 < 10 hides it. An empty or non-numeric count makes parseInt
                            // throw, and the catch hides it.
                            if (items.size() < Integer.parseInt(noOfTotalVideos) - 1)
                                categoryHolder.moreFrame.setVisibility(View.VISIBLE);
                            else
                                categoryHolder.moreFrame.setVisibility(View.GONE);
                        }
                        catch (Exception ex)
                        {
                            categoryHolder.moreFrame.setVisibility(View.GONE);
                        }
                        currentRow = items;
                    }
                    else
                    {
                        currentRow = items;
                    }

                    categoryHolder.moreButton.setVisibility(View.GONE);

                    // currentRow was just set to items, which is non-empty here, so this branch
                    // runs on every grid bind.
                    if (currentRow != null && currentRow.size() > 0)
                    {
                        categoryHolder.categoryRecycler.setVisibility(View.VISIBLE);
                        float noOfColumn = getSpanCount("h", true);
                        int topMargin = 0;
                        // Grid clicks are routed through HomeRowListener, which forwards them to
                        // this adapter's CategoryListener.
                        ContentAdapter contentAdapter = new ContentAdapter(this.context, currentRow, noOfColumn, true, new HomeRowListener(this, categoryHolder, position));

                        String value = headerText;
                        // With requestedFragment 6 and a first item that is a Show with categoryId
                        // "56", the inner adapter's sectionType becomes "plays" instead of the
                        // header text.
                        if (context instanceof MainActivity && ((MainActivity) context).requestedFragment == 6)
                        {
                            ContentItem item = currentRow.get(0);
                            if (item instanceof Show)
                            {
                                Show s = (Show) item;
                                if (!TextUtils.isEmpty(s.categoryId) && s.categoryId.equalsIgnoreCase("56"))
                                    value = "plays";
                            }
                        }
                        // Recycled holders keep their decorations, so spacing is added only the
                        // first time a recycler is bound; otherwise the gaps would add up on each
                        // rebind.
                        if (categoryHolder.categoryRecycler.getItemDecorationCount() < 1)
                        {
                            topMargin = (int) context.getResources().getDimension(R.dimen.grid_card_bottom_margin);

                            GridSpacingItemDecoration item = new GridSpacingItemDecoration((int) noOfColumn, topMargin);
                            categoryHolder.categoryRecycler.addItemDecoration(item);
                        }

                        contentAdapter.sectionType = value;
                        // The float span count is cut to an int here, giving 4 columns on tablets
                        // and 2 on phones.
                        categoryHolder.categoryRecycler.setLayoutManager(new GridLayoutManager(context, (int) noOfColumn));
                        categoryHolder.categoryRecycler.setAdapter(contentAdapter);
                    }

                    // Lets the search screen load more items for this section.
                    categoryHolder.moreFrame.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            if (viewAllListener != null)
                            {
                                viewAllListener.onAdapterViewAllClicked(categoryHolder, headerText);
                            }
                        }
                    });

                }
                else
                {
                    // In the horizontal branch, the more button is shown while searching, or on
                    // the requestedFragment 8 screen when the count is above 20. For example, "21"
                    // shows it and "20" hides it. An unparsable count hides it.
                    if (searching)
                    {
                        categoryHolder.moreButton.setVisibility(View.VISIBLE);
                    }
                    else
                        try
                        {
                            if (context instanceof MainActivity && ((MainActivity) context).requestedFragment == 8 && Integer.parseInt(noOfTotalVideos) > 20)
                            {
                                categoryHolder.moreButton.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                categoryHolder.moreButton.setVisibility(View.GONE);
                            }
                        }
                        catch (Exception ex)
                        {
                            categoryHolder.moreButton.setVisibility(View.GONE);
                        }

                    categoryHolder.rowContainer.setBackgroundColor(context.getResources().getColor(R.color.transparent));

                    // Non-grid span counts are fractional (4.1 or 2.1), unlike the whole values
                    // used for the grid.
                    float spanCount = getSpanCount("h", gridMode);
                    ContentAdapter contentAdapter = new ContentAdapter(this.context, items, spanCount, this.gridMode, new ContentAdapter.ItemClickListener()
                    {
                        @Override
                        public void onItemClick(RecyclerView.ViewHolder holder, int position, ContentItem item)
                        {
                            if (listener != null)
                                listener.onItemClick(item);
                        }

                        @Override
                        public void onCancelClick(ContentAdapter.MediaHolder holder, int position, ContentItem item)
                        {
                            if (listener != null)
                                listener.onMoreClick();
                        }
                    });

                    categoryHolder.categoryRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

                    contentAdapter.sectionType = headerText;
                    // On the requestedFragment 8 screen, the inner adapter gets viewMode "v".
                    if (context instanceof MainActivity && ((MainActivity) context).requestedFragment == 8)
                        contentAdapter.viewMode = "v";
                    categoryHolder.categoryRecycler.setAdapter(contentAdapter);

                    // Copied into a local so the click listener below can capture it.
                    String season_id = seasonNo;
                    categoryHolder.moreButton.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            // Tapping more does something only on the requestedFragment 8 screen.
                            // It starts a new MainActivity with the header as media_id, the season
                            // tag, req_frag 28 and data_type 8.
                            if (context instanceof MainActivity && ((MainActivity) context).requestedFragment == 8)
                            {
                                String str_season_tag;

                                if (searching)
                                    str_season_tag = "searchLanding_" + season_id;
                                else
                                    str_season_tag = SearchFragment.categoryKey;

                                Intent intent = new Intent(context, MainActivity.class);
                                intent.putExtra("media_id", headerText);
                                intent.putExtra("season_id", str_season_tag);


                                intent.putExtra("req_frag", 28);
                                intent.putExtra("data_type", 8);
                                context.startActivity(intent);
                            }
                        }
                    });

                }
            }
            else
            {
                // When the list is empty or null, the row is hidden unless the host shows
                // requestedFragment 6. There, the title stays and the recycler gives way to
                // ProgramDetailFragment.startingFromText.
                if (((MainActivity) context).requestedFragment != 6)
                {
                    categoryHolder.rowContainer.setVisibility(View.GONE);
                    return;
                }
                categoryHolder.categoryRecycler.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(headerText))
                {
                    categoryHolder.titleView.setVisibility(View.VISIBLE);
                    categoryHolder.titleView.setText(headerText);
                }
                else
                {
                    categoryHolder.titleView.setVisibility(View.GONE);
                }

                categoryHolder.noEpisodesText.setVisibility(View.VISIBLE);
                categoryHolder.noEpisodesText.setText(ProgramDetailFragment.startingFromText);
            }

        }
    }

    /**
     * Returns 4 or 2 columns for grids and 4.1 or 2.1 for horizontal rows, chosen by
     * AppUtils.isTablet; the type argument and the orientation reads do not change the result.
     */
    public float getSpanCount(String type, boolean gridMode)
    {
        boolean result = AppUtils.isTablet(this.context);
        if (gridMode)
        {
            if (result)
            {
                int rotation = context.getResources().getConfiguration().orientation;
                return 4.0F;
            }
            else
            {
                return 2.0F;
            }
        }
        else if (result)
        {
            int rotation = context.getResources().getConfiguration().orientation;
            return 4.1F;
        }

        return 2.1F;
    }

    /**
     * Called when the load-more frame of a grid row is tapped, with the holder and the header, so
     * the host can fetch more items for that section.
     */
    public interface ViewAllListener
    {
        void onAdapterViewAllClicked(CategoryViewHolder holder, String header);
    }

    /**
     * Receives item taps from every nested row, and onMoreClick from the inner adapter's cancel
     * callback.
     */
    public interface CategoryListener
    {

        void onItemClick(ContentItem item);

        void onMoreClick();
    }

    public final class CategoryViewHolder extends RecyclerView.ViewHolder
    {

        public final TextView titleView;

        public final TextView episodeCountView;

        public final LinearLayout moreButton;

        public final FrameLayout moreFrame;

        public final TextView moreText;

        public final RecyclerView categoryRecycler;

        public final TextView noEpisodesText;

        public final ProgressBar moreProgress;

        public final RelativeLayout rowContainer;

        public CategoryViewHolder(View view)
        {
            super(view);

            titleView = (TextView) view.findViewById(R.id.category_title);
            categoryRecycler = (RecyclerView) view.findViewById(R.id.category_recycler);
            rowContainer = (RelativeLayout) view.findViewById(R.id.rl_parent);

            moreButton = (LinearLayout) view.findViewById(R.id.img_more);
            moreText = (TextView) view.findViewById(R.id.tv_more);
            episodeCountView = (TextView) view.findViewById(R.id.category_episode_count);
            noEpisodesText = (TextView) view.findViewById(R.id.text_no_episode);
            moreFrame = (FrameLayout) view.findViewById(R.id.frame_more);
            moreProgress = (ProgressBar) view.findViewById(R.id.progress_more);
            ImageView arrow = (ImageView) view.findViewById(R.id.image_view_all_arrow);
            // The arrow is rotated 180 degrees when the app's show language is "EN" and left
            // unrotated otherwise.
            arrow.setRotation(MyApplication.getInstance().getHelper().getShowLanguage().equalsIgnoreCase("EN") ? 180.0F : 0.0F);
            UiHelper.underlineText(titleView);
            UiHelper.underlineText(moreText);
            UiHelper.underlineText(episodeCountView);
        }
    }

    public final class FeaturedViewHolder extends RecyclerView.ViewHolder
    {

        public final TextView titleView;

        public final ViewPager pager;

        public final LinearLayout pagerContainer;

        public FeaturedViewHolder(View view)
        {
            super(view);

            titleView = (TextView) view.findViewById(R.id.category_title);

            TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
            pager = (ViewPager) view.findViewById(R.id.viewPager);
            pagerContainer = (LinearLayout) view.findViewById(R.id.ll_parent_viewpager);
            TextView moreView = (TextView) view.findViewById(R.id.tv_more);
            tabLayout.setupWithViewPager(pager);

            // The pager height keeps an 800:464 ratio to the screen width minus a 10 dp inset,
            // using integer division. If the width is 1080 px and the inset is 30 px, the height
            // is 1050 * 464 / 800 = 609 px.
            int screenWidth = AppUtils.getScreenWidth(context);
            int total = screenWidth - (AppUtils.dpToPx(10));
            int heightOfPager = (total * 464) / 800;
            pager.getLayoutParams().height = heightOfPager;
        }
    }

}
