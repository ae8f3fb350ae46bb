/*
 * Carries one notification's content between components as a Parcelable. DailyPushChecker fills it
 * through the Builder. The Parcel constructor restores it in the same field order that
 * writeToParcel uses.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One push's content (title, text, time, city, icon) and, for the weather-condition push, its type
 * (0 rain, 1 cold, 2 snow, 3 thunder, 4 warm) and the start and end of the spell.
 */
public class DailyPushData implements Parcelable {
    public String title;
    public String content;
    /**
     * Epoch millis as text when built by DailyPushChecker.
     */
    public String time;
    public String cityName;
    /**
     * Position of the city, copied from the current CityWeatherItem.
     */
    public int index;
    /**
     * Drawable resource id.
     */
    public int icon;
    public int type;
    public String descStart;
    public String descEnd;

    /**
     * Fields left unset stay null or 0, and a type of 0 then reads as rain.
     */
    public DailyPushData() {
    }

    /**
     * Reads must follow writeToParcel's order exactly: four strings, three ints, then two strings.
     * A new field must be added at the same spot in both methods.
     */
    public DailyPushData(Parcel in) {
        title = in.readString();
        content = in.readString();
        time = in.readString();
        cityName = in.readString();
        index = in.readInt();
        icon = in.readInt();
        type = in.readInt();
        descStart = in.readString();
        descEnd = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel writes a null string and reads it back as null, so unset text fields survive the
        // round trip.
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(time);
        dest.writeString(cityName);
        dest.writeInt(index);
        dest.writeInt(icon);
        dest.writeInt(type);
        dest.writeString(descStart);
        dest.writeString(descEnd);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Required by Parcelable; the platform uses it to rebuild single instances and arrays from a
     * parcel.
     */
    public static final Creator<DailyPushData> CREATOR = new Creator<DailyPushData>() {
        @Override
        public DailyPushData createFromParcel(Parcel in) {
            return new DailyPushData(in);
        }

        @Override
        public DailyPushData[] newArray(int size) {
            return new DailyPushData[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCityName() {
        return cityName;
    }

    public int getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }

    public String getDescStart() {
        return descStart;
    }

    public String getDescEnd() {
        return descEnd;
    }

    public static class Builder {
        /**
         * There is one instance per Builder. Every setter writes into it and build returns it as
         * is, so a setter called after build changes the object already handed out.
         */
        public final DailyPushData data = new DailyPushData();

        public Builder setTitle(String title) {
            data.title = title;
            return this;
        }

        public Builder setContent(String content) {
            data.content = content;
            return this;
        }

        public Builder setTime(String time) {
            data.time = time;
            return this;
        }

        public Builder setCityName(String cityName) {
            data.cityName = cityName;
            return this;
        }

        public Builder setIndex(int index) {
            data.index = index;
            return this;
        }

        public Builder setIcon(int icon) {
            data.icon = icon;
            return this;
        }

        public Builder setType(int type) {
            data.type = type;
            return this;
        }

        /**
         * Both ends of the spell are set together; DailyPushChecker passes the formatted times of
         * the spell's first and last hour.
         */
        public Builder setDesc(String start, String end) {
            data.descStart = start;
            data.descEnd = end;
            return this;
        }

        public DailyPushData build() {
            return data;
        }
    }
}
