package com.calsadex.sdk.device.card;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Settings and state of one smart card slot, passed to and filled by the card service as raw
 * bytes.
 */
public class SmartCardSlotInfo implements Parcelable {
	/**
	 * Starts empty, but readFromParcel sets it to null when the sender wrote a null array.
	 */
	public byte[] info = new byte[0];

	public SmartCardSlotInfo() {
	}

	protected SmartCardSlotInfo(Parcel in) {
		readFromParcel(in);
	}

	/**
	 * Replaces info in place, so an existing object can be refilled from a reply.
	 */
	public void readFromParcel(Parcel in) {
		info = in.createByteArray();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByteArray(info);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<SmartCardSlotInfo> CREATOR = new Creator<SmartCardSlotInfo>() {
		@Override
		public SmartCardSlotInfo createFromParcel(Parcel in) {
			return new SmartCardSlotInfo(in);
		}

		@Override
		public SmartCardSlotInfo[] newArray(int size) {
			return new SmartCardSlotInfo[size];
		}
	};
}
