/*
 * Splash ad listener that removes the temporary overlay frame from the activity's decor view once
 * the ad closes or fails, after the base listener has handled the event.
 */
package app.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.mediation.SplashAdListener;

public class SplashDismissListener extends SplashAdListener {
  public final View container;
  public final FrameLayout overlay;

  public SplashDismissListener(MainApplication app, View dv, FrameLayout fvg) {
    this.container = dv;
    this.overlay = fvg;
  }

  @Override
  public void onAdClosed(int code) {
    super.onAdClosed(code);
    ((ViewGroup) container).removeView(overlay);
  }

  @Override
  public void onAdFailed(int code) {
    super.onAdFailed(code);
    ((ViewGroup) container).removeView(overlay);
  }
}
