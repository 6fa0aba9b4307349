/*
 * Holds one inflated list item view and caches its child views by id, so each id that is found is
 * looked up only once. The constructor inflates the layout against the parent without attaching it
 * and stores the holder as the view's tag, which lets an adapter get it back through getTag. The
 * setters return the holder for chaining.
 */
package ui.holder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 缓存item中子控件的引用，避免重复调用findViewById获取控件
 */
public class ViewHolder
{
    public SparseArray<View> views = new SparseArray<View>();
    public View itemView = null;

    public ViewHolder(Context ctx, ViewGroup vg, int resLayout)
    {
        // Passing the parent with attach set to false applies its layout params and leaves adding
        // the view to the caller.
        itemView = LayoutInflater.from(ctx).inflate(resLayout, vg, false);
        itemView.setTag(this);
    }

    /**
     * 提供id，获取某view的对象
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId)
    {
        View view = views.get(viewId);
        // An id that is not found stores null, which looks like a miss, so it is searched again on
        // every call.
        if (view == null)
        {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong type throws ClassCastException at the caller's
        // assignment.
        return (T) view;
    }

    public ViewHolder setImageResource(int viewId, int resId)
    {
        ImageView iv = findView(viewId);
        iv.setImageResource(resId);
        return this;
    }

    public ViewHolder setTextResource(int viewId, int resId)
    {
        TextView tv = findView(viewId);
        tv.setText(resId);
        return this;
    }

    public ViewHolder setText(int viewId, String value)
    {
        TextView view = findView(viewId);
        view.setText(value);
        return this;
    }
}
