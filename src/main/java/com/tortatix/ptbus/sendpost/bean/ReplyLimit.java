/*
 * Holds a minimum and maximum post length as ints, 10 and 10000 by default. The fixed
 * serialVersionUID keeps serialized copies readable while the fields stay the same.
 */
package com.tortatix.ptbus.sendpost.bean;

import java.io.Serializable;

public class ReplyLimit implements Serializable {
	private static final long serialVersionUID = 1613906759994205814L;
	private int minpostsize=10;
	private int maxpostsize=10000;
	public int getMaxpostsize() {
		return maxpostsize;
	}
	public int getMinpostsize() {
		return minpostsize;
	}
	/**
	 * Neither setter checks its value against the other limit, so a minimum above the maximum is
	 * stored as given.
	 */
	public void setMaxpostsize(int maxpostsize) {
		this.maxpostsize = maxpostsize;
	}
	public void setMinpostsize(int minpostsize) {
		this.minpostsize = minpostsize;
	}

}
