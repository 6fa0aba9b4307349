/*
 * Touch listener that dims the orders button while a touch lasts and restores full opacity when
 * the touch ends.
 */
package app.account.ui;

import android.view.MotionEvent;
import android.view.View;

import com.garrolix.libs.android.plugins.login.activity.UnifyScoreMallActivity;

/**
 * 积分商城页面按钮触摸时的透明度变化
 * 按下时透明度设为 0.3，抬起（ACTION_UP）或取消时恢复为 1.0
 */
public final class ScoreMallTouchAlpha implements View.OnTouchListener {
    public final UnifyScoreMallActivity activity;
    public ScoreMallTouchAlpha(UnifyScoreMallActivity activity) { this.activity = activity; }
    @Override public boolean onTouch(View v, MotionEvent event) {
        int eventAction = event.getAction();
        // Masking drops the pointer index bits, so multi-touch actions compare correctly.
        int action = eventAction & MotionEvent.ACTION_MASK;
        // Only UP and CANCEL give 1.0; DOWN, MOVE and other actions give 0.3, so the button stays
        // dim during a drag.
        float alpha = (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) ? 1.0f : 0.3f;
        // The alpha always goes to ordersButton, whichever view v was touched.
        activity.ordersButton.setAlpha(alpha);
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
