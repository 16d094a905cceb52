/*
 * Parcelable record of one available update: the minimum supported version code, the latest
 * version code and name, the download URL, the description, the bad versions and the publish time.
 * UpgradeService places it in a result Bundle under "upgrade". UpgradeManager compares its version
 * codes and bad-version list with the installed version to choose between a forced prompt, an
 * optional prompt or no prompt.
 */
package com.tortatix.ptbus.upgrade;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 升级信息
 */
public class Upgrade implements Parcelable {
	/**
	 * 最小升级版本号
	 */
	private int minVersionCode;

	/**
	 * 最新版本号
	 */
	private int versionCode;

	/**
	 * 版本名称
	 */
	private String versionName;

	/**
	 * 最新版本的apk下载地址
	 */
	private String downloadUrl;

	/**
	 * 版本更新描述
	 */
	private String description;

	/**
	 * 需强制升级的旧版本号
	 */
	private String badVersions;

	private long publishTime;

	/**
	 * Android looks up this static CREATOR to rebuild instances. UpgradeCreator reads the fields
	 * back in the order writeToParcel writes them.
	 */
	public static final Parcelable.Creator<Upgrade> CREATOR = new UpgradeCreator();

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order is two ints, four strings and one long; createUpgrade must read in exactly
		// this order or the values shift.
		dest.writeInt(minVersionCode);
		dest.writeInt(versionCode);
		dest.writeString(versionName);
		dest.writeString(downloadUrl);
		dest.writeString(description);
		dest.writeString(badVersions);
		dest.writeLong(publishTime);
	}

	public void setMinVersionCode(int minVersionCode) {
		this.minVersionCode = minVersionCode;
	}

	public int getMinVersionCode() {
		return minVersionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setDownloadUrl(String url) {
		this.downloadUrl = url;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Read as comma-separated version codes. For example, "12, 15" is split on commas and each
	 * part is trimmed before being compared with the installed code.
	 */
	public void setBadVersions(String badVersions) {
		this.badVersions = badVersions;
	}

	public String getBadVersions() {
		return badVersions;
	}

	public void setPublishTime(long publishTime) {
		this.publishTime = publishTime;
	}

	public long getPublishTime() {
		return publishTime;
	}
}
