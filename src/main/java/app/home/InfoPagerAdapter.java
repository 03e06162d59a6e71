/*
 * Supplies the pages of an info walkthrough to a ViewPager, one per entry of the main-text array.
 * Texts and images come from three resource arrays; instantiateItem inflates a page, fills it by
 * position, and returns the view as the page key. The first page shows the register button, the
 * last page shows extra text with no image, and pages in between show an image only.
 */
package app.home;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.dialog.UiHelper;
import app.model.ContentItem;

import com.my.tv.urduflix.activities.InfoActivity;
import com.wwwurduflixcom.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/*
app info pager.
*/

public final class InfoPagerAdapter extends PagerAdapter {

    public String[] mainTexts;
    public String[] subTexts;
    public Context context;
    public List<ContentItem> items;
    public TypedArray images;

    public InfoPagerAdapter(InfoActivity context) {

        this.context = context;
        this.items = items;

        // subTexts and images need at least as many entries as mainTexts, or binding a later page
        // fails.
        mainTexts = context.getResources().getStringArray(R.array.info_main_text_array);
        subTexts = context.getResources().getStringArray(R.array.info_sub_text_array);
        // The image array is not reversed, so page position p shows resource image p.
        images = context.getResources().obtainTypedArray(R.array.info_image_array);

        // Arrays.asList is backed by the array, so this reverses mainTexts and subTexts in place,
        // and pages show texts in reverse resource order.
        List mainList = Arrays.asList(mainTexts);
        Collections.reverse(mainList);

        List subList = Arrays.asList(subTexts);
        Collections.reverse(subList);
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((View) obj);
    }

    /**
     * The page count comes from the main-text array alone.
     */
    @Override
    public final int getCount() {
        return this.mainTexts.length;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {

        LayoutInflater inflater = LayoutInflater.from(this.context);
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.cardview_info_pager, container, false);

        final ImageView image = view.findViewById(R.id.img_info);
        TextView mainText = view.findViewById(R.id.text_main);
        TextView subText = view.findViewById(R.id.text_sub);
        TextView extraText = view.findViewById(R.id.text_extra);
        TextView registerButton = view.findViewById(R.id.text_register_btn);
        UiHelper.underlineText(mainText);
        UiHelper.underlineText(subText);
        UiHelper.underlineText(extraText);
        UiHelper.underlineText(registerButton);

        // With one page, position 0 is also the last, so the extra-text layout wins. With 4 pages:
        // page 0 shows image and register button, pages 1–2 show an image, and page 3 shows extra
        // text.
        if (position == mainTexts.length - 1) {
            extraText.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
            registerButton.setVisibility(View.GONE);
        } else if (position == 0) {
            extraText.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            registerButton.setVisibility(View.VISIBLE);
        } else {
            registerButton.setVisibility(View.GONE);
            extraText.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
        }

        mainText.setText(mainTexts[position]);
        subText.setText(subTexts[position]);

        // The last page has no image, so the image array needs no entry for it.
        if (position != mainTexts.length - 1) {
            image.setImageResource(images.getResourceId(position, -1));
        }

        // The page is added by hand because instantiateItem must attach its own view.
        container.addView(view);
        return view;
    }

    /**
     * Works because instantiateItem returns the inflated view itself as the page key.
     */
    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
