/*
 * Declares the app's server endpoints as a Retrofit interface: Net turns it into a working
 * implementation, and HttpUtils calls each method and subscribes to the result. All methods send
 * an HTTP POST with a form-encoded body built from the caller's map, and each returns an RxJava
 * Observable of a BaseEntityRes envelope. Each call's path comes from a Const constant and is
 * resolved against Const.BASE_URL.
 */
package com.ixvafen.xiaofeixiong.utils;

import com.ixvafen.xiaofeixiong.data.JiaoYiJiLu;
import com.ixvafen.xiaofeixiong.data.LunBo;
import com.ixvafen.xiaofeixiong.data.ShiPinXiangGuan;
import com.ixvafen.xiaofeixiong.data.User;

import java.util.List;
import java.util.Map;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

/**
 * Every method has the same shape, so a new endpoint follows the same pattern: a Const path, an
 * annotated method here and a wrapper in HttpUtils. Each map entry becomes one form field named by
 * its key, with the value sent in its string form. The Observable is cold, so nothing is sent
 * until it is subscribed, and each new subscription sends the request again. The generic type
 * inside BaseEntityRes (a User, or a list of LunBo, ShiPinXiangGuan or JiaoYiJiLu) tells the Gson
 * converter what to build for the data field.
 */
public interface ApiService {

    ///////////////////////////////////APP///////////////////////////////////
    /**
     * 用户注册接口
     */
    @POST(Const.REGISTER)
    @FormUrlEncoded
    Observable<BaseEntityRes<User>> Register(@FieldMap Map<String, Object> map);

    /**
     * 用户登录接口
     */
    @POST(Const.LOGIN)
    @FormUrlEncoded
    Observable<BaseEntityRes<User>> Login(@FieldMap Map<String, Object> map);

    /**
     * 第三方登录
     */
    @POST(Const.THIRDLOGIN)
    @FormUrlEncoded
    Observable<BaseEntityRes<User>> Thirdlogin(@FieldMap Map<String, Object> map);

    /**
     * 忘记密码
     */
    @POST(Const.FORGETPASSWORD)
    @FormUrlEncoded
    Observable<BaseEntityRes<User>> Forgetpassword(@FieldMap Map<String, Object> map);

    /**
     * 修改密码
     */
    @POST(Const.UPPASSWORD)
    @FormUrlEncoded
    Observable<BaseEntityRes<User>> Uppassword(@FieldMap Map<String, Object> map);

    /**
     * 获取轮播图接口
     */
    @POST(Const.GETCAROUSELIMGLIST)
    @FormUrlEncoded
    Observable<BaseEntityRes<List<LunBo>>> Getcarouselimglist(@FieldMap Map<String, Object> map);

    /**
     * 首页推荐视频接口
     */
    @POST(Const.GETHOTRECOMLIST)
    @FormUrlEncoded
    Observable<BaseEntityRes<List<ShiPinXiangGuan>>> Gethotrecomlist(@FieldMap Map<String, Object> map);

    /**
     * 首页视频搜索接口
     */
    @POST(Const.GETSEARCHLIST)
    @FormUrlEncoded
    Observable<BaseEntityRes<User>> Getsearchlist(@FieldMap Map<String, Object> map);

    /**
     * 首页视频列表接口
     */
    @POST(Const.GETVIDEOCLASSLIST)
    @FormUrlEncoded
    Observable<BaseEntityRes<List<ShiPinXiangGuan>>> Getvideoclasslist(@FieldMap Map<String, Object> map);

    /**
     * 附近列表接口
     */
    @POST(Const.GETNEARLIST)
    @FormUrlEncoded
    Observable<BaseEntityRes<User>> Getnearlist(@FieldMap Map<String, Object> map);

    /**
     * 获取用户个人信息接口
     */
    @POST(Const.GETUSERINFOBYID)
    @FormUrlEncoded
    Observable<BaseEntityRes<User>> Getuserinfobyid(@FieldMap Map<String, Object> map);

    /**
     * 修改个人信息接口
     */
    @POST(Const.UPDATEUSERINFO)
    @FormUrlEncoded
    Observable<BaseEntityRes<User>> Updateuserinfo(@FieldMap Map<String, Object> map);

    /**
     * 提交提现申请接口
     */
    @POST(Const.ADDUSERWITHD)
    @FormUrlEncoded
    Observable<BaseEntityRes<User>> Adduserwithd(@FieldMap Map<String, Object> map);

    /**
     * 交易记录列表接口
     */
    @POST(Const.GETTRANSDETAILSLIST)
    @FormUrlEncoded
    Observable<BaseEntityRes<List<JiaoYiJiLu>>> Gettransdetailslist(@FieldMap Map<String, Object> map);

    /**
     * 观看记录列表接口
     */
    @POST(Const.GETWATCHRECORDLIST)
    @FormUrlEncoded
    Observable<BaseEntityRes<List<ShiPinXiangGuan>>> Getwatchrecordlist(@FieldMap Map<String, Object> map);

    /**
     * 删除观看记录接口
     */
    @POST(Const.DELETEWATCHRECORD)
    @FormUrlEncoded
    Observable<BaseEntityRes<User>> Deletewatchrecord(@FieldMap Map<String, Object> map);

    /**
     * 提交商务合作接口
     */
    @POST(Const.ADDBUSINESSCOOPERATION)
    @FormUrlEncoded
    Observable<BaseEntityRes<User>> Addbusinesscooperation(@FieldMap Map<String, Object> map);

    /**
     * 提交意见接口
     */
    @POST(Const.ADDFEEDBACK)
    @FormUrlEncoded
    Observable<BaseEntityRes<User>> Addfeedback(@FieldMap Map<String, Object> map);
}
