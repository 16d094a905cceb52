package com.tortatix.ptbus.postdetail.ui;

/**
 * Pairs the result of downloadImage with the URL it came from.
 */
class PostDetailReplyItem {
	
	final PostDetailActivity activity;
	
	PostDetailReplyItem(PostDetailActivity pda){
		this.activity = pda;
	}
	
	String processed;
	String original;

}
