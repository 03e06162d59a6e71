/*
 * Builds one ViewPager page per ContentItem, filling a card with the item's image, title, an
 * optional category, an exclusive badge and a trailer label. instantiateItem inflates the card and
 * reads fields only when the item is a Show, so any other item keeps empty defaults. It loads the
 * image through Glide, adds the card to the container and returns that same view as the page key,
 * which destroyItem later removes. A tap on the card goes to the ItemClickListener, while a tap on
 * the trailer label starts MainActivity with the trailer id.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.content.AppUtils;
import app.dialog.UiHelper;
import app.model.ContentItem;
import app.model.Show;

import com.my.tv.urduflix.MainActivity;
import com.wwwurduflixcom.R;

import java.util.List;

/**
 * Each page's own root view is the object handed back for that page, which isViewFromObject and destroyItem rely on.
 */
public final class CategoryPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    public Context context;
    /**
     * Stored by reference, not copied; getCount and instantiateItem read it directly at call time.
     */
    public List<ContentItem> items;
    /**
     * May be null; the card click checks for null before calling it.
     */
    public ItemClickListener listener;

    public CategoryPagerAdapter(Context context, List<ContentItem> items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // An identity check is enough because instantiateItem returns the inflated view itself as the page
        // object.
        return view == obj;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // The cast holds because instantiateItem returns the inflated ViewGroup as the page
        // object.
        viewGroup.removeView((View) obj);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int i) {
        // Inflated with attachToRoot false because the view is added explicitly with
        // container.addView just before returning.
        ViewGroup itemView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.cardview_pager, container, false);

        ImageView imageViewView = (ImageView) itemView.findViewById(R.id.sub_image1);
        TextView mediaName = (TextView) itemView.findViewById(R.id.media_name);
        TextView mediaCategory = (TextView) itemView.findViewById(R.id.media_category);
        TextView mediaDate = (TextView) itemView.findViewById(R.id.media_date);
        TextView trailer = (TextView) itemView.findViewById(R.id.tv_trailer);
        ImageView exclusiveImage = (ImageView) itemView.findViewById(R.id.image_exclusive);
        RelativeLayout rlMediaInfo = (RelativeLayout) itemView.findViewById(R.id.rl_media_info);

        UiHelper.underlineText(mediaName);
        UiHelper.underlineText(mediaDate);

        final ContentItem item = items.get(i);

        // These empty defaults remain for any item that is not a Show, which hides the title row,
        // category, badge and trailer label below.
        String imageURL = "";
        String title = "";
        String trailerId = "";
        String category = "";
        boolean isExclusive = false;

        if (item instanceof Show) {
            Show showItem = (Show) item;
            imageURL = showItem.imageUrl;
            title = showItem.title;
            trailerId = showItem.trailerId;
            category = showItem.category;
            // The badge needs the exact lowercase value "yes"; "Yes", empty or null leave it
            // hidden.
            if (!TextUtils.isEmpty(showItem.exclusive) && showItem.exclusive.equals("yes")) {
                isExclusive = true;
            }
        }

        // relative paths get the CDN prefix, plain http is upgraded to https
        if (imageURL != null && !imageURL.contains("http")) {
            imageURL = "https://admango.cdn.mangomolo.com/analytics/" + imageURL;
        }
        if (imageURL != null && !imageURL.contains("https") && imageURL.contains("http")) {
            // Only a leading "http:" scheme is swapped; the rest of the string is left alone.
            imageURL = imageURL.replaceFirst("^http:", "https:");
        }

        com.bumptech.glide.Glide.with(context).load(imageURL)
                .apply(AppUtils.createLoadingDialog())
                .into(imageViewView);

        // With no title the whole info row is hidden, not only the name; a present title is
        // trimmed before display.
        if (!TextUtils.isEmpty(title)) {
            rlMediaInfo.setVisibility(View.VISIBLE);
            mediaName.setVisibility(View.VISIBLE);
            mediaName.setText(title.trim());
        } else {
            rlMediaInfo.setVisibility(View.GONE);
        }

        // The category shows only when the context is a MainActivity whose requestedFragment is 4.
        // Any other context hides it, even when the category is set.
        if (!TextUtils.isEmpty(category) && context instanceof MainActivity && ((MainActivity) context).requestedFragment == 4) {
            mediaCategory.setVisibility(View.VISIBLE);
            mediaCategory.setText(category);
        } else {
            mediaCategory.setVisibility(View.GONE);
        }

        if (isExclusive) {
            exclusiveImage.setVisibility(View.VISIBLE);
        } else {
            exclusiveImage.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(trailerId)) {
            trailer.setVisibility(View.VISIBLE);
        } else {
            trailer.setVisibility(View.GONE);
        }

        // A final copy is needed because trailerId is reassigned above and the anonymous listener
        // can only capture an effectively final local.
        final String trailerIdFinal = trailerId;

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The item captured here is the one at this position when the page was built.
                    listener.onItemClick(item);
                }
            }
        });

        trailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts MainActivity from the pager's own context, passing the trailer id
                // together with fixed request and data-type codes.
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("media_id", trailerIdFinal);
                intent.putExtra("req_frag", 7);
                intent.putExtra("data_type", 1001);
                context.startActivity(intent);
            }
        });

        // The view is attached here before returning; destroyItem removes the same object when the page goes
        // away.
        container.addView(itemView);

        return itemView;

    }

    public interface ItemClickListener {

        /**
         * Receives the ContentItem bound to the tapped card.
         */
        void onItemClick(ContentItem contentItem);
    }
}
