/*
 * Holds the result code and optional Intent from a finished activity, and can be written to a
 * Parcel so it can be stored in a Bundle. The Parcel constructor reads the fields in the same
 * order that writeToParcel writes them.
 */
package activity.result;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint({"BanParcelableUsage"})
public final class ActivityResult implements Parcelable {
    public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
        public ActivityResult createFromParcel(Parcel source) {
            return new ActivityResult(source);
        }

        public ActivityResult[] newArray(int size) {
            return new ActivityResult[size];
        }
    };
    public final Intent data;
    public final int resultCode;

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public ActivityResult(Parcel in) {
        this.resultCode = in.readInt();
        // A leading int flag says whether an Intent follows. A value of 0 means null and nothing
        // more is read. Any other value makes Intent.CREATOR read the Intent.
        this.data = in.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(in);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resultCode);
        dest.writeInt(this.data == null ? 0 : 1);
        Intent intent = this.data;
        if (intent != null) {
            intent.writeToParcel(dest, flags);
        }
    }

    public String toString() {
        StringBuilder r = new StringBuilder("ActivityResult{resultCode=");
        int i = this.resultCode;
        // The two standard codes print as names and any other code prints as a number. For
        // example, resultCode 5 with no data gives "ActivityResult{resultCode=5, data=null}".
        return r.append(i == Activity.RESULT_OK ? "RESULT_OK" : i == Activity.RESULT_CANCELED ? "RESULT_CANCELED" : String.valueOf(i)).append(", data=")
                .append(this.data).append('}').toString();
    }
}
