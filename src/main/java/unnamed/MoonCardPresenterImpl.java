/*
 * Computes the moon phase once the card's city data is valid and delivers it wrapped in a
 * MoonInfo.
 */
package unnamed;

import android.content.Context;

/**
 * Computes the moon phase of now (PhaseCalculator2) for the moon card of a city with weather.
 */
public class MoonCardPresenterImpl extends BasePresenter<ResultCallback> implements MoonCardPresenter {

    @Override
    public void loadData(Context context, CityWeatherItem item) {
        if (getView() == null || item == null || !item.settings.valid) {
            return;
        }
        // The city item only gates this call; the phase is computed for the current moment, not
        // from the item.
        PhaseData phaseData = new PhaseCalculator2(context).buildPhaseData();
        getView().onResult(new MoonInfo(phaseData.lunarPhaseData));
    }
}
