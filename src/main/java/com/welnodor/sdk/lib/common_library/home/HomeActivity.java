/*
 * Home screen made of a drawer fragment and a weather fragment inside a DrawerLayout. initViews
 * adds the layout, and initListeners finds the drawer, adds the slide listener and places both
 * fragments in one transaction. The weather fragment is taken from FragmentHolder when it has one,
 * and a new one is created otherwise. Activity results are passed on to both fragments, and the
 * back key first closes an open start drawer.
 */
package com.welnodor.sdk.lib.common_library.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.utils.MyUtils;
import com.welnodor.sdk.lib.common_library.base.AppBaseFragment;
import com.welnodor.sdk.lib.common_library.base.BaseHomeActivity;
import com.welnodor.sdk.lib.common_library.home.weather.WeatherFragment;
import com.radar.weather.lite.R;

import unnamed.FragmentHolder;

public class HomeActivity extends BaseHomeActivity {
    public DrawerLayout drawerLayout;
    public LeftDrawerFragment leftDrawerFragment;
    public AppBaseFragment weatherFragment;

    public void closeDrawer() {
        drawerLayout.closeDrawers();
    }

    public void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each fragment gets the result only if it has been created, because both are set only in
        // initListeners.
        if (weatherFragment != null) {
            weatherFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (leftDrawerFragment != null) {
            leftDrawerFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks MyUtils to create a shortcut using the app icon on every creation of this activity.
        MyUtils.createShortcut(this, R.drawable.app_icon, null);
    }

    @Override
    public void initViews() {
        addLayoutView(R.layout.activity_main);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        // The drawer is looked up here, not in initViews, so it is null until initListeners has
        // run.
        drawerLayout = findViewById(R.id.mHomeDrawerLayout);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Keep the sliding drawer drawn above the content
                drawerLayout.bringChildToFront(drawerView);
                // The new child order takes effect only after the layout pass that this call
                // requests.
                drawerLayout.requestLayout();
            }
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        leftDrawerFragment = LeftDrawerFragment.newInstance();
        transaction.replace(R.id.mHomeLeftDrawerLayout, leftDrawerFragment);

        // A weather fragment already held by FragmentHolder is reused, so a fresh one is built
        // only when none is held.
        weatherFragment = FragmentHolder.getInstance().getFragment();
        if (weatherFragment == null) {
            weatherFragment = WeatherFragment.newInstance();
        }
        transaction.replace(R.id.mHomeWeatherLayout, weatherFragment);
        // Both replacements are committed together, so the drawer and weather containers are
        // filled in the same step.
        transaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before initListeners has set the drawer, keys go straight to the default handling.
        if (drawerLayout == null) {
            return super.onKeyDown(keyCode, event);
        }
        // Back with the start drawer open only closes the drawer and consumes the event. Otherwise
        // back goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
