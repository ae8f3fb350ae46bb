package unnamed;

import android.content.Context;
import android.os.Build;

/**
 * Filters network request states against the built constraint.
 */
public class NetworkConstraintController extends ValueFilter<NetworkRequestState> {

    public NetworkConstraintController(Context context, WeatherRequest weatherRequest) {
        super(FilterFactory.create(context, weatherRequest).build());
    }

    @Override
    public boolean isConnectedState(FilterContext filterContext) {
        return filterContext.networkState.getType() == NetworkType.CONNECTED;
    }

    @Override
    public boolean isEligible(NetworkRequestState value) {
        // From Android O on, a value is ineligible only when it is both restricted and in the
        // background. Earlier, restriction alone rules it out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return !(value.isRestricted() && value.isBackground());
        }
        else {
            return !value.isRestricted();
        }
    }
}
