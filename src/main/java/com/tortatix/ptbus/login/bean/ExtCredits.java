/*
 * Groups eight Credit entries that Gson reads from a JSON object keyed by the strings "1" through
 * "8", with one field per key. Each slot is read and replaced through its own plain getter and
 * setter, with no shared state or required call order.
 */
package com.tortatix.ptbus.login.bean;

import com.google.gson.annotations.SerializedName;

public class ExtCredits {
	/**
	 * Numeric JSON keys can't be Java identifiers, so each field is bound to its key by this
	 * annotation. Each slot starts as an empty Credit, so a key missing from the JSON still leaves
	 * a non-null Credit whose count and title are empty strings.
	 */
	@SerializedName("1")
	private Credit	mCredit1	= new Credit();
	
	@SerializedName("2")
	private Credit	mCredit2	= new Credit();
	
	@SerializedName("3")
	private Credit	mCredit3	= new Credit();
	
	@SerializedName("4")
	private Credit	mCredit4	= new Credit();
	
	@SerializedName("5")
	private Credit	mCredit5	= new Credit();
	
	@SerializedName("6")
	private Credit	mCredit6	= new Credit();
	
	@SerializedName("7")
	private Credit	mCredit7	= new Credit();
	
	@SerializedName("8")
	private Credit	mCredit8	= new Credit();

	public Credit getmCredit1() {
		return mCredit1;
	}

	public Credit getmCredit2() {
		return mCredit2;
	}

	public Credit getmCredit3() {
		return mCredit3;
	}

	public Credit getmCredit4() {
		return mCredit4;
	}

	public Credit getmCredit5() {
		return mCredit5;
	}

	public Credit getmCredit6() {
		return mCredit6;
	}

	public Credit getmCredit7() {
		return mCredit7;
	}

	public Credit getmCredit8() {
		return mCredit8;
	}

	public void setmCredit1(Credit mCredit1) {
		this.mCredit1 = mCredit1;
	}

	public void setmCredit2(Credit mCredit2) {
		this.mCredit2 = mCredit2;
	}

	public void setmCredit3(Credit mCredit3) {
		this.mCredit3 = mCredit3;
	}

	public void setmCredit4(Credit mCredit4) {
		this.mCredit4 = mCredit4;
	}

	public void setmCredit5(Credit mCredit5) {
		this.mCredit5 = mCredit5;
	}

	public void setmCredit6(Credit mCredit6) {
		this.mCredit6 = mCredit6;
	}

	public void setmCredit7(Credit mCredit7) {
		this.mCredit7 = mCredit7;
	}

	public void setmCredit8(Credit mCredit8) {
		this.mCredit8 = mCredit8;
	}
	
	
}
