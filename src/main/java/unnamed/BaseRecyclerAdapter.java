/*
 * Delegates view-holder creation to createItemHolder and binding to the holder, which gets bind
 * and then onItemViewBound with the same position.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list of items. Subclasses make the rows in createItemHolder.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    public List<T> items;

    public void setItems(List<T> items) {
        // Keeps the caller's list as is and does not notify; call refresh afterwards so the
        // RecyclerView redraws.
        this.items = items;
    }

    public List<T> getData() {
        return items;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public abstract BaseViewHolder createItemHolder(ViewGroup parent, int viewType);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(position);
        holder.onItemViewBound(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        // Before setItems the list is null and the adapter shows no rows.
        return items == null ? 0 : items.size();
    }
}
