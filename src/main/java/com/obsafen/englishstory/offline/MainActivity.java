/*
 * Builds the main screen as a two-tab TabActivity, with a Categories tab that runs
 * ActivityCategori and a Favorited tab that runs ActivityFavorite, under a header with home and
 * share buttons. onCreate sets up the tabs and wires the buttons, and onClick passes both actions
 * to ShareHelper.
 */
package com.obsafen.englishstory.offline;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TabHost;
import android.widget.TextView;

import app.offline.ui.ShareHelper;

public class MainActivity extends TabActivity implements View.OnClickListener {
    public TextView titleView;
    public ImageButton homeButton;
    public ImageButton shareButton;

    public MainActivity() {
        super();
    }

    @Override
    public void onClick( View v) {
        // The home button opens the rating dialog and does not navigate; any other id does
        // nothing.
        ShareHelper shareHelper = new ShareHelper(this);
        switch (v.getId()) {
            case R.id.btnHome:
                shareHelper.showRateDialog();
                break;
            case R.id.btnShare:
                shareHelper.shareApp();
                break;
        }
    }

    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_layout);
        TabHost tabHost = getTabHost();
        Intent categoriesIntent = new Intent().setClass(this, ActivityCategori.class);
        // Each tab is backed by an activity intent carrying FLAG_ACTIVITY_CLEAR_TOP.
        categoriesIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        TabHost.TabSpec categoriesSpec = tabHost.newTabSpec("Categories").setIndicator("Categories").setContent(categoriesIntent);
        Intent favoritesIntent = new Intent().setClass(this, ActivityFavorite.class);
        favoritesIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        TabHost.TabSpec favoritesSpec = tabHost.newTabSpec("Favorited").setIndicator("Favorited").setContent(favoritesIntent);
        tabHost.addTab(categoriesSpec);
        tabHost.addTab(favoritesSpec);
        // Tab widget children follow addTab order, so child 0 is Categories and child 1 is
        // Favorited; both indicator titles are set to 18 sp.
        TextView tv = (TextView)tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
        tv.setTextSize(18f);
        tv = (TextView)tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
        tv.setTextSize(18f);
        homeButton = (ImageButton)findViewById(R.id.btnHome);
        shareButton = (ImageButton)findViewById(R.id.btnShare);
        homeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        titleView = (TextView)findViewById(R.id.lbl_main_title);
        titleView.setText("English Stories");
    }

}
