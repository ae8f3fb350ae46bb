/*
 * A screen for managing saved cities: it lists each city with its weather, searches for new ones
 * from a text box, and deletes or selects entries. BaseActivity creates the presenter and adds the
 * blur background. It then calls initData, which wires the toolbar and search box, and initViews,
 * which sets up the list and asks the presenter to load the cities and the current city's weather.
 * The presenter answers through the CityManagerView methods here, such as showCityWeathers,
 * showSearchResults, the search progress pair and onCurrentCityChanged, which closes the screen.
 */
package com.welnodor.sdk.lib.common_library.city;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnodor.sdk.lib.common_library.base.BaseActivity;
import com.radar.weather.lite.R;

import java.util.List;

import androidx.appcompat.app.AlertDialog;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.CityInfo2;
import unnamed.CityListPresenter;
import unnamed.CityListPresenterImpl;
import unnamed.CityManagerView;
import unnamed.CityWeatherItem;
import unnamed.DensityUtils;
import unnamed.KeyboardUtils;
import unnamed.ToastUtils;

public class CityManagerActivity extends BaseActivity<CityListPresenter> implements CityManagerView {

    @BindView(R.id.mCityManagerClearIv)
    public ImageView mCityManagerClearIv;
    @BindView(R.id.mCityManagerRv)
    public RecyclerView mCityManagerRv;
    @BindView(R.id.mCityManagerSearchEt)
    public EditText mCityManagerSearchEt;

    /**
     * Created in initViews; showCityWeathers fills it and the search result dialog checks its data
     * for duplicates.
     */
    public CityListAdapter adapter;
    public ProgressDialog loadingDialog;

    /**
     * Opens this screen from a fragment, using the fragment's context for the intent.
     */
    public static void startCityManager(Fragment fragment) {
        Intent i = new Intent(fragment.getContext(), CityManagerActivity.class);
        fragment.startActivity(i);
    }

