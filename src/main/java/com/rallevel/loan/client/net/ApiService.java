/*
 * The backend's calls, as Retrofit declares them. Every answer comes in the ResponseBean envelope;
 * RequestFactory unwraps it.
 */
package com.rallevel.loan.client.net;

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

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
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


    // security
    @POST(API + "user/changePassword")
    Observable<ResponseBean<Object>> changePassword(@Body ModifyPswBean bean);

    @POST(API + "user/changeMobile")
    Observable<ResponseBean<Object>> changeMobile(@Body ChangeMobileBean bean);

    @GET(API + "user/isTransCodeSet")
    Observable<ResponseBean<BooleanBean>> isTransCodeSet();

    @POST(API + "user/transecret")
    Observable<ResponseBean<Object>> transecret(@Body PassWordRequestBean bean);

    @POST(API + "user/changeTPwd")
    Observable<ResponseBean<Object>> changeTPwd(@Body ChangeTPwdBean bean);

    @POST(API + "user/restTPwd")
    Observable<ResponseBean<Object>> restTPwd(@Body FindDealPasswordBean bean, @Header("Authorization") String token);


    // the Mine tab
    @GET(API + "order/orderNumber")
    Observable<ResponseBean<OrderNumberBean>> orderNumber();

    @GET(API + "account/all")
    Observable<ResponseBean<AllStatisticsBean>> all();

    @GET(API + "loan/repaymentSummary")
    Observable<ResponseBean<WaitingBean>> repaymentSummary();

    @GET(API + "loan/checkHomeCreditApplyState")
    Observable<ResponseBean<JuLeStateBean>> checkHomeCreditApplyState();

    @GET(API + "coin/currency")
    Observable<ResponseBean<CoolCurrencyBean>> getCoolCurrency();

    @GET(API + "coin/detail")
    Observable<ResponseBean<List<CoolCoinBean>>> getCoolCoinDetail(@Query("page") String page, @Query("size") String size);

    @GET(API + "coin/record")
    Observable<ResponseBean<List<CoolCoinBean>>> getCoolCoinRecord(@Query("page") String page, @Query("size") String size);

    @GET(API + "favourite/estate")
    Observable<ResponseBean<List<SearchEstate>>> favouriteEstate();

    @GET(API + "favourite/houseType")
    Observable<ResponseBean<List<EstateHouseTypeDTO>>> favouriteHouseType();

    @POST(API + "favourite/delete")
    Observable<ResponseBean<Object>> deleteFavourite(@Body MyFavouriteDto bean);


    // real-name verification and bank cards
    @Multipart
    @POST(API + "ocr/idcard")
    Observable<ResponseBean<IDOcrResponseBean>> uploadOcrFile(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    @Multipart
    @POST(API + "ocr/bankcard")
    Observable<ResponseBean<BankOcrBean>> uploadBankOcrFile(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    @GET(API + "verify/ocr")
    Observable<ResponseBean<IdOcrInfoRequestBean>> getOCR();

    @POST(API + "verify/saveIdCard")
    Observable<ResponseBean<Object>> saveIdCard(@Body IdOcrInfoRequestBean bean);

    @POST(API + "verify/submitPhoto")
    Observable<ResponseBean<Object>> submitPhoto(@Body SubmitPhotoBean bean);

    @GET(API + "bankcard/all")
    Observable<ResponseBean<List<BankListBean>>> allBankCard();

    @GET(API + "bankcard/checkAddCard")
    Observable<ResponseBean<BooleanBean>> checkAddCard();

    @POST(API + "bankcard/default")
    Observable<ResponseBean<BooleanBean>> defaultBankCard(@Body ActionBankCardBean bean);

    @POST(API + "bankcard/delete")
    Observable<ResponseBean<BooleanBean>> deleteBankCard(@Body ActionBankCardBean bean);

    @POST(API + "bankcard/add")
    Observable<ResponseBean<BooleanBean>> addCard(@Body AddBankCardBean bean);

    @POST(API + "bankcard/applyCode")
    Observable<ResponseBean<BankVerifyCodeRsponseBean>> applyModifyBankCard(@Body BankVerifyCodeRequestBean bean);

    @POST(API + "bankcard/confirm")
    Observable<ResponseBean<Object>> confirmBankCard(@Body ConfirmBankRequestBean bean);

    @GET(API + "bankcard/bankName/{cardNo}")
    Observable<ResponseBean<BankNameResponseBean>> queryBankNameByBankcardId(@Path("cardNo") String cardNo);

    @GET(API + "bankcard/support")
    Observable<ResponseBean<List<BankListResponseBean>>> getSupportBankcardInfo();


    // new homes and the mall
    @POST(API + "estate/list")
    Observable<ResponseBean<List<NewHomeBean>>> getNewHomeList(@Body BuildingSearchReq req);

    @POST(API + "estate/filter")
    Observable<ResponseBean<FilterBean>> getFilterList(@Body BuildingFilterReq req);

    @POST(API + "estate/search")
    Observable<ResponseBean<List<KeyWordSearchBean>>> getSearchList(@Body KeyWordSearchReq req);

    @GET(API + "city/all")
    Observable<ResponseBean<List<CityBean>>> allCity();

    @GET(API + "city/hot")
    Observable<ResponseBean<List<CityBean>>> getHotCity();

    @GET(API + "app/version/{version}")
    Observable<ResponseBean<UpdateBean>> checkAppLastsVersion(@Path("version") String version);

    @GET(API + "ad/banner")
    Observable<ResponseBean<List<BannerBean>>> listInApp();

    @GET(API + "ad/long")
    Observable<ResponseBean<List<LongAdBean>>> longListInApp();

    @GET(API + "ad/product")
    Observable<ResponseBean<List<LongAdBean>>> listInAppProduct();

    @POST(API + "activity/location")
    Observable<ResponseBean<List<LocationActivityBean>>> locationActivity(@Body Map<String, Object> params);

    @GET(API + "product/class")
    Observable<ResponseBean<List<ProductClassBean>>> productClass();


    // decoration orders and payments
    @GET(API + "house/buildingUnit/{projectCode}")
    Observable<ResponseBean<List<BuildingUnitBean>>> getbuildingunitinfo(@Path("projectCode") String projectCode);

    @GET(API + "house/room")
    Observable<ResponseBean<List<RoomNumberBean>>> getRoomNumberInfo(@Query("buildingCode") String buildingCode, @Query("projectId") String projectId);

    @POST(API + "order/depositInfo")
    Observable<ResponseBean<SelectedMealDepositInfoDto>> selectedMealDepositInfo(@Body SelectedMealDepositReqDto req);

    @POST(API + "order/referrer")
    Observable<ResponseBean<ReferreResp>> queryReferrer(@Body ReferreReq req);

    @POST(API + "order/create")
    Observable<ResponseBean<CreateDecorationOrderResp>> createDecorationOrder(@Body CreateDecorationOrderReqDto req);

    @POST(API + "pay/pay")
    Observable<ResponseBean<PayResp>> pay(@Body PayReqParam param);

    @GET(API + "pay/config")
    Observable<ResponseBean<List<PaymentConfig>>> getHousecoolPaymentConfig(@Query("configType") String configType, @Query("projectId") String projectId);

    @GET(API + "pay/sync/{orderPayNo}")
    Observable<ResponseBean<Object>> syncOrderPayment(@Path("orderPayNo") String orderPayNo);

    @POST(API + "pay/weixin")
    Observable<ResponseBean<WxPayParamsBean>> submitWeiXinPay(@Body WxPayRequestBean bean);


    // contracts and loan agreements
    @GET(API + "contract/list/{orderNo}")
    Observable<ResponseBean<List<ContractBean>>> getContractList(@Path("orderNo") String orderNo);

    @GET(API + "contract/url/{contractId}")
    Observable<ResponseBean<String>> getContractUrl(@Path("contractId") String contractId);

    @POST(API + "contract/sign")
    Observable<ResponseBean<Object>> signContract(@Body SignContractReq req);

    @GET(API + "loan/contracts/{applicationId}")
    Observable<ResponseBean<List<PdfBean>>> getContracts(@Path("applicationId") String applicationId);

    @POST(API + "loan/commitSignImage")
    Observable<ResponseBean<Object>> commitSignImage(@Body CommitSignImageBean bean);


    // loan applications
    @POST(API + "loan/all")
    Observable<ResponseBean<AllLoanResponseBean>> loanAll(@Body AllLoanRequest request);

    @GET(API + "loan/jmd/{id}")
    Observable<ResponseBean<ApplyDetailResponseBean>> jmdDetail(@Path("id") String id);

    @GET(API + "loan/financialBenchmark/{businessNo}")
    Observable<ResponseBean<FinancialDetailBean>> financialBenchmarkDetail(@Path("businessNo") String businessNo);

}
