/*
 * The app's one way to the backend. Each call hands its result to an rx Subscriber: status 200
 * gives the envelope's data.value; any other status an APIException with the server's status and
 * message, and the statuses that end the session (ResponseBean.loginOut) first drop the cached
 * login through the "action_notification" broadcast. The login token (LoginResponseBean.idToken,
 * cached under "User") goes with each call.
 */
package com.rallevel.loan.client.net;

import android.content.Context;
import android.content.Intent;

import com.rallevel.loan.client.ClientApplication;
import com.rallevel.loan.client.Constants.ClientConstants;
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
import com.rallevel.loan.client.util.ACache;
import com.rallevel.loan.net.APIException;
import com.rallevel.loan.net.rxlife.LifecycleManager;
import com.rallevel.loan.net.rxlife.SubscriberLifecycleManager;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RequestFactory {

    private static RequestFactory sInstance;

    private final ApiService mApi;

    private RequestFactory() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        String token = token();
                        if (request.header("Authorization") == null && token != null) {
                            request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
        mApi = new Retrofit.Builder()
                .baseUrl(ClientConstants.NetUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static synchronized RequestFactory getInstance() {
        if (sInstance == null) {
            sInstance = new RequestFactory();
        }
        return sInstance;
    }

    private static String token() {
        Context context = ClientApplication.getContext();
        Object user = context == null ? null : ACache.get(context).getAsObject("User");
        return user instanceof LoginResponseBean ? ((LoginResponseBean) user).getIdToken() : null;
    }

    private <T> void toSubscribe(Observable<ResponseBean<T>> call, Subscriber<T> subscriber) {
        Observable<T> observable = call
                .map(new Func1<ResponseBean<T>, T>() {
                    @Override
                    public T call(ResponseBean<T> response) {
                        if (response.success()) {
                            return response.getData() == null ? null : response.getData().getValue();
                        }
                        if (response.loginOut() && ClientApplication.getContext() != null) {
                            ClientApplication.getContext().sendBroadcast(new Intent("action_notification"));
                        }
                        throw new APIException(response.getStatus(), response.getMsg());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        if (subscriber instanceof SubscriberLifecycleManager) {
            LifecycleManager manager = ((SubscriberLifecycleManager) subscriber).getLifecycleManager();
            if (manager != null) {
                observable = observable.compose(manager.<T>bindOnDestroy());
            }
        }
        observable.subscribe(subscriber);
    }

    // account

    public void login(LoginBean bean, Subscriber<LoginResponseBean> subscriber) {
        toSubscribe(mApi.login(bean), subscriber);
    }

    public void register(RegisterBean bean, Subscriber<RegisterResponseBean> subscriber) {
        toSubscribe(mApi.register(bean), subscriber);
    }

    public void checkRegistered(CheckRegisterBean bean, Subscriber<CheckRegisterResponseBean> subscriber) {
        toSubscribe(mApi.checkRegistered(bean), subscriber);
    }

    /**
     * Logs a face-sign interview in without an account; the answer is the temporary token.
     */
    public void tmpUserLogin(String serialNo, Subscriber<StringResonseBean> subscriber) {
        toSubscribe(mApi.tmpUserLogin(serialNo), subscriber);
    }

    public void acquireCode(VerifyCodeBean bean, Subscriber<VerifyCodeResponseBean> subscriber) {
        toSubscribe(mApi.acquireCode(bean), subscriber);
    }

    public void validatePhone(ValidatePhoneBean bean, Subscriber<ValidatePhoneResponseBean> subscriber) {
        toSubscribe(mApi.validatePhone(bean), subscriber);
    }

    /**
     * token: "Bearer " and the token that validatePhone gave.
     */
    public void resetPassword(ResetPasswordBean bean, String token, Subscriber<Object> subscriber) {
        toSubscribe(mApi.resetPassword(bean, token), subscriber);
    }

    public void userEntities(String userId, Subscriber<UserInfoBean> subscriber) {
        toSubscribe(mApi.userEntities(userId), subscriber);
    }

    public void isAuthenticated(String userId, Subscriber<BooleanBean> subscriber) {
        toSubscribe(mApi.isAuthenticated(userId), subscriber);
    }

    public void updateAvatar(UpdateAvatarBean bean, Subscriber<Object> subscriber) {
        toSubscribe(mApi.updateAvatar(bean), subscriber);
    }

    public void uploadFile(String path, Subscriber<FileResponseBean> subscriber) {
        File file = new File(path);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        toSubscribe(mApi.uploadFile(part), subscriber);
    }

    // the Mine tab's summaries

    public void orderNumber(Subscriber<OrderNumberBean> subscriber) {
        toSubscribe(mApi.orderNumber(), subscriber);
    }

    public void all(Subscriber<AllStatisticsBean> subscriber) {
        toSubscribe(mApi.all(), subscriber);
    }

    public void repaymentSummary(Subscriber<WaitingBean> subscriber) {
        toSubscribe(mApi.repaymentSummary(), subscriber);
    }

    public void checkHomeCreditApplyState(Subscriber<JuLeStateBean> subscriber) {
        toSubscribe(mApi.checkHomeCreditApplyState(), subscriber);
    }
}
