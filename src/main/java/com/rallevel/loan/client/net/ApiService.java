/*
 * The backend's calls, as Retrofit declares them. Every answer comes in the ResponseBean envelope;
 * RequestFactory unwraps it.
 */
package com.rallevel.loan.client.net;

import com.rallevel.loan.client.bean.BooleanBean;
import com.rallevel.loan.client.bean.FileResponseBean;
import com.rallevel.loan.client.bean.ResetPasswordBean;
import com.rallevel.loan.client.bean.ResponseBean;
import com.rallevel.loan.client.bean.ValidatePhoneBean;
import com.rallevel.loan.client.bean.request.CheckRegisterBean;
import com.rallevel.loan.client.bean.request.LoginBean;
import com.rallevel.loan.client.bean.request.RegisterBean;
import com.rallevel.loan.client.bean.request.UpdateAvatarBean;
import com.rallevel.loan.client.bean.request.VerifyCodeBean;
import com.rallevel.loan.client.bean.response.AllStatisticsBean;
import com.rallevel.loan.client.bean.response.CheckRegisterResponseBean;
import com.rallevel.loan.client.bean.response.JuLeStateBean;
import com.rallevel.loan.client.bean.response.LoginResponseBean;
import com.rallevel.loan.client.bean.response.OrderNumberBean;
import com.rallevel.loan.client.bean.response.RegisterResponseBean;
import com.rallevel.loan.client.bean.response.StringResonseBean;
import com.rallevel.loan.client.bean.response.UserInfoBean;
import com.rallevel.loan.client.bean.response.ValidatePhoneResponseBean;
import com.rallevel.loan.client.bean.response.VerifyCodeResponseBean;
import com.rallevel.loan.client.bean.response.WaitingBean;

import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import rx.Observable;

public interface ApiService {

    String API = "userapp/api/";

    // account
    @POST(API + "user/login")
    Observable<ResponseBean<LoginResponseBean>> login(@Body LoginBean bean);

    @POST(API + "user/register")
    Observable<ResponseBean<RegisterResponseBean>> register(@Body RegisterBean bean);

    @POST(API + "user/checkRegistered")
    Observable<ResponseBean<CheckRegisterResponseBean>> checkRegistered(@Body CheckRegisterBean bean);

    @GET(API + "user/tmpUserLogin/{serialNo}")
    Observable<ResponseBean<StringResonseBean>> tmpUserLogin(@Path("serialNo") String serialNo);

    @POST(API + "sms/acquireCode")
    Observable<ResponseBean<VerifyCodeResponseBean>> acquireCode(@Body VerifyCodeBean bean);

    @POST(API + "sms/validatePhone")
    Observable<ResponseBean<ValidatePhoneResponseBean>> validatePhone(@Body ValidatePhoneBean bean);

    @POST(API + "user/resetPassword")
    Observable<ResponseBean<Object>> resetPassword(@Body ResetPasswordBean bean, @Header("Authorization") String token);

    @GET(API + "user/userEntities/{userId}")
    Observable<ResponseBean<UserInfoBean>> userEntities(@Path("userId") String userId);

    @GET(API + "user/isAuthenticated/{userId}")
    Observable<ResponseBean<BooleanBean>> isAuthenticated(@Path("userId") String userId);

    @POST(API + "user/updateAvatar")
    Observable<ResponseBean<Object>> updateAvatar(@Body UpdateAvatarBean bean);

    @Multipart
    @POST(API + "files/upload")
    Observable<ResponseBean<FileResponseBean>> uploadFile(@Part MultipartBody.Part file);

    // the Mine tab's summaries
    @GET(API + "order/orderNumber")
    Observable<ResponseBean<OrderNumberBean>> orderNumber();

    @GET(API + "account/all")
    Observable<ResponseBean<AllStatisticsBean>> all();

    @GET(API + "loan/repaymentSummary")
    Observable<ResponseBean<WaitingBean>> repaymentSummary();

    @GET(API + "loan/checkHomeCreditApplyState")
    Observable<ResponseBean<JuLeStateBean>> checkHomeCreditApplyState();
}
