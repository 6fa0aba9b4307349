/*
 * Rebuilds the VIP goods list on the UI thread. For each Goods it inflates an item row with the
 * title, an optional icon and an optional discount label. It attaches a VipItemClickListener to
 * the row and adds a divider view after it. After the loop, the first goods and its row go to
 * selectGoods, so the first item starts selected. VipItemsCallback posts this task only with a
 * non-empty list.
 */
package app.pay.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.common.widgets.IconTextView;
import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;

import java.util.List;

import app.common2.StringUtils;
import app.imagecache.ImageLoader;
import app.shop.model.Goods;

public final class VipItemsBuildTask implements Runnable {
	public final UnifyPayVipActivity activity;
	public final List items;

	public VipItemsBuildTask(UnifyPayVipActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public final void run() {
		UnifyPayVipActivity unifyPayVipActivity = this.activity;
		List list = this.items;
		// Clearing the group first lets the task run again without duplicating rows.
		unifyPayVipActivity.goodsGroup.removeAllViews();
		// The colour and sizes are read once before the loop and shared by every row.
		int colorDeactive = unifyPayVipActivity.getResources().getColor(R.color.lib_plugins_text_vip_deactive);
		int divider = unifyPayVipActivity.getResources().getDimensionPixelOffset(R.dimen.lib_plugins_vip_item_divider);
		int iconSize = unifyPayVipActivity.getResources().getDimensionPixelSize(R.dimen.lib_plugins_noad_icon);
		ViewGroup firstItem = null;
		Goods firstGoods = null;
		for (int i = 0; i < list.size(); i++) {
			Goods goods = (Goods) list.get(i);
			// Inflating with attachToRoot false applies the parent's layout params but leaves the
			// row detached until it is added by hand below.
			ViewGroup viewGroup = (ViewGroup) unifyPayVipActivity.getLayoutInflater().inflate(R.layout.lib_plugins_activity_unify_pay_vip_item, unifyPayVipActivity.goodsGroup, false);
			ImageView imageView = (ImageView) viewGroup.findViewById(R.id.iv_icon);
			IconTextView iconTextView = (IconTextView) viewGroup.findViewById(R.id.itv_icon);
			TextView infoView = (TextView) viewGroup.findViewById(R.id.tv_info);
			TextView discountView = (TextView) viewGroup.findViewById(R.id.tv_discount);
			iconTextView.setTextColor(Color.WHITE);
			infoView.setTextColor(colorDeactive);
			infoView.setText(goods.title);
			// When the icon counts as blank, nothing is loaded and the image view stays as
			// inflated.
			if (StringUtils.isAllNotBlank(goods.icon)) {
				ImageLoader.loadImage(goods.icon, imageView, new ImageLoader.ImageSize(iconSize, iconSize), true, null);
			}
			// A discount under 100 fills the lib_plugins_dsz placeholder, so 80 is formatted into
			// the label. A null discount or one of 100 or more hides the label.
			if (goods.discount != null && goods.discount.intValue() < 100) {
				discountView.setText(unifyPayVipActivity.getString(R.string.lib_plugins_dsz, goods.discount));
			} else {
				discountView.setVisibility(View.GONE);
			}
			viewGroup.setOnClickListener(new VipItemClickListener(unifyPayVipActivity, viewGroup, goods));
			unifyPayVipActivity.goodsGroup.addView(viewGroup);
			View view = new View(unifyPayVipActivity);
			// -1 is MATCH_PARENT, so the divider spans the full width and is divider pixels high.
			view.setLayoutParams(new ViewGroup.LayoutParams(-1, divider));
			view.setBackgroundResource(R.color.lib_plugins_divider);
			unifyPayVipActivity.goodsGroup.addView(view);
			// firstItem is set only once, so only the first goods in the list is kept.
			if (firstItem == null) {
				firstGoods = goods;
				firstItem = viewGroup;
			}
		}
		// An empty list would leave both values null, which is why VipItemsCallback requires at
		// least one goods before posting this task.
		unifyPayVipActivity.selectGoods(firstItem, firstGoods);
		return;
	}
}
