/*
 * Picks a random quote from an Android string-array resource chosen by a weather type code, and
 * maps weather ids to a smaller set of icon sky codes. getRandomQuote gets its array from
 * getQuoteArray and chooses one entry uniformly; getWeatherIconType is called by neither.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.radar.weather.lite.R;

import java.util.Random;

public class WeatherQuotes {
  public static String getRandomQuote(Context context, int weatherTypeId) {

    Random rand = new Random();

    String[] quotes = getQuoteArray(weatherTypeId, context.getResources());

    int index = 0;

    // A null array returns null; an empty array makes Random.nextInt(0) throw
    // IllegalArgumentException.
    if (quotes == null) {
      return null;
    } else {
      // nextInt(length) yields 0 to length − 1, so the index always fits the array.
      index = rand.nextInt(quotes.length);
    }

    return quotes[index];
  }

  public static String[] getQuoteArray(int weatherTypeId, Resources resources) {
    // Codes 0 and 1, and every code without a case, such as 2, 5 or 9, get the sunny array; only
    // 3, 4, 6, 7 and 8 select other arrays.
    switch (weatherTypeId) {

      case 0:
      case 1:
        return resources.getStringArray(R.array.array_quote_sunny);
      case 3:
        return resources.getStringArray(R.array.array_quote_overcast);
      case 4:
        return resources.getStringArray(R.array.array_quote_rain);
      case 6:
        return resources.getStringArray(R.array.array_quote_snow);
      case 7:
        return resources.getStringArray(R.array.array_quote_thunder);
      case 8:
        return resources.getStringArray(R.array.array_quote_fog);
      default:
        return resources.getStringArray(R.array.array_quote_sunny);
    }
  }

  public static int getWeatherIconType(int weatherId) {
      int weatherIconSkyCode = 0;

      // Many ids collapse onto one code: 16 and 17 give 7, and 19 to 23, 43 and 44 give 6. Ids
      // with no case, such as 9, 10 or 27, fall to the default along with 28 and give 0.
      switch (weatherId) {
          case 0:
              weatherIconSkyCode = 0;
              break;
          case 1:
          case 30:
          case 31:
              weatherIconSkyCode = 1;
              break;
          case 2:
              weatherIconSkyCode = 3;
              break;
          case 3:
              weatherIconSkyCode = 3;
              break;
          case 4:
              weatherIconSkyCode = 3;
              break;
          case 29:
          case 26:
          case 24:
              weatherIconSkyCode = 5;
              break;
          case 6:
              weatherIconSkyCode = 3;
              break;
          case 7:
              weatherIconSkyCode = 3;
              break;
          case 8:
              weatherIconSkyCode = 3;
              break;
          case 12:
          case 39:
          case 40:
              weatherIconSkyCode = 4;
              break;
          case 13:
          case 14:
          case 15:
              weatherIconSkyCode = 4;
              break;
          case 17:
          case 16:
              weatherIconSkyCode = 7;
              break;
          case 18:
              weatherIconSkyCode = 4;
              break;
          case 19:
          case 20:
          case 21:
          case 22:
          case 23:
          case 43:
          case 44:
              weatherIconSkyCode = 6;
              break;
          case 25:
          case 41:
          case 42:
              weatherIconSkyCode = 4;
              break;
          case 32:
              weatherIconSkyCode = 9;
              break;
          case 33:
              weatherIconSkyCode = 2;
              break;
          case 34:
              weatherIconSkyCode = 3;
              break;
          case 35:
              weatherIconSkyCode = 3;
              break;
          case 36:
              weatherIconSkyCode = 3;
              break;
          case 5:
          case 11:
          case 37:
              weatherIconSkyCode = 8;
              break;
          case 38:
              weatherIconSkyCode = 8;
              break;
          case 28:
          default:
              weatherIconSkyCode = 0;
              break;
      }
      // The result is always one of the codes 0 to 9.
      return weatherIconSkyCode;
  }
}
