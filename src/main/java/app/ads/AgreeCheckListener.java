/*
 * Makes the agree button's look follow the consent checkbox: checked gives the primary button
 * background, unchecked the disagree background. AgreementActivity sets the unchecked look at the
 * start.
 */
package app.ads;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.garrolix.arithmetic.android.R;

public final class AgreeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final TextView textView;
    public AgreeCheckListener(TextView textView) {
        this.textView = textView;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        textView.setBackgroundResource(isChecked ? R.drawable.lib_plugins_btn_primary_selector : R.drawable.lib_plugins_btn_disagree_selector);
    }
}
