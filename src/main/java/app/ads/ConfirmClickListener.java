/*
 * Dialog click listener that, unless the activity is destroyed, runs its action on the UI thread,
 * wrapped in a GuardedRunnable together with the activity.
 */
package app.ads;

import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener
{
    public final BaseAdActivity activity;
    public final Runnable action;

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        if (!activity.destroyed)
        {
            activity.runOnUiThread(new GuardedRunnable(activity, action));
        }
    }

    public ConfirmClickListener(BaseAdActivity activity, Runnable action)
    {
        this.activity = activity;
        this.action = action;
    }
}
