package unnamed;

import android.content.Context;

/**
 * 可用性过滤器
 */
public class AvailableFilter extends ValueFilter<Boolean> {

	public AvailableFilter(Context context, WeatherRequest request) {
		super(FilterFactory.getInstance(context, request).getTracker());
	}

	@Override
	public boolean invert(Boolean aBoolean) {
		return !aBoolean;
	}

	@Override
	public boolean matches(FilterContext value) {
		return value.requirements.requiresAvailable();
	}
}
