/*
 * Non-cancelable dialog built in code: a vertical translucent box holding a spinner above a
 * one-line message that defaults to the loading string. Back and outside touches are ignored, so
 * the caller must dismiss it, and setTitle calls do nothing.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garrolix.arithmetic.android.R;

public class LoadingDialog extends Dialog {

    public ProgressBar progressBar;
    public TextView messageView;

    public LoadingDialog(Context context) {
        super(context, R.style.LibCommonTransparentDialog);
        progressBar = null;
        messageView = null;

        int v_bgSize = getContext().getResources().getDimensionPixelOffset(R.dimen.lib_common_dialog_loading_size);
        // Five density-independent pixels rounded to the nearest pixel; at density 3.0 this is
        // (int)(15.5) = 15.
        int v_padding = (int) (5 * getContext().getResources().getDisplayMetrics().density + 0.5f);

        LinearLayout v_layout = new LinearLayout(getContext());
        v_layout.setGravity(Gravity.CENTER);
        v_layout.setOrientation(LinearLayout.VERTICAL);
        // The minimum size keeps the box at least square at the dimension size, even with a short
        // message.
        v_layout.setMinimumWidth(v_bgSize);
        v_layout.setMinimumHeight(v_bgSize);
        // Horizontal padding is twice the vertical one, e.g. 30 and 15 pixels at density 3.0.
        v_layout.setPadding(2 * v_padding, v_padding, 2 * v_padding, v_padding);
        v_layout.setBackgroundColor(getContext().getResources().getColor(R.color.lib_common_dialog_translucent));

        progressBar = new ProgressBar(getContext());
        LayoutParams v_progress_param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        v_progress_param.setMargins(v_padding, v_padding, v_padding, v_padding);
        progressBar.setLayoutParams(v_progress_param);

        messageView = new TextView(getContext());
        // The message width is fixed to the box size, so longer text is cut with an ellipsis on
        // its single line.
        LayoutParams v_message_param = new LayoutParams(v_bgSize, LayoutParams.WRAP_CONTENT);
        v_message_param.setMargins(v_padding, v_padding, v_padding, v_padding);
        messageView.setLayoutParams(v_message_param);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(Color.WHITE);
        messageView.setLines(1);
        messageView.setEllipsize(TruncateAt.END);
        int v_textSize = getContext().getResources().getDimensionPixelSize(R.dimen.lib_common_dialog_loading_text);
        // The dimension is already in pixels, so it is applied as raw pixels to avoid scaling it
        // again.
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, v_textSize);
        messageView.setText(R.string.lib_common_jzz);

        v_layout.addView(progressBar);
        v_layout.addView(messageView);

        setContentView(v_layout);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void setTitle(int titleId) {
        // 加载框不显示标题
    }

    @Override
    public void setTitle(CharSequence title) {
        // 加载框不显示标题
    }

}
