/*
 * Turns each remote call of the shared API service into a Flowable, ready to subscribe to, that
 * emits only the part of the response the caller needs. Every method gets the service from
 * Api.getINSTANCE().getApiService() and calls the service method of the same name. It then maps
 * the raw emission with one of three RxTransformers functions: extractData for a single payload,
 * extractList for a List payload, or checkResponse to keep the BaseResponse<Object> envelope. All
 * methods except versionUpdate, sendSms, login, createAlliance and refreshToken pass
 * LoginStore.getToken() first and add retryWhen(RxTransformers.refreshToken()). Errors that are
 * not retried go to RxTransformers.ErrorFlowFunction, and RxTransformers.schedulers() is composed
 * last, over the whole chain.
 */
package com.mivatro.lib_common.api;

import io.reactivex.Flowable;

import com.mivatro.lib_common.bean.response.BaseResponse;
import com.mivatro.lib_common.bean.response.lib_common.CityHotResponse;
import com.mivatro.lib_common.bean.response.lib_common.CityListResponse;
import com.mivatro.lib_common.bean.response.lib_common.OfterProjectResponse;
import com.mivatro.lib_common.bean.response.lib_common.RecommendResponse;
import com.mivatro.lib_common.bean.response.lib_common.ScreenCityAreaResponse;
import com.mivatro.lib_common.bean.response.lib_common.ScreenTypeResponse;
import com.mivatro.lib_common.bean.response.lib_common.SearchRecommendResponse;
import com.mivatro.lib_common.bean.response.lib_common.UploadImgResponse;
import com.mivatro.lib_common.bean.response.mod_card.CardDetailResponse;
import com.mivatro.lib_common.bean.response.mod_card.CardListResponse;
import com.mivatro.lib_common.bean.response.mod_card.GetCardCustomerResponse;
import com.mivatro.lib_common.bean.response.mod_card.MineCardListResponse;
import com.mivatro.lib_common.bean.response.mod_estatelibrary.ProjectDetailResponse;
import com.mivatro.lib_common.bean.response.mod_estatelibrary.ProjectListResponse;
import com.mivatro.lib_common.bean.response.mod_estatelibrary.QuestionResponse;
import com.mivatro.lib_common.bean.response.mod_fastinput.RequestFastInputBean;
import com.mivatro.lib_common.bean.response.mod_home.AdvertBannerResponse;
import com.mivatro.lib_common.bean.response.mod_home.AllMapDataResponse;
import com.mivatro.lib_common.bean.response.mod_home.AppDetailResponse;
import com.mivatro.lib_common.bean.response.mod_home.AppStoreDataResponse;
import com.mivatro.lib_common.bean.response.mod_home.CouponListResponse;
import com.mivatro.lib_common.bean.response.mod_home.EstateDetailResponse;
import com.mivatro.lib_common.bean.response.mod_home.HomeAppSortResponse;
import com.mivatro.lib_common.bean.response.mod_home.HomeRedPointResponse;
import com.mivatro.lib_common.bean.response.mod_home.LastWeekDataResponse;
import com.mivatro.lib_common.bean.response.mod_home.MediumStoreListResponse;
import com.mivatro.lib_common.bean.response.mod_home.RankDataResponse;
import com.mivatro.lib_common.bean.response.mod_home.SquadronMapDataResponse;
import com.mivatro.lib_common.bean.response.mod_login.AppIconResponse;
import com.mivatro.lib_common.bean.response.mod_login.AppUpdateResponse;
import com.mivatro.lib_common.bean.response.mod_login.CustomFunctionResponse;
import com.mivatro.lib_common.bean.response.mod_login.LoginResponse;
import com.mivatro.lib_common.bean.response.mod_login.UserRoleResponse;
import com.mivatro.lib_common.bean.response.mod_medium.AttendanceDetalisResponse;
import com.mivatro.lib_common.bean.response.mod_medium.AttendanceListResponse;
import com.mivatro.lib_common.bean.response.mod_medium.CheckConfigResponse;
import com.mivatro.lib_common.bean.response.mod_medium.SquadronUserResponse;
import com.mivatro.lib_common.bean.response.mod_medium.WaiterInfoResponse;
import com.mivatro.lib_common.bean.response.mod_medium.WorkManagerResponse;
import com.mivatro.lib_common.bean.response.mod_message.MessageCountResponse;
import com.mivatro.lib_common.bean.response.mod_message.MessageListResponse;
import com.mivatro.lib_common.bean.response.mod_message.PushMsgHistoryResponse;
import com.mivatro.lib_common.bean.response.mod_order.AgentPerformInfoResponse;
import com.mivatro.lib_common.bean.response.mod_order.AllianceCommConfirmDataResponse;
import com.mivatro.lib_common.bean.response.mod_order.AllianceCommDetailResponse;
import com.mivatro.lib_common.bean.response.mod_order.AllianceCommListResponse;
import com.mivatro.lib_common.bean.response.mod_order.ArriveOrderListResponse;
import com.mivatro.lib_common.bean.response.mod_order.CommissionChangeResponse;
import com.mivatro.lib_common.bean.response.mod_order.CommissionConfirmResponse;
import com.mivatro.lib_common.bean.response.mod_order.CommissionDetailResponse;
import com.mivatro.lib_common.bean.response.mod_order.CommissionHistoryResponse;
import com.mivatro.lib_common.bean.response.mod_order.CommissionListResponse;
import com.mivatro.lib_common.bean.response.mod_order.CooperationListResponse;
import com.mivatro.lib_common.bean.response.mod_order.CreateArriveOrderResponse;
import com.mivatro.lib_common.bean.response.mod_order.DecorateCompanyListResponse;
import com.mivatro.lib_common.bean.response.mod_order.DecorationDetailsResponse;
import com.mivatro.lib_common.bean.response.mod_order.DecorationOrderListResponse;
import com.mivatro.lib_common.bean.response.mod_order.JumpCommissionConfirmResponse;
import com.mivatro.lib_common.bean.response.mod_order.OcrContractResponse;
import com.mivatro.lib_common.bean.response.mod_order.OcrIdCardResponse;
import com.mivatro.lib_common.bean.response.mod_order.OrderCountDetailResponse;
import com.mivatro.lib_common.bean.response.mod_order.OrderDetailsResponse;
import com.mivatro.lib_common.bean.response.mod_order.OrderListResponse;
import com.mivatro.lib_common.bean.response.mod_order.PerformRankListResponse;
import com.mivatro.lib_common.bean.response.mod_order.PerformanceDepResponse;
import com.mivatro.lib_common.bean.response.mod_order.PerformanceListResponse;
import com.mivatro.lib_common.bean.response.mod_order.PerformanceRankResponse;
import com.mivatro.lib_common.bean.response.mod_order.PredictComDetailResponse;
import com.mivatro.lib_common.bean.response.mod_order.QrCodeResponse;
import com.mivatro.lib_common.bean.response.mod_order.RankCatalogueResponse;
import com.mivatro.lib_common.bean.response.mod_order.RoyaltyDetailResponse;
import com.mivatro.lib_common.bean.response.mod_order.StatusScreenTypeResponse;
import com.mivatro.lib_common.bean.response.mod_order.TaxRateListResponse;
import com.mivatro.lib_common.bean.response.mod_order.VisitAffirmInfoResponse;
import com.mivatro.lib_common.bean.response.mod_recevice.ForeverQrCodeResponse;
import com.mivatro.lib_common.bean.response.mod_recevice.MerchantsBankListResponse;
import com.mivatro.lib_common.bean.response.mod_recevice.MerchantsInfoResponse;
import com.mivatro.lib_common.bean.response.mod_recevice.MerchantsQrCodeResponse;
import com.mivatro.lib_common.bean.response.mod_recevice.MerchantsStatusResponse;
import com.mivatro.lib_common.bean.response.mod_recevice.ReceviceRecordResponse;
import com.mivatro.lib_common.bean.response.mod_recevice.TallyBookListResponse;
import com.mivatro.lib_common.bean.response.mod_recevice.TallyDetailsResponse;
import com.mivatro.lib_common.bean.response.mod_setting.AllianceInfoResponse;
import com.mivatro.lib_common.bean.response.mod_setting.HelperResponse;
import com.mivatro.lib_common.bean.response.mod_setting.MsgSettingResponse;
import com.mivatro.lib_common.bean.response.mod_setting.PersonalResponse;
import com.mivatro.lib_common.bean.response.mod_setting.SmsCodeAuthResponse;
import com.mivatro.lib_common.bean.response.mod_setting.UpdataUserIconResponse;
import com.mivatro.lib_common.bean.response.mod_setting.UpdateUserInfoResponse;
import com.mivatro.lib_common.bean.response.mod_statistic.AgentSaleRankResponse;
import com.mivatro.lib_common.bean.response.mod_statistic.AllianceRankListResponse;
import com.mivatro.lib_common.bean.response.mod_statistic.BusinessDataResponse;
import com.mivatro.lib_common.bean.response.mod_statistic.CockpitSelectResponse;
import com.mivatro.lib_common.bean.response.mod_statistic.EstateSaleRankResponse;
import com.mivatro.lib_common.bean.response.mod_statistic.GatherOrderDataResponse;
import com.mivatro.lib_common.bean.response.mod_statistic.GatherOrderListResponse;
import com.mivatro.lib_common.bean.response.mod_statistic.GeneralOverviewResponse;
import com.mivatro.lib_common.bean.response.mod_statistic.MemberRankListResponse;
import com.mivatro.lib_common.bean.response.mod_statistic.OrderCockpitResponse;
import com.mivatro.lib_common.bean.response.mod_statistic.OrderCountResponse;
import com.mivatro.lib_common.bean.response.mod_statistic.OrderSaleTrendResponse;
import com.mivatro.lib_common.bean.response.mod_statistic.ProjectRankListReponse;
import com.mivatro.lib_common.bean.response.mod_statistic.SaleTrendListReponse;
import com.mivatro.lib_common.bean.response.mod_statistic.ScreenListResponse;
import com.mivatro.lib_common.bean.response.mod_statistic.StoreOfAllianceResponse;
import com.mivatro.lib_common.bean.response.mod_statistic.StoreOfSuperAdminResponse;
import com.mivatro.lib_common.bean.response.mod_statistic.StoreOfWaiterResponse;
import com.mivatro.lib_common.bean.response.mod_statistic.StoreSaleRankResponse;
import com.mivatro.lib_common.bean.response.mod_statistic.WaiterGroupByAllianceResponse;
import com.mivatro.lib_common.bean.response.mod_statistic.WaiterRankListResponse;
import com.mivatro.lib_common.bean.response.mod_statistic.WaiterSaleRankResponse;
import com.mivatro.lib_common.bean.response.mod_team.AllStoreOnTeamResponse;
import com.mivatro.lib_common.bean.response.mod_team.ChannelDataResponse;
import com.mivatro.lib_common.bean.response.mod_team.CustomRoleResponse;
import com.mivatro.lib_common.bean.response.mod_team.DepartmentInfoResponse;
import com.mivatro.lib_common.bean.response.mod_team.MemberInfoResponse;
import com.mivatro.lib_common.bean.response.mod_team.MemberListResponse;
import com.mivatro.lib_common.bean.response.mod_team.MemberPerformDetailResponse;
import com.mivatro.lib_common.bean.response.mod_team.MemberPermissionResponse;
import com.mivatro.lib_common.bean.response.mod_team.MemberSettingInfoResponse;
import com.mivatro.lib_common.bean.response.mod_team.NewTeamStoreInfoResponse;
import com.mivatro.lib_common.bean.response.mod_team.OrgMemberListResponse;
import com.mivatro.lib_common.bean.response.mod_team.OrganizationResponse;
import com.mivatro.lib_common.bean.response.mod_team.PolicyHistoryResponse;
import com.mivatro.lib_common.bean.response.mod_team.PolicySettingResponse;
import com.mivatro.lib_common.bean.response.mod_team.RoleListResponse;
import com.mivatro.lib_common.bean.response.mod_team.SinglePickMemberListResponse;
import com.mivatro.lib_common.bean.response.mod_team.SquadronListResponse;
import com.mivatro.lib_common.bean.response.mod_team.SquadronOrderResponse;
import com.mivatro.lib_common.bean.response.mod_team.StoreInfoByMobileResponse;
import com.mivatro.lib_common.bean.response.mod_team.TeamInfoResponse;
import com.mivatro.lib_common.bean.response.mod_team.TeamListResponse;
import com.mivatro.lib_common.bean.response.mod_team.TeamOrderTrendResponse;
import com.mivatro.lib_common.bean.response.mod_team.TeamPositionListResponse;
import com.mivatro.lib_common.bean.response.mod_team.TeamStoreDetailsResponse;
import com.mivatro.lib_common.bean.response.mod_team.UnJoinMemberListResponse;
import com.mivatro.lib_common.bean.response.mod_team.UserOrderListResponse;
import com.mivatro.lib_common.bean.response.mod_wallet.AgreementResponse;
import com.mivatro.lib_common.bean.response.mod_wallet.AllianceCashOutDetailResponse;
import com.mivatro.lib_common.bean.response.mod_wallet.AllianceCashOutHistoryResponse;
import com.mivatro.lib_common.bean.response.mod_wallet.AllianceCashOutListResponse;
import com.mivatro.lib_common.bean.response.mod_wallet.BalanceDetailResponse;
import com.mivatro.lib_common.bean.response.mod_wallet.BankCardListResponse;
import com.mivatro.lib_common.bean.response.mod_wallet.BusinessChartDataResponse;
import com.mivatro.lib_common.bean.response.mod_wallet.CashOutByEstateDetailResponse;
import com.mivatro.lib_common.bean.response.mod_wallet.CashOutByEstateHisResponse;
import com.mivatro.lib_common.bean.response.mod_wallet.CashOutByEstateResponse;
import com.mivatro.lib_common.bean.response.mod_wallet.CashOutDetailsResponse;
import com.mivatro.lib_common.bean.response.mod_wallet.CashOutListResponse;
import com.mivatro.lib_common.bean.response.mod_wallet.ExpendDetailResponse;
import com.mivatro.lib_common.bean.response.mod_wallet.HadBindCardInfoResponse;
import com.mivatro.lib_common.bean.response.mod_wallet.IncomeChartDataResponse;
import com.mivatro.lib_common.bean.response.mod_wallet.IncomeDetailResponse;
import com.mivatro.lib_common.bean.response.mod_wallet.IncomeExpenseOfDayResponse;
import com.mivatro.lib_common.bean.response.mod_wallet.MyBalanceResponse;
import com.mivatro.lib_common.bean.response.mod_wallet.MyCouponListResponse;
import com.mivatro.lib_common.bean.response.mod_wallet.MySlowServiceListResponse;
import com.mivatro.lib_common.bean.response.mod_wallet.ProfitDetailsResponse;
import com.mivatro.lib_common.bean.response.mod_wallet.RebateHistoryResponse;
import com.mivatro.lib_common.bean.response.mod_wallet.RoleWalletInfoResponse;
import com.mivatro.lib_common.bean.response.mod_wallet.ScannerBankCardResponse;
import com.mivatro.lib_common.bean.response.mod_wallet.SlowServiceDetailResponse;
import com.mivatro.lib_common.bean.response.mod_wallet.SlowServiceListResponse;
import com.mivatro.lib_common.bean.response.mod_wallet.StoreCashOutDetailResponse;
import com.mivatro.lib_common.bean.response.mod_wallet.StoreCashOutHistoryResponse;
import com.mivatro.lib_common.bean.response.mod_wallet.StoreCashOutListResponse;
import com.mivatro.lib_common.bean.response.mod_wallet.StoreCouponUsableResponse;
import com.mivatro.lib_common.bean.response.mod_wallet.StoreWalletInfoResponse;
import com.mivatro.lib_common.bean.response.mod_wallet.WalletBusinessListResponse;
import com.mivatro.lib_common.helper.LoginStore;
import com.mivatro.lib_common.customview.dialog.mod_order.AssistUserListResponse;
import com.mivatro.lib_common.customview.dialog.mod_order.CooperationHistoryResponse;
import com.mivatro.lib_common.platform.rx.RxTransformers;

