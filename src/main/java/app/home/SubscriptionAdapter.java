/*
 * Shows subscription plans as cards with title, price, description, an info button and a subscribe
 * button. The button's text and enabled state depend on whether the plan's productId is the
 * subscribed id or in the pending list. Taps report the holder's current position to the
 * SubscriptionListener.
 */
package app.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.my.tv.urduflix.MainActivity;
import com.wwwurduflixcom.R;

import java.util.List;

import app.model.SubscriptionPlan;

public final class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionAdapter.SubscriptionViewHolder> {
    public Context context;
    public List<SubscriptionPlan> items;
    public SubscriptionListener clickListener;
    /**
     * The productId of the plan the user already has. An empty value means no plan shows as
     * subscribed.
     */
    public String selectedPackageId = "";
    /**
     * ProductIds with a purchase still pending. Null means none.
     */
    public List<String> pendingIds;
    public String id = "";
    public LayoutInflater inflater;

    /**
     * A raw List is accepted, and each element is read as a SubscriptionPlan at bind time, so any
     * other element type fails with a ClassCastException there.
     */
    public SubscriptionAdapter(MainActivity context, List items, SubscriptionListener listener) {
        this.context = context;
        this.items = items;
        this.clickListener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public SubscriptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubscriptionViewHolder(inflater.inflate(R.layout.cardview_subscription, parent, false));
    }

    @Override
    public void onBindViewHolder(final SubscriptionViewHolder holder, int position) {
        SubscriptionPlan plan = items.get(position);
        // Uses the name when the title is null or empty.
        holder.title.setText(!TextUtils.isEmpty(plan.title) ? plan.title : plan.name);
        holder.price.setText(plan.price);
        // The price row is hidden when there is no price, so no empty gap shows.
        holder.price.setVisibility(TextUtils.isEmpty(plan.price) ? View.GONE : View.VISIBLE);
        holder.description.setText(plan.description);
        boolean subscribed = !TextUtils.isEmpty(selectedPackageId) && selectedPackageId.equals(plan.productId);
        boolean pending = pendingIds != null && pendingIds.contains(plan.productId);
        // Subscribed wins over pending. For example, with selected "p1" and pending ["p2"], plan
        // p1 shows subscribed, p2 shows pending and p3 shows subscribe now.
        holder.subscribeButton.setText(subscribed ? R.string.str_subscribed : pending ? R.string.str_purchase_pending : R.string.str_subscribe_now);
        // Only plans that are neither subscribed nor pending can be tapped to buy.
        holder.subscribeButton.setEnabled(!subscribed && !pending);
        holder.subscribeButton.setOnClickListener(v -> {
            if (clickListener != null) {
                // The position is read at click time and can be RecyclerView.NO_POSITION (-1) if
                // the card was removed.
                clickListener.onSubscribeClick(holder.getAdapterPosition());
            }
        });
        holder.infoButton.setOnClickListener(v -> {
            if (clickListener != null) {
                // The holder is passed too, so the listener can act on this card's views.
                clickListener.onInfoClick(holder, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty instead of throwing.
        return items == null ? 0 : items.size();
    }

    public interface SubscriptionListener {
        void onInfoClick(SubscriptionViewHolder holder, int position);

        void onSubscribeClick(int position);
    }

    public static final class SubscriptionViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView price;
        public final TextView description;
        public final ImageView infoButton;
        public final TextView subscribeButton;

        public SubscriptionViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.text_plan_title);
            price = view.findViewById(R.id.text_plan_price);
            description = view.findViewById(R.id.text_plan_description);
            infoButton = view.findViewById(R.id.btn_plan_info);
            subscribeButton = view.findViewById(R.id.btn_plan_subscribe);
        }
    }
}
