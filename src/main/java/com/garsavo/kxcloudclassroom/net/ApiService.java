/*
 * Declares the server's HTTP endpoints as a Retrofit interface, and Retrofit generates the
 * implementation at runtime, so adding a call means adding an annotated method here. Most methods
 * are POSTs whose parameters travel as URL query pairs taken from a map. The login overloads send
 * a form body, and collapse and uploadPhoto send multipart bodies. Each method returns an RxJava 1
 * Observable of BaseResponse, so nothing is sent until something subscribes. How the reply is
 * decoded into BaseResponse depends on the converter the Retrofit instance was built with.
 */
package com.garsavo.kxcloudclassroom.net;

import com.garsavo.kxcloudclassroom.bean.BaseResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ApiService {

    @POST("/kxy/appservice/shopping/renewFee")
    Observable<BaseResponse> renewFee(@QueryMap Map<String, Object> params);
    /**
     * This call sits under /info/ rather than /shopping/, unlike renewFee; the group is part of
     * the literal path, so moving an endpoint between groups means editing this string, not the
     * base URL.
     */
    @POST("/kxy/appservice/info/renewFeePay")
    Observable<BaseResponse> renewFeePay(@QueryMap Map<String, Object> params);
    /**
     * Because the map becomes query text, a List holding 1 and 2 is sent as the single text [1,
     * 2], not as repeated keys, so callers put flat values in the map.
     */
    @POST("/kxy/appservice/shopping/getClassfys")
    Observable<BaseResponse> getClassfys(@QueryMap Map<String, Object> params);
    /**
     * An empty map is allowed and sends the POST with no query string at all; only a null map
     * itself is rejected, with IllegalArgumentException.
     */
    @POST("/kxy/appservice/shopping/index")
    Observable<BaseResponse> shoppingIndex(@QueryMap Map<String, Object> params);
    /**
     * The map's iteration order becomes the order of the query pairs, so with a HashMap the URL
     * text for the same entries can come out in a different order.
     */
    @POST("/kxy/appservice/shopping/hardwareGoods")
    Observable<BaseResponse> hardwareGoods(@QueryMap Map<String, Object> params);
    /**
     * Calling this method only builds a cold Observable; the HTTP request is made on each
     * subscription, so subscribing twice places two purchase requests.
     */
    @POST("/kxy/appservice/shopping/buyHardwareGoods")
    Observable<BaseResponse> buyHardwareGoods(@QueryMap Map<String, Object> params);
    /**
     * This is a separate request from buyHardwareGoods, under the /info/ group. The interface
     * holds no state linking the two, so any order between them is kept by the caller.
     */
    @POST("/kxy/appservice/info/buyHardwareGoodsPay")
    Observable<BaseResponse> buyHardwareGoodsPay(@QueryMap Map<String, Object> params);
    /**
     * BaseResponse is the single reply type for every endpoint here, so endpoint-specific data has
     * to be read out of it by whoever subscribes.
     */
    @POST("/kxy/appservice/shopping/softwareGoods")
    Observable<BaseResponse> softwareGoods(@QueryMap Map<String, Object> params);
    /**
     * Like the other purchase calls, this one carries its arguments in the URL query, so they
     * appear in the request line itself rather than in a body.
     */
    @POST("/kxy/appservice/shopping/buySoftwareGoods")
    Observable<BaseResponse> buySoftwareGoods(@QueryMap Map<String, Object> params);
    /**
     * Mirrors buyHardwareGoodsPay for software goods: a distinct path under /info/, with the same
     * query-map convention.
     */
    @POST("/kxy/appservice/info/buySoftwareGoodsPay")
    Observable<BaseResponse> buySoftwareGoodsPay(@QueryMap Map<String, Object> params);
    /**
     * The Java name differs from the path, shopping/buyRecord. It is distinct from buyRecord
     * (info/buyRecord) and hardwareBuyRecord (homePage/buyRecord): three separate server paths
     * that share a last segment.
     */
    @POST("/kxy/appservice/shopping/buyRecord")
    Observable<BaseResponse> checkBuyRecord(@QueryMap Map<String, Object> params);
    /**
     * Network and HTTP failures reach the subscriber through onError rather than being thrown from
     * this method; for this body-typed Observable, a non-2xx status arrives as an HttpException.
     */
    @POST("/kxy/appservice/shopping/fillCardData")
    Observable<BaseResponse> fillCardData(@QueryMap Map<String, Object> params);
    /**
     * A failure the server reports inside a 2xx reply still arrives through onNext as a
     * BaseResponse, so judging success is left to whoever reads that object.
     */
    @POST("/kxy/appservice/shopping/fillCard")
    Observable<BaseResponse> fillCard(@QueryMap Map<String, Object> params);
    /**
     * Unlike renewFeePay and the two goods Pay calls, which sit under /info/, this payment
     * endpoint stays under /shopping/.
     */
    @POST("/kxy/appservice/shopping/fillCardPay")
    Observable<BaseResponse> fillCardPay(@QueryMap Map<String, Object> params);
    /**
     * The signature fixes no parameter names, so the keys the server expects live only in the
     * callers that fill the map; a misspelled key is sent as-is without any error here.
     */
    @POST("/kxy/appservice/shopping/openCheckData")
    Observable<BaseResponse> openCheckData(@QueryMap Map<String, Object> params);
    /**
     * Which thread performs the request depends on the call adapter and on any subscribeOn the
     * caller applies, not on this declaration.
     */
    @POST("/kxy/appservice/shopping/checkWork")
    Observable<BaseResponse> checkWork(@QueryMap Map<String, Object> params);
    /**
     * This is the read side of the address group: editAddress and deleteAddress change addresses,
     * and all three go to separate /shopping/ paths with their own parameter maps.
     */
    @POST("/kxy/appservice/shopping/receiptAddress")
    Observable<BaseResponse> receiptAddress(@QueryMap Map<String, Object> params);
    /**
     * Because values pass through toString, a Boolean becomes true or false and a Double 1.0
     * becomes 1.0, so the value types put in the map decide the exact text the server sees.
     */
    @POST("/kxy/appservice/shopping/editAddress")
    Observable<BaseResponse> editAddress(@QueryMap Map<String, Object> params);
    /**
     * Balance payment shares the /shopping/ group with the card and address calls, and it follows
     * the same cold-Observable rule: each subscription sends the request again.
     */
    @POST("/kxy/appservice/shopping/balancePay")
    Observable<BaseResponse> balancePay(@QueryMap Map<String, Object> params);
    /**
     * As with the other map-based calls, the only checks before sending are Retrofit's null checks
     * on the map, its keys and its values.
     */
    @POST("/kxy/appservice/shopping/deleteAddress")
    Observable<BaseResponse> deleteAddress(@QueryMap Map<String, Object> params);
    /**
     * 验证是否是注册用户
     */
    @POST("/kxy/appservice/basic/checkPhone")
    Observable<BaseResponse> checkPhone(@QueryMap Map<String, Object> params);

    /**
     * 忘记密码
     */
    @POST("/kxy/appservice/basic/forgetPwd")
    Observable<BaseResponse> forgetPwd(@QueryMap Map<String, Object> params);

    /**
     * 第三方登录
     */
    @POST("/kxy/appservice/basic/thirdLogin")
    Observable<BaseResponse> thirdLogin(@QueryMap Map<String, Object> params);

    /**
     * 读取版本信息
     */
    @POST("/kxy/appservice/basic/readVersion")
    Observable<BaseResponse> update(@QueryMap Map<String, Object> params);

    /**
     * 网校列表
     */
    @POST("/kxy/appservice/message/schoolWebs")
    Observable<BaseResponse> schoolWebs(@QueryMap Map<String, Object> params);

    /**
     * 绑定学校
     */
    @POST("/kxy/appservice/message/bindSchool")
    Observable<BaseResponse> bindSchool(@QueryMap Map<String, Object> params);

    /**
     * 我的信息接口
     */
    @POST("/kxy/appservice/info/myData")
    Observable<BaseResponse> myData(@QueryMap Map<String, Object> params);


    /**
     * 我的信息修改接口
     */
    @POST("/kxy/appservice/info/updateData")
    Observable<BaseResponse> updateData(@QueryMap Map<String, Object> params);

    /**
     * ——绑定第三方账号
     */
    @POST("/kxy/appservice/info/bindThird")
    Observable<BaseResponse> bindThird(@QueryMap Map<String, Object> params);

    /**
     * —— 取消绑定第三方账号
     */
    @POST("/kxy/appservice/info/cancelBind")
    Observable<BaseResponse> cancelBind(@QueryMap Map<String, Object> params);

    /**
     * 消息条数接口
     */
    @POST("/kxy/appservice/message/messageCount")
    Observable<BaseResponse> messageCount(@QueryMap Map<String, Object> params);

    /**
     * 状态修改
     */
    @POST("/kxy/appservice/info/changeStatus")
    Observable<BaseResponse> changeStatus(@QueryMap Map<String, Object> params);

    /**
     * 删除课程
     */
    @POST("/kxy/appservice/info/deleteCourse")
    Observable<BaseResponse> deleteCourse(@QueryMap Map<String, Object> params);

    /**
     * 获取我的账号资产
     */
    @POST("/kxy/appservice/info/myWallet")
    Observable<BaseResponse> myWallet();

    /**
     * 交易明细
     */
    @POST("/kxy/appservice/info/transactionDetails")
    Observable<BaseResponse> transactionDetails(@QueryMap Map<String, Object> params);


    /**
     * 我的订单
     */
    @POST("/kxy/appservice/info/myOrder")
    Observable<BaseResponse> myOrder(@QueryMap Map<String, Object> params);
    /**
     * 订单支付完成回调
     */
    @POST("/kxy/appservice/info/checkPay")
    Observable<BaseResponse> checkPay(@QueryMap Map<String, Object> params);

    /**
     * 充值
     */
    @POST("/kxy/appservice/info/recharge")
    Observable<BaseResponse> recharge(@QueryMap Map<String, Object> params);

    /**
     * 消息列表
     */
    @POST("/kxy/appservice/message/messageList")
    Observable<BaseResponse> messageList(@QueryMap Map<String, Object> params);

    /**
     * 学生接口
     */
    @POST("/kxy/appservice/info/studentData")
    Observable<BaseResponse> studentData(@QueryMap Map<String, Object> params);

    /**
     * 添加学生接口
     */
    @POST("/kxy/appservice/info/addStudent")
    Observable<BaseResponse> addStudent(@QueryMap Map<String, Object> params);


    /**
     * 学段接口
     */
    @POST("/kxy/appservice/info/pressData")
    Observable<BaseResponse> pressData(@QueryMap Map<String, Object> params);

    /**
     * 课程信息接口
     */
    @POST("/kxy/appservice/info/classData")
    Observable<BaseResponse> classData(@QueryMap Map<String, Object> params);

    /**
     * 学科信息
     */
    @POST("/kxy/appservice/info/subjectData")
    Observable<BaseResponse> subjectData(@QueryMap Map<String, Object> params);

    /**
     * 重置支付密码
     */
    @POST("/kxy/appservice/info/resetPayPwd")
    Observable<BaseResponse> resetPayPwd(@QueryMap Map<String, Object> params);

    /**
     * 修改密码
     */
    @POST("/kxy/appservice/info/modifyPwd")
    Observable<BaseResponse> modifyPwd(@QueryMap Map<String, Object> params);

    /**
     * 修改绑定手机号
     */
    @POST("/kxy/appservice/info/modifyPhone")
    Observable<BaseResponse> modifyPhone(@QueryMap Map<String, Object> params);

    /**
     * 退出登录
     */
    @POST("/kxy/appservice/basic/logout")
    Observable<BaseResponse> logout(@QueryMap Map<String, Object> params);

    /**
     * 认证信息
     */
    @POST("/kxy/appservice/info/attestationData")
    Observable<BaseResponse> attestationData(@QueryMap Map<String, Object> params);

    /**
     * 首页
     */
    @POST("/kxy/appservice/homePage/index")
    Observable<BaseResponse> index(@QueryMap Map<String, Object> params);

    /**
     * 获取验证码
     */
    @POST("/kxy/appservice/basic/getVicode")
    Observable<BaseResponse> verify(@QueryMap Map<String, Object> params);

    /**
     * 学校列表
     */
    @POST("/kxy/appservice/basic/getSchool")
    Observable<BaseResponse> getSchool(@QueryMap Map<String, Object> params);

    /**
     * 老师注册
     */
    @POST("/kxy/appservice/basic/registerTeacher")
    Observable<BaseResponse> registerTeacher(@QueryMap Map<String, Object> params);

    /**
     * 学生注册
     */
    @POST("/kxy/appservice/basic/registerStudent")
    Observable<BaseResponse> registerStudent(@QueryMap Map<String, Object> params);

    /**
     * 老师列表
     */
    @POST("/kxy/appservice/basic/getTeacherList")
    Observable<BaseResponse> getTeacherList(@QueryMap Map<String, Object> params);

    /**
     * 学科列表
     */
    @POST("/kxy/appservice/basic/getSubjectList")
    Observable<BaseResponse> getSubjectList(@QueryMap Map<String, Object> params);

    /**
     * 登录
     */
    @POST("/kxy/appservice/basic/login")
    @FormUrlEncoded
    Observable<BaseResponse> login(@FieldMap Map<String, Object> params);

    /**
     * 登录
     */
    @POST("/kxy/appservice/basic/login")
    @FormUrlEncoded
    Observable<BaseResponse> login(@Field("phone") String phone, @Field("password") String password);
    /**
     * 上传崩溃信息
     */
    @POST("/kxy/appservice/basic/collapse")
    @Multipart
    Observable<BaseResponse> collapse(@PartMap Map<String, RequestBody> params);


    /**
     * 上传图片
     */
    @POST("/kxy/appservice/basic/upload")
    @Multipart
    Observable<BaseResponse> uploadPhoto(@Part MultipartBody.Part file);


    /**
     * 下载中心
     */
    @POST("/kxy/appservice/homePage/downloadCenter")
    Observable<BaseResponse> downloadCenter(@QueryMap Map<String, Object> params);


    /**
     * 获取班级类列表
     */
    @POST("/kxy/appservice/basic/getClassList")
    Observable<BaseResponse> getClassList(@QueryMap Map<String, Object> params);


    /**
     * 获取地址
     */
    @POST("/kxy/appservice/area/queryAddrMeta")
    Observable<BaseResponse> queryAddrMeta(@QueryMap Map<String, Object> params);


    /**
     * 老师精选课程接口
     */
    @POST("/kxy/appservice/homePage/teacherList")
    Observable<BaseResponse> teacherList(@QueryMap Map<String, Object> params);

    /**
     * 体验点接口
     */
    @POST("/kxy/appservice/info/experiencePlaces")
    Observable<BaseResponse> experiencePlaces(@QueryMap Map<String, Object> params);

    /**
     * 意见反馈接口
     */
    @POST("/kxy/appservice/info/feedback")
    Observable<BaseResponse> feedback(@QueryMap Map<String, Object> params);

    /**
     * 老师课程接口
     */
    @POST("/kxy/appservice/homePage/buyTeacherCourses")
    Observable<BaseResponse> buyTeacherCourses(@QueryMap Map<String, Object> params);

    /**
     * 教练精选课程接口
     */
    @POST("/kxy/appservice/homePage/coach")
    Observable<BaseResponse> coach(@QueryMap Map<String, Object> params);

    /**
     *  课程点评接口
     */
    @POST("/kxy/appservice/homePage/comment")
    Observable<BaseResponse> comment(@QueryMap Map<String, Object> params);

    /**
     *  外来资源接口
     */
    @POST("/kxy/appservice/homePage/outsideResources")
    Observable<BaseResponse> outsideResources(@QueryMap Map<String, Object> params);

    /**
     *  老师详情接口
     */
    @POST("/kxy/appservice/homePage/teacherDetails")
    Observable<BaseResponse> teacherDetails(@QueryMap Map<String, Object> params);

    /**
     * 教练课程接口
     */
    @POST("/kxy/appservice/homePage/buyCoachCourses")
    Observable<BaseResponse> buyCoachCourses(@QueryMap Map<String, Object> params);

    /**
     * 老师课程评价
     */
    @POST("/kxy/appservice/info/coursesComment")
    Observable<BaseResponse> coursesComment(@QueryMap Map<String, Object> params);

    /**
     * 再次支付
     */
    @POST("/kxy/appservice/info/payAgain")
    Observable<BaseResponse> payAgain(@QueryMap Map<String, Object> params);

    /**
     * 发布课程
     */
    @POST("/kxy/appservice/info/releaseCourses")
    Observable<BaseResponse> releaseCourses(@QueryMap Map<String, Object> params);

    /**
     * 身份接口
     */
    @POST("/kxy/appservice/info/identity")
    Observable<BaseResponse> identity(@QueryMap Map<String, Object> params);

    /**
     * 身份支付
     */
    @POST("/kxy/appservice/info/identityPay")
    Observable<BaseResponse> identityPay(@QueryMap Map<String, Object> params);


    /**
     * 价格区间
     */
    @POST("/kxy/appservice/info/priceRange")
    Observable<BaseResponse> priceRange(@QueryMap Map<String, Object> params);

    /**
     * 提成明细
     */
    @POST("/kxy/appservice/info/percentageDetails")
    Observable<BaseResponse> percentageDetails(@QueryMap Map<String, Object> params);


    /**
     * 老师支付
     */
    @POST("/kxy/appservice/info/payTeacher")
    Observable<BaseResponse> payTeacher(@QueryMap Map<String, Object> params);


    /**
     * 用户认证提交接口
     */
    @POST("/kxy/appservice/info/userAttestationCommit")
    Observable<BaseResponse> userAttestationCommit(@QueryMap Map<String, Object> params);

    /**
     * 用户认证信息接口
     */
    @POST("/kxy/appservice/info/userInfo")
    Observable<BaseResponse> userInfo(@QueryMap Map<String, Object> params);

    /**
     * 购买记录
     */
    @POST("/kxy/appservice/info/buyRecord")
    Observable<BaseResponse> buyRecord(@QueryMap Map<String, Object> params);

    /**
     * 发布课程点评
     */
    @POST("/kxy/appservice/info/rate")
    Observable<BaseResponse> rate(@QueryMap Map<String, Object> params);

    /**
     * 获取默认地址
     */
    @POST("/kxy/appservice/info/getDefaultAddress")
    Observable<BaseResponse> getDefaultAddress(@QueryMap Map<String, Object> params);

    /**
     * 获取说明
     */
    @POST("/kxy/appservice/info/getExplain")
    Observable<BaseResponse> getExplain(@QueryMap Map<String, Object> params);


    /**
     *  提现
     */
    @POST("/kxy/appservice/info/withdrawals")
    Observable<BaseResponse> withdrawals(@QueryMap Map<String, Object> params);

    /**
     *  我上传的课程
     */
    @POST("/kxy/appservice/info/myUploadCourses")
    Observable<BaseResponse> myUploadCourses(@QueryMap Map<String, Object> params);

    /**
     *  拼班展示接口
     */
    @POST("/kxy/appservice/message/classList")
    Observable<BaseResponse> classList(@QueryMap Map<String, Object> params);

    /**
     *  系统通知
     */
    @POST("/kxy/appservice/message/sysRecords")
    Observable<BaseResponse> sysRecords(@QueryMap Map<String, Object> params);

    /**
     *  消息通知
     */
    @POST("/kxy/appservice/message/checkRecords")
    Observable<BaseResponse> checkRecords(@QueryMap Map<String, Object> params);

    /**
     *  好友列表
     */
    @POST("/kxy/appservice/message/friendsList")
    Observable<BaseResponse> friendsList(@QueryMap Map<String, Object> params);

    /**
     *  同意班级
     */
    @POST("/kxy/appservice/message/byIdCheckRecords")
    Observable<BaseResponse> byIdCheckRecords(@QueryMap Map<String, Object> params);


    /**
     * This no-argument variant of addStudent posts to the same info/addStudent path with no query
     * string and no body; Java picks it over the map version by the number of arguments.
     */
    @POST("/kxy/appservice/info/addStudent")
    Observable<BaseResponse> addStudent();
    /**
     *创建班级展示接口
     */
    @POST("/kxy/appservice/message/createClass")
    Observable<BaseResponse> createClass(@QueryMap Map<String, Object> params);

    /**
     * 搜索
     */
    @POST("/kxy/appservice/message/searchUser")
    Observable<BaseResponse> searchUser(@QueryMap Map<String, Object> params);

    /**
     *老师发布  *校端消息*发布
     */
    @POST("/kxy/appservice/message/publishMessage")
    Observable<BaseResponse> publishMessage(@QueryMap Map<String, Object> params);

    /**
     *学生投票
     */
    @POST("/kxy/appservice/message/voteMessageStudent")
    Observable<BaseResponse> voteMessageStudent(@QueryMap Map<String, Object> params);

    /**
     *老师投票
     */
    @POST("/kxy/appservice/message/voteMessageTeacher")
    Observable<BaseResponse> voteMessageTeacher(@QueryMap Map<String, Object> params);


    /**
     *校端消息*首页
     */
    @POST("/kxy/appservice/message/schoolIndex")
    Observable<BaseResponse> schoolIndex(@QueryMap Map<String, Object> params);



    /**
     *投票
     */
    @POST("/kxy/appservice/message/vote")
    Observable<BaseResponse> vote(@QueryMap Map<String, Object> params);


    /**
     *退班
     */
    @POST("/kxy/appservice/message/signOutClass")
    Observable<BaseResponse> signOutClass(@QueryMap Map<String, Object> params);

    /**
     *绑定邀请码
     */
    @POST("/kxy/appservice/info/bindInviteCode")
    Observable<BaseResponse> bindInviteCode(@QueryMap Map<String, Object> params);

    /**
     *云教练费用  和 兑换课时费
     */
    @POST("/kxy/appservice/info/cloudCoachFee")
    Observable<BaseResponse> cloudCoachFee(@QueryMap Map<String, Object> params);

    /**
     *销售记录
     */
    @POST("/kxy/appservice/info/saleRecord")
    Observable<BaseResponse> saleRecord(@QueryMap Map<String, Object> params);

    /**
     *推荐中心
     */
    @POST("/kxy/appservice/info/myRecommend")
    Observable<BaseResponse> myRecommend(@QueryMap Map<String, Object> params);

    /**
     *我的购买记录
     */
    @POST("/kxy/appservice/homePage/buyRecord")
    Observable<BaseResponse> hardwareBuyRecord(@QueryMap Map<String, Object> params);

    /**
     *学段列表
     */
    @POST("/kxy/appservice/basic/getPressList")
    Observable<BaseResponse> getPressList(@QueryMap Map<String, Object> params);

}
