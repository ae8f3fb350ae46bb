/*
 * Every row view gets a click listener at construction that forwards to onItemClick. bind is
 * required, while the two hooks do nothing by default.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of a BaseRecyclerAdapter: bind fills it, and a tap on the row reaches onItemClick with the
 * row's position.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        // The position is read at tap time and can be RecyclerView.NO_POSITION (-1) while the row
        // is being removed.
        itemView.setOnClickListener(v -> onItemClick(v, getAdapterPosition()));
    }

    public abstract void bind(int position);

    // called after bind with the row view
    public void onItemViewBound(View itemView, int position) {
    }

    public void onItemClick(View view, int position) {
    }
}