import java.util.HashMap;
import java.util.List;

/**
 * Holds only static methods and no fields, so calls never share data through this class; any
 * shared state lives in Api and LoginStore. Keep the step order used below when adding a method.
 * map comes before retryWhen so errors raised while unwrapping a response still reach the refresh
 * handler. retryWhen comes before onErrorResumeNext so an error is replaced only after the handler
 * gives up. compose comes last so its transformer wraps every earlier step.
 */
public final class ApiRepoertory {

    /**
     * 版本更新
     * @param version
     * @param type
     * @return
     */
    public static Flowable<AppUpdateResponse> versionUpdate(String version, String type){
        // Reads no stored token and has no retryWhen step, so an error here goes straight to
        // ErrorFlowFunction without any refresh attempt. The two strings reach the service in the
        // order version, type, and extractData makes the stream emit an AppUpdateResponse rather
        // than the service's raw emission.
        return Api.getINSTANCE().getApiService()
                .versionUpdate(version, type)
                .map(RxTransformers.extractData())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());

    }

    /**
     * 发送短信
     * @param phone 手机号码
     * @param type 类型
     */
    public static Flowable<BaseResponse<Object>> sendSms(String phone, String type){
        // Does not touch LoginStore and never retries. checkResponse keeps the
        // BaseResponse<Object> type, so subscribers receive the whole envelope rather than an
        // unwrapped payload; phone and type are forwarded without any check here.
        return Api.getINSTANCE().getApiService()
                .sendSms(phone, type)
                .map(RxTransformers.checkResponse())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 登录
     * @param phone 手机号码
     * @param code 验证码
     */
    public static Flowable<LoginResponse> login(String phone, String code){
        // Like sendSms, it reads no token and has no refresh retry. The result is unwrapped to
        // LoginResponse, the same type that refreshToken emits, and phone and code pass through
        // unchanged in that order.
        return Api.getINSTANCE().getApiService()
                .login(phone, code)
                .map(RxTransformers.extractData())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 创建联盟
     * @param name 联盟名
     * @param code 验证码
     * @param contactMobile 联系人手机号码
     */
    public static Flowable<BaseResponse<Object>> createAlliance(String name, String code, String contactMobile){
        // No stored token and no refresh retry. The arguments reach the service in the order name,
        // code, contactMobile; all three are String, so the compiler would not catch a swap.
        return Api.getINSTANCE().getApiService()
                .createAlliance(name, code, contactMobile)
                .map(RxTransformers.checkResponse())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取用户角色
     */
    public static Flowable<UserRoleResponse> userRole(){
        // LoginStore.getToken() is evaluated once, when userRole() itself runs, and its value is
        // handed to the service. retryWhen resubscribes to the assembled chain and does not call
        // this method again. Because the refresh handler sits after extractData, errors from the
        // service and errors thrown by extractData can both trigger it.
        return Api.getINSTANCE().getApiService()
                .userRole(LoginStore.getToken())
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 退出登录
     */
    public static Flowable<BaseResponse<Object>> logout(){
        // Sends only the token, and the result keeps the checked BaseResponse<Object> envelope.
        // There is no payload type, so a subscriber that needs server data must read it from the
        // envelope itself.
        return Api.getINSTANCE().getApiService()
                .logout(LoginStore.getToken())
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 注销账号
     */
    public static Flowable<BaseResponse<Object>> cancelAccount(){
        // Same chain and the same single token argument as logout; only the service method
        // differs. If the refresh handler lets an error through, the publisher returned by
        // ErrorFlowFunction replaces the stream.
        return Api.getINSTANCE().getApiService()
                .cancelAccount(LoginStore.getToken())
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 刷新Token
     * @param refreshToken
     * @return
     */
    public static Flowable<LoginResponse> refreshToken(String refreshToken){
        // Takes the refresh string from the caller instead of reading LoginStore, and has no
        // retryWhen, so a failure here never loops back into RxTransformers.refreshToken(). It
        // emits LoginResponse, the same type as login.
        return Api.getINSTANCE().getApiService()
                .refreshToken(refreshToken)
                .map(RxTransformers.extractData())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取地图聚合数据
     * @param data
     * @return
     */
    public static Flowable<AllMapDataResponse> getAllMapData(HashMap<String, Object> data){
        // The HashMap goes to the service by reference, after the token, with no copy and no key
        // check in this method, so the caller alone decides which filter keys are sent.
        return Api.getINSTANCE().getApiService()
                .getAllMapData(LoginStore.getToken(), data)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取常用项目
     * @return
     */
    public static Flowable<List<OfterProjectResponse>> getOftenProject(){
        // extractList makes the stream emit one List<OfterProjectResponse> per response, not one
        // item per element, so subscribers iterate the list themselves.
        return Api.getINSTANCE().getApiService()
                .getOftenProject(LoginStore.getToken())
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取地图筛选类型
     * @return
     */
    public static Flowable<List<ScreenTypeResponse>> getScreenSearchType() {
        // Sends only the token. map in RxJava 2 must not return null, so a null result from
        // extractList would surface as a NullPointerException error and pass through retryWhen and
        // ErrorFlowFunction like a service error.
        return Api.getINSTANCE().getApiService()
                .getScreenSearchType(LoginStore.getToken())
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取城市区域
     * @param url
     * @return
     */
    public static Flowable<ScreenCityAreaResponse> getScreenCityArea(String url) {
        // The url string is sent as an ordinary second argument after the token; this method
        // neither builds it nor validates it.
        return Api.getINSTANCE().getApiService()
                .getScreenCityArea(LoginStore.getToken(), url)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 输入框获取推荐列表
     * @param name
     * @return
     */
    public static Flowable<List<RecommendResponse>> getRecommendList(String name, Double lat, Double lng) {
        // lat and lng are boxed Double, so null is accepted and forwarded as it is; nothing here
        // unboxes them. The service receives token, name, lat, lng in that order.
        return Api.getINSTANCE().getApiService()
                .getRecommendList(LoginStore.getToken(), name, lat, lng)
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取首页上周战绩
     * @return
     */
    public static Flowable<LastWeekDataResponse> getLastWeekCount() {
        // Sends only the token, and the payload is unwrapped to LastWeekDataResponse by
        // extractData before the refresh and error steps.
        return Api.getINSTANCE().getApiService()
                .getLastWeekCount(LoginStore.getToken())
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取楼盘详情项目
     * @param id
     */
    public static Flowable<EstateDetailResponse> getEstateDetail(String id) {
        // The id string passes through untouched; an empty or null id is not rejected in this
        // method, so any check belongs to the service or the server.
        return Api.getINSTANCE().getApiService()
                .getEstateDetail(LoginStore.getToken(), id)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取服务费列表
     * @param data
     * @return
     */
    public static Flowable<List<CommissionListResponse>> getCommissionList(HashMap<String, Object> data) {
        // The filter map is forwarded after the token, and each response produces a single
        // List<CommissionListResponse> emission.
        return Api.getINSTANCE().getApiService()
                .getCommissionList(LoginStore.getToken(), data)
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取服务费操作记录
     * @param type
     * @param projectId
     * @return
     */
    public static Flowable<CommissionHistoryResponse> getCommissionHistory(int type, String projectId) {
        // type is a primitive int, so it cannot be null; it is sent second and projectId third.
        // For example, getCommissionHistory(2, "p") calls the service with the token, 2 and "p".
        return Api.getINSTANCE().getApiService()
                .getCommissionHistory(LoginStore.getToken(), type, projectId)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 公用获取楼盘名称服务
     * @param projectId
     * @return
     */
    public static Flowable<CommissionDetailResponse> getCommissionDetail(String projectId) {
        // Emits CommissionDetailResponse, the same type getJumpCommissionDetail emits, although
        // the two call different service methods.
        return Api.getINSTANCE().getApiService()
                .getCommissionDetail(LoginStore.getToken(), projectId)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取状态筛选数据
     * @param type
     * @return
     */
    public static Flowable<List<StatusScreenTypeResponse>> getSatusScreenType(String type, String code) {
        // Besides type, the code argument is forwarded as the third service argument; both are
        // Strings and neither is checked here.
        return Api.getINSTANCE().getApiService()
                .getSatusScreenType(LoginStore.getToken(), type, code)
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 申请服务费结算
     * @param data
     * @return
     */
    public static Flowable<BaseResponse<Object>> commissionApply(HashMap<String, Object> data) {
        // Submits the caller's map and keeps the BaseResponse<Object> envelope as the emitted
        // value, so no payload object is extracted for the subscriber.
        return Api.getINSTANCE().getApiService()
                .commissionApply(LoginStore.getToken(), data)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取城市列表
     * @return
     */
    public static Flowable<CityListResponse> getCityList () {
        // Sends only the token and unwraps a single CityListResponse. Any list inside it is
        // delivered as part of that one object, not through extractList.
        return Api.getINSTANCE().getApiService()
                .getCityList(LoginStore.getToken())
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取热门城市
     * @param type 1 : 正式 2: 测试
     * @return
     */
    public static Flowable<List<CityHotResponse>> getCityHot (int type) {
        // The int type is forwarded unchanged as the second argument, and the result is a
        // List<CityHotResponse> produced by extractList.
        return Api.getINSTANCE().getApiService()
                .getCityHot(LoginStore.getToken(), type)
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取协议内容
     * @param id
     * @return
     */
    public static Flowable<AgreementResponse> getAgreement(String id) {
        // The id is the only caller input, and the emitted value is the unwrapped
        // AgreementResponse payload.
        return Api.getINSTANCE().getApiService()
                .getAgreement(LoginStore.getToken(), id)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 检索项目
     * @param keyword
     * @return
     */
    public static Flowable<SearchRecommendResponse> searchRecommendEstate(String keyword, String cityId) {
        // keyword and cityId are sent in that order after the token, and the payload comes back as
        // one SearchRecommendResponse rather than a list.
        return Api.getINSTANCE().getApiService()
                .searchRecommendEstate(LoginStore.getToken(), keyword, cityId)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 点式报备
     * @param data
     * @return
     */
    public static Flowable<BaseResponse<Object>> reportEstate(HashMap<String, Object> data) {
        // Same chain as reportEstateBatch; the two differ only in which service method receives
        // the map. Both keep the checked envelope.
        return Api.getINSTANCE().getApiService()
                .reportEstate(LoginStore.getToken(), data)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 批量报备
     * @param data
     * @return
     */
    public static Flowable<BaseResponse<Object>> reportEstateBatch(HashMap<String, Object> data) {
        // The batch map is forwarded unchanged after the token. No element count or content check
        // happens here, so an empty map goes to the service as it is.
        return Api.getINSTANCE().getApiService()
                .reportEstateBatch(LoginStore.getToken(), data)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取新房列表
     * @param data
     * @return
     */
    public static Flowable<OrderListResponse> getNewHouseOrderList (HashMap<String, Object> data) {
        // The page and filter values travel inside the map. extractData yields one
        // OrderListResponse per call, so paging is left to the caller and the map it builds.
        return Api.getINSTANCE().getApiService()
                .getNewHouseOrderList(LoginStore.getToken(), data)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取装修列表
     * @param data
     * @return
     */
    public static Flowable<DecorationOrderListResponse> getDecorationOrderList (HashMap<String, Object> data) {
        // Same shape as getNewHouseOrderList, but it calls getDecorationOrderList and emits
        // DecorationOrderListResponse.
        return Api.getINSTANCE().getApiService()
                .getDecorationOrderList(LoginStore.getToken(), data)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 订单详情
     * @param id
     * @return
     */
    public static Flowable<OrderDetailsResponse> getOrderDerails(String id) {
        // The id is forwarded after the token to the service method getOrderDerails, and the
        // payload is unwrapped to OrderDetailsResponse.
        return Api.getINSTANCE().getApiService()
                .getOrderDerails(LoginStore.getToken(), id)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取增值税费列表
     * @return
     */
    public static Flowable<List<TaxRateListResponse>> getTaxRateList() {
        // Sends only the token, and the result is a List<TaxRateListResponse> taken out of the
        // response by extractList.
        return Api.getINSTANCE().getApiService()
                .getTaxRateList(LoginStore.getToken())
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 门店取消订单 / 删除服务费
     * @param data
     * @return
     */
    public static Flowable<BaseResponse<Object>> waiterOrderHandle(HashMap<String, Object> data) {
        // The map carries whatever the caller puts in it; this method only keeps the checked
        // BaseResponse<Object> envelope as the result.
        return Api.getINSTANCE().getApiService()
                .waiterOrderHandle(LoginStore.getToken(), data)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取二维码图片
     * @param data
     * @return
     */
    public static Flowable<QrCodeResponse> getQRCodeImage(String data) {
        // The String data is the only caller input, and the payload comes back as a
        // QrCodeResponse.
        return Api.getINSTANCE().getApiService()
                .getQRCodeImage(LoginStore.getToken(), data)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 图片上传
     * @param data
     * @return
     */
    public static Flowable<UploadImgResponse> uploadFile(HashMap<String, Object> data) {
        // Unlike uploadOrderImage, this one unwraps a payload, UploadImgResponse, so the
        // subscriber gets the upload result object rather than the envelope.
        return Api.getINSTANCE().getApiService()
                .uploadFile(LoginStore.getToken(), data)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 上传收款凭证
     * @param data
     * @return
     */
    public static Flowable<BaseResponse<Object>> uploadOrderImage(HashMap<String, Object> data) {
        // Same map-in, envelope-out pattern as the other write calls; no payload type is
        // extracted.
        return Api.getINSTANCE().getApiService()
                .uploadOrderImage(LoginStore.getToken(), data)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    // ================================ 我的模块 start =====================================================


    /**
     * 编辑资料时获取信息
     * @param userId
     * @return
     */
    public static Flowable<PersonalResponse> getPersonalInfo(String userId) {
        // userId is sent after the token, and the payload is unwrapped to PersonalResponse, the
        // same type changeUserInfo emits.
        return Api.getINSTANCE().getApiService()
                .getPersonalInfo(LoginStore.getToken(), userId)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 新手帮助
     * @return
     */
    public static Flowable<List<HelperResponse>> getHelper() {
        // Sends only the token and emits one List<HelperResponse> per response.
        return Api.getINSTANCE().getApiService()
                .getHelper(LoginStore.getToken())
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 意见反馈
     * @param content
     * @return
     */
    public static Flowable<BaseResponse<Object>> feedback(String content) {
        // The content string is forwarded unchanged; an empty string is not filtered out here.
        return Api.getINSTANCE().getApiService()
                .feedback(LoginStore.getToken(), content)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 上传头像
     * @param url
     * @return
     */
    public static Flowable<UpdataUserIconResponse> updateHeadPic(String url) {
        // Although this is a write, extractData is used, so the subscriber receives an
        // UpdataUserIconResponse payload rather than the envelope.
        return Api.getINSTANCE().getApiService()
                .updateHeadPic(LoginStore.getToken(), url)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 联盟设置
     * @return
     */
    public static Flowable<AllianceInfoResponse> getAllianceInfo() {
        // Sends only the token, and the result is AllianceInfoResponse, the same type that
        // updataAllianceSet returns after a change.
        return Api.getINSTANCE().getApiService()
                .getAllianceInfo(LoginStore.getToken())
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 联盟设置后提交数据
     * @param data 参数
     * @return
     */
    public static Flowable<AllianceInfoResponse> updataAllianceSet(HashMap<String, Object> data) {
        // The update emits the unwrapped AllianceInfoResponse, so the subscriber receives the same
        // type that getAllianceInfo emits, without having to ask again.
        return Api.getINSTANCE().getApiService()
                .updataAllianceSet(LoginStore.getToken(), data)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    // =============================== 我的模块 end ======================================================

    // ================================== 钱包模块 start=================================================

    /**
     * 用户获取钱包首屏接口
     * @return
     */
    public static Flowable<RoleWalletInfoResponse> getRoleWalletInfo() {
        // Sends only the token and emits a single RoleWalletInfoResponse through extractData.
        return Api.getINSTANCE().getApiService()
                .getRoleWalletInfo(LoginStore.getToken())
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 记录详情列表
     * @return
     */
    public static Flowable<CashOutListResponse> getStoreWalletCashOutList(int page) {
        // page is an int sent as the second argument, with no range check here, so values such as
        // 0 or negatives reach the service unchanged.
        return Api.getINSTANCE().getApiService()
                .getStoreWalletCashOutList(LoginStore.getToken(), page)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取我绑定的银行卡列表
     * @return
     */
    public static Flowable<List<BankCardListResponse>> getUserBankCardList() {
        // Sends only the token, and extractList yields one List<BankCardListResponse> per
        // response.
        return Api.getINSTANCE().getApiService()
                .getUserBankCardList(LoginStore.getToken())
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 账户结余
     * @param type
     * @return
     */
    public static Flowable<MyBalanceResponse> getMyBalance(int type) {
        // The int type is forwarded as the second argument, and the payload is MyBalanceResponse.
        return Api.getINSTANCE().getApiService()
                .getMyBalance(LoginStore.getToken(), type)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * Forwards month1, type and code to the service in that order after the token; the two ints
     * cannot be null. The payload is unwrapped to ProfitDetailsResponse, then goes through the
     * usual refresh and error steps.
     */
    public static Flowable<ProfitDetailsResponse> getProfitDetails(String month1, int type,int code) {
        return Api.getINSTANCE().getApiService()
                .getProfitDetails(LoginStore.getToken(), month1, type, code)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取已绑定的卡片信息
     * @param type
     * @return
     */
    public static Flowable<HadBindCardInfoResponse> getHadBindCardInfo(int type) {
        // The int type picks what the service returns; the emitted value is the unwrapped
        // HadBindCardInfoResponse.
        return Api.getINSTANCE().getApiService()
                .getHadBindCardInfo(LoginStore.getToken(), type)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取所有银行
     * @return
     */
    public static Flowable<List<String>> bankList() {
        // extractList is typed here as List<String>, so each element reaches the subscriber as a
        // plain string with no wrapper bean.
        return Api.getINSTANCE().getApiService()
                .bankList(LoginStore.getToken())
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 绑定银行卡
     * @param data
     * @return
     */
    public static Flowable<BaseResponse<Object>> bindBankCard(HashMap<String, Object> data) {
        // Submits the card map and keeps the BaseResponse<Object> envelope as the emitted value.
        return Api.getINSTANCE().getApiService()
                .bindBankCard(LoginStore.getToken(), data)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 验证短信验证码
     * @param data
     * @return
     */
    public static Flowable<BaseResponse<Object>> checkSmsCode(HashMap<String, Object> data) {
        // Unlike sendSms, this call sends the token and goes through the refresh retry; the map is
        // forwarded unchanged.
        return Api.getINSTANCE().getApiService()
                .checkSmsCode(LoginStore.getToken(), data)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 扫描踢卡
     * @param cardNo
     * @return
     */
    public static Flowable<ScannerBankCardResponse> scannerBankCard(String cardNo) {
        // cardNo is forwarded as given, and the payload comes back as ScannerBankCardResponse.
        return Api.getINSTANCE().getApiService()
                .scannerBankCard(LoginStore.getToken(), cardNo)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 提现
     * @param data
     * @return
     */
    public static Flowable<BaseResponse<Object>> cashOutMoney(HashMap<String, Object> data) {
        // The withdrawal map is sent as it is, and the result is the checked envelope with no
        // payload type.
        return Api.getINSTANCE().getApiService()
                .cashOutMoney(LoginStore.getToken(), data)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取提现记录
     * @param status
     * @param account
     * @param cashType
     * @return
     */
    public static Flowable<CashOutDetailsResponse> getCashOutList(String status,int account,int cashType) {
        // Arguments reach the service in the order status, account, cashType. For example,
        // getCashOutList("1", 5, 2) sends the token, "1", 5 and 2.
        return Api.getINSTANCE().getApiService()
                .getCashOutList(LoginStore.getToken(), status,account,cashType)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    // ================================== 钱包模块 end=================================================


    // ==================================   经纪人模块 start =======================================================

    /**
     * 移动终端团队排序
     * @param teamId team的id
     * @param sort 排序
     * @return
     */
    public static Flowable<BaseResponse<Object>> teamSort(String teamId, int sort) {
        // teamId is a String and sort an int; both follow the token in that order, and only the
        // envelope comes back.
        return Api.getINSTANCE().getApiService()
                .teamSort(LoginStore.getToken(), teamId, sort)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取团队列表
     * @param data
     * @return
     */
    public static Flowable<List<TeamListResponse>> getTeamsList(HashMap<String, String> data) {
        // Unlike most map-taking methods, this one accepts HashMap<String, String>, so every value
        // must already be a string before the call.
        return Api.getINSTANCE().getApiService()
                .getTeamsList(LoginStore.getToken(), data)
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取一个自由团数据
     * team的详情数据
     * @param data 数据
     * @return
     */
    public static Flowable<TeamInfoResponse> getTeamInfo(HashMap<String, String> data) {
        // Also takes HashMap<String, String>, and the payload is unwrapped to a single
        // TeamInfoResponse.
        return Api.getINSTANCE().getApiService()
                .getTeamInfo(LoginStore.getToken(), data)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 增加团队
     * @param data
     * @return
     */
    public static Flowable<BaseResponse<Object>> addSquadron(HashMap<String, Object> data) {
        // The map uses Object values, so numbers and strings can be mixed; the result is the
        // checked envelope.
        return Api.getINSTANCE().getApiService()
                .addSquadron(LoginStore.getToken(), data)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取所有门店
     * @param type 类型
     * @return
     */
    public static Flowable<List<SinglePickMemberListResponse>> getWaiterList(String type) {
        // Emits List<SinglePickMemberListResponse>, the same element type as getTeamUserList and
        // getAllSquadronUsers.
        return Api.getINSTANCE().getApiService()
                .getWaiterList(LoginStore.getToken(), type)
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取团队全部成员
     * @param teamId
     * @return
     */
    public static Flowable<List<SinglePickMemberListResponse>> getTeamUserList(String teamId) {
        // teamId is forwarded after the token, and the same list element type as getWaiterList
        // comes back.
        return Api.getINSTANCE().getApiService()
                .getTeamUserList(LoginStore.getToken(),teamId)
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取未加入指定团队的所有门店
     * @param teamId
     * @param search 条件搜索
     * @return
     */
    public static Flowable<List<UnJoinMemberListResponse>> getUnJoinTeamUserList(String teamId, String search) {
        // search is sent as the third argument after teamId; a null or empty search string is not
        // replaced here.
        return Api.getINSTANCE().getApiService()
                .getUnJoinTeamUserList(LoginStore.getToken(), teamId, search)
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 编辑团队基础信息
     * @param data
     * @return
     */
    public static Flowable<BaseResponse<Object>> updateTeam(HashMap<String, Object> data) {
        // The edit map goes through unchanged, and only the envelope is returned to the
        // subscriber.
        return Api.getINSTANCE().getApiService()
                .updateTeam(LoginStore.getToken(), data)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 移动端团队小队修改
     * @param data
     * @return
     */
    public static Flowable<BaseResponse<Object>> updataSquadron(HashMap<String, Object> data) {
        // Same pattern as updateTeam but calls updataSquadron; the name is used exactly as the
        // service declares it.
        return Api.getINSTANCE().getApiService()
                .updataSquadron(LoginStore.getToken(), data)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取所有小队门店成员
     * @param squadronId
     * @return
     */
    public static Flowable<List<SinglePickMemberListResponse>> getAllSquadronUsers(String squadronId) {
        // squadronId is the only caller input; the result is List<SinglePickMemberListResponse>.
        return Api.getINSTANCE().getApiService()
                .getAllSquadronUsers(LoginStore.getToken(), squadronId)
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 移交团队
     * @param teamId
     * @return
     */
    public static Flowable<BaseResponse<Object>> handOverTeam(String teamId) {
        // Sends the token and teamId, and returns the checked envelope without unwrapping any
        // payload.
        return Api.getINSTANCE().getApiService()
                .handOverTeam(LoginStore.getToken(), teamId)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取所有团队下的门店成员
     * @param data 参数
     * @return
     */
    public static Flowable<MemberListResponse> getMembersList(HashMap<String, Object> data) {
        // The map carries the query, and the result is a single MemberListResponse rather than a
        // bare list.
        return Api.getINSTANCE().getApiService()
                .getMembersList(LoginStore.getToken(), data)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取成员设置页面信息
     * @param userId
     * @return
     */
    public static Flowable<MemberSettingInfoResponse> getMemberSettingInfo(String userId) {
        // userId is forwarded as given, and the payload is MemberSettingInfoResponse.
        return Api.getINSTANCE().getApiService()
                .getMemberSettingInfo(LoginStore.getToken(), userId)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 成员设置页面修改
     * @param data
     * @return
     */
    public static Flowable<BaseResponse<Object>> updateMemberSettingInfo(HashMap<String, Object> data) {
        // Counterpart of getMemberSettingInfo; it submits the map and returns only the checked
        // envelope.
        return Api.getINSTANCE().getApiService()
                .updateMemberSettingInfo(LoginStore.getToken(), data)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 邀请门店入驻团队
     * @param data 邀请入驻参数 mobiles 多个电话 , 拼接
     * @return
     */
    public static Flowable<BaseResponse<Object>> inviteMemberByMobi(HashMap<String, Object> data) {
        // The map is forwarded as built by the caller; this method does not join, split or check
        // any mobile numbers.
        return Api.getINSTANCE().getApiService()
                .inviteMemberByMobi(LoginStore.getToken(), data)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 门店中获取未完成订单列表
     * @param id 门店id
     * @return
     */
    public static Flowable<List<UserOrderListResponse>> getOrderListFromUserId(String id) {
        // The id goes to the service as the second argument, and extractList yields
        // List<UserOrderListResponse>.
        return Api.getINSTANCE().getApiService()
                .getOrderListFromUserId(LoginStore.getToken(), id)
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 批量移交订单
     * @param data
     * @return
     */
    public static Flowable<BaseResponse<Object>> handOverOrder(HashMap<String, Object> data) {
        // Forwards the map unchanged and emits the BaseResponse<Object> envelope.
        return Api.getINSTANCE().getApiService()
                .handOverOrder(LoginStore.getToken(), data)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 改变门店的权限
     * @param data
     * @return
     */
    public static Flowable<BaseResponse<Object>> updateMemberSettingPermission(HashMap<String, Object> data) {
        // Same envelope-only chain; the permission values travel inside the map.
        return Api.getINSTANCE().getApiService()
                .updateMemberSettingPermission(LoginStore.getToken(), data)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 将一个门店移除
     * @param id
     * @return
     */
    public static Flowable<BaseResponse<Object>> deleteMember(String id) {
        // Sends the token and the id, and emits the checked envelope; nothing is removed locally.
        return Api.getINSTANCE().getApiService()
                .deleteMember(LoginStore.getToken(), id)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取经纪人权限选择列表
     * @return
     */
    public static Flowable<List<TeamPositionListResponse>> getTeamPositionList() {
        // Sends only the token, and the result is List<TeamPositionListResponse>.
        return Api.getINSTANCE().getApiService()
                .getTeamPositionList(LoginStore.getToken())
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 加入自由团
     * @param teamId 团Id
     * @param position 权限角色
     * @return
     */
    public static Flowable<BaseResponse<Object>> joinToTeam(String teamId, String position) {
        // teamId and position are both Strings, sent in that order after the token.
        return Api.getINSTANCE().getApiService()
                .joinToTeam(LoginStore.getToken(), teamId, position)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取门店成员的权限
     * @param userId
     * @return
     */
    public static Flowable<List<MemberPermissionResponse>> memberPermission(String userId) {
        // userId is forwarded, and extractList yields List<MemberPermissionResponse>.
        return Api.getINSTANCE().getApiService()
                .memberPermission(LoginStore.getToken(), userId)
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    // ==================================   经纪人模块 end =======================================================


    // ============================= 楼盘库模块 start ==============================================================

    /**
     * 获取项目列表
     * @param data
     * @return
     */
    public static Flowable<ProjectListResponse> getProjectList(HashMap<String, Object> data) {
        // The query map is forwarded, and the payload is one ProjectListResponse per call.
        return Api.getINSTANCE().getApiService()
                .getProjectList(LoginStore.getToken(), data)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 项目的新增或编辑
     * @param data 参数
     * @return
     */
    public static Flowable<BaseResponse<Object>> uploadOrUpDataEstate(HashMap<String, Object> data) {
        // One method serves both add and edit; which one happens depends only on the map contents,
        // which this code does not inspect.
        return Api.getINSTANCE().getApiService()
                .uploadOrUpDataEstate(LoginStore.getToken(), data)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取项目详情
     * @param projectId
     * @param userId
     * @return
     */
    public static Flowable<ProjectDetailResponse> getProjectDetail(String projectId, String userId) {
        // projectId and userId go to the service in that order, and the result is
        // ProjectDetailResponse.
        return Api.getINSTANCE().getApiService()
                .getProjectDetail(LoginStore.getToken(), projectId, userId)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 在统计运营部分享项目
     * @param prod_id 项目id
     * @param user_id 分享用户id
     * @param terminal 终端
     * @return
     */
    public static Flowable<BaseResponse<Object>> shareProject(String prod_id, String user_id, String terminal) {
        // Arguments follow the token as prod_id, user_id, terminal; all are Strings, so the order
        // must be kept by hand.
        return Api.getINSTANCE().getApiService()
                .shareProject(LoginStore.getToken(), prod_id, user_id, terminal)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 改变热销状态 , 编辑项目
     * @param project_id 项目id
     * @param hang_status_id 热销类型相关id
     * @return
     */
    public static Flowable<BaseResponse<Object>> changeHangDishStatus(String project_id, String hang_status_id) {
        // project_id then hang_status_id are forwarded, and only the checked envelope returns.
        return Api.getINSTANCE().getApiService()
                .changeHangDishStatus(LoginStore.getToken(), project_id, hang_status_id)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取关于点位问题
     * @param terminal 来源
     * @return
     */
    public static Flowable<QuestionResponse> pointHelper(String terminal) {
        // terminal is the only caller input, and the payload is QuestionResponse.
        return Api.getINSTANCE().getApiService()
                .pointHelper(LoginStore.getToken(), terminal)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    // ============================= 楼盘库模块 end ==============================================================


    // ================================= 消息模块 start  =============================

    /**
     * 消息列表
     * @param group 消息分类
     * @param begin_id 最开始哪个消息
     * @return
     */
    public static Flowable<MessageListResponse> messageList(String group, int begin_id) {
        // begin_id is an int sent after group. The value comes from the caller, and this method
        // adds no cursor logic of its own.
        return Api.getINSTANCE().getApiService()
                .messageList(LoginStore.getToken(), group, begin_id)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取未读消息
     * @return
     */
    public static Flowable<MessageCountResponse> getUnReadMsgCount() {
        // Sends only the token and unwraps a single MessageCountResponse.
        return Api.getINSTANCE().getApiService()
                .getUnReadMsgCount(LoginStore.getToken())
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 改变单条消息为已读
     * @param id 消息id
     * @return
     */
    public static Flowable<BaseResponse<Object>> messageRead(String id) {
        // The id is forwarded, and the envelope is returned without a payload type.
        return Api.getINSTANCE().getApiService()
                .messageRead(LoginStore.getToken(), id)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    // ================================= 消息模块 end  ===============================


    // ================================= 首页模块 start ================================

    /**
     * 首页红点
     * @return
     */
    public static Flowable<HomeRedPointResponse> homeRedPoint() {
        // Sends only the token, and the payload is HomeRedPointResponse.
        return Api.getINSTANCE().getApiService()
                .homeRedPoint(LoginStore.getToken())
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 上传装修报备
     * @param data 参数
     * @return
     */
    public static Flowable<BaseResponse<Object>> reportDecorationLoan(HashMap<String, Object> data) {
        // The report map goes through unchanged; the result is the checked envelope.
        return Api.getINSTANCE().getApiService()
                .reportDecorationLoan(LoginStore.getToken(), data)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 装修详情
     * @param carId
     * @return
     */
    public static Flowable<DecorationDetailsResponse> getDecorationDetails(String carId) {
        // The carId string is forwarded as the second argument, and the payload is
        // DecorationDetailsResponse.
        return Api.getINSTANCE().getApiService()
                .getDecorationDetails(LoginStore.getToken(), carId)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 产品访问点击监测相关
     * @param data 参数
     * @return
     */
    public static Flowable<BaseResponse<Object>> visitQrCode(HashMap<String, Object> data) {
        // Forwards the caller's map and returns only the checked envelope.
        return Api.getINSTANCE().getApiService()
                .visitQrCode(LoginStore.getToken(), data)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取装修公司
     * @param data
     * @return
     */
    public static Flowable<List<DecorateCompanyListResponse>> getDecorateCompany(HashMap<String, Object> data) {
        // The query map is forwarded, and the result is List<DecorateCompanyListResponse> via
        // extractList.
        return Api.getINSTANCE().getApiService()
                .getDecorateCompany(LoginStore.getToken(), data)
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 上传签约凭证
     * @param data 参数
     * @return
     */
    public static Flowable<BaseResponse<Object>> orderSignUpload(HashMap<String, Object> data) {
        // Map in, envelope out; no payload is unwrapped.
        return Api.getINSTANCE().getApiService()
                .orderSignUpload(LoginStore.getToken(), data)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 处理订单
     * @param data
     * @return
     */
    public static Flowable<BaseResponse<Object>> dealOrderReport(HashMap<String, Object> data) {
        // Same envelope-only chain as the other order writes; the map decides what the service
        // does.
        return Api.getINSTANCE().getApiService()
                .dealOrderReport(LoginStore.getToken(), data)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 装公司申请服务费
     * @param data
     * @return
     */
    public static Flowable<BaseResponse<Object>> decorateCommissionApply(HashMap<String, Object> data) {
        // Submits the map to decorateCommissionApply and returns the checked BaseResponse<Object>.
        return Api.getINSTANCE().getApiService()
                .decorateCommissionApply(LoginStore.getToken(), data)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 到访核实信息
     * @param id
     * @return
     */
    public static Flowable<VisitAffirmInfoResponse> visitAffirmInfo(String id) {
        // The id is forwarded, and the payload is VisitAffirmInfoResponse.
        return Api.getINSTANCE().getApiService()
                .visitAffirmInfo(LoginStore.getToken(), id)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 到访+成交创建拇指聚合点单
     * @param data 参数
     * @return
     */
    public static Flowable<CreateArriveOrderResponse> createArriveOrder(HashMap<String, Object> data) {
        // Although this creates something, extractData is used, so the subscriber receives a
        // CreateArriveOrderResponse payload rather than the envelope.
        return Api.getINSTANCE().getApiService()
                .createArriveOrder(LoginStore.getToken(), data)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 增量到访点单
     * @param data 参数
     * @return
     */
    public static Flowable<ArriveOrderListResponse> getArriveOrderList(HashMap<String, Object> data) {
        // The map carries the query, and one ArriveOrderListResponse is emitted per call.
        return Api.getINSTANCE().getApiService()
                .getArriveOrderList(LoginStore.getToken(), data)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取广告显示图片
     * @param data
     * @return
     */
    public static Flowable<List<AdvertBannerResponse>> homeAdvertBanner(String data) {
        // The String data is forwarded, and extractList yields List<AdvertBannerResponse>.
        return Api.getINSTANCE().getApiService()
                .homeAdvertBanner(LoginStore.getToken(), data)
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    // ================================= 首页模块 end =================================

    // ================================= 钱包模块 start  ================================

    /**
     * 获取优惠券列表
     * @param cityId 城市id
     * @return
     */
    public static Flowable<List<CouponListResponse>> getCouponList(String cityId) {
        // cityId is forwarded as given, and the result is List<CouponListResponse>.
        return Api.getINSTANCE().getApiService()
                .getCouponList(LoginStore.getToken(), cityId)
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 分发优惠券
     * @param cardId 优惠券id
     * @return
     */
    public static Flowable<BaseResponse<Object>> couponReceive(String cardId) {
        // The cardId string is sent after the token, and only the envelope is returned.
        return Api.getINSTANCE().getApiService()
                .couponReceive(LoginStore.getToken(), cardId)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 我的优惠券
     * @param use_id 使用者id
     * @param state 优惠券状态
     * @return
     */
    public static Flowable<MyCouponListResponse> getMyCouponList(String use_id, int state) {
        // use_id is a String and state an int, sent in that order; the payload is
        // MyCouponListResponse.
        return Api.getINSTANCE().getApiService()
                .getMyCouponList(LoginStore.getToken(), use_id, state)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 门店提现信息
     * @return
     */
    public static Flowable<List<StoreCashOutListResponse>> getStoreCashOutList() {
        // Sends only the token and emits List<StoreCashOutListResponse>.
        return Api.getINSTANCE().getApiService()
                .getStoreCashOutList(LoginStore.getToken())
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取可用优惠券列表
     * @param data 门店id
     * @return
     */
    public static Flowable<List<StoreCouponUsableResponse>> getCouponUsable(String data) {
        // The data argument goes to the service as is, and the result is
        // List<StoreCouponUsableResponse>.
        return Api.getINSTANCE().getApiService()
                .getCouponUsable(LoginStore.getToken(), data)
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 门店提现
     * @param data 参数
     * @return
     */
    public static Flowable<BaseResponse<Object>> storeCash(HashMap<String, Object> data) {
        // The withdrawal map is forwarded unchanged, and the checked envelope is returned.
        return Api.getINSTANCE().getApiService()
                .storeCash(LoginStore.getToken(), data)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 门店提现历史
     * @param begin_id page
     * @return
     */
    public static Flowable<StoreCashOutHistoryResponse> storeCashOutHistory(int begin_id) {
        // begin_id is an int forwarded as the second argument, and the payload is
        // StoreCashOutHistoryResponse.
        return Api.getINSTANCE().getApiService()
                .storeCashOutHistory(LoginStore.getToken(), begin_id)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 门店提现记录详情
     * @param id
     * @return
     */
    public static Flowable<StoreCashOutDetailResponse> storeCashOutDetail(String id) {
        // The id is forwarded, and the payload is StoreCashOutDetailResponse.
        return Api.getINSTANCE().getApiService()
                .storeCashOutDetail(LoginStore.getToken(), id)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 门店重新提交提现订单
     * @param id 提现id
     * @param account 银行卡id
     * @return
     */
    public static Flowable<BaseResponse<Object>> withdrawRepply(String id, String account) {
        // id and account are both Strings sent in that order; swapping them would compile without
        // error.
        return Api.getINSTANCE().getApiService()
                .withdrawRepply(LoginStore.getToken(), id, account)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }
    /**
     * ================================= 钱包模块 end  ================================
     */


    /**
     * ================================= 经纪人模块 start  ================================
     */

    /**
     * 联盟提现账户信息
     * @return
     */
    public static Flowable<List<AllianceCashOutListResponse>> getAllianceCashOutList() {
        // Sends only the token, and extractList yields List<AllianceCashOutListResponse>.
        return Api.getINSTANCE().getApiService()
                .getAllianceCashOutList(LoginStore.getToken())
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 联盟提现历史
     * @param page
     * @return
     */
    public static Flowable<AllianceCashOutHistoryResponse> allianceCashOutHistory(int page) {
        // The int page is forwarded unchanged, and the payload is AllianceCashOutHistoryResponse.
        return Api.getINSTANCE().getApiService()
                .allianceCashOutHistory(LoginStore.getToken(), page)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 联盟提现
     * @return
     */
    public static Flowable<BaseResponse<Object>> allianceCashOut(HashMap<String, Object> data) {
        // The map goes through unchanged, and the result is the checked envelope.
        return Api.getINSTANCE().getApiService()
                .allianceCashOut(LoginStore.getToken(), data)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 联盟提现失败重新申请
     * @param quote_id 提现id
     * @param account 帐号id
     * @return
     */
    public static Flowable<BaseResponse<Object>> allianceWithDrawReapply(String quote_id, String account) {
        // quote_id and account follow the token in that order, and only the envelope is returned.
        return Api.getINSTANCE().getApiService()
                .allianceWithDrawReapply(LoginStore.getToken(), quote_id, account)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 联盟提现历史详情记录
     * @param id
     * @return
     */
    public static Flowable<AllianceCashOutDetailResponse> allianceCashOutDetail(String id) {
        // The id is forwarded, and the payload is AllianceCashOutDetailResponse.
        return Api.getINSTANCE().getApiService()
                .allianceCashOutDetail(LoginStore.getToken(), id)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取团队列表
     * @param type
     * @param teamId
     * @return
     */
    public static Flowable<SquadronListResponse> getSquadronList(int type, String teamId) {
        // The int type comes before teamId in the service call, and the payload is
        // SquadronListResponse.
        return Api.getINSTANCE().getApiService()
                .getSquadronList(LoginStore.getToken(), type, teamId)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 自由团门店数据
     * @param squadronId
     * @return
     */
    public static Flowable<TeamStoreDetailsResponse> getTeamStoreDetails(String squadronId) {
        // squadronId is the only caller input, and the result is TeamStoreDetailsResponse.
        return Api.getINSTANCE().getApiService()
                .getTeamStoreDetails(LoginStore.getToken(), squadronId)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 自由团成交订单数据
     * @param data
     * @return
     */
    public static Flowable<SquadronOrderResponse> getSquadronOrder(HashMap<String, Object> data) {
        // The query map is forwarded, and the payload is SquadronOrderResponse.
        return Api.getINSTANCE().getApiService()
                .getSquadronOrder(LoginStore.getToken(), data)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 门店修改个人信息
     * @param data
     * @return
     */
    public static Flowable<UpdateUserInfoResponse> updateUserInfo(HashMap<String, Object> data) {
        // A write that still uses extractData, so the subscriber gets an UpdateUserInfoResponse
        // payload.
        return Api.getINSTANCE().getApiService()
                .updateUserInfo(LoginStore.getToken(), data)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取联盟所有小队数据
     * @param data
     * @return
     */
    public static Flowable<SquadronMapDataResponse> getSquadronMapList(HashMap<String, Object> data) {
        // The map is forwarded, and the result is SquadronMapDataResponse.
        return Api.getINSTANCE().getApiService()
                .getSquadronMapList(LoginStore.getToken(), data)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 全部经纪人列表
     * @param data
     * @param begin_id
     * @return
     */
    public static Flowable<MediumStoreListResponse> getMediumStoreList(String data, int begin_id) {
        // data is a String and begin_id an int, sent in that order after the token.
        return Api.getINSTANCE().getApiService()
                .getMediumStoreList(LoginStore.getToken(), data, begin_id)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 经纪人详情
     * @param squadronId
     * @return
     */
    public static Flowable<WaiterInfoResponse> getWaiterInfo(String squadronId) {
        // The squadronId string is forwarded, and the payload is WaiterInfoResponse.
        return Api.getINSTANCE().getApiService()
                .getWaiterInfo(LoginStore.getToken(), squadronId)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取经纪人详情
     * @param session_id
     * @param token
     * @return
     */
    public static Flowable<SquadronUserResponse> getSquadronMemberInfo(String session_id, String token) {
        // Its token parameter is a separate caller value, sent as the third argument in addition
        // to the stored LoginStore token, which always goes first.
        return Api.getINSTANCE().getApiService()
                .getSquadronMemberInfo(LoginStore.getToken(), session_id, token)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 申请提现
     * @param data
     * @return
     */
    public static Flowable<BaseResponse<Object>> commissionWithdrawApply(HashMap<String, Object> data) {
        // Map in, checked envelope out.
        return Api.getINSTANCE().getApiService()
                .commissionWithdrawApply(LoginStore.getToken(), data)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * ================================= 经纪人模块 end  ================================
     */


    /**
     * ================================= 统计报表模块 start =================================
     */

    /**
     *  获取飞艇端经营类型数据
     */
    public static Flowable<BusinessDataResponse> getBusinessData() {
        // Sends only the token and unwraps BusinessDataResponse.
        return Api.getINSTANCE().getApiService()
                .getBusinessData(LoginStore.getToken())
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 物料经纪人汇总订单列表数据
     */
    public static Flowable<List<GatherOrderDataResponse>> getGatherOrderData() {
        // Sends only the token, and extractList yields List<GatherOrderDataResponse>.
        return Api.getINSTANCE().getApiService()
                .getGatherOrderData(LoginStore.getToken())
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 物料经纪人汇总订单列表
     * @param data
     * @return
     */
    public static Flowable<GatherOrderListResponse> getGatherOrderList(HashMap<String,Object> data) {
        // The map is forwarded, and a single GatherOrderListResponse is emitted per response.
        return Api.getINSTANCE().getApiService()
                .getGatherOrderList(LoginStore.getToken(), data)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 根据开始结束时间获取时间范围内销售趋势数据
     * @param data
     * @return
     */
    public static Flowable<List<SaleTrendListReponse>> getSaleTrend(HashMap<String,Object> data) {
        // The date range travels in the map; this method does not check that the start comes
        // before the end. The result type matches getPerformTrend.
        return Api.getINSTANCE().getApiService()
                .getSaleTrend(LoginStore.getToken(), data)
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 联盟业绩榜
     * @param data
     * @return
     */
    public static Flowable<AllianceRankListResponse> getAllianceRank(HashMap<String,Object> data) {
        // The map is forwarded, and the payload is AllianceRankListResponse.
        return Api.getINSTANCE().getApiService()
                .getAllianceRank(LoginStore.getToken(), data)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 项目业绩榜
     * @param data
     * @return
     */
    public static Flowable<ProjectRankListReponse> getProjectRank(HashMap<String,Object> data) {
        // Same shape as getAllianceRank, but calls getProjectRank and emits
        // ProjectRankListReponse.
        return Api.getINSTANCE().getApiService()
                .getProjectRank(LoginStore.getToken(), data)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取联盟排行榜
     * @param data
     * @return
     */
    public static Flowable<MemberRankListResponse> getMemberRank(HashMap<String,Object> data) {
        // The map is forwarded, and the payload is MemberRankListResponse.
        return Api.getINSTANCE().getApiService()
                .getMemberRank(LoginStore.getToken(), data)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 联盟榜页筛选数据
     * @param type
     * @return
     */
    public static Flowable<List<ScreenListResponse>> getAllianceScreenList(String type) {
        // Emits List<ScreenListResponse>, the same element type as getProjectScreenList.
        return Api.getINSTANCE().getApiService()
                .getAllianceScreenList(LoginStore.getToken(), type)
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 项目榜页筛选数据
     * @param type
     * @return
     */
    public static Flowable<List<ScreenListResponse>> getProjectScreenList(String type) {
        // The type string is forwarded, and extractList yields List<ScreenListResponse>.
        return Api.getINSTANCE().getApiService()
                .getProjectScreenList(LoginStore.getToken(), type)
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 管理层的订单数量统计模块
     * @param data
     * @return
     */
    public static Flowable<OrderCountResponse> getStatisticOrderCount(HashMap<String,Object> data) {
        // The map is forwarded, and the payload is OrderCountResponse.
        return Api.getINSTANCE().getApiService()
                .getStatisticOrderCount(LoginStore.getToken(), data)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取指定联盟的物料汇总经纪人id和名称
     * @param data
     * @return
     */
    public static Flowable<StoreOfSuperAdminResponse> storeOfAllianceGather(HashMap<String,Object> data) {
        // The emitted type is StoreOfSuperAdminResponse; read results by that type.
        return Api.getINSTANCE().getApiService()
                .storeOfAllianceGather(LoginStore.getToken(), data)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取联盟列表
     * @param data
     * @return
     */
    public static Flowable<StoreOfAllianceResponse> storeOfWaiter(HashMap<String,Object> data) {
        // The emitted type is StoreOfAllianceResponse, unwrapped by extractData from the service
        // call storeOfWaiter.
        return Api.getINSTANCE().getApiService()
                .storeOfWaiter(LoginStore.getToken(), data)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取当前物料经纪人下列表门店数据
     * @param data
     * @return
     */
    public static Flowable<StoreOfWaiterResponse> getStoreListOfGather(HashMap<String,Object> data) {
        // The emitted type is StoreOfWaiterResponse; the map is forwarded unchanged.
        return Api.getINSTANCE().getApiService()
                .getStoreListOfGather(LoginStore.getToken(), data)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取物料经纪人指定联盟下经纪人列表
     * @param data
     * @return
     */
    public static Flowable<WaiterRankListResponse> getWaiterRank(HashMap<String,Object> data) {
        // The map is forwarded, and the payload is WaiterRankListResponse.
        return Api.getINSTANCE().getApiService()
                .getWaiterRank(LoginStore.getToken(), data)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 根据联盟id获取其下经纪人
     * @param data
     * @return
     */
    public static Flowable<WaiterGroupByAllianceResponse> getWaiterGroupByAlliance(HashMap<String,Object> data) {
        // The map is forwarded, and the payload is WaiterGroupByAllianceResponse.
        return Api.getINSTANCE().getApiService()
                .getWaiterGroupByAlliance(LoginStore.getToken(), data)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * ================================= 统计报表模块 end =================================
     */

    /**
     * ======================================微信聚合码模块 start ======================
     */

    /**
     * 获取商户状态
     * @return
     */
    public static Flowable<MerchantsStatusResponse> getMerchantsStatus() {
        // Sends only the token and unwraps MerchantsStatusResponse.
        return Api.getINSTANCE().getApiService()
                .getMerchantsStatus(LoginStore.getToken())
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取商户信息
     * @return
     */
    public static Flowable<MerchantsInfoResponse> getMerchantsInfo() {
        // Sends only the token and unwraps MerchantsInfoResponse.
        return Api.getINSTANCE().getApiService()
                .getMerchantsInfo(LoginStore.getToken())
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 更新商户其他信息
     * @param data
     * @return
     */
    public static Flowable<BaseResponse<Object>> updateMerchantsInfo(HashMap<String,String> data) {
        // Takes HashMap<String, String>, so all values must be strings, and returns the checked
        // envelope.
        return Api.getINSTANCE().getApiService()
                .updateMerchantsInfo(LoginStore.getToken(), data)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取银行列表
     * @return
     */
    public static Flowable<List<MerchantsBankListResponse>> getMerchantsBankList() {
        // Sends only the token, and extractList yields List<MerchantsBankListResponse>.
        return Api.getINSTANCE().getApiService()
                .getMerchantsBankList(LoginStore.getToken())
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取聚合二维码返回参数
     * @param data
     * @return
     */
    public static Flowable<MerchantsQrCodeResponse> getMerchantQrCode(HashMap<String,String> data) {
        // Also takes a String-valued map, and the payload is MerchantsQrCodeResponse.
        return Api.getINSTANCE().getApiService()
                .getMerchantQrCode(LoginStore.getToken(), data)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取商户快速记账列表
     * @param beginId
     * @return
     */
    public static Flowable<TallyBookListResponse> getTallyBookList(int beginId) {
        // The int beginId is forwarded, and the payload is TallyBookListResponse.
        return Api.getINSTANCE().getApiService()
                .getTallyBookList(LoginStore.getToken(), beginId)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 添加或更新记账本记录
     * @param data
     * @return
     */
    public static Flowable<BaseResponse<Object>> editTallyBook(HashMap<String,String> data) {
        // The String-valued map serves both add and update; which one happens is not decided in
        // this code.
        return Api.getINSTANCE().getApiService()
                .editTallyBook(LoginStore.getToken(), data)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取记账本单挑记录详情
     * @param id
     * @return
     */
    public static Flowable<TallyDetailsResponse> getTallyDetails(String id) {
        // The id is forwarded, and the payload is TallyDetailsResponse.
        return Api.getINSTANCE().getApiService()
                .getTallyDetails(LoginStore.getToken(), id)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 删除单挑快速记账记录
     * @param id
     * @return
     */
    public static Flowable<BaseResponse<Object>> deleteTallyDatail(String id) {
        // The id is forwarded to deleteTallyDatail, and only the envelope is returned.
        return Api.getINSTANCE().getApiService()
                .deleteTallyDatail(LoginStore.getToken(), id)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 查询收款记录
     * @param data
     * @return
     */
    public static Flowable<ReceviceRecordResponse> getReceviceRecordList(HashMap<String,Object> data) {
        // The query map is forwarded, and the payload is ReceviceRecordResponse.
        return Api.getINSTANCE().getApiService()
                .getReceviceRecordList(LoginStore.getToken(), data)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取收入记录详情
     * @param id
     * @return
     */
    public static Flowable<IncomeDetailResponse> getReceviceDetail(String id) {
        // The emitted type is IncomeDetailResponse, unwrapped from the service call
        // getReceviceDetail.
        return Api.getINSTANCE().getApiService()
                .getReceviceDetail(LoginStore.getToken(), id)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * ======================================微信聚合码模块 end ======================
     */


    /**
     * ======================================商户钱包模块 start ======================
     */

    /**
     * 获取商户首页钱包数据
     * @return
     */
    public static Flowable<StoreWalletInfoResponse> getStoreWalletInfo() {
        // Sends only the token and unwraps StoreWalletInfoResponse.
        return Api.getINSTANCE().getApiService()
                .getStoreWalletInfo(LoginStore.getToken())
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 根据日或月查询收益支出图标数据
     * @param type
     * @return
     */
    public static Flowable<List<IncomeChartDataResponse>> getIncomeChartData(int type) {
        // The int type is forwarded, and the result is List<IncomeChartDataResponse>.
        return Api.getINSTANCE().getApiService()
                .getIncomeChartData(LoginStore.getToken(), type)
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取收益支出详情数据
     * @param type
     * @return
     */
    public static Flowable<IncomeExpenseOfDayResponse> getIncomeExpenseOfDay(int type) {
        // The int type is forwarded, and a single IncomeExpenseOfDayResponse is emitted.
        return Api.getINSTANCE().getApiService()
                .getIncomeExpenseOfDay(LoginStore.getToken(), type)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 根据月查询每日数据
     * @param firstDay
     * @param type
     * @return
     */
    public static Flowable<List<BusinessChartDataResponse>> getBusinessChartsData(String firstDay, int type) {
        // firstDay comes before the int type, and the result is List<BusinessChartDataResponse>.
        return Api.getINSTANCE().getApiService()
                .getBusinessChartsData(LoginStore.getToken(), firstDay,type)
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取商户钱包账户结余
     * @param day
     * @return
     */
    public static Flowable<BalanceDetailResponse> getBalanceDetail(String day,int type) {
        // day comes before the int type, and the payload is BalanceDetailResponse.
        return Api.getINSTANCE().getApiService()
                .getBalanceDetail(LoginStore.getToken(), day,type)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取业务记录列表数据
     * @param day
     * @param type
     * @return
     */
    public static Flowable<WalletBusinessListResponse> getWalletBusinessList(String day, String type, int page) {
        // Arguments go as day, type, page; here type is a String, not an int as in the
        // neighbouring wallet calls.
        return Api.getINSTANCE().getApiService()
                .getWalletBusinessList(LoginStore.getToken(), day, type, page)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取支出详情
     * @param transactionType
     * @param id
     * @return
     */
    public static Flowable<ExpendDetailResponse> getExpendDetail(String transactionType, String id) {
        // transactionType comes before id, and the payload is ExpendDetailResponse.
        return Api.getINSTANCE().getApiService()
                .getExpendDetail(LoginStore.getToken(), transactionType, id)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }


    /**
     * 获取永久二维码的版其他本信息
     * @param data
     * @return
     */
    public static Flowable<ForeverQrCodeResponse> getForeverQrCode(HashMap<String,Object> data) {
        // The map is forwarded, and the payload is ForeverQrCodeResponse.
        return Api.getINSTANCE().getApiService()
                .getForeverQrCode(LoginStore.getToken(), data)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取收入详情返点历史记录
     * @param type
     * @param id
     * @return
     */
    public static Flowable<RebateHistoryResponse> getRebateHistory(int type, String id) {
        // The int type comes before id, and the payload is RebateHistoryResponse.
        return Api.getINSTANCE().getApiService()
                .getRebateHistory(LoginStore.getToken(), type, id)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取慢接客列表
     * @param page
     * @return
     */
    public static Flowable<SlowServiceListResponse> getSlowServiceList(int page) {
        // The int page is forwarded unchanged, and the payload is SlowServiceListResponse.
        return Api.getINSTANCE().getApiService()
                .getSlowServiceList(LoginStore.getToken(), page)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取我的慢接客列表
     * @param page
     * @return
     */
    public static Flowable<MySlowServiceListResponse> getMySlowServiceList(int page) {
        // Same shape as getSlowServiceList but calls getMySlowServiceList and emits
        // MySlowServiceListResponse.
        return Api.getINSTANCE().getApiService()
                .getMySlowServiceList(LoginStore.getToken(), page)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取抢单详情
     * @param snatchId
     * @param page
     * @return
     */
    public static Flowable<SlowServiceDetailResponse> getSlowServiceDetail(String snatchId, int page) {
        // snatchId then the int page are forwarded, and the payload is SlowServiceDetailResponse.
        return Api.getINSTANCE().getApiService()
                .getSlowServiceDetail(LoginStore.getToken(), snatchId, page)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * ======================================商户钱包模块 end ======================
     */

    /**
     * ======================================经纪人组织架构模块 start ======================
     */

    /**
     * 获取经纪人组织架构
     * @return
     */
    public static Flowable<OrganizationResponse> getOrganization() {
        // Sends only the token and emits OrganizationResponse, the same type as
        // getStoreOrganizationData.
        return Api.getINSTANCE().getApiService()
                .getOrganization(LoginStore.getToken())
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取经纪人成员详情
     * @param id
     * @return
     */
    public static Flowable<MemberInfoResponse> getMemberInfo(String id) {
        // The id is forwarded, and the payload is MemberInfoResponse.
        return Api.getINSTANCE().getApiService()
                .getMemberInfo(LoginStore.getToken(), id)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取经纪人部门详情
     * @param id
     * @return
     */
    public static Flowable<DepartmentInfoResponse> getDepartmentInfo(String id) {
        // The id is forwarded, and the payload is DepartmentInfoResponse.
        return Api.getINSTANCE().getApiService()
                .getDepartmentInfo(LoginStore.getToken(), id)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取已上班成员
     * @param page
     * @return
     */
    public static Flowable<OrgMemberListResponse> getMemberOnWorkList(int page) {
        // Emits OrgMemberListResponse, the same type as getMemberUnWorkList; only the service
        // method differs.
        return Api.getINSTANCE().getApiService()
                .getMemberOnWorkList(LoginStore.getToken(), page)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取未上班成员
     * @param page
     * @return
     */
    public static Flowable<OrgMemberListResponse> getMemberUnWorkList(int page) {
        // The int page is forwarded, and the same OrgMemberListResponse type is emitted.
        return Api.getINSTANCE().getApiService()
                .getMemberUnWorkList(LoginStore.getToken(), page)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * ======================================经纪人组织架构模块 end ======================
     */


    /**
     * ======================================app点批模块 start ======================
     */

    /**
     * 获取点批模块图标显示
     */
    public static Flowable<AppIconResponse> getAppIcon() {
        // Sends only the token and unwraps AppIconResponse.
        return Api.getINSTANCE().getApiService()
                .getAppIcon(LoginStore.getToken())
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 个性化业务功能图标显示
     * @param function_type
     * @param source
     * @return
     */
    public static Flowable<CustomFunctionResponse> getCustomFunction(Object function_type,
                                                                Object source){
        // function_type and source are typed Object, so any value, null included, compiles and is
        // forwarded without conversion here.
        return Api.getINSTANCE().getApiService()
                .getCustomFunction(LoginStore.getToken(), function_type, source)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * ======================================app点批模块 end ======================
     */

    /**
     * ================================== OCR模块 start ===============================
     */

    /**
     * OCR扫描身份证
     * @param idcard_picture
     * @param side
     * @return
     */
    public static Flowable<OcrIdCardResponse> ocrIdCard(String idcard_picture,String side){
        // idcard_picture then side follow the token, and the payload is OcrIdCardResponse.
        return Api.getINSTANCE().getApiService()
                .ocrIdCard(LoginStore.getToken(), idcard_picture, side)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * OCR扫描合同
     * @param contract_image_1
     * @param type
     * @return
     */
    public static Flowable<OcrContractResponse> ocrContract(String contract_image_1,String type){
        // contract_image_1 then type follow the token, and the payload is OcrContractResponse.
        return Api.getINSTANCE().getApiService()
                .ocrContract(LoginStore.getToken(), contract_image_1, type)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * OCR快速更新合同图像合同状态
     * @param contract_uid
     * @param ocr_contract_image
     * @param type
     * @return
     */
    public static Flowable<BaseResponse<Object>> patchNetSignImg(String contract_uid,
                                                            String ocr_contract_image,
                                                            String type){
        // Three Strings follow the token as contract_uid, ocr_contract_image, type, and only the
        // envelope returns.
        return Api.getINSTANCE().getApiService()
                .patchNetSignImg(LoginStore.getToken(), contract_uid, ocr_contract_image, type)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * ================================== OCR模块 end ===============================
     */

    /**
     * ================================== 服务费模块 start ===============================
     */

    /**
     * oldNew确定服务费接口
     * @param data
     * @return
     */
    public static Flowable<CommissionConfirmResponse> commissionConfirm(HashMap<String, Object> data) {
        // The map is forwarded, and the payload is CommissionConfirmResponse.
        return Api.getINSTANCE().getApiService()
                .commissionConfirm(LoginStore.getToken(), data)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 平台服务费切换成闪电现结
     * @param data
     * @return
     */
    public static Flowable<CommissionChangeResponse> changeCommissionToLighing(HashMap<String, Object> data) {
        // A write that still unwraps a payload, CommissionChangeResponse, for the subscriber.
        return Api.getINSTANCE().getApiService()
                .changeCommissionToLighing(LoginStore.getToken(), data)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取跳转版本服务费确认数据
     * @param data
     * @return
     */
    public static Flowable<JumpCommissionConfirmResponse> jumpCommissionConfirm(HashMap<String, Object> data) {
        // The map is forwarded, and the payload is JumpCommissionConfirmResponse.
        return Api.getINSTANCE().getApiService()
                .jumpCommissionConfirm(LoginStore.getToken(), data)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 跳转服务费确认页申请平台服务费
     * @param data
     * @return
     */
    public static Flowable<BaseResponse<Object>> jumpCommissionWithdrawApply(HashMap<String, Object> data) {
        // Map in, checked envelope out.
        return Api.getINSTANCE().getApiService()
                .jumpCommissionWithdrawApply(LoginStore.getToken(), data)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 平台服务费切换成跳转版本的页获取详情
     * @param id
     * @return
     */
    public static Flowable<CommissionDetailResponse> getJumpCommissionDetail(String id) {
        // The id is forwarded, and the result shares the CommissionDetailResponse type with
        // getCommissionDetail.
        return Api.getINSTANCE().getApiService()
                .getJumpCommissionDetail(LoginStore.getToken(), id)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 管理员申请,和passport续签
     * @param contract_user_id
     * @param order_id
     * @param mode
     * @return
     */
    public static Flowable<CustomFunctionResponse> allianceChange(String contract_user_id,
                                                             int order_id,
                                                             int mode){
        // Unlike squadronChange, whose parameters match, this method unwraps a payload, and it is
        // typed CustomFunctionResponse. Arguments go as contract_user_id, then the ints order_id
        // and mode.
        return Api.getINSTANCE().getApiService()
                .allianceChange(LoginStore.getToken(), contract_user_id, order_id, mode)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 负责人申请和Passport续签
     * @param contract_user_id
     * @param order_id
     * @param mode
     * @return
     */
    public static Flowable<BaseResponse<Object>> squadronChange(String contract_user_id,
                                                           int order_id,
                                                           int mode) {
        // Same arguments as allianceChange, but checkResponse keeps the BaseResponse<Object>
        // envelope instead of unwrapping a payload.
        return Api.getINSTANCE().getApiService()
                .squadronChange(LoginStore.getToken(), contract_user_id, order_id, mode)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 根据队长电话号码获取门店信息
     * @param mobile
     * @return
     */
    public static Flowable<StoreInfoByMobileResponse> getInfoByCaptainMobile(String mobile) {
        // The mobile string is forwarded, and the payload is StoreInfoByMobileResponse.
        return Api.getINSTANCE().getApiService()
                .getInfoByCaptainMobile(LoginStore.getToken(), mobile)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 发送验证码 -- 入驻队长填写团队
     * @param mobile
     * @return
     */
    public static Flowable<BaseResponse<Object>> sendSmsCodeByAddTeam(String mobile) {
        // Unlike sendSms, this sends the stored token and goes through the refresh retry; the
        // result is the envelope.
        return Api.getINSTANCE().getApiService()
                .sendSmsCodeByAddTeam(LoginStore.getToken(), mobile)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取临时成员进件数据
     * @param page
     * @return
     */
    public static Flowable<CashOutByEstateResponse> getCashOutListByEstate(int page) {
        // The int page is forwarded, and the payload is CashOutByEstateResponse.
        return Api.getINSTANCE().getApiService()
                .getCashOutListByEstate(LoginStore.getToken(), page)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 经纪人成员提现接口
     * @param id
     * @param money 提现金额
     * @return
     */
    public static Flowable<BaseResponse<Object>> cashOutByEstate(int id, String money) {
        // id is an int and money a String, so the amount reaches the service exactly as the caller
        // formatted it, with no numeric parsing here.
        return Api.getINSTANCE().getApiService()
                .cashOutByEstate(LoginStore.getToken(), id, money)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取进件提现历史记录
     * @param data
     * @return
     */
    public static Flowable<CashOutByEstateHisResponse> getCashOutByEstateHistory(HashMap<String, Object> data) {
        // The map is forwarded, and the payload is CashOutByEstateHisResponse.
        return Api.getINSTANCE().getApiService()
                .getCashOutByEstateHistory(LoginStore.getToken(), data)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取进件提现历史详情记录
     * @param id
     * @return
     */
    public static Flowable<CashOutByEstateDetailResponse> getCashOutByEstateDetail(String id) {
        // The id is forwarded, and the payload is CashOutByEstateDetailResponse.
        return Api.getINSTANCE().getApiService()
                .getCashOutByEstateDetail(LoginStore.getToken(), id)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取联盟服务费列表
     * @param data
     * @return
     */
    public static Flowable<List<AllianceCommListResponse>> getAllianceCommissionList(HashMap<String, Object> data) {
        // The map is forwarded, and extractList yields List<AllianceCommListResponse>.
        return Api.getINSTANCE().getApiService()
                .getAllianceCommissionList(LoginStore.getToken(), data)
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取联盟服务费确认接口
     * @param data
     * @return
     */
    public static Flowable<AllianceCommConfirmDataResponse> getAllianceCommConfirmData(HashMap<String, Object> data) {
        // The map is forwarded, and the payload is AllianceCommConfirmDataResponse.
        return Api.getINSTANCE().getApiService()
                .getAllianceCommConfirmData(LoginStore.getToken(), data)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 联盟服务费-申请结算
     * @param data
     * @return
     */
    public static Flowable<BaseResponse<Object>> allianceCommWithdrawApply(HashMap<String, Object> data) {
        // Map in, checked envelope out.
        return Api.getINSTANCE().getApiService()
                .allianceCommWithdrawApply(LoginStore.getToken(), data)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 联盟服务费详情
     * @param id
     * @return
     */
    public static Flowable<AllianceCommDetailResponse> getAllianceCommissionDetail(String id) {
        // The id is forwarded, and the payload is AllianceCommDetailResponse.
        return Api.getINSTANCE().getApiService()
                .getAllianceCommissionDetail(LoginStore.getToken(), id)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * ================================== 服务费模块 end ===============================
     */


    /**
     * ================================== 卡包模块 start ===============================
     */

    /**
     * 获取优惠券数据
     * @param page
     * @return
     */
    public static Flowable<CardListResponse> getCardList(int page) {
        // The int page is forwarded, and the payload is CardListResponse.
        return Api.getINSTANCE().getApiService()
                .getCardList(LoginStore.getToken(), page)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取我得优惠券数据
     * @param begin_id
     * @return
     */
    public static Flowable<MineCardListResponse> getMineCardList(int begin_id) {
        // The int begin_id is forwarded, and the payload is MineCardListResponse.
        return Api.getINSTANCE().getApiService()
                .getMineCardList(LoginStore.getToken(), begin_id)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 领券
     * @param id
     * @return
     */
    public static Flowable<BaseResponse<Object>> takeCoupon(String id) {
        // The id is forwarded, and only the envelope is returned.
        return Api.getINSTANCE().getApiService()
                .takeCoupon(LoginStore.getToken(), id)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 转赠优惠券
     * @param id
     * @param mobile
     * @return
     */
    public static Flowable<BaseResponse<Object>> transferCoupon(String id, String mobile) {
        // id comes before mobile; both are Strings, and the result is the checked envelope.
        return Api.getINSTANCE().getApiService()
                .transferCoupon(LoginStore.getToken(), id, mobile)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 核销优惠券
     * @param code
     * @return
     */
    public static Flowable<BaseResponse<Object>> verificationCoupon(String code) {
        // The code string is forwarded as given, and only the envelope is returned.
        return Api.getINSTANCE().getApiService()
                .verificationCoupon(LoginStore.getToken(), code)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取优惠券详情
     * @param id
     * @return
     */
    public static Flowable<CardDetailResponse> couponDetail(String id) {
        // The id is forwarded, and the payload is CardDetailResponse.
        return Api.getINSTANCE().getApiService()
                .couponDetail(LoginStore.getToken(), id)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * ================================== 卡包模块 end ===============================
     */

    /**
     * ================================== 订单协助模块 start ===============================
     */

    /**
     * 门店端取消协助订单
     * @param order_id
     * @return
     */
    public static Flowable<BaseResponse<Object>> orderAssistCancle(String order_id) {
        // order_id is forwarded, and the result is the checked envelope.
        return Api.getINSTANCE().getApiService()
                .orderAssistCancle(LoginStore.getToken(), order_id)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 经纪人拒绝协助
     * @param contact_id
     * @param status
     * @param message
     * @return
     */
    public static Flowable<BaseResponse<Object>> orderAssistConfirm(String contact_id, String status, String message) {
        // contact_id, status and message are Strings sent in that order after the token.
        return Api.getINSTANCE().getApiService()
                .orderAssistConfirm(LoginStore.getToken(), contact_id, status, message)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 经纪人查看订单协助发起列表
     * @param data
     * @return
     */
    public static Flowable<CooperationListResponse> getOrderAssistList(HashMap<String, Object> data) {
        // The map is forwarded, and the payload is CooperationListResponse.
        return Api.getINSTANCE().getApiService()
                .getOrderAssistList(LoginStore.getToken(), data)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取其下所有门店数据
     * @return
     */
    public static Flowable<List<AssistUserListResponse>> getAssistUserList() {
        // Sends only the token, and the result is List<AssistUserListResponse>, a type imported
        // from the customview.dialog.mod_order package.
        return Api.getINSTANCE().getApiService()
                .getAssistUserList(LoginStore.getToken())
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 门店取消报备
     * @param id
     * @return
     */
    public static Flowable<BaseResponse<Object>> waiterAssistCancle(String id) {
        // The id is forwarded, and only the envelope is returned.
        return Api.getINSTANCE().getApiService()
                .waiterAssistCancle(LoginStore.getToken(), id)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 门店协助/拒绝历史列表
     * @param page
     * @return
     */
    public static Flowable<CooperationHistoryResponse> getAssistHistory(int page) {
        // The int page is forwarded, and the payload is CooperationHistoryResponse.
        return Api.getINSTANCE().getApiService()
                .getAssistHistory(LoginStore.getToken(), page)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * ================================== 订单协助模块 end ===============================
     */

    /**
     * ================================== 应用商店模块 start ===============================
     */

    /**
     * 获取应用商店数据
     * @return
     */
    public static Flowable<AppStoreDataResponse> getAppStoreData() {
        // Sends only the token and unwraps AppStoreDataResponse.
        return Api.getINSTANCE().getApiService()
                .getAppStoreData(LoginStore.getToken())
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 修改顺序后提交到数据库
     * @param orderApp
     * @return
     */
    public static Flowable<HomeAppSortResponse> homeAppSortEdit(String orderApp) {
        // orderApp is one String carrying the whole order. This method does not build or check its
        // format, and the payload is HomeAppSortResponse.
        return Api.getINSTANCE().getApiService()
                .homeAppSortEdit(LoginStore.getToken(), orderApp)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取应用商店二级页面
     * @param id
     * @return
     */
    public static Flowable<AppDetailResponse> getAppDetail(int id) {
        // The int id is forwarded, and the payload is AppDetailResponse.
        return Api.getINSTANCE().getApiService()
                .getAppDetail(LoginStore.getToken(), id)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 添加或者删除应用到首页
     * @param appId
     * @param type
     * @return
     */
    public static Flowable<BaseResponse<Object>> doAppOperate(int appId, String type) {
        // The int appId then the type string are forwarded, and only the envelope is returned.
        return Api.getINSTANCE().getApiService()
                .doAppOperate(LoginStore.getToken(), appId, type)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * ================================== 应用商店模块 end ===============================
     */

    /**
     * ==================================业绩管理 start===============================
     */

    /**
     * 获取个人或团队的业绩列表数据
     * @param type
     * @param date
     * @param endDate
     * @param department_id
     * @return
     */
    public static Flowable<PerformanceListResponse> getPerformanceList(int type,
                                                                  String date,
                                                                  String endDate,
                                                                  String department_id) {
        // Arguments go as the int type, then date, endDate and department_id, all Strings; the
        // payload is PerformanceListResponse.
        return Api.getINSTANCE().getApiService()
                .getPerformanceList(LoginStore.getToken(), type, date, endDate, department_id)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * ==================================业绩管理 end===============================
     */

    /**
     * ==================================消息推送 start===============================
     */

    /**
     * 全部已读
     * @param group
     * @return
     */
    public static Flowable<BaseResponse<Object>> readAllMsg(String group) {
        // The group string is forwarded, and only the envelope is returned.
        return Api.getINSTANCE().getApiService()
                .readAllMsg(LoginStore.getToken(), group)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取推送消息历史
     * @param begin_id
     * @return
     */
    public static Flowable<PushMsgHistoryResponse> getPushMsgHistoryList(int begin_id) {
        // The int begin_id is forwarded, and the payload is PushMsgHistoryResponse.
        return Api.getINSTANCE().getApiService()
                .getPushMsgHistoryList(LoginStore.getToken(), begin_id)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 消息推送
     * @param data
     * @return
     */
    public static Flowable<BaseResponse<Object>> sendMsg(HashMap<String, Object> data) {
        // Map in, checked envelope out.
        return Api.getINSTANCE().getApiService()
                .sendMsg(LoginStore.getToken(), data)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取团队下全部门店
     * @param teamId
     * @return
     */
    public static Flowable<List<AllStoreOnTeamResponse>> getAllStoreOnTeam(String teamId) {
        // teamId is forwarded, and extractList yields List<AllStoreOnTeamResponse>.
        return Api.getINSTANCE().getApiService()
                .getAllStoreOnTeam(LoginStore.getToken(), teamId)
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取消息推送设置
     * @return
     */
    public static Flowable<List<MsgSettingResponse>> getMsgSetting() {
        // Sends only the token, and the result is List<MsgSettingResponse>.
        return Api.getINSTANCE().getApiService()
                .getMsgSetting(LoginStore.getToken())
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 消息推送设置
     * @param id
     * @param msg_id
     * @return
     */
    public static Flowable<BaseResponse<Object>> msgConfigUpdate(String id, String msg_id) {
        // id comes before msg_id, and only the envelope is returned.
        return Api.getINSTANCE().getApiService()
                .msgConfigUpdate(LoginStore.getToken(), id, msg_id)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * ==================================消息推送 end===============================
     */


    /**
     * ==================================测评部分 start===============================
     */

    /**
     * 用户进行身份验证
     * @param mobile
     * @param client_type
     * @param verify_code
     * @return
     */
    public static Flowable<SmsCodeAuthResponse> authenticationUser(String mobile,
                                                              String client_type,
                                                              String verify_code) {
        // Unlike the token-free calls at the top, this verification sends the stored token and
        // retries through the refresh handler. Arguments go as mobile, client_type, verify_code.
        return Api.getINSTANCE().getApiService()
                .authenticationUser(LoginStore.getToken(), mobile, client_type, verify_code)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取业绩明细额度排行榜
     * @param cycle
     * @return
     */
    public static Flowable<PerformanceRankResponse> performanceRank(String cycle) {
        // The cycle string is forwarded, and the payload is PerformanceRankResponse, the same type
        // as getAgentPerformRank.
        return Api.getINSTANCE().getApiService()
                .performanceRank(LoginStore.getToken(), cycle)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取提成详情
     * @param commission_id
     * @return
     */
    public static Flowable<RoyaltyDetailResponse> getRoyaltyDetail(String commission_id) {
        // commission_id is forwarded, and the payload is RoyaltyDetailResponse.
        return Api.getINSTANCE().getApiService()
                .getRoyaltyDetail(LoginStore.getToken(), commission_id)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取订单累计明细
     * @param commission_id
     * @return
     */
    public static Flowable<OrderCountDetailResponse> getOrderCountDetail(String commission_id) {
        // Emits OrderCountDetailResponse, the same type as getAgentOrderCountDetail.
        return Api.getINSTANCE().getApiService()
                .getOrderCountDetail(LoginStore.getToken(), commission_id)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 服务费预计详情
     * @param commission_id
     * @return
     */
    public static Flowable<PredictComDetailResponse> getPredictCommissionDetail(String commission_id) {
        // Emits PredictComDetailResponse, the same type as getAgentPredictCommDetail.
        return Api.getINSTANCE().getApiService()
                .getPredictCommissionDetail(LoginStore.getToken(), commission_id)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取卡券所属的客户姓名
     * @param ticket_id
     * @param begin_id
     * @return
     */
    public static Flowable<GetCardCustomerResponse> getCardCustomerList(String ticket_id,
                                                                   int begin_id) {
        // ticket_id then the int begin_id are forwarded, and the payload is
        // GetCardCustomerResponse.
        return Api.getINSTANCE().getApiService()
                .getCardCustomerList(LoginStore.getToken(), ticket_id, begin_id)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }


    /**
     * 获取业绩的部门信息
     * @return
     */
    public static Flowable<PerformanceDepResponse> getPerformanceDepartment() {
        // Sends only the token, and the result is PerformanceDepResponse, the same type as
        // getStorePerformDepartment.
        return Api.getINSTANCE().getApiService()
                .getPerformanceDepartment(LoginStore.getToken())
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取经纪人/经纪团队/联盟/公司的架构
     * @return
     */
    public static Flowable<OrganizationResponse> getStoreOrganizationData() {
        // Emits OrganizationResponse, the type that getOrganization also emits.
        return Api.getINSTANCE().getApiService()
                .getStoreOrganizationData(LoginStore.getToken())
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 添加或更新部门信息
     * @param data
     * @return
     */
    public static Flowable<BaseResponse<Object>> addOrUpdateStoreDepartment(HashMap<String, Object> data) {
        // One map serves both add and update, and only the envelope is returned.
        return Api.getINSTANCE().getApiService()
                .addOrUpdateStoreDepartment(LoginStore.getToken(), data)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取职务列表
     * @return
     */
    public static Flowable<List<RoleListResponse>> getRoleList() {
        // Sends only the token, and the result is List<RoleListResponse>.
        return Api.getINSTANCE().getApiService()
                .getRoleList(LoginStore.getToken())
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 创建自定义职务信息
     * @param name
     * @return
     */
    public static Flowable<CustomRoleResponse> createCustomPosition(String name) {
        // The name string is forwarded, and the payload is CustomRoleResponse.
        return Api.getINSTANCE().getApiService()
                .createCustomPosition(LoginStore.getToken(), name)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 分配人员
     * @param data
     * @return
     */
    public static Flowable<BaseResponse<Object>> distributeMember(HashMap<String, Object> data) {
        // Map in, checked envelope out.
        return Api.getINSTANCE().getApiService()
                .distributeMember(LoginStore.getToken(), data)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 删除架构
     * @param id
     * @return
     */
    public static Flowable<BaseResponse<Object>> storeOrgMemberDel(String id) {
        // The id is forwarded to storeOrgMemberDel, and only the envelope is returned.
        return Api.getINSTANCE().getApiService()
                .storeOrgMemberDel(LoginStore.getToken(), id)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 删除部门
     * @param id
     * @return
     */
    public static Flowable<BaseResponse<Object>> storeDepartmentDel(String id) {
        // The id is forwarded to storeDepartmentDel, and only the envelope is returned.
        return Api.getINSTANCE().getApiService()
                .storeDepartmentDel(LoginStore.getToken(), id)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取指定门店排名详情
     * @param userId
     * @return
     */
    public static Flowable<MemberPerformDetailResponse> getMemberPerformDetail(String userId) {
        // userId is forwarded, and the payload is MemberPerformDetailResponse.
        return Api.getINSTANCE().getApiService()
                .getMemberPerformDetail(LoginStore.getToken(), userId)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取综合排行榜
     * @param type
     * @param date_begin
     * @param date_end
     * @return
     */
    public static Flowable<RankDataResponse> getRankData(int type, String date_begin, String date_end) {
        // The int type comes before date_begin and date_end, and no check is made that the range
        // is ordered.
        return Api.getINSTANCE().getApiService()
                .getRankData(LoginStore.getToken(), type, date_begin, date_end)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取业绩明细额度 大家都在做
     * @return
     */
    public static Flowable<List<RankCatalogueResponse>> getRankCatalogue() {
        // Sends only the token, and extractList yields List<RankCatalogueResponse>.
        return Api.getINSTANCE().getApiService()
                .getRankCatalogue(LoginStore.getToken())
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 根据开始结束时间获取时间范围内业绩趋势数据
     * @param data
     * @return
     */
    public static Flowable<List<SaleTrendListReponse>> getPerformTrend(HashMap<String,Object> data) {
        // Emits List<SaleTrendListReponse>, the same element type as getSaleTrend, with the range
        // carried in the map.
        return Api.getINSTANCE().getApiService()
                .getPerformTrend(LoginStore.getToken(), data)
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取政策历史
     * @param page
     * @return
     */
    public static Flowable<PolicyHistoryResponse> getPolicyHistory(int page) {
        // The int page is forwarded, and the payload is PolicyHistoryResponse.
        return Api.getINSTANCE().getApiService()
                .getPolicyHistory(LoginStore.getToken(), page)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取当前生效政策
     * @return
     */
    public static Flowable<PolicySettingResponse> getPolicySetting() {
        // Sends only the token and unwraps PolicySettingResponse.
        return Api.getINSTANCE().getApiService()
                .getPolicySetting(LoginStore.getToken())
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 提交政策设置的数据
     * @param data
     * @return
     */
    public static Flowable<BaseResponse<Object>> policySettingUpdate(HashMap<String, Object> data) {
        // Map in, checked envelope out.
        return Api.getINSTANCE().getApiService()
                .policySettingUpdate(LoginStore.getToken(), data)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 月周期政策设置
     * @param data
     * @return
     */
    public static Flowable<BaseResponse<Object>> policyAddOrUpdate(HashMap<String, Object> data) {
        // Same envelope-only chain as policySettingUpdate, but it calls policyAddOrUpdate.
        return Api.getINSTANCE().getApiService()
                .policyAddOrUpdate(LoginStore.getToken(), data)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    //======================================================经纪人模块========================================================

    /**
     *  获取经纪人个人的业绩信息
     * @param type
     * @param date
     * @param end_date
     * @return
     */
    public static Flowable<AgentPerformInfoResponse> getStorePersonPerformInfo(String user_id,
                                                                          int type,
                                                                          String date,
                                                                          String end_date) {
        // user_id comes first, before the int type, date and end_date.
        return Api.getINSTANCE().getApiService()
                .getStorePersonPerformInfo(LoginStore.getToken(), user_id, type, date, end_date)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取经纪人部门信息
     * @return
     */
    public static Flowable<PerformanceDepResponse> getStorePerformDepartment() {
        // Sends only the token and emits PerformanceDepResponse.
        return Api.getINSTANCE().getApiService()
                .getStorePerformDepartment(LoginStore.getToken())
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取经纪人成交总额详情
     * @param store_id
     * @return
     */
    public static Flowable<OrderCountDetailResponse> getAgentOrderCountDetail(String store_id) {
        // store_id is forwarded, and the payload is OrderCountDetailResponse.
        return Api.getINSTANCE().getApiService()
                .getAgentOrderCountDetail(LoginStore.getToken(), store_id)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取经纪人服务费预计详情页面
     * @param store_id
     * @return
     */
    public static Flowable<PredictComDetailResponse> getAgentPredictCommDetail(String store_id) {
        // store_id is forwarded, and the payload is PredictComDetailResponse.
        return Api.getINSTANCE().getApiService()
                .getAgentPredictCommDetail(LoginStore.getToken(), store_id)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取经纪人的业绩排行榜
     * @param store_id
     * @return
     */
    public static Flowable<PerformanceRankResponse> getAgentPerformRank(String store_id) {
        // store_id is forwarded, and the payload is PerformanceRankResponse.
        return Api.getINSTANCE().getApiService()
                .getAgentPerformRank(LoginStore.getToken(), store_id)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 经纪人获取业绩排行榜
     * @param store_id
     * @return
     */
    public static Flowable<PerformRankListResponse> getAgentPerformRankList(String store_id) {
        // store_id is forwarded, and the payload is PerformRankListResponse, the type also emitted
        // by geAlliancePerformRankList.
        return Api.getINSTANCE().getApiService()
                .getAgentPerformRankList(LoginStore.getToken(), store_id)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * Forwards alliance_id after the token to the service method of the same name and unwraps
     * PerformRankListResponse, the same type that getAgentPerformRankList emits.
     */
    public static Flowable<PerformRankListResponse> geAlliancePerformRankList(String alliance_id) {
        return Api.getINSTANCE().getApiService()
                .geAlliancePerformRankList(LoginStore.getToken(), alliance_id)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    //=============================== 经纪人模块 start ======================================

    /**
     * 个人信息设置
     * @param data
     * @return
     */
    public static Flowable<PersonalResponse> changeUserInfo(HashMap<String, Object> data) {
        // A settings write that still unwraps a payload, PersonalResponse, the same type as
        // getPersonalInfo.
        return Api.getINSTANCE().getApiService()
                .changeUserInfo(LoginStore.getToken(), data)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取经纪人联盟信息
     * @param data
     * @return
     */
    public static Flowable<NewTeamStoreInfoResponse> getNewTeamStoreInfo(String data) {
        // The String data is forwarded, and the payload is NewTeamStoreInfoResponse.
        return Api.getINSTANCE().getApiService()
                .getNewTeamStoreInfo(LoginStore.getToken(), data)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 变更经纪人头像
     * @param data
     * @return
     */
    public static Flowable<BaseResponse<Object>> changeTeamStoreImg(HashMap<String, Object> data) {
        // Map in, checked envelope out.
        return Api.getINSTANCE().getApiService()
                .changeTeamStoreImg(LoginStore.getToken(), data)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 经纪人修改自身职务
     * @param data
     * @return
     */
    public static Flowable<BaseResponse<Object>> changeTeamRole(HashMap<String, Object> data) {
        // The map carries the new role, and only the envelope is returned.
        return Api.getINSTANCE().getApiService()
                .changeTeamRole(LoginStore.getToken(), data)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 经纪人修改自身运营部
     * @param data
     * @return
     */
    public static Flowable<BaseResponse<Object>> changeManagerOperator(HashMap<String, Object> data) {
        // Same envelope-only chain; the map is forwarded to changeManagerOperator unchanged.
        return Api.getINSTANCE().getApiService()
                .changeManagerOperator(LoginStore.getToken(), data)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 获取经纪人团队成交订单数据
     * @param data
     * @return
     */
    public static Flowable<List<TeamOrderTrendResponse>> getTeamOrderTrend(String data,String data2) {
        // data then data2 are forwarded, both Strings, and the result is
        // List<TeamOrderTrendResponse>.
        return Api.getINSTANCE().getApiService()
                .getTeamOrderTrend(LoginStore.getToken(), data, data2)
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * 编辑文案模板
     * @param data
     * @return
     */
    public static Flowable<BaseResponse<Object>> changeCopyTemplate(HashMap<String, Object> data) {
        // Map in, checked envelope out.
        return Api.getINSTANCE().getApiService()
                .changeCopyTemplate(LoginStore.getToken(), data)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    //=============================== 经纪人模块 end ======================================

    //=============================== 统计相关模块 start ======================================

    public static Flowable<List<GeneralOverviewResponse>> generalOverViewData() {
        // Sends only the token, and extractList yields List<GeneralOverviewResponse>.
        return Api.getINSTANCE().getApiService()
                .generalOverViewData(LoginStore.getToken())
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * Forwards the caller's map after the token and emits one List<OrderSaleTrendResponse> per
     * response; the map is neither copied nor checked here.
     */
    public static Flowable<List<OrderSaleTrendResponse>> orderSaleTrendData(HashMap<String, Object> data) {
        return Api.getINSTANCE().getApiService()
                .orderSaleTrendData(LoginStore.getToken(), data)
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * Forwards the map and unwraps a single EstateSaleRankResponse through extractData.
     */
    public static Flowable<EstateSaleRankResponse> estateSaleRankData(HashMap<String, Object> data) {
        return Api.getINSTANCE().getApiService()
                .estateSaleRankData(LoginStore.getToken(), data)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * Forwards the map and unwraps a single StoreSaleRankResponse; otherwise identical to
     * estateSaleRankData.
     */
    public static Flowable<StoreSaleRankResponse> storeSaleRankData(HashMap<String, Object> data) {
        return Api.getINSTANCE().getApiService()
                .storeSaleRankData(LoginStore.getToken(), data)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * Forwards the map and unwraps a single WaiterSaleRankResponse.
     */
    public static Flowable<WaiterSaleRankResponse> waiterSaleRankData(HashMap<String, Object> data) {
        return Api.getINSTANCE().getApiService()
                .waiterSaleRankData(LoginStore.getToken(), data)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * Forwards the map and unwraps a single AgentSaleRankResponse.
     */
    public static Flowable<AgentSaleRankResponse> agentSaleRankData(HashMap<String, Object> data) {
        return Api.getINSTANCE().getApiService()
                .agentSaleRankData(LoginStore.getToken(), data)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * Sends only the token and emits List<CockpitSelectResponse>; the same element type comes from
     * the five other cockpit and sign-status selectors below.
     */
    public static Flowable<List<CockpitSelectResponse>> getCockpitProjectSelect() {
        return Api.getINSTANCE().getApiService()
                .getCockpitProjectSelect(LoginStore.getToken())
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * Token-only selector emitting List<CockpitSelectResponse> from getCockpitWaiterSelect.
     */
    public static Flowable<List<CockpitSelectResponse>> getCockpitWaiterSelect() {
        return Api.getINSTANCE().getApiService()
                .getCockpitWaiterSelect(LoginStore.getToken())
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * Token-only selector emitting List<CockpitSelectResponse> from getCockpitAgentSelect.
     */
    public static Flowable<List<CockpitSelectResponse>> getCockpitAgentSelect() {
        return Api.getINSTANCE().getApiService()
                .getCockpitAgentSelect(LoginStore.getToken())
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * Token-only selector emitting List<CockpitSelectResponse> from getCockpitStoreSelect.
     */
    public static Flowable<List<CockpitSelectResponse>> getCockpitStoreSelect() {
        return Api.getINSTANCE().getApiService()
                .getCockpitStoreSelect(LoginStore.getToken())
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * Token-only selector emitting List<CockpitSelectResponse> from getCockpitOrderStatusSelect.
     */
    public static Flowable<List<CockpitSelectResponse>> getCockpitOrderStatusSelect() {
        return Api.getINSTANCE().getApiService()
                .getCockpitOrderStatusSelect(LoginStore.getToken())
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * Token-only selector emitting List<CockpitSelectResponse> from getSignStatusSelect.
     */
    public static Flowable<List<CockpitSelectResponse>> getSignStatusSelect() {
        return Api.getINSTANCE().getApiService()
                .getSignStatusSelect(LoginStore.getToken())
                .map(RxTransformers.extractList())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * Forwards the map after the token and unwraps a single OrderCockpitResponse.
     */
    public static Flowable<OrderCockpitResponse> orderCockpitData(HashMap<String, Object> map){
        return Api.getINSTANCE().getApiService()
                .orderCockpitData(LoginStore.getToken(), map)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * Forwards the map after the token and unwraps a single ChannelDataResponse.
     */
    public static Flowable<ChannelDataResponse> getChannelData(HashMap<String, Object> map){
        return Api.getINSTANCE().getApiService()
                .getChannelData(LoginStore.getToken(), map)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }
    //=============================== 统计相关模块 end ======================================

    //=============================== 实名认证相关模块 start ======================================
    public static Flowable<BaseResponse<Object>> flexibleIdentityUser(HashMap<String, Object> map){
        // Map in, checked envelope out; the map is passed by reference without checks.
        return Api.getINSTANCE().getApiService()
                .flexibleIdentityUser(LoginStore.getToken(), map)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * Unlike sendSms, this sends the stored token and retries through the refresh handler; it
     * returns the checked BaseResponse<Object> envelope.
     */
    public static Flowable<BaseResponse<Object>> flexibleSendSms(HashMap<String, Object> map){
        return Api.getINSTANCE().getApiService()
                .flexibleSendSms(LoginStore.getToken(), map)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * Forwards the map after the token and keeps the BaseResponse<Object> envelope as the emitted
     * value.
     */
    public static Flowable<BaseResponse<Object>> flexibleIdentityBank(HashMap<String, Object> map){
        return Api.getINSTANCE().getApiService()
                .flexibleIdentityBank(LoginStore.getToken(), map)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * Forwards the map after the token and emits the checked envelope without unwrapping any
     * payload.
     */
    public static Flowable<BaseResponse<Object>> flexibleApplySign(HashMap<String, Object> map){
        return Api.getINSTANCE().getApiService()
                .flexibleApplySign(LoginStore.getToken(), map)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * Sends only the token, and checkResponse keeps the BaseResponse<Object> envelope, so any
     * returned data must be read from the envelope by the subscriber.
     */
    public static Flowable<BaseResponse<Object>> getSignInfo() {
        return Api.getINSTANCE().getApiService()
                .getSignInfo(LoginStore.getToken())
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * Token-only call that keeps the checked BaseResponse<Object> envelope rather than unwrapping
     * a typed payload.
     */
    public static Flowable<BaseResponse<Object>> flexibleInfor() {
        return Api.getINSTANCE().getApiService()
                .flexibleInfor(LoginStore.getToken())
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * Token-only call. checkResponse makes the subscriber receive BaseResponse<Object>, not a
     * typed list, so any element type is decided by whoever reads the envelope.
     */
    public static Flowable<BaseResponse<Object>> getUserJoinList() {
        return Api.getINSTANCE().getApiService()
                .getUserJoinList(LoginStore.getToken())
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * Forwards the map after the token and emits the checked BaseResponse<Object> envelope.
     */
    public static Flowable<BaseResponse<Object>> faceCallBack(HashMap<String, Object> map){
        return Api.getINSTANCE().getApiService()
                .faceCallBack(LoginStore.getToken(), map)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * Forwards the map after the token and emits the checked BaseResponse<Object> envelope.
     */
    public static Flowable<BaseResponse<Object>> putQuickReport(HashMap<String, Object> map){
        return Api.getINSTANCE().getApiService()
                .putQuickReport(LoginStore.getToken(), map)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * Forwards the map after the token and emits the checked BaseResponse<Object> envelope.
     */
    public static Flowable<BaseResponse<Object>> sendInvite(HashMap<String, Object> map){
        return Api.getINSTANCE().getApiService()
                .sendInvite(LoginStore.getToken(), map)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * Forwards the map after the token and keeps the BaseResponse<Object> envelope, so any
     * returned data is untyped for the subscriber.
     */
    public static Flowable<BaseResponse<Object>> getFaceInfo(HashMap<String, Object> map){
        return Api.getINSTANCE().getApiService()
                .getFaceInfo(LoginStore.getToken(), map)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * Forwards the id after the token and unwraps the payload as RequestFastInputBean.
     */
    public static Flowable<RequestFastInputBean> getMakeOrderInfo(String id){
        return Api.getINSTANCE().getApiService()
                .getMakeOrderInfo(LoginStore.getToken(), id)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * The parameter named map is a plain String and is forwarded unchanged after the token; the
     * result is the checked envelope.
     */
    public static Flowable<BaseResponse<Object>> sharelogo(String map){
        return Api.getINSTANCE().getApiService()
                .sharelogo(LoginStore.getToken(), map)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * Sends only the token and unwraps a single WorkManagerResponse.
     */
    public static Flowable<WorkManagerResponse> checkCurrentInfo(){
        return Api.getINSTANCE().getApiService()
                .checkCurrentInfo(LoginStore.getToken())
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * Forwards the String data after the token and unwraps a single AttendanceListResponse.
     */
    public static Flowable<AttendanceListResponse> checkAttendanceStatistic(String data){
        return Api.getINSTANCE().getApiService()
                .checkAttendanceStatistic(LoginStore.getToken(), data)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * Forwards data then recordMonth, both Strings, after the token and unwraps
     * AttendanceDetalisResponse.
     */
    public static Flowable<AttendanceDetalisResponse> checkAttendanceStatisticDetail(String data, String recordMonth){
        return Api.getINSTANCE().getApiService()
                .checkAttendanceStatisticDetail(LoginStore.getToken(), data, recordMonth)
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * Forwards the map after the token and emits the checked BaseResponse<Object> envelope.
     */
    public static Flowable<BaseResponse<Object>> checkUpdateInfo(HashMap<String, Object> map){
        return Api.getINSTANCE().getApiService()
                .checkUpdateInfo(LoginStore.getToken(), map)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * Forwards the map after the token and emits the checked BaseResponse<Object> envelope.
     */
    public static Flowable<BaseResponse<Object>> checkAttendance(HashMap<String, Object> map){
        return Api.getINSTANCE().getApiService()
                .checkAttendance(LoginStore.getToken(), map)
                .map(RxTransformers.checkResponse())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }

    /**
     * Sends only the token and unwraps a single CheckConfigResponse.
     */
    public static Flowable<CheckConfigResponse> checkInfo(){
        return Api.getINSTANCE().getApiService()
                .checkInfo(LoginStore.getToken())
                .map(RxTransformers.extractData())
                .retryWhen(RxTransformers.refreshToken())
                .onErrorResumeNext(new RxTransformers.ErrorFlowFunction())
                .compose(RxTransformers.schedulers());
    }
    //=============================== 实名认证相关模块 end ======================================
}
