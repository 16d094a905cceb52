/*
 * Rebuilds Upgrade objects from a Parcel for Upgrade.CREATOR. The typed helpers do the work, and
 * the raw Creator methods delegate to them.
 */
package com.tortatix.ptbus.upgrade;

import android.os.Parcel;
import android.os.Parcelable;

final class UpgradeCreator implements Parcelable.Creator {
	public Upgrade createUpgrade(Parcel in) {
		Upgrade upgrade = new Upgrade();
		
		// Each read matches a write in Upgrade.writeToParcel in the same position: ints, then
		// strings, then the long.
		upgrade.setMinVersionCode(in.readInt());
		upgrade.setVersionCode(in.readInt());
		upgrade.setVersionName(in.readString());
		upgrade.setDownloadUrl(in.readString());
		upgrade.setDescription(in.readString());
		upgrade.setBadVersions(in.readString());
		upgrade.setPublishTime(in.readLong());
		
		return upgrade;
	}
	
	public Upgrade[] createUpgradeArray(int size) {
		// The returned array holds only nulls; Parcel fills it.
		return new Upgrade[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return createUpgrade(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createUpgradeArray(size);
	}
}
