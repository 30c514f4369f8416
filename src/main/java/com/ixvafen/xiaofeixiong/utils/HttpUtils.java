/*
 * Wraps every ApiService call in a one-line static method that starts the request and records its
 * Subscription. Each wrapper gets the service from Net, runs the request on the io scheduler, and
 * delivers the result to the caller's Subscriber on the Android main thread. It then adds the
 * subscription to one shared CompositeSubscription. Callers build the form-field map and receive
 * the BaseEntityRes through onNext, or a failure through onError.
 */
package com.ixvafen.xiaofeixiong.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixvafen.xiaofeixiong.data.JiaoYiJiLu;
import com.ixvafen.xiaofeixiong.data.LunBo;
import com.ixvafen.xiaofeixiong.data.ShiPinXiangGuan;
import com.ixvafen.xiaofeixiong.data.User;

import java.util.List;
import java.util.Map;

import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HttpUtils {
    /**
     * Configured not to escape HTML characters such as < and > into unicode escapes when
     * serializing.
     */
    private static Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * Static, so every request from any screen goes into the same composite, and unsubscribing it
     * cancels all of them together.
     */
    protected static CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * Both schedulers are looked up once: io suits blocking network calls, and mainThread lets
     * subscribers update views directly.
     */
    private static Scheduler ioScheduler = Schedulers.io();
    private static Scheduler mainScheduler = AndroidSchedulers.mainThread();

    /***********************************
     ****************APP***********************************/

    /**
     * 用户注册接口
     */
    public static void Register(Subscriber<BaseEntityRes<User>> subscriber, Map<String, Object> map) {
        // subscribeOn moves the blocking HTTP call off the caller's thread, and observeOn posts
        // onNext, onCompleted and onError to the main thread. subscribe starts the request at once
        // and returns the Subscription that is stored in the composite. In RxJava subscribeOn
        // applies upstream wherever it sits, so the network work stays on io even if the two calls
        // are swapped.
        addSubscription(Net.getService().Register(map).subscribeOn(ioScheduler).observeOn(mainScheduler).subscribe(subscriber));
    }

    /**
     * 用户登录接口
     */
    public static void Login(Subscriber<BaseEntityRes<User>> subscriber, Map<String, Object> map) {
        // Each wrapper below follows the same chain; only the ApiService method and the data type
        // inside BaseEntityRes differ.
        addSubscription(Net.getService().Login(map).subscribeOn(ioScheduler).observeOn(mainScheduler).subscribe(subscriber));
    }

    /**
     * 第三方登录接口
     */
    public static void Thirdlogin(Subscriber<BaseEntityRes<User>> subscriber, Map<String, Object> map) {
        addSubscription(Net.getService().Thirdlogin(map).subscribeOn(ioScheduler).observeOn(mainScheduler).subscribe(subscriber));
    }

    /**
     * 忘记密码接口
     */
    public static void Forgetpassword(Subscriber<BaseEntityRes<User>> subscriber, Map<String, Object> map) {
        addSubscription(Net.getService().Forgetpassword(map).subscribeOn(ioScheduler).observeOn(mainScheduler).subscribe(subscriber));
    }

    /**
     * 修改密码接口
     */
    public static void Uppassword(Subscriber<BaseEntityRes<User>> subscriber, Map<String, Object> map) {
        addSubscription(Net.getService().Uppassword(map).subscribeOn(ioScheduler).observeOn(mainScheduler).subscribe(subscriber));
    }

    /**
     * 获取轮播图接口
     */
    public static void Getcarouselimglist(Subscriber<BaseEntityRes<List<LunBo>>> subscriber, Map<String, Object> map) {
        // Here the Subscriber's type sets data to List<LunBo>, which matches the ApiService return
        // type, so Gson builds the list elements as LunBo objects.
        addSubscription(Net.getService().Getcarouselimglist(map).subscribeOn(ioScheduler).observeOn(mainScheduler).subscribe(subscriber));
    }

    /**
     * 首页推荐视频接口
     */
    public static void Gethotrecomlist(Subscriber<BaseEntityRes<List<ShiPinXiangGuan>>> subscriber, Map<String, Object> map) {
        addSubscription(Net.getService().Gethotrecomlist(map).subscribeOn(ioScheduler).observeOn(mainScheduler).subscribe(subscriber));
    }

    /**
     * 首页视频搜索接口
     */
    public static void Getsearchlist(Subscriber<BaseEntityRes<User>> subscriber, Map<String, Object> map) {
        addSubscription(Net.getService().Getsearchlist(map).subscribeOn(ioScheduler).observeOn(mainScheduler).subscribe(subscriber));
    }

    /**
     * 首页视频列表接口
     */
    public static void Getvideoclasslist(Subscriber<BaseEntityRes<List<ShiPinXiangGuan>>> subscriber, Map<String, Object> map) {
        addSubscription(Net.getService().Getvideoclasslist(map).subscribeOn(ioScheduler).observeOn(mainScheduler).subscribe(subscriber));
    }

    /**
     * 附近列表接口
     */
    public static void Getnearlist(Subscriber<BaseEntityRes<User>> subscriber, Map<String, Object> map) {
        addSubscription(Net.getService().Getnearlist(map).subscribeOn(ioScheduler).observeOn(mainScheduler).subscribe(subscriber));
    }

    /**
     * 获取用户个人信息接口
     */
    public static void Getuserinfobyid(Subscriber<BaseEntityRes<User>> subscriber, Map<String, Object> map) {
        addSubscription(Net.getService().Getuserinfobyid(map).subscribeOn(ioScheduler).observeOn(mainScheduler).subscribe(subscriber));
    }

    /**
     * 修改个人信息接口
     */
    public static void Updateuserinfo(Subscriber<BaseEntityRes<User>> subscriber, Map<String, Object> map) {
        addSubscription(Net.getService().Updateuserinfo(map).subscribeOn(ioScheduler).observeOn(mainScheduler).subscribe(subscriber));
    }

    /**
     * 提交提现申请接口
     */
    public static void Adduserwithd(Subscriber<BaseEntityRes<User>> subscriber, Map<String, Object> map) {
        addSubscription(Net.getService().Adduserwithd(map).subscribeOn(ioScheduler).observeOn(mainScheduler).subscribe(subscriber));
    }

    /**
     * 交易记录列表接口
     */
    public static void Gettransdetailslist(Subscriber<BaseEntityRes<List<JiaoYiJiLu>>> subscriber, Map<String, Object> map) {
        addSubscription(Net.getService().Gettransdetailslist(map).subscribeOn(ioScheduler).observeOn(mainScheduler).subscribe(subscriber));
    }

    /**
     * 观看记录列表接口
     */
    public static void Getwatchrecordlist(Subscriber<BaseEntityRes<List<ShiPinXiangGuan>>> subscriber, Map<String, Object> map) {
        addSubscription(Net.getService().Getwatchrecordlist(map).subscribeOn(ioScheduler).observeOn(mainScheduler).subscribe(subscriber));
    }

    /**
     * 删除观看记录接口
     */
    public static void Deletewatchrecord(Subscriber<BaseEntityRes<User>> subscriber, Map<String, Object> map) {
        addSubscription(Net.getService().Deletewatchrecord(map).subscribeOn(ioScheduler).observeOn(mainScheduler).subscribe(subscriber));
    }

    /**
     * 提交商务合作接口
     */
    public static void Addbusinesscooperation(Subscriber<BaseEntityRes<User>> subscriber, Map<String, Object> map) {
        addSubscription(Net.getService().Addbusinesscooperation(map).subscribeOn(ioScheduler).observeOn(mainScheduler).subscribe(subscriber));
    }

    /**
     * 提交意见接口
     */
    public static void Addfeedback(Subscriber<BaseEntityRes<User>> subscriber, Map<String, Object> map) {
        addSubscription(Net.getService().Addfeedback(map).subscribeOn(ioScheduler).observeOn(mainScheduler).subscribe(subscriber));
    }



    /**
     * Public, so other code can add its own Subscriptions to the same composite and have them
     * cancelled along with the requests.
     */
    public static void addSubscription(Subscription s) {
        // If the composite has already been unsubscribed, RxJava unsubscribes the added
        // Subscription at once, so a request added afterwards is cancelled instead of kept.
        mCompositeSubscription.add(s);
    }
}
