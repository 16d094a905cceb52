/*
 * Pairs a downloaded image's source URL with its local file path.
 */
package com.tortatix.ptbus.postdetail.ui;

class DownloadedImage {
	
	final PostDetailActivity activity;
	
	DownloadedImage(PostDetailActivity pda){
		this.activity = pda;
	}
	
	String localPath;
	String url;

}
