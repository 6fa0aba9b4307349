package com.garrolix.arithmetictrainer.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ads.AgreementActivity;
import app.startup.Presenter;
import app.startup.WelcomePresenter;

import com.garrolix.arithmetic.android.R;

import java.util.Calendar;

import org.cocos2dx.javascript.AppActivity;

public class ATWelcomeActivity extends AgreementActivity {

    public ViewGroup mainLayout = null;
    public TextView copyrightView = null;

    @Override
    public void onInitContent(Bundle savedInstanceState) {
        super.onInitContent(savedInstanceState);

        setContentView(R.layout.activity_at_welcome);

        mainLayout = this.findViewById(R.id.layout_main);

        TextView tvStatus = this.findViewById(R.id.tv_status);

        copyrightView = this.findViewById(R.id.tv_copyright);

        Calendar calendar = Calendar.getInstance();
        // The year int is turned into a string before it is formatted into the copy_right
        // resource, so a year value N fills the placeholder as "N".
        copyrightView.setText(getString(R.string.copy_right, "" + calendar.get(Calendar.YEAR)));
    }

    @Override
    public Presenter createPresenter() {
        return new WelcomePresenter(app, this);
    }

    @Override
    public ViewGroup getAdContainer() {
        // mainLayout stays null until onInitContent has run, so the base must ask for the
        // container only after content is set.
        return mainLayout;
    }

    @Override
    public void onAgreedStart() {
        Intent intent = new Intent(this, AppActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities stacked above an AppActivity already in
        // the task, instead of adding a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing keeps the welcome screen out of the back stack once the game is open.
        finish();
    }
}
