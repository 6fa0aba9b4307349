package app.bridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.action.BaseCocosActivity;

import com.garrolix.game.libcocos.utils.CocosBridge;

public final class RateAppTask implements Runnable {
    public static final RateAppTask INSTANCE = new RateAppTask();

    public RateAppTask() {
    }

    @Override
    public final void run() {
        int state = CocosBridge.ZERO;
        try {
            Activity activity = BaseCocosActivity.getActivity();
            String string2 = activity.getPackageName();
            StringBuilder stringBuilder = new StringBuilder();
            String string3 = "market://details?id=";
            stringBuilder.append(string3);
            stringBuilder.append(string2);
            String string4 = stringBuilder.toString();
            Intent intent = new Intent("android.intent.action.VIEW");
            Uri uri = Uri.parse(string4);
            intent.setData(uri);
            activity.startActivity(intent);
        }
        catch (Exception unused) {}
    }
}
