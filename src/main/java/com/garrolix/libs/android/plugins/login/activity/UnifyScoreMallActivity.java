/*
 * Shows a two-column grid of goods from the "MALL" list that PayManager loads for the app's
 * channel, and each cell offers an exchange for score. onInitContent sets up the grid and its
 * spacing and binds the adapter. It then starts the load with a ScoreMallLoadCallback on this
 * screen, hides the orders button and records a score_mall analytics event. Taps on a cell or its
 * exchange area go to listeners that receive the adapter, whose activity field leads back here.
 * openGoodsCart sends a user who is not signed in to login, and otherwise opens the cart screen
 * with the goods ID.
 */
package com.garrolix.libs.android.plugins.login.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapters.ItemViewHolder;
import app.ui.adapters.MultiTypeRecyclerAdapter;
import app.ui.adapters.ViewTyped;
import app.imagecache.ImageLoader;
import app.ads.BaseAdActivity;
import app.analytics.AnalyticsManager;
import app.login.LoginManager;
import app.account.ui.ScoreMallClickListener;
import app.account.ui.ScoreMallItemClickListener;
import app.account.ui.ScoreMallLoadCallback;
import app.account.ui.ScoreMallTouchAlpha;
import app.billing.purchase.PayManager;
import app.shop.model.Goods;
import app.common2.StringUtils;

import com.garrolix.arithmetic.android.R;

public class UnifyScoreMallActivity extends BaseAdActivity {
    public ViewGroup adLayout;
    public RecyclerView goodsList = null;
    public TextView ordersButton = null;

    public MultiTypeRecyclerAdapter<Goods> goodsAdapter = null;

    @Override
    public void onInitContent(Bundle savedInstanceState) {
        setContentView(R.layout.lib_plugins_activity_unify_score_mall);
        initToolbar();
        setTitle(R.string.lib_plugins_jfsc);

        this.adLayout = findViewById(R.id.ll_ad);
        this.ordersButton = findViewById(R.id.btn_orders);
        this.goodsList = findViewById(R.id.rv_goods);
        // Two spans per row; GoodsItemDecoration assumes items fill them one at a time, left then
        // right.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        goodsList.setLayoutManager(layoutManager);
        // The divider dimension becomes the gap between columns and below each cell.
        goodsList.addItemDecoration(
                new GoodsItemDecoration(
                        (int) getResources().getDimensionPixelSize(R.dimen.lib_plugins_score_mall_divider)
                ));

        // Subclassing GoodsAdapter gives listeners built with this adapter access to the activity
        // through its activity field.
        this.goodsAdapter = new GoodsAdapter() {
            @Override
            public void bindItem(ItemViewHolder holder, ViewTyped item, int position, int viewType) {
                Goods goods = (Goods) item;
                switch (viewType) {
                    case 1:{
                        TextView priceTextView = (TextView)holder.findView(R.id.tv_price);
                        TextView inventoryTextView = (TextView)holder.findView(R.id.tv_inventory);
                        View exchangeLayout = (View) holder.findView(R.id.ll_exchange);

                        // The second call replaces the flags set by the first, leaving
                        // anti-aliasing plus strike-through on the price text.
                        priceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        priceTextView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG |  Paint.STRIKE_THRU_TEXT_FLAG);

                        ImageView iv_icon = (ImageView) holder.findView(R.id.iv_icon);
                        iv_icon.setScaleType(ImageView.ScaleType.CENTER_CROP);

                        // More than 10 in stock shows one text in the hint colour; 10 or fewer,
                        // including 0, shows the other text in the warning colour.
                        if (goods.inventory > 10) {
                            inventoryTextView.setText(getString(R.string.lib_plugins_kccz));
                            inventoryTextView.setTextColor(getResources().getColor(R.color.lib_common_text_hint));
                        } else {
                            inventoryTextView.setText(getString(R.string.lib_plugins_kcbz));
                            inventoryTextView.setTextColor(getResources().getColor(R.color.lib_common_warning));
                        }

                        holder.setText(R.id.tv_title, goods.title);
                        holder.setText(R.id.tv_content, goods.content);
                        // price is held in hundredths and shown with two decimals after the prefix
                        // string, e.g. 1999 shows as 19.99.
                        holder.setText(R.id.tv_price, getString(R.string.lib_plugins_hbfh) + StringUtils.format("%.2f", goods.price / 100D));
                        holder.setText(R.id.tv_score, getString(R.string.lib_plugins_dsjf, goods.costScore));

                        // Goods with a blank icon get a bundled image instead of a call to
                        // ImageLoader.
                        if (StringUtils.isNotBlankText(goods.icon)) {
                            ImageLoader.display(goods.icon, (ImageView) holder.findView(R.id.iv_icon));
                        } else {
                            ((ImageView) holder.findView(R.id.iv_icon)).setImageResource(R.mipmap.lib_plugins_icon_goods_gif);
                        }

                        // Here this is the adapter, not the activity; both listeners receive it
                        // together with the goods for this cell.
                        exchangeLayout.setOnClickListener(new ScoreMallItemClickListener(this,goods));
                        holder.itemView.setOnClickListener(new ScoreMallClickListener(this, goods));
                    }
                    break;
                }
            }
        };
        // View type 1 is the only one given a layout here and the only one that bindItem fills in.
        this.goodsAdapter.layoutIds.put(1, R.layout.lib_plugins_activity_unify_score_mall_item);
        this.goodsList.setAdapter(this.goodsAdapter);

        PayManager payManager = PayManager.getInstance();
        // The channel ID is widened to long for the call, and the results come back through
        // ScoreMallLoadCallback on this screen.
        payManager.loadGoods(app, (long) app.channelId, "MALL", new ScoreMallLoadCallback(this));

        // The orders button starts hidden and at half opacity, with a ScoreMallTouchAlpha touch
        // listener on this screen.
        this.ordersButton.setVisibility(View.GONE);
        this.ordersButton.setAlpha(0.5f);
        this.ordersButton.setOnTouchListener(new ScoreMallTouchAlpha(this));

        AnalyticsManager.getInstance().trackEvent(app, "score_mall");
    }

    /**
     * The goods grid's adapter; its rows open the goods through this screen.
     */
    public abstract class GoodsAdapter extends MultiTypeRecyclerAdapter<Goods> {
        /**
         * Lets listeners that hold only the adapter reach the activity.
         */
        public final UnifyScoreMallActivity activity = UnifyScoreMallActivity.this;
    }

    /**
     * Requires a signed-in user. Without one, it starts the unified login and opens nothing;
     * otherwise it opens the cart screen and passes the goods ID under "KGI".
     */
    public static void openGoodsCart(UnifyScoreMallActivity activity, Goods goods) {
        if (activity.app.currentUser == null) {
            LoginManager.getInstance().startUnifyLogin(activity);
            return;
        }

        Intent intent = new Intent(activity, UnifyScoreMallCartActivity.class);
        intent.putExtra("KGI", goods.goodsId);
        activity.startActivity(intent);
    }

    /**
     * Gives each cell a left and a bottom gap equal to spacing, and no right or top gap.
     */
    public class GoodsItemDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public GoodsItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.left = spacing;
            outRect.bottom = spacing;

            // With two spans and one span per item, even positions sit in the left column and lose
            // the left gap, so only the space between columns gets it: position 0 gets left 0, and
            // position 1 gets left equal to spacing.
            if (parent.getChildLayoutPosition(view) % 2 == 0) {
                outRect.left = 0;
            }
        }
    }
}
