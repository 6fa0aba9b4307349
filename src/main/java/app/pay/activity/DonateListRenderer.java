/*
 * Rebuilds the donation goods list in the activity's container. It clears the old rows, then
 * inflates one row per Goods with its title, an optional icon and a discount label, and puts a
 * divider after each row. At the end it selects the first row. It is a Runnable so
 * DonateOrdersCallback can post it to the UI thread, and each row gets a DonateItemClickListener
 * so a tap reselects.
 */
package app.pay.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.common.widgets.IconTextView;
import com.garrolix.libs.android.plugins.pay.activity.UnifyDonateActivity;

import java.util.List;

import app.common2.StringUtils;
import app.imagecache.ImageLoader;
import app.shop.model.Goods;

public final class DonateListRenderer implements Runnable {
    public final UnifyDonateActivity activity;
    public final List items;

    public DonateListRenderer(UnifyDonateActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void run() {
        UnifyDonateActivity activity = this.activity;
        List<Goods> list = this.items;
        // Clearing first keeps a repeated run from stacking a second copy of every row.
        activity.goodsContainer.removeAllViews();
        activity.getResources().getColor(R.color.lib_plugins_text_vip_active);
        int deactiveColor = activity.getResources().getColor(R.color.lib_plugins_text_vip_deactive);
        int iconSize = activity.getResources().getDimensionPixelSize(R.dimen.lib_plugins_noad_icon);
        int dividerSize = activity.getResources().getDimensionPixelOffset(R.dimen.lib_plugins_vip_item_divider);
        ViewGroup defaultGoodsView = null;
        Goods defaultGoods = null;
        for (int i = 0; i < list.size(); i++) {
            Goods goods = list.get(i);
            ViewGroup goodsView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.lib_plugins_activity_unify_pay_vip_item, activity.goodsContainer, false);
            ImageView ivIcon = goodsView.findViewById(R.id.iv_icon);
            IconTextView itvIcon = goodsView.findViewById(R.id.itv_icon);
            TextView tvTitle = goodsView.findViewById(R.id.tv_info);
            TextView tvPrice = goodsView.findViewById(R.id.tv_discount);
            // -1 is the int form of opaque white (0xFFFFFFFF), so the icon-font text is drawn
            // white.
            itvIcon.setTextColor(-1);
            tvTitle.setTextColor(deactiveColor);
            tvTitle.setText(goods.title);
            // The image loader runs only when the icon string is not blank; rows without an icon
            // skip it.
            if (StringUtils.isAllNotBlank(new String[]{goods.icon})) {
                ImageLoader.loadImage(goods.icon, ivIcon, new ImageLoader.ImageSize(iconSize, iconSize), true, null);
            }
            // A missing discount, or one of 100 or more, hides the label. For example, 80 shows
            // the formatted string, while 100 or null hides it.
            if (goods.discount == null || goods.discount >= 100) {
                tvPrice.setVisibility(View.GONE);
            } else {
                tvPrice.setText(activity.getString(R.string.lib_plugins_dsz, goods.discount));
            }
            goodsView.setOnClickListener(new DonateItemClickListener(activity, goodsView, goods));
            activity.goodsContainer.addView(goodsView);

            View divider = new View(activity);
            // -1 is MATCH_PARENT, so each divider spans the full width and is dividerSize pixels
            // tall.
            divider.setLayoutParams(new ViewGroup.LayoutParams(-1, dividerSize));
            divider.setBackgroundResource(R.color.lib_plugins_divider);
            activity.goodsContainer.addView(divider);

            // Only the first row becomes the default, because later iterations find
            // defaultGoodsView already set.
            if (defaultGoodsView == null) {
                defaultGoods = goods;
                defaultGoodsView = goodsView;
            }
        }
        // With an empty list, both values stay null and selectGoods receives nulls.
        // DonateOrdersCallback posts this only for non-empty lists.
        activity.selectGoods(defaultGoodsView, defaultGoods);
    }
}
