/*
 * Carries an application's package name and an int status across Binder as a Parcelable.
 */
package com.calsadex.sdk.system.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * State of one installed application as the system service reports it.
 */
public class AppStatus implements Parcelable {
	public String packageName;
	public int status;

	public AppStatus() {
	}

	protected AppStatus(Parcel in) {
		readFromParcel(in);
	}

	public void readFromParcel(Parcel in) {
		// Fields are read in the order writeToParcel writes them, String then int. Changing one
		// side alone misaligns every later value.
		packageName = in.readString();
		status = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(packageName);
		dest.writeInt(status);
	}

	@Override
	public int describeContents() {
		// 0 means no file descriptors are written.
		return 0;
	}

	public static final Creator<AppStatus> CREATOR = new Creator<AppStatus>() {
		@Override
		public AppStatus createFromParcel(Parcel in) {
			return new AppStatus(in);
		}

		@Override
		public AppStatus[] newArray(int size) {
			return new AppStatus[size];
		}
	};
}
