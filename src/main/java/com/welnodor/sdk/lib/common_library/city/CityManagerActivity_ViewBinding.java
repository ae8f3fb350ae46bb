/*
 * Binds the city manager's clear icon, city list and search box, and routes clicks on the clear
 * and search icons to CityManagerActivity.onClick, while the superclass binds the toolbar. unbind
 * clears all of it once, removes both click listeners, then lets the superclass clear the toolbar
 * fields.
 */
package com.welnodor.sdk.lib.common_library.city;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welnodor.sdk.lib.common_library.base.BaseActivity_ViewBinding;
import com.radar.weather.lite.R;

import unnamed.OnViewClickListener;
import unnamed.ViewBinder;

public class CityManagerActivity_ViewBinding extends BaseActivity_ViewBinding {
    public CityManagerActivity target;
    public View clearIvView;
    public View searchIvView;

    public CityManagerActivity_ViewBinding(CityManagerActivity target, View source) {
        super(target, source);
        this.target = target;
        // One lookup serves both the field and the click listener, and the view is kept in
        // clearIvView so unbind can remove the listener.
        View view = ViewBinder.findRequiredView(source, R.id.mCityManagerClearIv, "field 'mCityManagerClearIv' and method 'onClick'");
        target.mCityManagerClearIv = ViewBinder.castView(view, R.id.mCityManagerClearIv, "field 'mCityManagerClearIv'", ImageView.class);
        this.clearIvView = view;
        view.setOnClickListener(new OnViewClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mCityManagerRv = ViewBinder.findRequiredViewAsType(source, R.id.mCityManagerRv, "field 'mCityManagerRv'", RecyclerView.class);
        target.mCityManagerSearchEt = ViewBinder.findRequiredViewAsType(source, R.id.mCityManagerSearchEt, "field 'mCityManagerSearchEt'", EditText.class);
        // The search icon has no field, only a click listener, so searchIvView is the single
        // reference unbind uses to detach it.
        View view2 = ViewBinder.findRequiredView(source, R.id.mCityManagerSearchIv, "method 'onClick'");
        this.searchIvView = view2;
        view2.setOnClickListener(new OnViewClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        CityManagerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a second unbind throw IllegalStateException.
        this.target = null;
        target.mCityManagerClearIv = null;
        target.mCityManagerRv = null;
        target.mCityManagerSearchEt = null;
        this.clearIvView.setOnClickListener(null);
        this.clearIvView = null;
        this.searchIvView.setOnClickListener(null);
        this.searchIvView = null;
        super.unbind();
    }
}
