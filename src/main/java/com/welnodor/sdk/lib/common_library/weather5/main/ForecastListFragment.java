/*
 * Generic base for the forecast tabs: subclasses supply the layout ids, choose a list from
 * WeatherData and fill one row view per item. The adapter exists from construction and is attached
 * to the list in onViewCreated. setData replaces its items and toggles the no-data text, checking
 * noDataView for null so a call before the view exists still sets the items.
 */
package com.welnodor.sdk.lib.common_library.weather5.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.CityWeatherItem;
import unnamed.WeatherData;
import unnamed.WeatherPresenter;

/**
 * A tab of the main pager listing one of the city's forecast lists with the rows of its detail
 * screen, or the no-data text. The data comes from MainFragment through setData.
 */
public abstract class ForecastListFragment<T> extends BasePagerFragment<WeatherPresenter> {

    /**
     * Final and built with the fragment, so setData can fill it before the list view exists.
     */
    public final BaseRecyclerAdapter<T> adapter = new BaseRecyclerAdapter<T>() {
        @Override
        public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
            // Each holder inflates the subclass's row layout and leaves the filling to bindRow,
            // with the item at the holder's position.
            return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(getRowLayoutId(), parent, false)) {
                @Override
                public void bind(int position) {
                    bindRow(itemView, items.get(position));
                }
            };
        }
    };
    public TextView noDataView;

    public abstract int getListId();

    public abstract int getNoDataId();

    public abstract int getRowLayoutId();

    public abstract List<T> getForecasts(WeatherData weatherData);

    public abstract void bindRow(View row, T forecast);

    @Override
    public WeatherPresenter createPresenter() {
        // No presenter; data arrives through setData instead.
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = view.findViewById(getListId());
        noDataView = view.findViewById(getNoDataId());
        list.setLayoutManager(new LinearLayoutManager(view.getContext()));
        list.setAdapter(adapter);
    }

    @Override
    public void setData(CityWeatherItem item) {
        // Data counts only if the item exists, its settings are valid and the chosen list is
        // non-empty; getForecasts is called twice, so it must return the same list both times.
        boolean hasData = item != null && item.settings.valid && !getForecasts(item.settings).isEmpty();
        adapter.setItems(hasData ? getForecasts(item.settings) : null);
        adapter.refresh();
        if (noDataView != null) {
            // The no-data text is visible exactly when there is no data to list.
            noDataView.setVisibility(hasData ? View.GONE : View.VISIBLE);
        }
    }

    public static TextView text(View row, int id) {
        return row.findViewById(id);
    }
}
