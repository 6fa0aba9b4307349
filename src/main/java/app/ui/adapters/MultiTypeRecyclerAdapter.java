/*
 * Base RecyclerView adapter for lists that mix row kinds. Each item's getViewType selects a layout
 * id from layoutIds, onCreateViewHolder inflates that layout into an ItemViewHolder, and
 * onBindViewHolder passes the holder and item to the subclass's bindItem. Subclasses must register
 * a layout for every view type their items report before the list is shown.
 */
package app.ui.adapters;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiTypeRecyclerAdapter<T extends ViewTyped> extends RecyclerView.Adapter {
    public SparseIntArray layoutIds = new SparseIntArray();
    public List<T> items = new ArrayList();

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        T item = items.get(position);
        bindItem(itemViewHolder, item, position, item.getViewType());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // SparseIntArray returns 0 for an unregistered type, so every type needs an entry in
        // layoutIds.
        int layoutId = layoutIds.get(viewType);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ItemViewHolder(itemView);
    }

    public abstract void bindItem(ItemViewHolder holder, ViewTyped item, int index, int viewType);

    @Override
    public int getItemCount() {
        return items.size();
    }
}
