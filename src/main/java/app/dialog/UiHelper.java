/*
 * Shared UI helpers. They map rank strings to drawables, read the saved show-again set, decide
 * whether content may play in the user's country, and route a content item to MainActivity with
 * the right extras. Other helpers handle text, locale, page dots, sharing and Base64. Several of
 * them read settings through MyApplication's helper, and showToastDialog calls the locale helper
 * before it sets its layout. The class holds no fields, and each icon map is rebuilt on every
 * call.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.my.tv.urduflix.MainActivity;
import com.my.tv.urduflix.MyApplication;
import com.wwwurduflixcom.R;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import app.model.Actor;
import app.model.AudioItem;
import app.model.Catalog;
import app.model.Category;
import app.model.CategoryItem;
import app.model.Channel;
import app.model.ClipItem;
import app.model.ContentItem;
import app.model.EpisodeItem;
import app.model.PageInfo;
import app.model.Show;

public final class UiHelper {

    /**
     * Returns the numbered drawable for "1" through "10"; any other key, including null, gives a
     * null Integer whose unboxing to int throws NullPointerException.
     */
    public static int getNumberIcon(String number) {
        Map<String, Integer> numbers = new LinkedHashMap<>();
        numbers.put("1", R.drawable.ic_number_one);
        numbers.put("2", R.drawable.ic_number_two);
        numbers.put("3", R.drawable.ic_number_three);
        numbers.put("4", R.drawable.ic_number_four);
        numbers.put("5", R.drawable.ic_number_five);
        numbers.put("6", R.drawable.ic_number_six);
        numbers.put("7", R.drawable.ic_number_seven);
        numbers.put("8", R.drawable.ic_number_eight);
        numbers.put("9", R.drawable.ic_number_nine);
        numbers.put("10", R.drawable.ic_number_ten);
        return numbers.get(number);
    }

    /**
     * Same key range and unboxing rule as getNumberIcon, but with the top-rank drawables.
     */
    public static int getTopIcon(String number) {
        Map<String, Integer> numbers = new LinkedHashMap<>();
        numbers.put("1", R.drawable.ic_top_one);
        numbers.put("2", R.drawable.ic_top_two);
        numbers.put("3", R.drawable.ic_top_three);
        numbers.put("4", R.drawable.ic_top_four);
        numbers.put("5", R.drawable.ic_top_five);
        numbers.put("6", R.drawable.ic_top_six);
        numbers.put("7", R.drawable.ic_top_seven);
        numbers.put("8", R.drawable.ic_top_eight);
        numbers.put("9", R.drawable.ic_top_nine);
        numbers.put("10", R.drawable.ic_top_ten);
        return numbers.get(number);
    }

    /**
     * Banner versions of the top-rank drawables; keys outside "1" to "10" throw on unboxing.
     */
    public static int getTopBannerIcon(String number) {
        Map<String, Integer> numbers = new LinkedHashMap<>();
        numbers.put("1", R.drawable.ic_top_one_banner);
        numbers.put("2", R.drawable.ic_top_two_banner);
        numbers.put("3", R.drawable.ic_top_three_banner);
        numbers.put("4", R.drawable.ic_top_four_banner);
        numbers.put("5", R.drawable.ic_top_five_banner);
        numbers.put("6", R.drawable.ic_top_six_banner);
        numbers.put("7", R.drawable.ic_top_seven_banner);
        numbers.put("8", R.drawable.ic_top_eight_banner);
        numbers.put("9", R.drawable.ic_top_nine_banner);
        numbers.put("10", R.drawable.ic_top_ten_banner);
        return numbers.get(number);
    }

    /**
     * True when hash is in the saved show-again set. An empty set skips the loop and gives false,
     * and repeating the contains check for each element does not change the result.
     */
    public static boolean isShowDialogAgain(String hash) {
        boolean flag = false;
        Set<String> stringSet = MyApplication.getInstance().getHelper().prefs.getStringSet("key_show_dialog_again", new HashSet<>());
        if (stringSet != null) {
            for (int i = 0; i < stringSet.size(); i++) {
                if (stringSet.contains(hash)) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * Returns false when the item's geo rule blocks the client country and true otherwise. That
     * includes types not handled here and any exception thrown during the check.
     */
    public static boolean isAllowedInCountry(ContentItem item) {
        boolean flag = true;
        try {
            String clientCountry = "";
            String v1 = "";
            String v2 = v1;
            String v3 = v1;
            String v4 = v1;

            // For a Catalog, the fields website and logo form the primary rule, banner and rating
            // form the secondary rule, and street stands for the client country; the other types
            // use the saved country code.
            if (item instanceof Catalog) {
                Catalog content = (Catalog) item;
                v1 = content.website;
                v2 = content.logo;
                v3 = content.banner;
                v4 = content.rating;
                clientCountry = content.street;
            } else if (item instanceof Show) {
                Show content = (Show) item;
                v1 = content.geoStatus;
                v2 = content.geoCountries;
                clientCountry = MyApplication.getInstance().getHelper().getSavedCountryCode();
            } else if (item instanceof AudioItem) {
                AudioItem content = (AudioItem) item;
                v1 = content.geoStatus;
                v2 = content.geoCountries;
                clientCountry = MyApplication.getInstance().getHelper().getSavedCountryCode();
            } else if (item instanceof Channel) {
                Channel content = (Channel) item;
                v1 = content.geoStatus;
                v2 = content.geoCountries;
                // For a channel, a not_allowed schedule on its first EPG event that lists the
                // client country blocks at once, before the channel's own rule is read.
                if (content.epgEvents != null && content.epgEvents.size() > 0) {
                    Channel.EpgEvent epgEvent = content.epgEvents.get(0);
                    v3 = epgEvent.scheduleGeoAction;
                    v4 = epgEvent.scheduleGeo;
                    if ("not_allowed".equals(v3) && v4.contains(MyApplication.getInstance().getHelper().getSavedCountryCode()))
                        return false;
                }
                clientCountry = MyApplication.getInstance().getHelper().getSavedCountryCode();
            }

            // The primary access rule is checked first; the secondary one only applies when the primary is not set
            if (v1 != null && !v1.equals("") && !v1.equals("null") && !v1.equals("none") && (v2 != null && !v2.equals("") && !v2.equals("null") && !v2.equals("none"))) {
                // Matching uses String.contains. A rule string "PK,US" with country "US" is
                // allowed under allowed and blocked under not_allowed. An empty client country is
                // contained in any string, so it passes every allowed rule and fails every
                // not_allowed rule.
                if (v1.equals("allowed")) {
                    if (!v2.contains(clientCountry))
                        flag = false;
                } else if (v1.equals("not_allowed")) {
                    if (v2.contains(clientCountry))
                        flag = false;
                }
            } else if (v3 != null && !v3.equals("") && !v3.equals("null") && !v3.equals("none") && (v4 != null && !v4.equals("") && !v4.equals("null") && !v4.equals("none"))) {
                // The secondary pair follows the same allowed and not_allowed rules; a status
                // other than those two leaves the result true.
                if (v3.equals("allowed")) {
                    if (!v4.contains(clientCountry))
                        flag = false;

                } else if (v3.equals("not_allowed")) {
                    if (v4.contains(clientCountry))
                        flag = false;

                }
            }
        } catch (Exception ignored) {
        }
        return flag;
    }


    /**
     * Builds an intent for MainActivity that carries media_id and a req_frag chosen by the item's
     * type, then starts it; source travels as data_type. Branches that return early start their
     * own intent, while the other handled types fall through to the shared data_type and start at
     * the end.
     */
    public static void openMedia(Context context, ContentItem model, int source) {
        Intent intent;
        if (model instanceof Actor) {
            String mediaId = ((Actor) model).id;
            intent = new Intent(context, MainActivity.class);
            intent.putExtra("media_id", mediaId);
            intent.putExtra("req_frag", 9);

        } else if (model instanceof ClipItem) {
            String mediaId = ((ClipItem) model).id;
            intent = new Intent(context, MainActivity.class);
            intent.putExtra("media_id", mediaId);
            context.startActivity(intent);
            return;

        } else if (model instanceof PageInfo.Detail) {
            String mediaId = ((PageInfo.Detail) model).text;
            intent = new Intent(context, MainActivity.class);
            intent.putExtra("media_id", mediaId);
            intent.putExtra("req_frag", 7);
            context.startActivity(intent);
            return;

        } else if (model instanceof AudioItem) {
            String mediaId = ((AudioItem) model).id;
            intent = new Intent(context, MainActivity.class);
            intent.putExtra("media_id", mediaId);
            intent.putExtra("req_frag", 7);

        } else if (model instanceof Category) {
            String mediaId = ((Category) model).id;
            intent = new Intent(context, MainActivity.class);
            intent.putExtra("media_id", mediaId);
            intent.putExtra("req_frag", 7);

        } else if (model instanceof Show) {
            // A show also carries its seasonId as season_id.
            Show show = (Show) model;
            String mediaId = show.id;
            intent = new Intent(context, MainActivity.class);
            intent.putExtra("media_id", mediaId);
            intent.putExtra("season_id", show.seasonId);
            intent.putExtra("req_frag", 6);
            intent.putExtra("data_type", source);
            context.startActivity(intent);
            return;

        } else if (model instanceof EpisodeItem) {
            String mediaId = ((EpisodeItem) model).id;
            intent = new Intent(context, MainActivity.class);
            intent.putExtra("media_id", mediaId);
            intent.putExtra("req_frag", 7);

        } else if (model instanceof CategoryItem) {
            CategoryItem item = (CategoryItem) model;
            String mediaId = item.id;
            intent = new Intent(context, MainActivity.class);
            intent.putExtra("media_id", mediaId);
            intent.putExtra("req_frag", 28);
            intent.putExtra("data_type", source);
            // The whole item is attached under parcebleModel, besides its id.
            intent.putExtra("parcebleModel", item);
            context.startActivity(intent);
            return;

        } else if (model instanceof Channel) {
            String mediaId = ((Channel) model).id;
            intent = new Intent(context, MainActivity.class);
            intent.putExtra("media_id", mediaId);
            intent.putExtra("req_frag", 1);
        } else {
            // Any other content type opens nothing.
            return;
        }
        intent.putExtra("data_type", source);
        context.startActivity(intent);
    }

    /**
     * Returns a copy of actualSpan's text and spans. When readMoreSpan's text occurs in it, a
     * ReadMoreClickListener built from the given context, view, maxEms and animate flag is set as
     * a span over the first occurrence. For example, with "Long story... Read more" and
     * readMoreSpan " Read more", the span covers the last ten characters.
     */
    public static SpannableStringBuilder linkifySpan(Context context, Spanned actualSpan, TextView tvDesc,
                                                     int maxEms, Spanned readMoreSpan, boolean animate) {
        String text = actualSpan.toString();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(actualSpan);
        if (text.contains(readMoreSpan)) {
            ReadMoreClickListener readMoreClickListener = new ReadMoreClickListener(context, animate, tvDesc,
                    context, maxEms);
            int begin = text.indexOf(readMoreSpan.toString());
            int end = text.indexOf(readMoreSpan.toString()) + readMoreSpan.length();
            spannableStringBuilder.setSpan(readMoreClickListener, begin, end, 0);
        }

        return spannableStringBuilder;
    }

    /**
     * Adds the underline, subpixel and anti-alias flags with a bitwise OR, so flags already on the
     * paint are kept and repeated calls change nothing further.
     */
    public static void underlineText(TextView textView) {
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Returns 32 characters drawn independently from the 36 digits and lowercase letters, using a
     * new Random on each call; no uniqueness check is made.
     */
    public static String randomId() {
        String chars = "0123456789qwertyuiopasdfghjklzxcvbnm";
        int len = 32;
        StringBuilder builder = new StringBuilder(len);
        Random random = new Random();
        for (int i = 0; i < len; ++i) {
            builder.append(chars.charAt(random.nextInt(chars.length())));
        }
        return builder.toString();
    }

    public static void setupTextLayout(final int maxEms, final Context context,
                                        final TextView textView, final String text, final boolean animate) {
        // The view's current text is saved in its tag only the first time, so later calls keep the
        // original text; each call registers another ReadMoreLayoutListener on the view tree.
        if (textView.getTag() == null) {
            textView.setTag(textView.getText());
        }
        ViewTreeObserver viewTreeObserver = textView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ReadMoreLayoutListener(maxEms, context, textView, text, animate));
    }

    /**
     * Reads the saved language name and replaces the one non-Latin name it checks with "AR". It
     * then applies the lowercased code as the locale to both the given context's resources and the
     * application's resources, so strings from either resolve in that language.
     */
    public static void setAppLocale(Context context) {
        String lang = MyApplication.getInstance().getHelper().getShowLanguage();

        if (lang.equalsIgnoreCase("عربي"))
            lang = "AR";

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(new Locale(lang.toLowerCase()));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        Resources resources1 = context.getApplicationContext().getResources();
        Configuration configuration1 = resources1.getConfiguration();
        configuration1.setLocale(new Locale(lang.toLowerCase()));
        resources1.updateConfiguration(configuration1, resources1.getDisplayMetrics());
    }

    /**
     * Rebuilds the dots: it clears dotGroup and then adds count dots, sized and spaced from
     * dimension resources. Only the dot at pageIndex is marked selected, and each dot gets a
     * PageClickListener for its own page index. A count of 0 leaves the group empty, and a
     * pageIndex outside 0 to count-1 selects none. An exception is printed and stops the remaining
     * dots from being added.
     */
    public static void setupPageIndicator(MainActivity activity, ViewPager viewPager, LinearLayout dotGroup,
                                           int count, int pageIndex) {
        try {
            dotGroup.removeAllViews();
            for (int i = 0; i < count; i++) {
                View linearLayout = LayoutInflater.from(activity).inflate(R.layout.tab_dot, null);
                ImageView dot = linearLayout.findViewById(R.id.dot_white);
                if (pageIndex == i) {
                    dot.setSelected(true);
                } else {
                    dot.setSelected(false);
                }
                dot.setOnClickListener(new PageClickListener(viewPager, i));
                LinearLayout.LayoutParams params = new LinearLayout.
                        LayoutParams((int) activity.getResources().getDimension(R.dimen.tab_dot_width),
                        (int) activity.getResources().getDimension(R.dimen.tab_dot_height));

                // Each dot, the first one included, gets the same start margin.
                params.setMarginStart((int) activity.getResources().getDimension(R.dimen.tab_dot_margin));

                dotGroup.addView(dot, params);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends plain text and a title through the system chooser titled "Share with", so the user
     * picks the receiving app.
     */
    public static void shareText(MainActivity activity, String text, String title) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TITLE, title);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(sendIntent, "Share with"));
    }

    /**
     * A null input is treated as empty, and whitespace is trimmed before the text is encoded with
     * the platform default charset. Base64.DEFAULT adds a trailing newline, so "  ab " gives
     * "YWI=\n".
     */
    public static String encodeBase64(String data) {
        if (data == null) 
        {
            data = "";
        }
        data = data.trim();
        return Base64.encodeToString(data.getBytes(), Base64.DEFAULT);
    }
}
