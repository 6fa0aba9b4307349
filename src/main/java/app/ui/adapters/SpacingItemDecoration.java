/*
 * Adds fixed pixel gaps around RecyclerView items. By default each item gets a bottom gap and the
 * first item also gets a top gap, giving equal spacing above, between and below; includeSides also
 * pads left and right.
 */
package app.ui.adapters;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表间距(边距)
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing = 0;
    public boolean includeSides = false, includeBottom = true;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (includeSides) {
            // 是否包括列表中所有项的左右侧
            outRect.left = spacing;
            outRect.right = spacing;
        }
        if (includeBottom) {
            // 添加底部缝隙
            outRect.bottom = spacing;
            int position = parent.getChildAdapterPosition(view);
            // Only position 0 gets top spacing, because each earlier item's bottom gap already
            // separates the rest.
            if (position == 0) {
                // 仅第一项添加 top
                outRect.top = spacing;
            }
        }
    }
}
