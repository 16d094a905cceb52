/*
 * Maps each Parsing value to an endpoint URL string that ends with "&", so callers can append
 * query parameters directly. Forum operations share the bbs.do base and differ only in the module
 * name. Verify code, registration and the logins use full URLs on the user host. The news
 * operations use a news.do base and return from inside their cases.
 */
package com.tortatix.ptbus.common.network;

import com.tortatix.ptbus.common.Parsing;

public class ApiUrls {

	/**
	 * Every Parsing value has a case. A null argument throws NullPointerException at the switch.
	 * Example: SEARCH_POSTS gives the bbs.do base plus "search", then "&" at the end.
	 */
	public static String getUrl(Parsing parsing)
	{
		String formalUrl = "http://app.api.board.example/bbs.do?sys=android&module=";
		String url = formalUrl;
		
		switch(parsing)
		{
		case HOME_LIST: 
			url += "home_data";	
			break;
		// These cases replace url entirely instead of appending to the forum base.
		case GET_VERIFY_CODE:
			url="http://user.board.example/app.do?sys=android&module=code";
			break;
		case REGISTER:
			url="http://user.board.example/app.do?sys=android&module=register";
			break;
		case LOGIN:
			url="http://user.board.example/app.do?sys=android&module=login";
			break;
		// Both third-party logins get the same URL.
		case QQ_LOGIN:
		case WEIBO_LOGIN:
			url="http://user.board.example/app.do?sys=android&module=login_app";
			break;
		case USER_PROFILE:
			url += "profile";	
			break;
		
		case USER_CONVERSATION:
			url += "my_thread";
			break;
			
		case SEARCH_POSTS:
			url += "search";
			break;
		case POSTS_LIST:
		// Both list variants get the same forum_list module.
		case POSTS_LIST_HOT:
			url += "forum_list";
			break;
		case POST_DETAIL:
			url += "view_thread_flow";
			break;
		case USER_FAVORITE_CONVERSATION:
			url += "my_fav_thread";
			break;
		case CHECK_FAV_THREAD:
			url += "check_fav_thread";
			break;
		case POST_MESSAGE:
			url += "newthread";
			break;
		case CONVERSATION_TYPE:
			url += "getthreadtype";
			break;
		case ADD_TO_FAVORITE:
			url += "fav_thread";
			break;
		case DELETE_FAVORITE:
			url += "canfav";
			break;
		case SEND_REPLY:
			url += "send_reply";
			break;
		case REPLY_REFERENCE:
			url += "getreplycontent";
			break;
		case IMAGE:
			url += "forum_upload";
			break;
		case AVATAR:
			url += "upload_avatar";
			break;
		case SUB_BLOCK:
			url += "forumdisplay";
			break;
		case NEWS_TAG:
			// Returning here skips the shared "&" below; the result has the same shape as the
			// other cases: base, module, "&".
			formalUrl = "http://app.api.board.example/news.do?sys=android&module=";
			url = formalUrl;
			url += "news_tags";	
			url += "&";	
			return url;
		case NEWS_TOPPIC:
			formalUrl = "http://app.api.board.example/news.do?sys=android&module=";
			url = formalUrl;
			url += "news_toppic";	
			url += "&";	
			return url;
		case NEWS_LIST:
			formalUrl = "http://app.api.board.example/news.do?sys=android&module=";
			url = formalUrl;
			url += "news_list";	
			url += "&";	
			return url;
		case NEWS_DETAIL:
			formalUrl = "http://app.api.board.example/news.do?sys=android&module=";
			url = formalUrl;
			url += "news_detail";	
			url += "&";	
			return url;
		}
		
		// Shared suffix for every case that breaks out of the switch.
		url += "&";
		return url;
	}
}
