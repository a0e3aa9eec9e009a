package com.velbeto.kingtour.Activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** The support button of the main screen: calls the support number fetched from /get_support.php. */
public final class SupportClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public SupportClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + this.activity.supportNumber)));
    }
}
