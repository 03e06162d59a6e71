/*
 * Lists the choices of a popup menu, which may be plain strings, categories, season items or
 * countries. getItemViewType picks one of four layouts from the item class and the contentType
 * field. onBindViewHolder fills a text row or a country row with a flag, and each tap reports the
 * bound position to the PopupClickListener.
 */
package app.home;

import com.my.tv.urduflix.MyApplication;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.content.CountryFlags;
import app.dialog.UiHelper;
import app.model.CategoryItem;
import app.model.Country;
import app.model.PageInfo;

import com.my.tv.urduflix.MainActivity;
import com.wwwurduflixcom.R;

import java.util.ArrayList;
import java.util.List;

public final class PopupAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Object> items;
    public PopupClickListener listener;
    public LayoutInflater inflater;

    /**
     * Setting this to "subInfo" switches plain items to the subscription-info layout; it has to be
     * set before rows are created to take effect.
     */
    public String contentType = "";


    /**
     * The context is used only to get a LayoutInflater.
     */
    public PopupAdapter(MainActivity context, ArrayList items, PopupClickListener listener) {
        this.items = items;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * Country gives 2, PageInfo.Item gives 3, any other item in "subInfo" mode gives 4, and
     * everything else gives 1. The class checks run first, so countries and season items ignore
     * contentType.
     */
    @Override
    public final int getItemViewType(int position) {
        Object obj = this.items.get(position);
        if (obj instanceof Country) {
            return 2;
        } else if (obj instanceof PageInfo.Item) {
            return 3;
        } else if (contentType.equalsIgnoreCase("subInfo")) {
            return 4;
        }
        return 1;
    }

    @SuppressLint("CheckResult")
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Types 1, 3 and 4 all use PopupTextHolder, so one text branch serves three layouts.
        if (holder instanceof PopupTextHolder) {
            final PopupTextHolder textHolder = (PopupTextHolder) holder;
            Object obj = items.get(position);
            String str = "";
            if (obj instanceof String) {
                str = (String) obj;
            } else if (obj instanceof PageInfo.Item) {
                PageInfo.Item item = (PageInfo.Item) obj;

                // In English mode a season item shows its publisher field, otherwise its subtitle.
                str = MyApplication.getInstance().getHelper().getShowLanguage().equalsIgnoreCase("EN")
                        ? item.publisher : item.subtitle;
            } else if (obj instanceof CategoryItem) {
                CategoryItem category = (CategoryItem) obj;
                str = category.title;
            } else if (obj instanceof Country) {
                Country category = (Country) obj;
                str = category.name;
            }

            // Text is rendered as HTML, so markup in item names is interpreted. An item of an
            // unhandled class shows an empty row.
            textHolder.itemText.setText(Html.fromHtml(str));
            textHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listener != null) {
                        // The position captured at bind time is reported, so the listener indexes
                        // the same list it passed in.
                        listener.onItemClick(position);
                    }
                }
            });

        } else if (holder instanceof CountryHolder) {
            final CountryHolder countryHolder = (CountryHolder) holder;
            Object obj = items.get(position);
            int ind = -1;
            String s = "";
            if (obj instanceof Country) {
                Country country = (Country) obj;
                // A Country row reads as name, two spaces, then code, e.g. "Name  +00" for a
                // country with that code.
                s = country.name + "  " + country.code;
                ind = CountryFlags.getFlagResource(country.flagCode);
            }

            countryHolder.itemText.setText(s);
            // Only type 2 rows reach here, and those are always Country items, so a real flag
            // lookup replaces the -1 default.
            countryHolder.flagImage.setImageResource(ind);
            countryHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup viewGroup, int cardType) {

        // Any type not matched here, including 1, uses the default popup layout.
        if (cardType == 2) {
            View view = this.inflater.inflate(R.layout.cardview_popup_country, viewGroup, false);
            return new CountryHolder(view);
        } else if (cardType == 3) {
            View view = this.inflater.inflate(R.layout.cardview_popup_layout_season, viewGroup, false);
            return new PopupTextHolder(view);
        } else if (cardType == 4) {
            View view = this.inflater.inflate(R.layout.cardview_popup_subscription_info, viewGroup, false);
            return new PopupTextHolder(view);
        }

        View view = this.inflater.inflate(R.layout.cardview_popup_layout, viewGroup, false);
        return new PopupTextHolder(view);
    }

    /**
     * Receives only the index, so the caller looks the item up in its own list.
     */
    public interface PopupClickListener {

        void onItemClick(int i);
    }

    public final class PopupTextHolder extends RecyclerView.ViewHolder {
        public final TextView itemText;

        public PopupTextHolder(View view) {

            super(view);
            this.itemText = view.findViewById(R.id.text_popup_item);
            // Applied once when the holder is created, so recycled rows keep the underline.
            UiHelper.underlineText(this.itemText);

        }
    }

    public final class CountryHolder extends RecyclerView.ViewHolder {
        public final ImageView flagImage;
        public final TextView itemText;
        /**
         * Looked up but not read anywhere in this adapter.
         */
        public final View bottomView;

        public CountryHolder(View view) {

            super(view);

            this.flagImage = view.findViewById(R.id.img_flag);
            this.itemText = view.findViewById(R.id.text_popup_item);
            this.bottomView = view.findViewById(R.id.view_bottom);
            UiHelper.underlineText(this.itemText);
        }
    }
}
