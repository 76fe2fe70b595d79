/*
 * Declares the requests a presenter exposes to screens. Each is a void call, so no result comes
 * back through this interface. PresenterImpl implements all of them and adds many more calls not
 * declared here.
 */
package com.garsavo.kxcloudclassroom.presenter;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface PresenterInterface {
    void login(Map<String, Object> params);

    /**
     * verify, registerStudent, registerTeacher and forgetPwd take the request code per call, so in
     * PresenterImpl they ignore the stored code.
     */
    void verify(Map<String, Object> params, int type);

    void registerStudent(Map<String, Object> params, int type);

    void registerTeacher(Map<String, Object> params, int type);

    void forgetPwd(Map<String, Object> params, int type);

    void logout(Map<String, Object> params);

    void thirdLogin(Map<String, Object> params);

    void uploadPhoto(MultipartBody.Part file);

    void collapse(Map<String, RequestBody> files);

    void checkPhone(Map<String, Object> params);

    void homeIndex(Map<String, Object> params);

    void updateData(Map<String, Object> params);

    void bindThird(Map<String, Object> params);

    void unbindThird(Map<String, Object> params);

    /**
     * Declared alongside logout. In PresenterImpl both reach service.logout and differ only in the
     * progress message.
     */
    void logot(Map<String, Object> params);

    void getMoney();

    void transactionDetails(Map<String, Object> params);

    void myOrder(Map<String, Object> params);

    void feedback(Map<String, Object> params);

    void buyRecord(Map<String, Object> params);

    void teacherList(Map<String, Object> params);
}