    @Override
    public CityListPresenter createPresenter() {
        CityListPresenterImpl presenter = new CityListPresenterImpl();
        // Attached before returning, so the presenter can call back into this view as soon as
        // initViews starts loading.
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initViews() {
        adapter = new CityListAdapter();
        mCityManagerRv.setLayoutManager(new LinearLayoutManager(this));
        mCityManagerRv.setAdapter(adapter);
        // The adapter is set before these loads, since their results are written into it.
        presenter.loadCityWeathers();
        presenter.loadCurrentCityWeather();
    }


    @Override
    public void initData() {
        // Type 1 gives the toolbar a back icon that finishes this screen.
        setupToolbar(R.string.mul_setting_city_manager, 1);
        mCityManagerSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the box holds text, and its visibility is
                // changed only when it differs.
                if (mCityManagerSearchEt.length() < 1) {
                    if (mCityManagerClearIv != null && mCityManagerClearIv.getVisibility() != View.GONE) {
                        mCityManagerClearIv.setVisibility(View.GONE);
                    }
                    return;
                }
                if (mCityManagerClearIv != null && mCityManagerClearIv.getVisibility() != View.VISIBLE) {
                    mCityManagerClearIv.setVisibility(View.VISIBLE);
                }
            }
        });

        mCityManagerSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both a hardware Enter key and the keyboard's send action start a search; any
                // other action returns false and is left to default handling.
                boolean isKeyEventSend = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                if (!isKeyEventSend && actionId != EditorInfo.IME_ACTION_SEND) {
                    return false;
                }
                // the search runs once, on key up
                if (isKeyEventSend && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // For the send action the event can be null; the search uses the box text as it
                // stands and then hides the keyboard.
                presenter.searchCity(CityManagerActivity.this, mCityManagerSearchEt.getText().toString());
                KeyboardUtils.hideKeyboard(CityManagerActivity.this);
                return true;
            }
        });
    }

    @Override
    public void showSearchProgress() {
        // Each call creates a new dialog. Any dismissal, including cancel from dismissLoading,
        // triggers cancelSearch.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getString(R.string.dialog_searching));
        loadingDialog.setOnDismissListener(dialog -> presenter.cancelSearch());
        loadingDialog.show();
    }

    @Override
    public void onCurrentCityChanged() {
        // Closes the screen when the presenter reports a change of current city.
        finish();
    }

    @Override
    public void hideSearchProgress() {
        // Only a showing dialog is cancelled, so with no dialog yet or one already closed this
        // does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_city_manager;
    }

    @OnClick({R.id.mCityManagerSearchIv, R.id.mCityManagerClearIv})
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.mCityManagerSearchIv == id) {
            // Unlike the keyboard send action, the search icon leaves the keyboard open.
            presenter.searchCity(this, mCityManagerSearchEt.getText().toString());

        } else if (R.id.mCityManagerClearIv == id) {
            // Clearing the text fires afterTextChanged, which hides this clear icon again.
            mCityManagerSearchEt.getText().clear();
        }
    }

    @Override
    public void showMessage(int id) {
        ToastUtils.show(id);
    }

    @Override
    public void showCityWeathers(List<CityWeatherItem> cities) {
        adapter.setItems(cities);
        // The whole list is redrawn, since the item list is replaced.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSearchResults(List<CityInfo2> cities) {
        // The same 20 dp padding, converted to pixels, is used for the title and every result row.
        final int padding = DensityUtils.dpToPx(20.0F);

        final ListView listView = new ListView(this);
        listView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.MATCH_PARENT));


        TextView title = new TextView(this);
        title.setTextSize(16);
        title.setTextColor(Color.BLACK);
        title.setText(R.string.select_city);
        title.getPaint().setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        title.setPadding(padding, padding, padding, 0);


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCustomTitle(title);
        builder.setView(listView);
        // The dialog is built before the list listener is set, because an item click has to
        // dismiss it.
        final AlertDialog dialog = builder.create();

        listView.setAdapter(new BaseAdapter() {

            @Override
            public int getCount() {
                return cities.size();
            }

            @Override
            public Object getItem(int position) {
                return cities.get(position);
            }

            @Override
            public long getItemId(int position) {
                // Row ids are the city codes from CityInfo2.
                return cities.get(position).getCityCode(CityManagerActivity.this);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each row is a new TextView showing the city name with the padding on all four
                // sides.
                TextView view = new TextView(CityManagerActivity.this);
                view.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

                view.setPadding(padding, padding, padding, padding);
                view.setText(cities.get(position).name);
                return view;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes on every pick; a city the presenter finds already in the list
                // only shows a toast, and any other is added through the presenter.
                dialog.dismiss();
                CityInfo2 info = cities.get(position);
                if (CityManagerActivity.this.presenter.containsCity(adapter.getData(), info)) {
                    ToastUtils.show(R.string.add_city_already_existed);
                    return;
                }
                CityManagerActivity.this.presenter.addCity(info);
            }
        });
        dialog.show();
    }

    public void showDeleteConfirm(final CityWeatherItem item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.delete_city));
        builder.setPositiveButton(getString(R.string.confirm), (dialog, which) -> presenter.removeCityWeather(item));
        // The cancel button has no listener, so it only closes the dialog; its label is
        // upper-cased.
        builder.setNegativeButton(getString(android.R.string.cancel).toUpperCase(), null);
        builder.show();
    }

    @Override
    public void showCurrentCityWeather(CityWeatherItem item) {
        // The background follows the weather data held by the current city item.
        updateBackground(item.settings);
    }

    /**
     * Row holders are inflated from item_city_manager, and the items they read are the list passed
     * to setItems.
     */
    public class CityListAdapter extends BaseRecyclerAdapter<CityWeatherItem> {

        @Override
        public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
            return new CityViewHolder(getLayoutInflater().inflate(R.layout.item_city_manager, parent, false));
        }

        public class CityViewHolder extends BaseViewHolder {

            @BindView(R.id.mCityManagerCityNameTv)
            public TextView mCityManagerCityNameTv;
            @BindView(R.id.mCityManagerDeleteIv)
            public ImageView mCityManagerDeleteIv;

            public CityViewHolder(View itemView) {
                super(itemView);
                // Fills the two row fields from the item view.
                ButterKnife.bind(this, itemView);

            }

            @Override
            public void onItemClick(View view, int pos) {
                // Clicking a pinned city closes the screen, and any other city is handed to the
                // presenter to become selected.
                CityWeatherItem cityWeatherItem = CityListAdapter.this.items.get(pos);
                if (cityWeatherItem.isPinned()) {
                    CityManagerActivity.this.finish();
                } else {
                    CityManagerActivity.this.presenter.selectCity(cityWeatherItem);
                }
            }

            @Override
            public void bind(int pos) {
                final CityWeatherItem item = CityListAdapter.this.items.get(pos);
                // The first city shows a location icon instead of the delete icon, and its click
                // does nothing, so it cannot be deleted from this list.
                if (item.isFirst()) {
                    mCityManagerDeleteIv.setImageResource(R.drawable.ic_location);
                } else {
                    mCityManagerDeleteIv.setImageResource(R.drawable.ic_search_clear);
                }
                mCityManagerCityNameTv.setText(item.city.name);
                mCityManagerDeleteIv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!item.isFirst()) {
                            showDeleteConfirm(item);
                        }
                    }
                });
            }
        }
    }
}
