/*
 * Binds the city name text and delete icon of one city list row to its view holder, and clears
 * them on unbind.
 */
package com.welnodor.sdk.lib.common_library.city;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.radar.weather.lite.R;

import unnamed.ViewBinder;

public class CityManagerActivity$CityListAdapter$CityViewHolder_ViewBinding implements Unbinder {
    public CityManagerActivity.CityListAdapter.CityViewHolder target;

    public CityManagerActivity$CityListAdapter$CityViewHolder_ViewBinding(CityManagerActivity.CityListAdapter.CityViewHolder target, View source) {
        // The holder's constructor reaches this class through ButterKnife.bind, which fills the
        // two fields set here.
        this.target = target;
        target.mCityManagerCityNameTv = ViewBinder.findRequiredViewAsType(source, R.id.mCityManagerCityNameTv, "field 'mCityManagerCityNameTv'", TextView.class);
        target.mCityManagerDeleteIv = ViewBinder.findRequiredViewAsType(source, R.id.mCityManagerDeleteIv, "field 'mCityManagerDeleteIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        CityManagerActivity.CityListAdapter.CityViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a second unbind throw IllegalStateException; unlike the
        // activity bindings there is no superclass unbind to call.
        this.target = null;
        target.mCityManagerCityNameTv = null;
        target.mCityManagerDeleteIv = null;
    }
}
