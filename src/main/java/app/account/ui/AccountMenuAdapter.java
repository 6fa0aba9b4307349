/*
 * Binds rows of the account center menu list, where the row's view type decides how its TypedEntry
 * is shown. Type 1 rows are menu items whose clicks go to MenuItemClickListener. Type 5 rows are
 * containers that may receive a banner ad. Rows of any other type are left unbound.
 */
package app.account.ui;

import android.view.ViewGroup;
import android.widget.TextView;

import app.ads.ShowBannerTask;
import app.model2.TypedEntry;
import app.ui.adapters.ItemViewHolder;
import app.ui.adapters.MultiTypeRecyclerAdapter;
import app.ui.adapters.ViewTyped;
import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.login.activity.UnifyAccountCenterActivity;

public class AccountMenuAdapter extends MultiTypeRecyclerAdapter {

        public final UnifyAccountCenterActivity activity;

        public AccountMenuAdapter(final UnifyAccountCenterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void bindItem(
            final ItemViewHolder holder,
            final ViewTyped itemType,
            final int position,
            final int viewType
        ) {
            // Every bound item is cast to TypedEntry, so the list may hold only that type.
            final TypedEntry entry = (TypedEntry) itemType;
            switch (viewType) {
                case 1:
                    ((TextView) holder.findView(R.id.itv_icon)).setText(entry.count);
                    holder.setText(R.id.tv_name, entry.label);
                    holder.itemView.setOnClickListener(new MenuItemClickListener(this, entry));
                    break;
                case 5:
                    final ViewGroup bannerContainer = (ViewGroup) holder.itemView;
                    // A recycled holder may still contain a banner from an earlier bind, so
                    // clearing it leaves only the banner added below.
                    bannerContainer.removeAllViews();
                    final UnifyAccountCenterActivity act = this.activity;
                    // A banner is requested only when no interstitial is ready. It is posted to
                    // the UI thread unless the activity is already destroyed.
                    if (!act.isInterstitialReady()) {
                        final ShowBannerTask bannerTask = new ShowBannerTask(act, bannerContainer);
                        if (!act.destroyed) {
                            act.runOnUiThread(bannerTask);
                        }
                    }
                    break;
            }
        }
    }
