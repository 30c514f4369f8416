/*
 * Holds the server base URL and the relative path of every endpoint that the ApiService
 * annotations point to. TUPIANDIZHI is read once, when the class loads, from the smallbear.url
 * system property or its built-in default, so setting the property later has no effect. BASE_URL
 * adds a trailing slash so that relative paths are appended after the last segment instead of
 * replacing it.
 */
package com.ixvafen.xiaofeixiong.utils;

import java.util.UUID;

/**
 * With the default URL, LOGIN resolves to the server's SmallBear/app/login; a path starting with a
 * slash would instead resolve from the host root and drop the SmallBear segment.
 */
public class Const {
  /**
   * A 32-character hex string made from a random UUID with its four hyphens removed, newly
   * generated each time the process loads this class.
   */
  public static final String space = UUID.randomUUID().toString().replace("-","");
    //图片对外地址，系统属性 smallbear.url 可指向别的服务器
    public static final String TUPIANDIZHI=System.getProperty("smallbear.url", "http://203.0.113.10:8080/SmallBear");


    ///////////////////////////////////APP///////////////////////////////////
        public static final String BASE_URL=TUPIANDIZHI+"/";
        /**
         * 用户注册接口
         */

        public static final String REGISTER ="app/register";
    /**
     * 用户登录接口
     */

    public static final String LOGIN ="app/login";
    /**
     * 第三方登录接口
     */

    public static final String THIRDLOGIN ="app/thirdLogin";
    /**
     * 忘记密码接口
     */

    public static final String FORGETPASSWORD ="app/forgetPassword";

    /**
     * 修改密码接口
     */

    public static final String UPPASSWORD ="app/upPassword";

    /**
     * 获取轮播图接口
     */

    public static final String GETCAROUSELIMGLIST ="app/index/getCarouselImgList";

    /**
     * 首页推荐视频接口
     */

    public static final String GETHOTRECOMLIST ="app/index/getHotRecomList";

    /**
     * 首页视频搜索接口
     */

    public static final String GETSEARCHLIST ="app/index/getSearchList";

    /**
     * 首页视频列表接口
     */

    public static final String GETVIDEOCLASSLIST ="app/index/getVideoClassList";

    /**
     * 附近列表接口
     */

    public static final String GETNEARLIST ="app/index/getNearList";

    /**
     * 获取用户个人信息接口
     */

    public static final String GETUSERINFOBYID ="app/my/getUserInfoById";

    /**
     * 修改个人信息接口
     */

    public static final String UPDATEUSERINFO ="app/my/updateUserInfo";

    /**
     * 提交提现申请接口
     */

    public static final String ADDUSERWITHD ="app/my/addUserWithd";

    /**
     * 交易记录列表接口
     */

    public static final String GETTRANSDETAILSLIST ="app/my/getTransDetailsList";

    /**
     * 观看记录列表接口
     */

    public static final String GETWATCHRECORDLIST ="app/my/getWatchRecordList";

    /**
     * 删除观看记录接口
     */

    public static final String DELETEWATCHRECORD ="app/my/deleteWatchRecord";

    /**
     * 提交商务合作接口
     */

    public static final String ADDBUSINESSCOOPERATION ="app/my/addBusinessCooperation";

    /**
     * 提交意见接口
     */

    public static final String ADDFEEDBACK ="app/my/addFeedback";
}
