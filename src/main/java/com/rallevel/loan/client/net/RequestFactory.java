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
import com.rallevel.loan.client.bean.ActionBankCardBean;
import com.rallevel.loan.client.bean.AddBankCardBean;
import com.rallevel.loan.client.bean.AllLoanRequest;
import com.rallevel.loan.client.bean.AllLoanResponseBean;
import com.rallevel.loan.client.bean.BankOcrBean;
import com.rallevel.loan.client.bean.BannerBean;
import com.rallevel.loan.client.bean.BooleanBean;
import com.rallevel.loan.client.bean.BuildingUnitBean;
import com.rallevel.loan.client.bean.CityBean;
import com.rallevel.loan.client.bean.CoolCoinBean;
import com.rallevel.loan.client.bean.CoolCurrencyBean;
import com.rallevel.loan.client.bean.FileResponseBean;
import com.rallevel.loan.client.bean.LocationActivityBean;
import com.rallevel.loan.client.bean.LongAdBean;
import com.rallevel.loan.client.bean.ModifyPswBean;
import com.rallevel.loan.client.bean.ProductClassBean;
import com.rallevel.loan.client.bean.ResetPasswordBean;
import com.rallevel.loan.client.bean.ResponseBean;
import com.rallevel.loan.client.bean.RoomNumberBean;
import com.rallevel.loan.client.bean.UpdateBean;
import com.rallevel.loan.client.bean.ValidatePhoneBean;
import com.rallevel.loan.client.bean.WxPayParamsBean;
import com.rallevel.loan.client.bean.WxPayRequestBean;
import com.rallevel.loan.client.bean.decoration.CommitSignImageBean;
import com.rallevel.loan.client.bean.decoration.PdfBean;
import com.rallevel.loan.client.bean.deposit.SelectedMealDepositInfoDto;
import com.rallevel.loan.client.bean.deposit.SelectedMealDepositReqDto;
import com.rallevel.loan.client.bean.favorite.EstateHouseTypeDTO;
import com.rallevel.loan.client.bean.favorite.MyFavouriteDto;
import com.rallevel.loan.client.bean.favorite.SearchEstate;
import com.rallevel.loan.client.bean.newhome.contract.ContractBean;
import com.rallevel.loan.client.bean.newhome.filter.FilterBean;
import com.rallevel.loan.client.bean.newhome.home.NewHomeBean;
import com.rallevel.loan.client.bean.newhome.req_contract.SignContractReq;
import com.rallevel.loan.client.bean.newhome.req_filter.BuildingFilterReq;
import com.rallevel.loan.client.bean.newhome.req_home.BuildingSearchReq;
import com.rallevel.loan.client.bean.newhome.req_search.KeyWordSearchReq;
import com.rallevel.loan.client.bean.newhome.search.KeyWordSearchBean;
import com.rallevel.loan.client.bean.order.CreateDecorationOrderReqDto;
import com.rallevel.loan.client.bean.order.CreateDecorationOrderResp;
import com.rallevel.loan.client.bean.order.ReferreReq;
import com.rallevel.loan.client.bean.order.ReferreResp;
import com.rallevel.loan.client.bean.pay.PayReqParam;
import com.rallevel.loan.client.bean.pay.PayResp;
import com.rallevel.loan.client.bean.pay.PaymentConfig;
import com.rallevel.loan.client.bean.request.BankVerifyCodeRequestBean;
import com.rallevel.loan.client.bean.request.ChangeMobileBean;
import com.rallevel.loan.client.bean.request.ChangeTPwdBean;
import com.rallevel.loan.client.bean.request.CheckRegisterBean;
import com.rallevel.loan.client.bean.request.ConfirmBankRequestBean;
import com.rallevel.loan.client.bean.request.FindDealPasswordBean;
import com.rallevel.loan.client.bean.request.IdOcrInfoRequestBean;
import com.rallevel.loan.client.bean.request.LoginBean;
import com.rallevel.loan.client.bean.request.PassWordRequestBean;
import com.rallevel.loan.client.bean.request.RegisterBean;
import com.rallevel.loan.client.bean.request.SubmitPhotoBean;
import com.rallevel.loan.client.bean.request.UpdateAvatarBean;
import com.rallevel.loan.client.bean.request.VerifyCodeBean;
import com.rallevel.loan.client.bean.response.AllStatisticsBean;
import com.rallevel.loan.client.bean.response.BankListBean;
import com.rallevel.loan.client.bean.response.BankListResponseBean;
import com.rallevel.loan.client.bean.response.BankNameResponseBean;
import com.rallevel.loan.client.bean.response.BankVerifyCodeRsponseBean;
import com.rallevel.loan.client.bean.response.CheckRegisterResponseBean;
import com.rallevel.loan.client.bean.response.IDOcrResponseBean;
import com.rallevel.loan.client.bean.response.JuLeStateBean;
import com.rallevel.loan.client.bean.response.LoginResponseBean;
import com.rallevel.loan.client.bean.response.OrderNumberBean;
import com.rallevel.loan.client.bean.response.RegisterResponseBean;
import com.rallevel.loan.client.bean.response.StringResonseBean;
import com.rallevel.loan.client.bean.response.UserInfoBean;
import com.rallevel.loan.client.bean.response.ValidatePhoneResponseBean;
import com.rallevel.loan.client.bean.response.VerifyCodeResponseBean;
import com.rallevel.loan.client.bean.response.WaitingBean;
import com.rallevel.loan.client.bean.response.applydetail.ApplyDetailResponseBean;
import com.rallevel.smallloan.bean.financialbenchmark.FinancialDetailBean;
import com.rallevel.loan.client.util.ACache;
import com.rallevel.loan.net.APIException;
import com.rallevel.loan.net.rxlife.LifecycleManager;
import com.rallevel.loan.net.rxlife.SubscriberLifecycleManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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

    private static MultipartBody.Part filePart(String path) {
        File file = new File(path);
        return MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
    }

    private static Map<String, RequestBody> textParts(Map<String, String> params) {
        Map<String, RequestBody> parts = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            parts.put(entry.getKey(), RequestBody.create(MediaType.parse("text/plain"), entry.getValue()));
        }
        return parts;
    }

    // account; a token parameter is "Bearer " and the token that validatePhone gave

    public void login(LoginBean bean, Subscriber<LoginResponseBean> subscriber) {
        toSubscribe(mApi.login(bean), subscriber);
    }

    public void register(RegisterBean bean, Subscriber<RegisterResponseBean> subscriber) {
        toSubscribe(mApi.register(bean), subscriber);
    }

    public void checkRegistered(CheckRegisterBean bean, Subscriber<CheckRegisterResponseBean> subscriber) {
        toSubscribe(mApi.checkRegistered(bean), subscriber);
    }

    public void tmpUserLogin(String serialNo, Subscriber<StringResonseBean> subscriber) {
        toSubscribe(mApi.tmpUserLogin(serialNo), subscriber);
    }

    public void acquireCode(VerifyCodeBean bean, Subscriber<VerifyCodeResponseBean> subscriber) {
        toSubscribe(mApi.acquireCode(bean), subscriber);
    }

    public void validatePhone(ValidatePhoneBean bean, Subscriber<ValidatePhoneResponseBean> subscriber) {
        toSubscribe(mApi.validatePhone(bean), subscriber);
    }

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
        toSubscribe(mApi.uploadFile(filePart(path)), subscriber);
    }


    // security

    public void changePassword(ModifyPswBean bean, Subscriber<Object> subscriber) {
        toSubscribe(mApi.changePassword(bean), subscriber);
    }

    public void changeMobile(ChangeMobileBean bean, Subscriber<Object> subscriber) {
        toSubscribe(mApi.changeMobile(bean), subscriber);
    }

    public void isTransCodeSet(Subscriber<BooleanBean> subscriber) {
        toSubscribe(mApi.isTransCodeSet(), subscriber);
    }

    public void transecret(PassWordRequestBean bean, Subscriber<Object> subscriber) {
        toSubscribe(mApi.transecret(bean), subscriber);
    }

    public void changeTPwd(ChangeTPwdBean bean, Subscriber<Object> subscriber) {
        toSubscribe(mApi.changeTPwd(bean), subscriber);
    }

    public void restTPwd(FindDealPasswordBean bean, String token, Subscriber<Object> subscriber) {
        toSubscribe(mApi.restTPwd(bean, token), subscriber);
    }


    // the Mine tab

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

    public void getCoolCurrency(Subscriber<CoolCurrencyBean> subscriber) {
        toSubscribe(mApi.getCoolCurrency(), subscriber);
    }

    public void getCoolCoinDetail(String page, String size, Subscriber<List<CoolCoinBean>> subscriber) {
        toSubscribe(mApi.getCoolCoinDetail(page, size), subscriber);
    }

    public void getCoolCoinRecord(String page, String size, Subscriber<List<CoolCoinBean>> subscriber) {
        toSubscribe(mApi.getCoolCoinRecord(page, size), subscriber);
    }

    public void favouriteEstate(Subscriber<List<SearchEstate>> subscriber) {
        toSubscribe(mApi.favouriteEstate(), subscriber);
    }

    public void favouriteHouseType(Subscriber<List<EstateHouseTypeDTO>> subscriber) {
        toSubscribe(mApi.favouriteHouseType(), subscriber);
    }

    public void deleteFavourite(MyFavouriteDto bean, Subscriber<Object> subscriber) {
        toSubscribe(mApi.deleteFavourite(bean), subscriber);
    }


    // real-name verification and bank cards

    public void uploadOcrFile(Map<String, String> params, String path, Subscriber<IDOcrResponseBean> subscriber) {
        toSubscribe(mApi.uploadOcrFile(textParts(params), filePart(path)), subscriber);
    }

    public void uploadBankOcrFile(Map<String, String> params, String path, Subscriber<BankOcrBean> subscriber) {
        toSubscribe(mApi.uploadBankOcrFile(textParts(params), filePart(path)), subscriber);
    }

    public void getOCR(Subscriber<IdOcrInfoRequestBean> subscriber) {
        toSubscribe(mApi.getOCR(), subscriber);
    }

    public void saveIdCard(IdOcrInfoRequestBean bean, Subscriber<Object> subscriber) {
        toSubscribe(mApi.saveIdCard(bean), subscriber);
    }

    public void submitPhoto(SubmitPhotoBean bean, Subscriber<Object> subscriber) {
        toSubscribe(mApi.submitPhoto(bean), subscriber);
    }

    public void allBankCard(Subscriber<List<BankListBean>> subscriber) {
        toSubscribe(mApi.allBankCard(), subscriber);
    }

    public void checkAddCard(Subscriber<BooleanBean> subscriber) {
        toSubscribe(mApi.checkAddCard(), subscriber);
    }

    public void defaultBankCard(ActionBankCardBean bean, Subscriber<BooleanBean> subscriber) {
        toSubscribe(mApi.defaultBankCard(bean), subscriber);
    }

    public void deleteBankCard(ActionBankCardBean bean, Subscriber<BooleanBean> subscriber) {
        toSubscribe(mApi.deleteBankCard(bean), subscriber);
    }

    public void addCard(AddBankCardBean bean, Subscriber<BooleanBean> subscriber) {
        toSubscribe(mApi.addCard(bean), subscriber);
    }

    public void applyModifyBankCard(BankVerifyCodeRequestBean bean, Subscriber<BankVerifyCodeRsponseBean> subscriber) {
        toSubscribe(mApi.applyModifyBankCard(bean), subscriber);
    }

    public void confirmBankCard(ConfirmBankRequestBean bean, Subscriber<Object> subscriber) {
        toSubscribe(mApi.confirmBankCard(bean), subscriber);
    }

    public void queryBankNameByBankcardId(String cardNo, Subscriber<BankNameResponseBean> subscriber) {
        toSubscribe(mApi.queryBankNameByBankcardId(cardNo), subscriber);
    }

    public void getSupportBankcardInfo(Subscriber<List<BankListResponseBean>> subscriber) {
        toSubscribe(mApi.getSupportBankcardInfo(), subscriber);
    }


    // new homes and the mall

    public void getNewHomeList(BuildingSearchReq req, Subscriber<List<NewHomeBean>> subscriber) {
        toSubscribe(mApi.getNewHomeList(req), subscriber);
    }

    public void getFilterList(BuildingFilterReq req, Subscriber<FilterBean> subscriber) {
        toSubscribe(mApi.getFilterList(req), subscriber);
    }

    public void getSearchList(KeyWordSearchReq req, Subscriber<List<KeyWordSearchBean>> subscriber) {
        toSubscribe(mApi.getSearchList(req), subscriber);
    }

    public void allCity(Subscriber<List<CityBean>> subscriber) {
        toSubscribe(mApi.allCity(), subscriber);
    }

    public void getHotCity(Subscriber<List<CityBean>> subscriber) {
        toSubscribe(mApi.getHotCity(), subscriber);
    }

    public void checkAppLastsVersion(String version, Subscriber<UpdateBean> subscriber) {
        toSubscribe(mApi.checkAppLastsVersion(version), subscriber);
    }

    public void listInApp(Subscriber<List<BannerBean>> subscriber) {
        toSubscribe(mApi.listInApp(), subscriber);
    }

    public void longListInApp(Subscriber<List<LongAdBean>> subscriber) {
        toSubscribe(mApi.longListInApp(), subscriber);
    }

    public void listInAppProduct(Subscriber<List<LongAdBean>> subscriber) {
        toSubscribe(mApi.listInAppProduct(), subscriber);
    }

    public void locationActivity(Map<String, Object> params, Subscriber<List<LocationActivityBean>> subscriber) {
        toSubscribe(mApi.locationActivity(params), subscriber);
    }

    public void productClass(Subscriber<List<ProductClassBean>> subscriber) {
        toSubscribe(mApi.productClass(), subscriber);
    }


    // decoration orders and payments

    public void getbuildingunitinfo(String projectCode, Subscriber<List<BuildingUnitBean>> subscriber) {
        toSubscribe(mApi.getbuildingunitinfo(projectCode), subscriber);
    }

    public void getRoomNumberInfo(String buildingCode, String projectId, Subscriber<List<RoomNumberBean>> subscriber) {
        toSubscribe(mApi.getRoomNumberInfo(buildingCode, projectId), subscriber);
    }

    public void selectedMealDepositInfo(SelectedMealDepositReqDto req, Subscriber<SelectedMealDepositInfoDto> subscriber) {
        toSubscribe(mApi.selectedMealDepositInfo(req), subscriber);
    }

    public void queryReferrer(ReferreReq req, Subscriber<ReferreResp> subscriber) {
        toSubscribe(mApi.queryReferrer(req), subscriber);
    }

    public void createDecorationOrder(CreateDecorationOrderReqDto req, Subscriber<CreateDecorationOrderResp> subscriber) {
        toSubscribe(mApi.createDecorationOrder(req), subscriber);
    }

    public void pay(PayReqParam param, Subscriber<PayResp> subscriber) {
        toSubscribe(mApi.pay(param), subscriber);
    }

    public void getHousecoolPaymentConfig(String configType, String projectId, Subscriber<List<PaymentConfig>> subscriber) {
        toSubscribe(mApi.getHousecoolPaymentConfig(configType, projectId), subscriber);
    }

    public void syncOrderPayment(String orderPayNo, Subscriber<Object> subscriber) {
        toSubscribe(mApi.syncOrderPayment(orderPayNo), subscriber);
    }

    public void submitWeiXinPay(WxPayRequestBean bean, Subscriber<WxPayParamsBean> subscriber) {
        toSubscribe(mApi.submitWeiXinPay(bean), subscriber);
    }


    // contracts and loan agreements

    public void getContractList(String orderNo, Subscriber<List<ContractBean>> subscriber) {
        toSubscribe(mApi.getContractList(orderNo), subscriber);
    }

    public void getContractUrl(String contractId, Subscriber<String> subscriber) {
        toSubscribe(mApi.getContractUrl(contractId), subscriber);
    }

    public void signContract(SignContractReq req, Subscriber<Object> subscriber) {
        toSubscribe(mApi.signContract(req), subscriber);
    }

    public void getContracts(String applicationId, Subscriber<List<PdfBean>> subscriber) {
        toSubscribe(mApi.getContracts(applicationId), subscriber);
    }

    public void commitSignImage(CommitSignImageBean bean, Subscriber<Object> subscriber) {
        toSubscribe(mApi.commitSignImage(bean), subscriber);
    }


    // loan applications

    public void loanAll(AllLoanRequest request, Subscriber<AllLoanResponseBean> subscriber) {
        toSubscribe(mApi.loanAll(request), subscriber);
    }

    public void jmdDetail(String id, Subscriber<ApplyDetailResponseBean> subscriber) {
        toSubscribe(mApi.jmdDetail(id), subscriber);
    }

    public void financialBenchmarkDetail(String businessNo, Subscriber<FinancialDetailBean> subscriber) {
        toSubscribe(mApi.financialBenchmarkDetail(businessNo), subscriber);
    }
}
