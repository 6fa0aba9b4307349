/*
 * RecyclerView holder that looks up child views by id once and caches them in a SparseArray, so
 * repeated binds skip findViewById. setText returns the holder so calls can be chained.
 */
package app.ui.adapters;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    // 缓存已查找过的子视图
    public SparseArray<View> views = new SparseArray<>();
    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A null result is stored but reads back as null, so an absent id is searched again on
            // every call.
            views.put(viewId, view);
        }

        return (T) view;
    }

    public ItemViewHolder setText(int tvId, String text) {
        ((TextView) findView(tvId)).setText(text);
        return this;
    }
}
