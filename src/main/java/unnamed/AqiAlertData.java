/*
 * Carries one alert's AQI category, value, level, source and two sets of pollutant readings
 * between components as a Parcelable. Fields go into the parcel in one fixed order, and the Parcel
 * constructor reads them back in that same order. Each Pollutants group writes and reads its five
 * values in turn.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The AQI reading an alert was pushed for, handed to its popup; aqiLevel is AlertStyles' level.
 */
public class AqiAlertData implements Parcelable {
    public String category;
    public Float value;
    public int aqiLevel;
    /**
     * Created with the object, so writeToParcel and the Parcel constructor can call it directly.
     */
    public Pollutants daily = new Pollutants();
    public Pollutants realtime = new Pollutants();
    public String source;

    public static class Pollutants {
        public Float pm25;
        public Float pm10;
        public Float o3;
        public Float no2;
        public Float so2;

        public void write(Parcel dest) {
            for (Float f : new Float[]{pm25, pm10, o3, no2, so2}) {
                // writeValue keeps a null reading as null on the reading side, unlike writeFloat.
                dest.writeValue(f);
            }
        }

        public void read(Parcel in) {
            ClassLoader loader = Float.class.getClassLoader();
            pm25 = (Float) in.readValue(loader);
            pm10 = (Float) in.readValue(loader);
            o3 = (Float) in.readValue(loader);
            no2 = (Float) in.readValue(loader);
            so2 = (Float) in.readValue(loader);
        }
    }

    public AqiAlertData() {
    }

    public AqiAlertData(Parcel in) {
        category = in.readString();
        value = (Float) in.readValue(Float.class.getClassLoader());
        aqiLevel = in.readInt();
        // Must follow the same order as writeToParcel: daily before realtime, then source.
        daily.read(in);
        realtime.read(in);
        source = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(category);
        dest.writeValue(value);
        dest.writeInt(aqiLevel);
        daily.write(dest);
        realtime.write(dest);
        dest.writeString(source);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    public static final Creator<AqiAlertData> CREATOR = new Creator<AqiAlertData>() {
        @Override
        public AqiAlertData createFromParcel(Parcel in) {
            return new AqiAlertData(in);
        }

        @Override
        public AqiAlertData[] newArray(int size) {
            return new AqiAlertData[size];
        }
    };
}
