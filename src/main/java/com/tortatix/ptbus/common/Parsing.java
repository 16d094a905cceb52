package com.tortatix.ptbus.common;

public enum Parsing{
	HOME_LIST,//首页数据
	GET_VERIFY_CODE,//获取验证码
	REGISTER,//注册
	LOGIN,//用户登录
	QQ_LOGIN,//QQ登录
	WEIBO_LOGIN,//微博登录
	USER_PROFILE,//用户个人信息
	USER_CONVERSATION,//用户所发的帖子
	USER_FAVORITE_CONVERSATION,//收藏的帖子
	SEARCH_POSTS,//搜索
	POSTS_LIST,//板块中的帖子列表
	POSTS_LIST_HOT,//热门讨论
	POST_DETAIL,//回帖列表
	CHECK_FAV_THREAD,//检查帖子是否已收藏
	CONVERSATION_TYPE,//发帖类型选择
	POST_MESSAGE,//发帖
	ADD_TO_FAVORITE,//收藏帖子
	DELETE_FAVORITE,//删除收藏帖子
	REPLY_REFERENCE,//回复楼层、回复楼主
	SEND_REPLY,//发表回复
	SUB_BLOCK,//获取板块下的子板块
	IMAGE,//上传图片
	AVATAR,//更换头像
	NEWS_TAG,//新闻标签
	NEWS_TOPPIC,
	NEWS_LIST,//新闻列表
	NEWS_DETAIL//新闻详情
}
