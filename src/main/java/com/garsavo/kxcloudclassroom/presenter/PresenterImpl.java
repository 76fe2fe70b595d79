/*
 * Turns each screen action into one network request: most public methods pick a call on the
 * inherited service, pair it with an optional progress text and a request code, and hand them to
 * the inherited setObservable. BasePresenter receives the context and view from the constructor.
 * The request code is the type field, so callers set it through setType before issuing requests,
 * and every later call on the same instance is tagged with that code. The exceptions are the few
 * methods that take their own type argument, and comment, which shadows the field with a local.
 * verify and the buy, pay, fill-card, renew and recharge calls use the setObservable overload with
 * an extra false argument. transactionDetails alone uses the overload without a code.
 */
package com.garsavo.kxcloudclassroom.presenter;

import android.content.Context;

import com.garsavo.kxcloudclassroom.ui.activity.ViewInterface;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PresenterImpl extends BasePresenter implements PresenterInterface {
    /**
     * Request code sent with each call. The constructor never assigns it, so it is 0 until setType
     * runs. Methods read it at call time, so a later setType changes the tag of every following
     * request.
     */
    protected int type;

    public PresenterImpl(Context context, ViewInterface viewInterface) {
        super(context, viewInterface);
    }

    public int getType() {
        return type;
    }

    /**
     * Returns this so the code can be set while building. For example, new PresenterImpl(context,
     * view).setType(2).homeIndex(params) sends the index request tagged 2.
     */
    public PresenterImpl setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Passes a null message, unlike the two-argument login below, which passes a logging-in text.
     */
    @Override
    public void login(Map<String, Object> params) {
        setObservable(null, service.login(params), type);
    }

    /**
     * Not declared in PresenterInterface. It sends the user name and password straight to
     * service.login instead of a parameter map.
     */
    public void login(String userName, String pwd) {
        String msg = "正在登录...";
        setObservable(msg, service.login(userName, pwd), type);
    }

    /**
     * The type parameter shadows the field, so the caller's code is sent here, not the one set by
     * setType. The same holds for registerStudent, registerTeacher and forgetPwd.
     */
    @Override
    public void verify(Map<String, Object> params, int type) {
        String msg = "正在获取验证码...";
        // Uses the four-argument overload with false as the second argument, the same form the
        // payment methods further down use.
        setObservable(msg, false, service.verify(params), type);
    }

    @Override
    public void registerStudent(Map<String, Object> params, int type) {
        String msg = "正在注册...";
        setObservable(msg, service.registerStudent(params), type);
    }

    @Override
    public void registerTeacher(Map<String, Object> params, int type) {
        String msg = "正在注册...";
        setObservable(msg, service.registerTeacher(params), type);
    }

    /**
     * Not part of PresenterInterface, so it is reachable only through a PresenterImpl reference.
     */
    public void update(Map<String, Object> params) {
        String msg = "正在检查更新...";
        setObservable(msg, service.update(params), type);
    }

    @Override
    public void forgetPwd(Map<String, Object> params, int type) {
        String msg = "正在保存...";
        setObservable(msg, service.forgetPwd(params), type);
    }

    @Override
    public void thirdLogin(Map<String, Object> params) {
        String msg = "正在登录...";
        setObservable(msg, service.thirdLogin(params), type);
    }

    /**
     * Shares service.logout with logot below. This one passes a null message, logot passes an exit
     * text.
     */
    @Override
    public void logout(Map<String, Object> params) {
        setObservable(null, service.logout(params), type);
    }

    @Override
    public void uploadPhoto(MultipartBody.Part file) {
        String msg = "正在处理...";
        setObservable(msg, service.uploadPhoto(file), type);
    }

    @Override
    public void collapse(Map<String, RequestBody> files) {
        String msg = "正在处理...";
        setObservable(msg, service.collapse(files), type);
    }

    @Override
    public void checkPhone(Map<String, Object> params) {
        setObservable(null, service.checkPhone(params), type);
    }

    @Override
    public void homeIndex(Map<String, Object> params) {
        String msg = "正在获取数据...";
        setObservable(msg, service.index(params), type);
    }

    @Override
    public void updateData(Map<String, Object> params) {
        String msg = "正在修改...";
        setObservable(msg, service.updateData(params), type);
    }

    @Override
    public void bindThird(Map<String, Object> params) {
        String msg = "正在绑定...";
        setObservable(msg, service.bindThird(params), type);
    }

    /**
     * The interface names this unbindThird, but the request goes to service.cancelBind.
     */
    @Override
    public void unbindThird(Map<String, Object> params) {
        String msg = "正在解除绑定...";
        setObservable(msg, service.cancelBind(params), type);
    }

    @Override
    public void logot(Map<String, Object> params) {
        String msg = "正在退出...";
        setObservable(msg, service.logout(params), type);
    }

    /**
     * Takes no parameters. The wallet request is built by service.myWallet alone.
     */
    @Override
    public void getMoney() {
        String msg = "正在获取数据...";
        setObservable(msg, service.myWallet(), type);
    }

    /**
     * The only method using the two-argument setObservable, so this request carries no type code
     * at all.
     */
    @Override
    public void transactionDetails(Map<String, Object> params) {
        setObservable(null, service.transactionDetails(params));
    }

    @Override
    public void myOrder(Map<String, Object> params) {
        setObservable(null, service.myOrder(params), type);
    }

    @Override
    public void feedback(Map<String, Object> params) {
        String msg = "正在提交...";
        setObservable(msg, service.feedback(params), type);
    }

    @Override
    public void buyRecord(Map<String, Object> params) {
        setObservable(null, service.buyRecord(params), type);
    }

    @Override
    public void teacherList(Map<String, Object> param) {
        String msg = "正在获取数据...";
        setObservable(msg, service.teacherList(param), type);
    }

    /**
     * Hits the same service.teacherList endpoint as teacherList and homeCoursesDetails. Those two
     * pass a loading message, this one passes null.
     */
    public void cloudCourseList(Map<String, Object> param) {
        setObservable(null, service.teacherList(param), type);
    }


    /**
     * coursesDetails and coursesList both call service.myUploadCourses. They differ only in the
     * message, which is a loading text here and null in coursesList.
     */
    public void coursesDetails(Map<String, Object> param) {
        String msg = "正在获取数据...";
        setObservable(msg, service.myUploadCourses(param), type);
    }


    public void homeCoursesDetails(Map<String, Object> param) {
        String msg = "正在获取数据...";
        setObservable(msg, service.teacherList(param), type);
    }

    public void coursesList(Map<String, Object> param) {
        setObservable(null, service.myUploadCourses(param), type);
    }

    public void subjectData(Map<String, Object> params) {
        setObservable(null, service.subjectData(params), type);
    }

    public void classData(Map<String, Object> params) {
        setObservable(null, service.classData(params), type);
    }

    public void pressData(Map<String, Object> params) {
        setObservable(null, service.pressData(params), type);
    }

    public void releaseCourses(Map<String, Object> params) {
        String msg = "正在提交数据...";
        setObservable(msg, service.releaseCourses(params), type);
    }


    public void myRecommend(Map<String, Object> params) {
        String msg = "正在获取数据...";
        setObservable(msg, service.myRecommend(params), type);
    }

    public void modifyPwd(Map<String, Object> params) {
        String msg = "正在提交...";
        setObservable(msg, service.modifyPwd(params), type);
    }

    public void experiencePlaces(Map<String, Object> params) {
        String msg = "正在获取数据...";
        setObservable(msg, service.experiencePlaces(params), type);
    }

    public void coursesComment(Map<String, Object> params) {
        setObservable(null, service.coursesComment(params), type);
    }

    public void shoppingIndex(Map<String, Object> params) {
        setObservable(null, service.shoppingIndex(params), type);
    }

    /**
     * hardwareGoods and hardwareGoodsList share service.hardwareGoods, and softwareGoods and
     * softwareGoodsList share service.softwareGoods. In each pair, the first passes a loading text
     * and the List variant passes null.
     */
    public void hardwareGoods(Map<String, Object> params) {
        String msg = "正在加载...";
        setObservable(msg, service.hardwareGoods(params), type);
    }

    public void hardwareGoodsList(Map<String, Object> params) {
        setObservable(null, service.hardwareGoods(params), type);
    }

    public void softwareGoods(Map<String, Object> params) {
        String msg = "正在加载...";
        setObservable(msg, service.softwareGoods(params), type);
    }

    public void softwareGoodsList(Map<String, Object> params) {
        setObservable(null, service.softwareGoods(params), type);
    }

    public void teacherDetails(Map<String, Object> params) {
        String msg = "正在加载...";
        setObservable(msg, service.teacherDetails(params), type);
    }

    public void outsideResources(Map<String, Object> params) {
        String msg = "正在获取数据...";
        setObservable(msg, service.outsideResources(params), type);
    }

    public void checkWork(Map<String, Object> params) {
        String msg = "正在获取数据...";
        setObservable(msg, service.checkWork(params), type);
    }

    public void getClassfys(Map<String, Object> params) {
        setObservable(null, service.getClassfys(params), type);
    }

    public void getOpenCheckData(Map<String, Object> params) {
        String msg = "正在获取数据...";
        setObservable(msg, service.openCheckData(params), type);
    }

    public void checkBuyRecord(Map<String, Object> params) {
        setObservable(null, service.checkBuyRecord(params), type);
    }

    public void receiptAddress(Map<String, Object> params) {
        setObservable(null, service.receiptAddress(params), type);
    }

    /**
     * Saving goes through service.editAddress, while deleteAddress further down uses its own
     * endpoint.
     */
    public void saveAddress(Map<String, Object> params) {
        String msg = "正在保存...";
        setObservable(msg, service.editAddress(params), type);
    }

    /**
     * balancePay, fillCard and renewFee all use the false-flag overload with the same paying text.
     */
    public void balancePay(Map<String, Object> params) {
        String msg = "正在支付...";
        setObservable(msg, false, service.balancePay(params), type);
    }

    public void fillCard(Map<String, Object> params) {
        String msg = "正在支付...";
        setObservable(msg, false, service.fillCard(params), type);
    }

    public void renewFee(Map<String, Object> params) {
        String msg = "正在支付...";
        setObservable(msg, false, service.renewFee(params), type);
    }

    public void searchUser(Map<String, Object> params) {
        String msg = "正在搜索...";
        setObservable(msg, service.searchUser(params), type);
    }


    /**
     * The caller supplies the message, so it chooses the text and may pass null just as the
     * fixed-null methods do.
     */
    public void friendsList(String msg, Map<String, Object> params) {
        setObservable(msg, service.friendsList(params), type);
    }

    public void createClass(Map<String, Object> params) {
        String msg = "正在创建辅导班级...";
        setObservable(msg, service.createClass(params), type);
    }

    public void downloadCenter(Map<String, Object> params) {
        setObservable(null, service.downloadCenter(params), type);
    }

    public void comment(Map<String, Object> params) {
        // Reads the comment kind from params. The cast unboxes the value, so "type" must map to an
        // Integer: a missing key throws NullPointerException and any other class throws
        // ClassCastException. This local hides the field, hence this.type in the call below.
        int type = (int) params.get("type");
        String msg = "正在提交评价...";
        // comment type 0 is submitted without a progress message
        switch (type) {
            case 0:
                msg = "";
                break;
        }
        // For kind 0 an empty string, not null, reaches setObservable. Every other kind, for
        // example 1, keeps the submitting text.
        setObservable(msg, service.comment(params), this.type);
    }


    public void buyHardwareGoods(Map<String, Object> params) {
        String msg = "正在支付...";
        setObservable(msg, false, service.buyHardwareGoods(params), type);
    }

    public void buySoftwareGoods(Map<String, Object> params) {
        String msg = "正在支付...";
        setObservable(msg, false, service.buySoftwareGoods(params), type);
    }


    public void buyTeacherCourses(Map<String, Object> params) {
        String msg = "正在支付...";
        setObservable(msg, false, service.buyTeacherCourses(params), type);
    }


    public void schoolWebs(Map<String, Object> params) {
        setObservable(null, service.schoolWebs(params), type);

    }

    public void checkRecords(Map<String, Object> params) {
        setObservable(null, service.checkRecords(params), type);
    }

    public void byIdCheckRecords(Map<String, Object> params) {
        setObservable(null, service.byIdCheckRecords(params), type);
    }


    public void cloudCoachFee(Map<String, Object> params) {

        String msg = "正在获取数据...";
        setObservable(msg, service.cloudCoachFee(params), type);
    }

    public void identity(Map<String, Object> params) {
        String msg = "正在提交数据...";
        setObservable(msg, service.identity(params), type);
    }

    public void fillCardData(Map<String, Object> params) {
        String msg = "正在获取数据...";
        setObservable(msg, service.fillCardData(params), type);
    }

    public void bindSchool(Map<String, Object> params) {
        setObservable(null, service.bindSchool(params), type);
    }

    public void schoolIndex(Map<String, Object> params) {
        setObservable(null, service.schoolIndex(params), type);
    }

    public void messageList(Map<String, Object> params) {
        setObservable(null, service.messageList(params), type);
    }


    public void sysRecords(Map<String, Object> params) {
        setObservable(null, service.sysRecords(params), type);
    }


    public void changeStatus(Map<String, Object> params) {
        // Same precondition as comment: "status" must hold an Integer, or the unboxing cast throws
        // before any request is made.
        int status = (int) params.get("status");
        String msg;
        // status 0 takes the course off the shelf, anything else puts it on
        if (status == 0) {
            msg = "正在下架课程...";
        } else {
            msg = "正在上架课程...";
        }
        setObservable(msg, service.changeStatus(params), type);
    }

    public void saleRecord(Map<String, Object> params) {
        setObservable(null, service.saleRecord(params), type);
    }


    public void priceRange(Map<String, Object> params) {
        setObservable(null, service.priceRange(params), type);
    }

    public void resetPayPwd(Map<String, Object> params) {
        String msg = "正在重置支付密码...";
        setObservable(msg, service.resetPayPwd(params), type);
    }

    public void userInfo(Map<String, Object> params) {
        String msg = "正在获取个人信息...";
        setObservable(msg, service.userInfo(params), type);
    }

    public void deleteAddress(Map<String, Object> params) {
        String msg = "正在处理...";
        setObservable(msg, service.deleteAddress(params), type);
    }

    /**
     * Coach-course purchase follows the other buy methods and uses the false-flag overload.
     */
    public void buyCoachCourses(Map<String, Object> params) {
        String msg = "正在支付...";
        setObservable(msg, false, service.buyCoachCourses(params), type);
    }

    public void classList(Map<String, Object> params) {
        String msg = "正在获取数据...";
        setObservable(msg, service.classList(params), type);
    }

    public void signOutClass(Map<String, Object> params) {
        String msg = "正在处理...";
        setObservable(msg, service.signOutClass(params), type);
    }

    public void attestationData(Map<String, Object> params) {
        String msg = "正在获取数据...";
        setObservable(msg, service.attestationData(params), type);
    }

    public void publishMessage(Map<String, Object> params) {
        String msg = "正在发送...";
        setObservable(msg, service.publishMessage(params), type);
    }

    public void voteMessageStudent(Map<String, Object> params) {
        String msg = "正在获取数据...";
        setObservable(msg, service.voteMessageStudent(params), type);
    }

    public void voteMessageTeacher(Map<String, Object> params) {
        String msg = "正在获取数据...";
        setObservable(msg, service.voteMessageTeacher(params), type);
    }

    public void vote(Map<String, Object> params) {
        String msg = "正在提交数据...";
        setObservable(msg, service.vote(params), type);
    }

    public void addStudent(Map<String, Object> params) {
        String msg = "正在提交数据...";
        setObservable(msg, service.addStudent(params), type);
    }

    public void studentData(Map<String, Object> params) {
        String msg = "正在获取数据...";
        setObservable(msg, service.studentData(params), type);
    }

    /**
     * checkPay, payTeacher and the *Pay, payAgain, recharge and identityPay methods below all send
     * the same submitting text through the false-flag overload. Only the service call differs.
     */
    public void checkPay(Map<String, Object> params) {
        String msg = "正在提交数据...";
        setObservable(msg, false, service.checkPay(params), type);

    }

    public void payTeacher(Map<String, Object> params) {
        String msg = "正在提交数据...";
        setObservable(msg, false, service.payTeacher(params), type);

    }


    public void buyHardwareGoodsPay(Map<String, Object> params) {
        String msg = "正在提交数据...";
        setObservable(msg, false, service.buyHardwareGoodsPay(params), type);
    }

    public void buySoftwareGoodsPay(Map<String, Object> params) {
        String msg = "正在提交数据...";
        setObservable(msg, false, service.buySoftwareGoodsPay(params), type);
    }

    public void fillCardPay(Map<String, Object> params) {
        String msg = "正在提交数据...";
        setObservable(msg, false, service.fillCardPay(params), type);
    }

    public void renewFeePay(Map<String, Object> params) {
        String msg = "正在提交数据...";
        setObservable(msg, false, service.renewFeePay(params), type);
    }

    public void payAgain(Map<String, Object> params) {
        String msg = "正在提交数据...";
        setObservable(msg, false, service.payAgain(params), type);
    }

    public void recharge(Map<String, Object> params) {
        String msg = "正在提交数据...";
        setObservable(msg, false, service.recharge(params), type);
    }

    public void identityPay(Map<String, Object> params) {
        String msg = "正在提交数据...";
        setObservable(msg, false, service.identityPay(params), type);
    }


    /**
     * Unlike the payment group above, these submissions use the three-argument overload.
     */
    public void bindInviteCode(Map<String, Object> params) {
        String msg = "正在提交数据...";
        setObservable(msg, service.bindInviteCode(params), type);
    }

    public void modifyPhone(Map<String, Object> params) {
        String msg = "正在提交数据...";
        setObservable(msg, service.modifyPhone(params), type);
    }


    public void percentageDetails(Map<String, Object> params) {

        setObservable(null, service.percentageDetails(params), type);
    }

    public void deleteCourse(Map<String, Object> params) {
        String msg = "正在删除...";
        setObservable(msg, service.deleteCourse(params), type);
    }

    public void getDefaultAddress(Map<String, Object> params) {
        String msg = "正在获取数据...";
        setObservable(msg, service.getDefaultAddress(params), type);
    }

    public void rate(Map<String, Object> params) {
        String msg = "正在获取数据...";
        setObservable(msg, service.rate(params), type);
    }

    public void withdrawals(Map<String, Object> params) {
        String msg = "正在提交数据...";
        setObservable(msg, service.withdrawals(params), type);
    }

    public void getExplain(Map<String, Object> params) {
        String msg = "正在获取数据...";
        setObservable(msg, service.getExplain(params), type);
    }

    public void queryAddrMeta(Map<String, Object> params) {
        setObservable(null, service.queryAddrMeta(params), type);
    }


    public void messageCount(Map<String, Object> params) {
        setObservable(null, service.messageCount(params), type);
    }

    /**
     * When showDilaig is false the message is an empty string rather than null. When true it is a
     * loading text.
     */
    public void getSchool(boolean showDilaig, Map<String, Object> params) {
        String msg = "";
        if (showDilaig) {
            msg = "正在获取数据...";
        }
        setObservable(msg, service.getSchool(params), type);
    }


    public void getTeacherList(boolean showDilaig, Map<String, Object> params) {
        setObservable(null, service.getTeacherList(params), type);
    }

    public void getClassList(boolean showDilaig, Map<String, Object> params) {
        setObservable(null, service.getClassList(params), type);
    }


    public void getSubjectList(boolean showDilaig, Map<String, Object> params) {
        setObservable(null, service.getSubjectList(params), type);
    }

    public void getPressList(boolean showDilaig, Map<String, Object> params) {
        setObservable(null, service.getPressList(params), type);
    }
}
