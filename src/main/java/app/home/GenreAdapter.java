package app.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.my.tv.urduflix.MyApplication;
import com.wwwurduflixcom.R;

import app.model.CategoryItem;

import java.util.List;

/**
 * Shows genre names as selectable rows and keeps exactly one highlighted position. A tap moves the
 * highlight, redraws the old and new rows, and tells the listener which item was chosen.
 */
public final class GenreAdapter extends RecyclerView.Adapter<GenreAdapter.GenreHolder> {

    public interface ViewHolderListener {
        void onGenreSelected(CategoryItem item);
    }

    public final Context context;
    public final List<CategoryItem> items;
    public final ViewHolderListener listener;
    /**
     * Starts at 0, so the first genre is highlighted before any tap.
     */
    public int selectedPosition = 0;

    public GenreAdapter(Context context, List<CategoryItem> items, ViewHolderListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public GenreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GenreHolder(LayoutInflater.from(context).inflate(R.layout.layout_category_name, parent, false));
    }

    @Override
    public void onBindViewHolder(GenreHolder holder, int position) {
        final CategoryItem item = items.get(position);
        // The language check runs on every bind. Only "EN", ignoring case, picks the English
        // title; any other setting uses the local title.
        boolean english = MyApplication.getInstance().getHelper().getShowLanguage().equalsIgnoreCase("EN");
        String title = english ? item.titleEn : item.titleLocal;
        // Falls back to the plain title when the title for the chosen language is null. An empty
        // string is still shown as is.
        holder.nameText.setText(title != null ? title : item.title);
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the old and new rows are refreshed so the highlight moves. For example, a
                // tap on row 3 after row 0 redraws rows 0 and 3.
                int previous = selectedPosition;
                selectedPosition = holder.getAdapterPosition();
                notifyItemChanged(previous);
                notifyItemChanged(selectedPosition);
                if (listener != null) {
                    listener.onGenreSelected(item);
                }
            }
        });
    }

    public static final class GenreHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;

        public GenreHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.text_media_category1);
        }
    }
}
