/*
 * ListView adapter for PinnedSectionListView. putViewType maps each view type to a layout and
 * records whether that type is a pinned section header. getView inflates or reuses a row for the
 * item's type, and the subclass's bindItem fills it in. putViewType must cover every type the
 * items report before the list asks for views.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.halfbit.pinnedsection.PinnedSectionListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ui.holder.ViewHolder;

public abstract class PinnedSectionAdapter<T extends PinnedSectionAdapter.ViewTypeProvider> extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    public Context context = null;
    public Set<Integer> checkedIds = new HashSet<>();
    public Map<Integer, Integer> viewTypes = new HashMap<>();
    public List<T> items = new ArrayList<>();

    public PinnedSectionAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        LayoutInflater.from(context);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int i) {
        return items.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public int getItemViewType(int position) {
        T item = items.get(position);
        return item.getViewType();
    }

    public int getViewTypeCount() {
        // The count equals the number of registered types, and ListView expects type values from 0
        // to count-1, so types should be registered as consecutive numbers from 0.
        return viewTypes.keySet().size();
    }

    public View getView(int i, View itemView, ViewGroup parant) {
        T item = items.get(i);
        // If a type has no layout, unboxing the missing map entry throws NullPointerException.
        int layoutId = viewTypes.get(item.getViewType());
        Context context = this.context;
        ViewHolder holder = null;
        if (itemView == null) {
            holder = new ViewHolder(context, parant, layoutId);
        } else {
            holder = ViewHolder.class.cast(itemView.getTag());
        }
        bindItem(holder, items.get(i), i, items.get(i).getViewType());
        return holder.itemView;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // A type put with isSectionItem true stays pinned until it is put again with false.
        if (checkedIds.contains(viewType)) {
            return true;
        }
        return false;
    }

    public void putViewType(Integer viewType, Integer layoutId, boolean isSectionItem) {
        viewTypes.put(viewType, layoutId);
        if (isSectionItem) {
            checkedIds.add(viewType);
        } else {
            checkedIds.remove(viewType);
        }
    }

    public abstract void bindItem(ViewHolder viewHolder, ViewTypeProvider item, int index, int viewType);

    public interface ViewTypeProvider {
        int getViewType();
    }
}
