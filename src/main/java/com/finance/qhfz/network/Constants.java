/*
 * Holds mutable static state shared across the app, plus the server endpoint URLs. Each appagent
 * URL is built by concatenating a path onto HOST once, when the class initialises. Reassigning
 * HOST later therefore leaves LOG_IN and the other derived addresses unchanged. The banner and
 * news feeds use a separate fixed site instead of HOST, and BANNER_TUPIAN is its base for banner
 * images. Call initApp before anything reads utils, because utils stays null until then.
 */
package com.finance.qhfz.network;

import android.content.Context;

import com.android.base.utils.SharedPreferencesUtil;

/**
 * @功能：后台接口资源类
 */
public class Constants {

    /**
     * Both strings start empty and are public mutable statics, so a value written by one class is
     * seen by every other reader.
     */
    public static String CHANG_ZHU_GUO = "";
    public static String CHANG_ZHU_CHENG = "";

    /**
     * Starts at 1. Any class can overwrite it, because it is public and static.
     */
    public static int isLogin = 1;

    /**
     * Both start at 0 and are shared, mutable and public like the fields above.
     */
    public static int BIAO_JI = 0;
    public static int TUICHU_BIAO_JI = 0;

    /**
     * Null until initApp assigns it, so reading it earlier gives null.
     */
    public static SharedPreferencesUtil utils;
    /**
     * Stores the SharedPreferencesUtil instance for the given context. A repeated call overwrites
     * the stored one.
     */
    public static void initApp(Context application) {
        utils = SharedPreferencesUtil.getInstance(application);
    }
    /**
     * 服务器基地址
     */
    public static String HOST = "http://alumni.example";

    /**
     * 图片服务器基地址
     */
    public static String PICTUREHOST = "http://alumni.example";

    /**
     * 登录
     */
    public static String LOG_IN = HOST + "/appagent/login.asp";

    /**
     * 详细信息
     */
    public static String XIANGXI_XINXI = HOST
            + "/appagent/getstudentinfo.asp";

    /**
     * 修改信息
     */
    public static String XIUGAI_XINXI = HOST
            + "/appagent/editstudentinfo.asp";

    /**
     * 年级老师
     */
    public static String NIANJI_LAOSHI = HOST
            + "/appagent/getgradeinfo.asp";

    /**
     * 年级班级
     */
    public static String NIANJI_CLASS = HOST
            + "/appagent/getclassinfo.asp";

    /**
     * 我的消息
     */
    public static String MY_XIAOXI = HOST
            + "/appagent/getmsglist.asp";

    /**
     * 同学详情
     */
    public static String TONGXUE_XIANGQING = HOST
            + "/appagent/getstudentinfo.asp";

    /**
     * 查找年级
     */
    public static String SEEK_NIANJI = HOST
            + "/appagent/getgradelist.asp";

    /**
     * 该用户上传照片(或更改照片信息)
     */
    public static String SHANGCHUAN_ZHAOPIAN = HOST
            + "/appagent/uploadphoto.asp";

    /**
     * 查找班级
     */
    public static String SEEK_BANJI = HOST
            + "/appagent/getclasslist.asp";

    /**
     * 返校活动列表
     */
    public static String FANXIAO_LIEBIAO = HOST
            + "/appagent/geteventlist.asp";

    /**
     * 返校活动报名
     */
    public static String FANXIAO_BAOMING = HOST
            + "/appagent/eventenroll.asp";

    /**
     * 选择字典
     */
    public static String XUANZE_ZIDIAN = HOST
            + "/appagent/getdict.asp";

    /**
     * 查询结果
     */
    public static String SEEK_JIEGUO = HOST
            + "/appagent/querystudentinfo.asp";
    /**
     * 轮播图
     */
    public static String BANNER = "http://www.school.example/App/Appjiaodiantu/index.xml";

    /**
     * 校内新闻
     */
    public static String XIAONEI_XINWEN = "http://www.school.example/App/xiaonaxinwen/index.xml";

    /**
     * 校庆新闻
     */
    public static String XIAOQING_XINWEN = "http://www.school.example/App/xiaoqingxinwen/index.xml";

    /**
     * 校内公告
     */
    public static String XIAONEI_BULLETIN =  "http://www.school.example/App/gonggao/index.xml";

    /**
     * 校庆公告
     */
    public static String XIAOQING_BULLETIN = "http://www.school.example/App/xiaoqinggonggao/index.xml";

    /**
     * 轮播图图片基地址
     */
    public static String BANNER_TUPIAN = "http://www.school.example/";
}
