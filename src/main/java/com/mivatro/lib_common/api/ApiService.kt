/*
 * Declares the app's HTTP API as a Retrofit service. Each abstract method maps to one endpoint
 * path and HTTP verb, and its parameter annotations say where each value travels: the
 * Authorization header, the URL query, or a form-encoded body. Retrofit generates the
 * implementation, and every method returns an RxJava Flowable of the parsed response bean, so a
 * request goes out only when something subscribes. Most calls take the session token first as a
 * nullable header; refreshToken, login, sendSms, createAlliance and versionUpdate are sent without
 * it. Paths without a leading slash hang off the base URL's path, while paths written with one
 * start at the host root.
 */
package com.mivatro.lib_common.api

import io.reactivex.Flowable

import com.mivatro.lib_common.bean.response.BaseListResponse
import com.mivatro.lib_common.bean.response.BaseResponse
import com.mivatro.lib_common.bean.response.lib_common.CityHotResponse
import com.mivatro.lib_common.bean.response.lib_common.CityListResponse
import com.mivatro.lib_common.bean.response.lib_common.OfterProjectResponse
import com.mivatro.lib_common.bean.response.lib_common.RecommendResponse
import com.mivatro.lib_common.bean.response.lib_common.ScreenCityAreaResponse
import com.mivatro.lib_common.bean.response.lib_common.ScreenTypeResponse
import com.mivatro.lib_common.bean.response.lib_common.SearchRecommendResponse
import com.mivatro.lib_common.bean.response.lib_common.UploadImgResponse
import com.mivatro.lib_common.bean.response.mod_card.CardDetailResponse
import com.mivatro.lib_common.bean.response.mod_card.CardListResponse
import com.mivatro.lib_common.bean.response.mod_card.GetCardCustomerResponse
import com.mivatro.lib_common.bean.response.mod_card.MineCardListResponse
import com.mivatro.lib_common.bean.response.mod_estatelibrary.ProjectDetailResponse
import com.mivatro.lib_common.bean.response.mod_estatelibrary.ProjectListResponse
import com.mivatro.lib_common.bean.response.mod_estatelibrary.QuestionResponse
import com.mivatro.lib_common.bean.response.mod_fastinput.RequestFastInputBean
import com.mivatro.lib_common.bean.response.mod_home.AdvertBannerResponse
import com.mivatro.lib_common.bean.response.mod_home.AllMapDataResponse
import com.mivatro.lib_common.bean.response.mod_home.AppDetailResponse
import com.mivatro.lib_common.bean.response.mod_home.AppStoreDataResponse
import com.mivatro.lib_common.bean.response.mod_home.CouponListResponse
import com.mivatro.lib_common.bean.response.mod_home.EstateDetailResponse
import com.mivatro.lib_common.bean.response.mod_home.HomeAppSortResponse
import com.mivatro.lib_common.bean.response.mod_home.HomeRedPointResponse
import com.mivatro.lib_common.bean.response.mod_home.LastWeekDataResponse
import com.mivatro.lib_common.bean.response.mod_home.MediumStoreListResponse
import com.mivatro.lib_common.bean.response.mod_home.RankDataResponse
import com.mivatro.lib_common.bean.response.mod_home.SquadronMapDataResponse
import com.mivatro.lib_common.bean.response.mod_login.AppIconResponse
import com.mivatro.lib_common.bean.response.mod_login.AppUpdateResponse
import com.mivatro.lib_common.bean.response.mod_login.CustomFunctionResponse
import com.mivatro.lib_common.bean.response.mod_login.LoginResponse
import com.mivatro.lib_common.bean.response.mod_login.UserRoleResponse
import com.mivatro.lib_common.bean.response.mod_medium.AttendanceDetalisResponse
import com.mivatro.lib_common.bean.response.mod_medium.AttendanceListResponse
import com.mivatro.lib_common.bean.response.mod_medium.CheckConfigResponse
import com.mivatro.lib_common.bean.response.mod_medium.SquadronUserResponse
import com.mivatro.lib_common.bean.response.mod_medium.WaiterInfoResponse
import com.mivatro.lib_common.bean.response.mod_medium.WorkManagerResponse
import com.mivatro.lib_common.bean.response.mod_message.MessageCountResponse
import com.mivatro.lib_common.bean.response.mod_message.MessageListResponse
import com.mivatro.lib_common.bean.response.mod_message.PushMsgHistoryResponse
import com.mivatro.lib_common.bean.response.mod_order.AgentPerformInfoResponse
import com.mivatro.lib_common.bean.response.mod_order.AllianceCommConfirmDataResponse
import com.mivatro.lib_common.bean.response.mod_order.AllianceCommDetailResponse
import com.mivatro.lib_common.bean.response.mod_order.AllianceCommListResponse
import com.mivatro.lib_common.bean.response.mod_order.ArriveOrderListResponse
import com.mivatro.lib_common.bean.response.mod_order.CommissionChangeResponse
import com.mivatro.lib_common.bean.response.mod_order.CommissionConfirmResponse
import com.mivatro.lib_common.bean.response.mod_order.CommissionDetailResponse
import com.mivatro.lib_common.bean.response.mod_order.CommissionHistoryResponse
import com.mivatro.lib_common.bean.response.mod_order.CommissionListResponse
import com.mivatro.lib_common.bean.response.mod_order.CooperationListResponse
import com.mivatro.lib_common.bean.response.mod_order.CreateArriveOrderResponse
import com.mivatro.lib_common.bean.response.mod_order.DecorateCompanyListResponse
import com.mivatro.lib_common.bean.response.mod_order.DecorationDetailsResponse
import com.mivatro.lib_common.bean.response.mod_order.DecorationOrderListResponse
import com.mivatro.lib_common.bean.response.mod_order.JumpCommissionConfirmResponse
import com.mivatro.lib_common.bean.response.mod_order.OcrContractResponse
import com.mivatro.lib_common.bean.response.mod_order.OcrIdCardResponse
import com.mivatro.lib_common.bean.response.mod_order.OrderCountDetailResponse
import com.mivatro.lib_common.bean.response.mod_order.OrderDetailsResponse
import com.mivatro.lib_common.bean.response.mod_order.OrderListResponse
import com.mivatro.lib_common.bean.response.mod_order.PerformRankListResponse
import com.mivatro.lib_common.bean.response.mod_order.PerformanceDepResponse
import com.mivatro.lib_common.bean.response.mod_order.PerformanceListResponse
import com.mivatro.lib_common.bean.response.mod_order.PerformanceRankResponse
import com.mivatro.lib_common.bean.response.mod_order.PredictComDetailResponse
import com.mivatro.lib_common.bean.response.mod_order.QrCodeResponse
import com.mivatro.lib_common.bean.response.mod_order.RankCatalogueResponse
import com.mivatro.lib_common.bean.response.mod_order.RoyaltyDetailResponse
import com.mivatro.lib_common.bean.response.mod_order.StatusScreenTypeResponse
import com.mivatro.lib_common.bean.response.mod_order.TaxRateListResponse
import com.mivatro.lib_common.bean.response.mod_order.VisitAffirmInfoResponse
import com.mivatro.lib_common.bean.response.mod_recevice.ForeverQrCodeResponse
import com.mivatro.lib_common.bean.response.mod_recevice.MerchantsBankListResponse
import com.mivatro.lib_common.bean.response.mod_recevice.MerchantsInfoResponse
import com.mivatro.lib_common.bean.response.mod_recevice.MerchantsQrCodeResponse
import com.mivatro.lib_common.bean.response.mod_recevice.MerchantsStatusResponse
import com.mivatro.lib_common.bean.response.mod_recevice.ReceviceRecordResponse
import com.mivatro.lib_common.bean.response.mod_recevice.TallyBookListResponse
import com.mivatro.lib_common.bean.response.mod_recevice.TallyDetailsResponse
import com.mivatro.lib_common.bean.response.mod_setting.AllianceInfoResponse
import com.mivatro.lib_common.bean.response.mod_setting.HelperResponse
import com.mivatro.lib_common.bean.response.mod_setting.MsgSettingResponse
import com.mivatro.lib_common.bean.response.mod_setting.PersonalResponse
import com.mivatro.lib_common.bean.response.mod_setting.SmsCodeAuthResponse
import com.mivatro.lib_common.bean.response.mod_setting.UpdataUserIconResponse
import com.mivatro.lib_common.bean.response.mod_setting.UpdateUserInfoResponse
import com.mivatro.lib_common.bean.response.mod_statistic.AgentSaleRankResponse
import com.mivatro.lib_common.bean.response.mod_statistic.AllianceRankListResponse
import com.mivatro.lib_common.bean.response.mod_statistic.BusinessDataResponse
import com.mivatro.lib_common.bean.response.mod_statistic.CockpitSelectResponse
import com.mivatro.lib_common.bean.response.mod_statistic.EstateSaleRankResponse
import com.mivatro.lib_common.bean.response.mod_statistic.GatherOrderDataResponse
import com.mivatro.lib_common.bean.response.mod_statistic.GatherOrderListResponse
import com.mivatro.lib_common.bean.response.mod_statistic.GeneralOverviewResponse
import com.mivatro.lib_common.bean.response.mod_statistic.MemberRankListResponse
import com.mivatro.lib_common.bean.response.mod_statistic.OrderCockpitResponse
import com.mivatro.lib_common.bean.response.mod_statistic.OrderCountResponse
import com.mivatro.lib_common.bean.response.mod_statistic.OrderSaleTrendResponse
import com.mivatro.lib_common.bean.response.mod_statistic.ProjectRankListReponse
import com.mivatro.lib_common.bean.response.mod_statistic.SaleTrendListReponse
import com.mivatro.lib_common.bean.response.mod_statistic.ScreenListResponse
import com.mivatro.lib_common.bean.response.mod_statistic.StoreOfAllianceResponse
import com.mivatro.lib_common.bean.response.mod_statistic.StoreOfSuperAdminResponse
import com.mivatro.lib_common.bean.response.mod_statistic.StoreOfWaiterResponse
import com.mivatro.lib_common.bean.response.mod_statistic.StoreSaleRankResponse
import com.mivatro.lib_common.bean.response.mod_statistic.WaiterGroupByAllianceResponse
import com.mivatro.lib_common.bean.response.mod_statistic.WaiterRankListResponse
import com.mivatro.lib_common.bean.response.mod_statistic.WaiterSaleRankResponse
import com.mivatro.lib_common.bean.response.mod_team.AllStoreOnTeamResponse
import com.mivatro.lib_common.bean.response.mod_team.ChannelDataResponse
import com.mivatro.lib_common.bean.response.mod_team.CustomRoleResponse
import com.mivatro.lib_common.bean.response.mod_team.DepartmentInfoResponse
import com.mivatro.lib_common.bean.response.mod_team.MemberInfoResponse
import com.mivatro.lib_common.bean.response.mod_team.MemberListResponse
import com.mivatro.lib_common.bean.response.mod_team.MemberPerformDetailResponse
import com.mivatro.lib_common.bean.response.mod_team.MemberPermissionResponse
import com.mivatro.lib_common.bean.response.mod_team.MemberSettingInfoResponse
import com.mivatro.lib_common.bean.response.mod_team.NewTeamStoreInfoResponse
import com.mivatro.lib_common.bean.response.mod_team.OrgMemberListResponse
import com.mivatro.lib_common.bean.response.mod_team.OrganizationResponse
import com.mivatro.lib_common.bean.response.mod_team.PolicyHistoryResponse
import com.mivatro.lib_common.bean.response.mod_team.PolicySettingResponse
import com.mivatro.lib_common.bean.response.mod_team.RoleListResponse
import com.mivatro.lib_common.bean.response.mod_team.SinglePickMemberListResponse
import com.mivatro.lib_common.bean.response.mod_team.SquadronListResponse
import com.mivatro.lib_common.bean.response.mod_team.SquadronOrderResponse
import com.mivatro.lib_common.bean.response.mod_team.StoreInfoByMobileResponse
import com.mivatro.lib_common.bean.response.mod_team.TeamInfoResponse
import com.mivatro.lib_common.bean.response.mod_team.TeamListResponse
import com.mivatro.lib_common.bean.response.mod_team.TeamOrderTrendResponse
import com.mivatro.lib_common.bean.response.mod_team.TeamPositionListResponse
import com.mivatro.lib_common.bean.response.mod_team.TeamStoreDetailsResponse
import com.mivatro.lib_common.bean.response.mod_team.UnJoinMemberListResponse
import com.mivatro.lib_common.bean.response.mod_team.UserOrderListResponse
import com.mivatro.lib_common.bean.response.mod_wallet.AgreementResponse
import com.mivatro.lib_common.bean.response.mod_wallet.AllianceCashOutDetailResponse
import com.mivatro.lib_common.bean.response.mod_wallet.AllianceCashOutHistoryResponse
import com.mivatro.lib_common.bean.response.mod_wallet.AllianceCashOutListResponse
import com.mivatro.lib_common.bean.response.mod_wallet.BalanceDetailResponse
import com.mivatro.lib_common.bean.response.mod_wallet.BankCardListResponse
import com.mivatro.lib_common.bean.response.mod_wallet.BusinessChartDataResponse
import com.mivatro.lib_common.bean.response.mod_wallet.CashOutByEstateDetailResponse
import com.mivatro.lib_common.bean.response.mod_wallet.CashOutByEstateHisResponse
import com.mivatro.lib_common.bean.response.mod_wallet.CashOutByEstateResponse
import com.mivatro.lib_common.bean.response.mod_wallet.CashOutDetailsResponse
import com.mivatro.lib_common.bean.response.mod_wallet.CashOutListResponse
import com.mivatro.lib_common.bean.response.mod_wallet.ExpendDetailResponse
import com.mivatro.lib_common.bean.response.mod_wallet.HadBindCardInfoResponse
import com.mivatro.lib_common.bean.response.mod_wallet.IncomeChartDataResponse
import com.mivatro.lib_common.bean.response.mod_wallet.IncomeDetailResponse
import com.mivatro.lib_common.bean.response.mod_wallet.IncomeExpenseOfDayResponse
import com.mivatro.lib_common.bean.response.mod_wallet.MyBalanceResponse
import com.mivatro.lib_common.bean.response.mod_wallet.MyCouponListResponse
import com.mivatro.lib_common.bean.response.mod_wallet.MySlowServiceListResponse
import com.mivatro.lib_common.bean.response.mod_wallet.ProfitDetailsResponse
import com.mivatro.lib_common.bean.response.mod_wallet.RebateHistoryResponse
import com.mivatro.lib_common.bean.response.mod_wallet.RoleWalletInfoResponse
import com.mivatro.lib_common.bean.response.mod_wallet.ScannerBankCardResponse
import com.mivatro.lib_common.bean.response.mod_wallet.SlowServiceDetailResponse
import com.mivatro.lib_common.bean.response.mod_wallet.SlowServiceListResponse
import com.mivatro.lib_common.bean.response.mod_wallet.StoreCashOutDetailResponse
import com.mivatro.lib_common.bean.response.mod_wallet.StoreCashOutHistoryResponse
import com.mivatro.lib_common.bean.response.mod_wallet.StoreCashOutListResponse
import com.mivatro.lib_common.bean.response.mod_wallet.StoreCouponUsableResponse
import com.mivatro.lib_common.bean.response.mod_wallet.StoreWalletInfoResponse
import com.mivatro.lib_common.bean.response.mod_wallet.WalletBusinessListResponse
import com.mivatro.lib_common.customview.dialog.mod_order.AssistUserListResponse
import com.mivatro.lib_common.customview.dialog.mod_order.CooperationHistoryResponse

import java.util.HashMap

import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Retrofit.create turns this interface into a proxy whose methods build and run the request their
 * annotations describe; nothing here implements them by hand. Each Flowable is cold: subscribing
 * issues the HTTP call, and subscribing twice issues it twice, so a caller that needs one result
 * should subscribe once or cache it. Non-2xx statuses and transport failures reach subscribers
 * through onError rather than as a response bean. A null token argument makes Retrofit omit the
 * Authorization header entirely instead of sending an empty one.
 */
interface ApiService {

    /**
     * Sends the refresh token as a form field and no Authorization header, so it does not depend
     * on the current access token being accepted. It returns LoginResponse, the same type as
     * login, so the result can be stored through the same handling used after signing in. A null
     * refreshToken is dropped from the form by Retrofit, leaving an empty body.
     */
    @POST("common/refresh_token")
    @FormUrlEncoded
    fun refreshToken(
            @Field("refresh_token") refreshToken: String?
    ): Flowable<LoginResponse>

    /**
     * 登录
     */
    @POST("app/login")
    @FormUrlEncoded
    fun login(
        @Field("mobile") phone: String,
        @Field("code") smsCode: String
    ): Flowable<LoginResponse>

    /**
     * 登出
     */
    @POST("app/logout")
    fun logout(
        @Header("Authorization") token: String?
    ): Flowable<BaseResponse<Any>>

    /**
     * 发送短信验证码
     */
    @POST("common/send-sms")
    @FormUrlEncoded
    fun sendSms(
        @Field("mobile") phone: String,
        @Field("msg_type") type: String
    ): Flowable<BaseResponse<Any>>

    /**
     * 城市列表
     */
    @GET("common/city-list")
    fun getCityList(
        @Header("Authorization") token: String?
    ): Flowable<CityListResponse>

    /**
     * 搜索推荐楼盘
     */
    @GET("app/projects/search_recommend")
    fun searchRecommendEstate(
        @Header("Authorization") token: String?,
        @Query("name") search: String?,
        @Query("city_name") city_name: String?
    ): Flowable<SearchRecommendResponse>

    /**
     * 热门城市
     */
    @GET("common/city-hot")
    fun getCityHot(
        @Header("Authorization") token: String?,
        @Query("type") type: Int
    ): Flowable<CityHotResponse>

    /**
     * 推荐楼盘
     */
    @GET("app/projects/recommend")
    fun getRecommendList(
        @Header("Authorization") token: String?,
        @Query("city_name") city_name: String?,
        @Query("lat") lat: Double?,
        @Query("lng") lng: Double?
    ): Flowable<RecommendResponse>


    /**
     * The only input is the token header, so which roles come back in UserRoleResponse is decided
     * by the server from that token alone.
     */
    @GET("common/role")
    fun userRole(
        @Header("Authorization") token: String?
    ): Flowable<UserRoleResponse>

    /**
     * question is non-null and always placed in the query, so callers cannot leave it out. The
     * reply is parsed into QuestionResponse, a bean from the mod_estatelibrary response package
     * rather than a lib_common one.
     */
    @GET("common/point_help")
    fun pointHelper(
        @Header("Authorization") token: String?,
        @Query("question") question: String
    ): Flowable<QuestionResponse>

    /**
     * 获取楼盘详情
     */
    @GET("app/projects/detail")
    fun getEstateDetail(
        @Header("Authorization") token: String?,
        @Query("project_id") project_id: String?
    ): Flowable<EstateDetailResponse>

    /**
     * Shares the app/coupon/list path with getCouponList further down. This variant pages by page
     * number and parses into CardListResponse, while that one filters by project_id and parses
     * into CouponListResponse, so a change to the server payload for this path affects both beans.
     */
    @GET("app/coupon/list")
    fun getCardList(
        @Header("Authorization") token: String?,
        @Query("page") page: Int
    ): Flowable<CardListResponse>

    /**
     * Token-only GET; the server chooses which projects to return, and the body is parsed into
     * OfterProjectResponse.
     */
    @GET("app/projects/often_report_projects")
    fun getOftenProject(
        @Header("Authorization") token: String?
    ): Flowable<OfterProjectResponse>

    /**
     * 校验验证码
     */
    @POST("app/bank/check-code")
    @FormUrlEncoded
    fun checkSmsCode(
        @Header("Authorization") token: String?,
        @FieldMap map: HashMap<String, Any?>
    ): Flowable<BaseResponse<Any?>?>

    /**
     * 我的余额
     */
    @GET("app/user/my-balance")
    fun getMyBalance(
        @Header("Authorization") token: String?,
        @Query("wallet_type") wallet_type: Int
    ): Flowable<MyBalanceResponse>

    /**
     * Goes out without an Authorization header, so it can be called before login. All three form
     * fields are nullable, and any that is null is left out of the body rather than sent as an
     * empty value.
     */
    @POST("app/apply")
    @FormUrlEncoded
    fun createAlliance(
        @Field("alliance_name") alliance_name: String?,
        @Field("name") name: String?,
        @Field("mobile") mobile: String?
    ): Flowable<BaseResponse<Any?>?>

    /**
     * 获取佣金明细列表
     */
    @GET("app/orders/commission_list")
    fun getCommissionList(
        @Header("Authorization") token: String?,
        @QueryMap params: HashMap<String, Any?>?
    ): Flowable<CommissionListResponse>

    /**
     * 根据城市获取区域列表
     */
    @GET("common/search-area")
    fun getScreenCityArea(
        @Header("Authorization") token: String?,
        @Query("city_name") city_name: String?
    ): Flowable<ScreenCityAreaResponse>

    /**
     * 获取可报备楼盘类型列表
     */
    @GET("app/projects/search-type")
    fun getScreenSearchType(
        @Header("Authorization") token: String?
    ): Flowable<ScreenTypeResponse>

    /**
     * wallet_type is a primitive Int, so it is always present in the query; zero goes out as
     * wallet_type=0 and is not omitted.
     */
    @GET("app/wallet/withdraw_list")
    fun getCashOutListByEstate(
        @Header("Authorization") token: String?,
        @Query("wallet_type") wallet_type: Int
    ): Flowable<CashOutByEstateResponse>

    /**
     * Returns PerformanceDepResponse, the same bean getStorePerformDepartment reads from
     * app/squadron_performance/framework, so parsing written for one response works for the other.
     */
    @GET("app/performance/framework")
    fun getPerformanceDepartment(
        @Header("Authorization") token: String?
    ): Flowable<PerformanceDepResponse>

    /**
     * Passing null for status removes it from the query, whereas an empty string sends status=
     * with no value; page is an Int and always sent.
     */
    @GET("app/user/my_coupon")
    fun getMyCouponList(
        @Header("Authorization") token: String?,
        @Query("status") status: String?,
        @Query("page") page: Int
    ): Flowable<MyCouponListResponse>

    /**
     * 获取成员绩效列表
     */
    @GET("app/performance/list")
    fun getPerformanceList(
        @Header("Authorization") token: String?,
        @Query("page") page: Int,
        @Query("member_user_id") member_user_id: String?,
        @Query("day_start") day_start: String?,
        @Query("day_end") day_end: String?
    ): Flowable<PerformanceListResponse>

    /**
     * 上传base64图片至服务器
     */
    @POST("common/upload-base64-image")
    @FormUrlEncoded
    fun uploadFile(
        @Header("Authorization") token: String?,
        @FieldMap map: HashMap<String, Any?>
    ): Flowable<UploadImgResponse>

    /**
     * Every key the caller puts in params becomes a query parameter verbatim. Retrofit rejects a
     * null value inside a QueryMap or FieldMap with an IllegalArgumentException while building the
     * request, so callers should leave absent filters out of the map instead of storing null, even
     * though the value type Any? allows it.
     */
    @GET("app/alliance/squadron_user")
    fun getMembersList(
        @Header("Authorization") token: String?,
        @QueryMap params: HashMap<String, Any?>
    ): Flowable<MemberListResponse>

    /**
     * Form-encoded POST whose fields come entirely from map; as with the query maps, optional
     * fields must be omitted from the map rather than set to null.
     */
    @POST("app/projects/save_copy_modeling")
    @FormUrlEncoded
    fun changeCopyTemplate(
        @Header("Authorization") token: String?,
        @FieldMap map: HashMap<String, Any?>
    ): Flowable<BaseResponse<Any?>?>

    /**
     * 报备楼盘
     */
    @POST("app/projects/report")
    @FormUrlEncoded
    fun reportEstate(
        @Header("Authorization") token: String?,
        @FieldMap map: HashMap<String, Any?>
    ): Flowable<BaseResponse<Any?>?>

    /**
     * 报备楼盘批量
     */
    @POST("app/projects/report_batch")
    @FormUrlEncoded
    fun reportEstateBatch(
        @Header("Authorization") token: String?,
        @FieldMap map: HashMap<String, Any?>
    ): Flowable<BaseResponse<Any?>?>

    /**
     * Looks up one performance record by performance_id. getPredictCommissionDetail,
     * performanceRank and getOrderCountDetail take the same key against other app/performance
     * endpoints.
     */
    @GET("app/performance/commission_info")
    fun getRoyaltyDetail(
        @Header("Authorization") token: String?,
        @Query("performance_id") performance_id: String?
    ): Flowable<RoyaltyDetailResponse>

    /**
     * Second user of app/coupon/list (see getCardList). Here only project_id is sent and no page
     * number, and the body is parsed into CouponListResponse.
     */
    @GET("app/coupon/list")
    fun getCouponList(
        @Header("Authorization") token: String?,
        @Query("project_id") project_id: String?
    ): Flowable<CouponListResponse>

    /**
     * 注销
     */
    @POST("app/unsubscribe")
    fun cancelAccount(@Header("Authorization") token: String?): Flowable<BaseResponse<Any?>?>


    /**
     * date may be null and then drops out of the query, while page and wallet_type are Ints and
     * are always sent; for example date=null, page=2, wallet_type=1 yields page=2&wallet_type=1.
     */
    @GET("app/user/cash-info")
    fun getCashOutList(
        @Header("Authorization") token: String?,
        @Query("date") date: String?,
        @Query("page") page: Int,
        @Query("wallet_type") wallet_type: Int
    ): Flowable<CashOutDetailsResponse>

    /**
     * Keyed by performance_id like getRoyaltyDetail; its squadron-side counterpart
     * getAgentPredictCommDetail returns the same PredictComDetailResponse type.
     */
    @GET("app/performance/expected_commission")
    fun getPredictCommissionDetail(
        @Header("Authorization") token: String?,
        @Query("performance_id") performance_id: String?
    ): Flowable<PredictComDetailResponse>

    /**
     * Despite the change in its name this is a GET: every entry in params lands in the URL query
     * and nothing is sent in a body, so long values lengthen the URL.
     */
    @GET("app/orders/change_commission_items")
    fun changeCommissionToLighing(
        @Header("Authorization") token: String?,
        @QueryMap params: HashMap<String, Any?>
    ): Flowable<CommissionChangeResponse>

    /**
     * The leading slash makes Retrofit resolve this path from the host root instead of appending
     * it to the base URL's path. With a base URL whose path is /v1/, this call reaches
     * /app/orders/make_order_info while a slash-less path such as app/orders/detail reaches
     * /v1/app/orders/detail; the two agree only when the base URL has no path. The result type
     * RequestFastInputBean sits in the mod_fastinput package.
     */
    @GET("/app/orders/make_order_info")
    fun getMakeOrderInfo(
        @Header("Authorization") token: String?,
        @Query("order_id") order_id: String?
    ): Flowable<RequestFastInputBean>

    /**
     * 获取银行列表
     */
    @GET("common/bank-list")
    fun bankList(
        @Header("Authorization") token: String?
    ): Flowable<BaseListResponse<String?>?>

    /**
     * 校验身份信息
     */
    @POST("app/user/authentication_user")
    @FormUrlEncoded
    fun authenticationUser(
        @Header("Authorization") token: String?,
        @Field("code") code: String?,
        @Field("app_key") app_key: String?,
        @Field("type") type: String?
    ): Flowable<SmsCodeAuthResponse?>

    /**
     * id and type are both nullable strings; either one set to null is dropped from the query, and
     * the result is parsed into UnJoinMemberListResponse.
     */
    @GET("app/alliance/non_join_team_user")
    fun getUnJoinTeamUserList(
        @Header("Authorization") token: String?,
        @Query("id") id: String?,
        @Query("type") type: String?
    ): Flowable<UnJoinMemberListResponse>

    /**
     * alliance_id goes with width and height as form fields; the two Ints are always sent. The
     * reply is CustomFunctionResponse, the type getCustomFunction also returns, so it can be
     * handled with the same parsing.
     */
    @POST("app/personal/alliance_change")
    @FormUrlEncoded
    fun allianceChange(
        @Header("Authorization") token: String?,
        @Field("alliance_id") alliance_id: String?,
        @Field("width") width: Int,
        @Field("height") height: Int
    ): Flowable<CustomFunctionResponse>

    /**
     * Also rooted at the host because of the leading slash (see getMakeOrderInfo). It posts the
     * fields from params to make_order_deal, the sibling of the make_order_info path that
     * getMakeOrderInfo reads.
     */
    @POST("/app/orders/make_order_deal")
    @FormUrlEncoded
    fun putQuickReport(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, Any?>
    ): Flowable<BaseResponse<Any?>?>

    /**
     * 提交反馈内容
     */
    @POST("app/help/feedback")
    @FormUrlEncoded
    fun feedback(
        @Header("Authorization") token: String?,
        @Field("content") content: String?
    ): Flowable<BaseResponse<Any?>?>

    /**
     * Token-only GET parsed into LastWeekDataResponse; no date range is sent, so the period
     * covered is chosen by the server.
     */
    @GET("app/data/home_order_data")
    fun getLastWeekCount(
        @Header("Authorization") token: String?
    ): Flowable<LastWeekDataResponse>

    /**
     * Form POST built from params whose reply is read as the generic BaseResponse<Any?>, so
     * callers get an untyped payload rather than a dedicated bean.
     */
    @POST("app/decorations/visit_qr_code")
    @FormUrlEncoded
    fun visitQrCode(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, Any?>
    ): Flowable<BaseResponse<Any?>?>

    /**
     * 带看确认信息
     */
    @GET("app/orders/visit_affirm_info")
    fun visitAffirmInfo(
        @Header("Authorization") token: String?,
        @Query("order_id") order_id: String?
    ): Flowable<VisitAffirmInfoResponse>

    /**
     * 获取成员信息
     */
    @GET("app/personal/info")
    fun getPersonalInfo(
        @Header("Authorization") token: String?,
        @Query("user_id") user_id: String?
    ): Flowable<PersonalResponse>

    /**
     * 修改用户信息
     */
    @POST("app/user/update_user_info")
    @FormUrlEncoded
    fun updateUserInfo(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, Any?>
    ): Flowable<UpdateUserInfoResponse>

    /**
     * width and height are typed Any?, so Retrofit turns whatever is passed into text with its
     * string converter; an Int 1080 becomes width=1080, and null drops the parameter.
     * allianceChange and squadronChange send the same two values as Int form fields instead.
     */
    @GET("app/custom")
    fun getCustomFunction(
        @Header("Authorization") token: String?,
        @Query("width") width: Any?,
        @Query("height") height: Any?
    ): Flowable<CustomFunctionResponse>

    /**
     * 获取绩效排名列表
     */
    @GET("/app/performance/rank_list")
    fun geAlliancePerformRankList(
        @Header("Authorization") token: String?,
        @Query("month") month: String?
    ): Flowable<PerformRankListResponse>

    /**
     * Keyed by performance_id and parsed into PerformanceRankResponse, the same type the
     * squadron-side getAgentPerformRank returns.
     */
    @GET("app/performance/rank")
    fun performanceRank(
        @Header("Authorization") token: String?,
        @Query("performance_id") performance_id: String?
    ): Flowable<PerformanceRankResponse>

    /**
     * Form fields come from params. The element type is the non-null BaseResponse<Any?>, unlike
     * several other POSTs here that declare BaseResponse<Any?>?; RxJava 2 never emits null, so
     * subscribers receive a non-null value either way.
     */
    @POST("app/koji_project/project_edit")
    @FormUrlEncoded
    fun uploadOrUpDataEstate(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, Any?>
    ): Flowable<BaseResponse<Any?>>

    /**
     * 获取楼盘详情
     */
    @GET("app/koji_project/detail")
    fun getProjectDetail(
        @Header("Authorization") token: String?,
        @Query("id") id: String?,
        @Query("type") type: String?
    ): Flowable<ProjectDetailResponse>

    /**
     * is_share and type are strings, so the caller must pass the exact text the server expects; no
     * conversion from Boolean or Int happens here.
     */
    @POST("app/koji_project/share")
    @FormUrlEncoded
    fun shareProject(
        @Header("Authorization") token: String?,
        @Field("koji_project_id") koji_project_id: String?,
        @Field("is_share") is_share: String?,
        @Field("type") type: String?
    ): Flowable<BaseResponse<Any?>>

    /**
     * 楼盘列表
     */
    @GET("app/koji_project/project_list")
    fun getProjectList(
        @Header("Authorization") token: String?,
        @QueryMap params: HashMap<String, Any?>
    ): Flowable<ProjectListResponse>

    /**
     * status is non-null and always sent, while a null id is dropped from the form, leaving a
     * request that carries only status.
     */
    @POST("app/koji_project/change")
    @FormUrlEncoded
    fun changeHangDishStatus(
        @Header("Authorization") token: String?,
        @Field("id") id: String?,
        @Field("status") status: String
    ): Flowable<BaseResponse<Any?>>

    /**
     * 获取最新版本
     */
    @GET("app/version/version_update")
    fun versionUpdate(
        @Query("version_code") version_code: String?,
        @Query("app_type") app_type: String?
    ): Flowable<AppUpdateResponse>

    /**
     * Map parameters are sent as query values; see getMembersList for how null entries inside the
     * map are handled.
     */
    @GET("app/squadron_map/list")
    fun getSquadronMapList(
        @Header("Authorization") token: String?,
        @QueryMap params: HashMap<String, Any?>
    ): Flowable<SquadronMapDataResponse>

    /**
     * squadron_name may be null to leave the name filter out; page is always present.
     */
    @GET("app/squadron_map/squadron_list")
    fun getMediumStoreList(
        @Header("Authorization") token: String?,
        @Query("squadron_name") squadron_name: String?,
        @Query("page") page: Int
    ): Flowable<MediumStoreListResponse>

    /**
     * Sends squadron_id with width and height as Int form fields like allianceChange, but the
     * reply here is a generic BaseResponse rather than CustomFunctionResponse.
     */
    @POST("app/personal/squadron_change")
    @FormUrlEncoded
    fun squadronChange(
        @Header("Authorization") token: String?,
        @Field("squadron_id") squadron_id: String?,
        @Field("width") width: Int,
        @Field("height") height: Int
    ): Flowable<BaseResponse<Any?>?>

    /**
     * 帮助中心
     */
    @GET("app/help/content")
    fun getHelper(@Header("Authorization") token: String?): Flowable<HelperResponse>

    /**
     * 考勤
     */
    @POST("/app/check/attendance")
    @FormUrlEncoded
    fun checkAttendance(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, Any?>
    ): Flowable<BaseResponse<Any?>>

    /**
     * 更新考勤信息
     */
    @POST("/app/check/update_check_info")
    @FormUrlEncoded
    fun checkUpdateInfo(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, Any?>
    ): Flowable<BaseResponse<Any?>>

    /**
     * 获取考勤工作配置信息
     */
    @GET("/app/check/check_info")
    fun checkInfo(
        @Header("Authorization") token: String?
    ): Flowable<CheckConfigResponse>

    /**
     * 打卡统计
     */
    @GET("/app/check/attendance_statistic")
    fun checkAttendanceStatistic(
        @Header("Authorization") token: String?,
        @Query("date") date: String?
    ): Flowable<AttendanceListResponse>

    /**
     * 打卡统计详情
     */
    @GET("/app/check/attendance_statistic_detail")
    fun checkAttendanceStatisticDetail(
        @Header("Authorization") token: String?,
        @Query("date") date: String?,
        @Query("user_id") user_id: String?
    ): Flowable<AttendanceDetalisResponse>

    /**
     * 个人当前打卡信息
     */
    @GET("/app/check/current_date_check_info")
    fun checkCurrentInfo(
        @Header("Authorization") token: String?
    ): Flowable<WorkManagerResponse>

    /**
     * Token-only read of the user's applications. getAppDetail and doAppOperate identify an
     * application by an Int id, unlike most ids in this interface, which are strings.
     */
    @GET("app/applications/my_app")
    fun getAppStoreData(
        @Header("Authorization") token: String?
    ): Flowable<AppStoreDataResponse>

    /**
     * 获取子应用详情
     */
    @GET("app/applications/app_detail")
    fun getAppDetail(
        @Header("Authorization") token: String?,
        @Query("id") id: Int,
    ): Flowable<AppDetailResponse>

    /**
     * 更改排序
     */
    @POST("app/applications/my_app_home_edit")
    @FormUrlEncoded
    fun homeAppSortEdit(
        @Header("Authorization") token: String?,
        @Field("home_app_ids") home_app_ids: String?
    ): Flowable<HomeAppSortResponse>

    /**
     * 换头像更新用户信息
     */
    @POST("app/user/update-head-pic")
    @FormUrlEncoded
    fun updateHeadPic(
        @Header("Authorization") token: String?,
        @Field("head_pic") head_pic: String?
    ): Flowable<UpdataUserIconResponse>

    /**
     * 工单添加图片
     */
    @POST("app/orders/upload_order_image")
    @FormUrlEncoded
    fun uploadOrderImage(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, Any?>
    ): Flowable<BaseResponse<Any?>>

    /**
     * Token-only GET parsed into GeneralOverviewResponse; no filters are sent.
     */
    @GET("app/data/order_data_general_situation")
    fun generalOverViewData(@Header("Authorization") token: String?): Flowable<GeneralOverviewResponse>

    /**
     * Token-only GET parsed into BusinessDataResponse; no filters are sent.
     */
    @GET("app/data/business_data")
    fun getBusinessData(@Header("Authorization") token: String?): Flowable<BusinessDataResponse>

    /**
     * date may be null to drop it from the query; wallet_type is always sent.
     */
    @GET("app/wallet/business_income")
    fun getBusinessChartsData(
        @Header("Authorization") token: String?,
        @Query("date") date: String?,
        @Query("wallet_type") wallet_type: Int
    ): Flowable<BusinessChartDataResponse>

    /**
     * user_type and type are nullable strings and are each omitted when null, so the server sees
     * only the filters actually supplied.
     */
    @GET("app/orders/order_status_search")
    fun getSatusScreenType(
        @Header("Authorization") token: String?,
        @Query("user_type") user_type: String?,
        @Query("type") type: String?
    ): Flowable<StatusScreenTypeResponse>

    /**
     * Filters and paging for this order list travel in params as query values.
     */
    @GET("app/orders/list_page")
    fun getNewHouseOrderList(
        @Header("Authorization") token: String?,
        @QueryMap params: HashMap<String, Any?>
    ): Flowable<OrderListResponse>

    /**
     * 详情
     */
    @GET("app/orders/detail")
    fun getOrderDerails(
        @Header("Authorization") token: String?,
        @Query("order_id") order_id: String?
    ): Flowable<OrderDetailsResponse>

    /**
     * 合作列表
     */
    @GET("app/orders/assist_list")
    fun getOrderAssistList(
        @Header("Authorization") token: String?,
        @QueryMap params: HashMap<String, Any?>
    ): Flowable<CooperationListResponse>

    /**
     * Takes no order id, so the list in AssistUserListResponse depends only on the token. That
     * response type lives in the customview.dialog.mod_order package rather than among the bean
     * responses.
     */
    @GET("app/orders/assist_user_list")
    fun getAssistUserList(
        @Header("Authorization") token: String?
    ): Flowable<AssistUserListResponse>

    /**
     * The map filters the map data as query values; keys go out exactly as the caller spells them.
     */
    @GET("app/projects/map_data")
    fun getAllMapData(
        @Header("Authorization") token: String?,
        @QueryMap params: HashMap<String, Any?>
    ): Flowable<AllMapDataResponse>

    /**
     * 发送短信邀请拉团
     */
    @POST("app/squadron/send_invite_squadron_sms")
    @FormUrlEncoded
    fun sendSmsCodeByAddTeam(
        @Header("Authorization") token: String?,
        @Field("mobile") mobile: String?
    ): Flowable<BaseResponse<Any?>>

    /**
     * mobile is a non-null String, so the compiler forces callers to supply it; being a GET, the
     * number travels in the URL query.
     */
    @GET("app/squadron/info_by_captain")
    fun getInfoByCaptainMobile(
        @Header("Authorization") token: String?,
        @Query("mobile") mobile: String
    ): Flowable<StoreInfoByMobileResponse>

    /**
     * page is always sent, and a null squadron_name removes the name filter.
     */
    @GET("app/squadron/alliance_squadron_list")
    fun getSquadronList(
        @Header("Authorization") token: String?,
        @Query("page") page: Int,
        @Query("squadron_name") squadron_name: String?
    ): Flowable<SquadronListResponse>

    /**
     * 获取提现记录
     */
    @GET("app/orders/withdraw_apply_record")
    fun getCommissionHistory(
        @Header("Authorization") token: String?,
        @Query("page") page: Int,
        @Query("withdraw_order_type") withdraw_order_type: String?
    ): Flowable<CommissionHistoryResponse>

    /**
     * Form POST built from params to withdraw_apply; the reply carries no typed payload, only the
     * generic BaseResponse.
     */
    @POST("app/orders/withdraw_apply")
    @FormUrlEncoded
    fun commissionWithdrawApply(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, Any?>
    ): Flowable<BaseResponse<Any?>>

    /**
     * GET with the filters in the query; its result is parsed into CommissionConfirmResponse, and
     * jumpCommissionConfirm reads the jump_ variant of the same path.
     */
    @GET("app/orders/commission_items")
    fun commissionConfirm(
        @Header("Authorization") token: String?,
        @QueryMap params: HashMap<String, Any?>
    ): Flowable<CommissionConfirmResponse>

    /**
     * Posts the fields from params to app/orders/turn_over_order; the reply is the generic
     * BaseResponse.
     */
    @POST("app/orders/turn_over_order")
    @FormUrlEncoded
    fun handOverOrder(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, Any?>
    ): Flowable<BaseResponse<Any?>>

    /**
     * Leading slash, so it resolves from the host root (see getMakeOrderInfo). The list comes back
     * as BaseResponse<Any?>, so its payload has no dedicated bean and must be read as an untyped
     * value.
     */
    @GET("/app/squadron/user_join_list")
    fun getUserJoinList(
        @Header("Authorization") token: String?
    ): Flowable<BaseResponse<Any?>>

    /**
     * Form fields from params go to change_manager; changeManagerOperator posts to the
     * neighbouring change_manager_operator path with the same parameter style.
     */
    @POST("app/squadron/change_manager")
    @FormUrlEncoded
    fun changeTeamRole(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, Any?>
    ): Flowable<BaseResponse<Any?>>

    /**
     * Separate endpoint from changeTeamRole; both take all their fields from a map, so which keys
     * each needs is decided by the caller, not by this signature.
     */
    @POST("app/squadron/change_manager_operator")
    @FormUrlEncoded
    fun changeManagerOperator(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, Any?>
    ): Flowable<BaseResponse<Any?>>

    /**
     * Takes the same squadron_id as getTeamStoreDetails below but hits app/squadron/index and
     * parses into NewTeamStoreInfoResponse.
     */
    @GET("app/squadron/index")
    fun getNewTeamStoreInfo(
        @Header("Authorization") token: String?,
        @Query("squadron_id") squadron_id: String?
    ): Flowable<NewTeamStoreInfoResponse>

    /**
     * Same squadron_id key as getNewTeamStoreInfo, different path and response type
     * (TeamStoreDetailsResponse).
     */
    @GET("app/squadron/squadron_detail")
    fun getTeamStoreDetails(
        @Header("Authorization") token: String?,
        @Query("squadron_id") squadron_id: String?
    ): Flowable<TeamStoreDetailsResponse>

    /**
     * page is the only filter; CooperationHistoryResponse comes from the
     * customview.dialog.mod_order package.
     */
    @GET("app/orders/assist_list_history")
    fun getAssistHistory(
        @Header("Authorization") token: String?,
        @Query("page") page: Int
    ): Flowable<CooperationHistoryResponse>

    /**
     * Cockpit filters go in params as query values; see getMembersList for null entries.
     */
    @GET("app/data/order_view")
    fun orderCockpitData(
        @Header("Authorization") token: String?,
        @QueryMap params: HashMap<String, Any?>
    ): Flowable<OrderCockpitResponse>


    /**
     * assist_type_ids is a single String field, so several type ids must already be joined into
     * one string by the caller; any null argument is left out of the form.
     */
    @POST("app/orders/assist")
    @FormUrlEncoded
    fun orderAssistConfirm(
        @Header("Authorization") token: String?,
        @Field("order_id") order_id: String?,
        @Field("assist_user_id") assist_user_id: String?,
        @Field("assist_type_ids") assist_type_ids: String?
    ): Flowable<BaseResponse<Any?>>

    /**
     * Cancels by order_id on app/orders/order_assist_cancel, whereas waiterAssistCancle further
     * down keys its cancellation by assist_user_id on app/orders/assist_cancel.
     */
    @POST("app/orders/order_assist_cancel")
    @FormUrlEncoded
    fun orderAssistCancle(
        @Header("Authorization") token: String?,
        @Field("order_id") order_id: String?
    ): Flowable<BaseResponse<Any?>>

    /**
     * Trend filters go in params; result parsed into OrderSaleTrendResponse.
     */
    @GET("app/data/order_sale_trend")
    fun orderSaleTrendData(
        @Header("Authorization") token: String?,
        @QueryMap params: HashMap<String, Any?>
    ): Flowable<OrderSaleTrendResponse>

    /**
     * Reads the jump_ variant of the commission items path; the result is
     * JumpCommissionConfirmResponse rather than CommissionConfirmResponse.
     */
    @GET("app/orders/jump_commission_items")
    fun jumpCommissionConfirm(
        @Header("Authorization") token: String?,
        @QueryMap params: HashMap<String, Any?>
    ): Flowable<JumpCommissionConfirmResponse>

    /**
     * Form POST to jump_withdraw_apply; its record detail is read back by getJumpCommissionDetail.
     */
    @POST("app/orders/jump_withdraw_apply")
    @FormUrlEncoded
    fun jumpCommissionWithdrawApply(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, Any?>
    ): Flowable<BaseResponse<Any?>>

    /**
     * Every flexible_auth endpoint in this interface uses a leading slash, so the whole group
     * resolves from the host root rather than below the base URL's path. This one is token-only
     * and returns an untyped BaseResponse.
     */
    @GET("/app/flexible_auth/user_info")
    fun flexibleInfor(
        @Header("Authorization") token: String?
    ): Flowable<BaseResponse<Any?>>

    /**
     * Despite its name this posts to identity_bank, while flexibleIdentityBank posts to
     * identity_bank_mobile; choose between them by path, not by method name.
     */
    @POST("/app/flexible_auth/identity_bank")
    @FormUrlEncoded
    fun flexibleSendSms(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, Any?>
    ): Flowable<BaseResponse<Any?>>

    /**
     * Host-rooted flexible_auth POST to identity_bank_mobile with fields from params.
     */
    @POST("/app/flexible_auth/identity_bank_mobile")
    @FormUrlEncoded
    fun flexibleIdentityBank(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, Any?>
    ): Flowable<BaseResponse<Any?>>

    /**
     * 验证身份
     */
    @POST("/app/flexible_auth/identity_user")
    @FormUrlEncoded
    fun flexibleIdentityUser(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, Any?>
    ): Flowable<BaseResponse<Any?>>

    /**
     * Token-only GET parsed into HomeRedPointResponse; no message type is sent.
     */
    @GET("app/message/message_red_point")
    fun homeRedPoint(
        @Header("Authorization") token: String?
    ): Flowable<HomeRedPointResponse>

    /**
     * 首页轮播广告
     */
    @GET("app/activity/banner")
    fun homeAdvertBanner(
        @Header("Authorization") token: String?,
        @Query("platform") platform: String?
    ): Flowable<AdvertBannerResponse>

    /**
     * 消息列表
     */
    @GET("app/message/message_list")
    fun messageList(
        @Header("Authorization") token: String?,
        @Query("type") type: String?,
        @Query("page") page: Int
    ): Flowable<MessageListResponse>

    /**
     * Marks one message by id; a null id is dropped from the form, leaving an empty body.
     */
    @POST("app/message/message_read")
    @FormUrlEncoded
    fun messageRead(
        @Header("Authorization") token: String?,
        @Field("id") id: String?
    ): Flowable<BaseResponse<Any?>>

    /**
     * type selects which messages to mark; if type is null the form goes out empty.
     */
    @POST("app/message/read_all")
    @FormUrlEncoded
    fun readAllMsg(
        @Header("Authorization") token: String?,
        @Field("type") type: String?
    ): Flowable<BaseResponse<Any?>>

    /**
     * 获取所有信息消息设置类型
     */
    @GET("app/message/get_setting")
    fun getMsgSetting(@Header("Authorization") token: String?): Flowable<MsgSettingResponse>

    /**
     * 修改消息设置类型
     */
    @POST("app/message/setting")
    @FormUrlEncoded
    fun msgConfigUpdate(
        @Header("Authorization") token: String?,
        @Field("type") type: String?,
        @Field("status") status: String?
    ): Flowable<BaseResponse<Any?>>

    /**
     * Returns RoleWalletInfoResponse; several wallet calls below take a wallet_type Int as their
     * selector.
     */
    @GET("app/wallet/wallet_type")
    fun getRoleWalletInfo(
        @Header("Authorization") token: String?
    ): Flowable<RoleWalletInfoResponse>

    /**
     * wallet_type is the only filter and is always sent.
     */
    @GET("app/wallet/income_expense")
    fun getIncomeExpenseOfDay(
        @Header("Authorization") token: String?,
        @Query("wallet_type") wallet_type: Int
    ): Flowable<IncomeExpenseOfDayResponse>

    /**
     * date is dropped when null; wallet_type is always present.
     */
    @GET("app/wallet/income_expense_detail")
    fun getBalanceDetail(
        @Header("Authorization") token: String?,
        @Query("date") date: String?,
        @Query("wallet_type") wallet_type: Int
    ): Flowable<BalanceDetailResponse>

    /**
     * 收益（日详情）列表
     */
    @GET("app/user/yesterday-earning")
    fun getProfitDetails(
        @Header("Authorization") token: String?,
        @Query("date") date: String?,
        @Query("page") page: Int,
        @Query("wallet_type") wallet_type: Int
    ): Flowable<ProfitDetailsResponse>

    /**
     * order_type_id and date are optional and dropped when null, while wallet_type is always
     * present.
     */
    @GET("app/wallet/business_list")
    fun getWalletBusinessList(
        @Header("Authorization") token: String?,
        @Query("order_type_id") order_type_id: String?,
        @Query("date") date: String?,
        @Query("wallet_type") wallet_type: Int
    ): Flowable<WalletBusinessListResponse>

    /**
     * Both order_no and order_type_id are optional query values; the result is parsed into
     * ExpendDetailResponse.
     */
    @GET("app/wallet/business_order_detail")
    fun getExpendDetail(
        @Header("Authorization") token: String?,
        @Query("order_no") order_no: String?,
        @Query("order_type_id") order_type_id: String?
    ): Flowable<ExpendDetailResponse>

    /**
     * Token-only organization read on app/framework/index; getStoreOrganizationData reads the same
     * OrganizationResponse type from app/framework_squadron/index.
     */
    @GET("app/framework/index")
    fun getOrganization(
        @Header("Authorization") token: String?
    ): Flowable<OrganizationResponse>

    /**
     * 获取成员列表
     */
    @GET("app/framework/member_all")
    fun getMemberOnWorkList(
        @Header("Authorization") token: String?,
        @Query("Page") Page: Int
    ): Flowable<OrgMemberListResponse>

    /**
     * 获取已离职的员工
     */
    @GET("app/framework/member_out")
    fun getMemberUnWorkList(
        @Header("Authorization") token: String?,
        @Query("Page") Page: Int
    ): Flowable<OrgMemberListResponse>

    /**
     * 获取成员信息
     */
    @GET("app/framework/member_info")
    fun getMemberInfo(
        @Header("Authorization") token: String?,
        @Query("MemberId") MemberId: String?
    ): Flowable<MemberInfoResponse>

    /**
     * 获取部门信息
     */
    @GET("app/framework/department_info")
    fun getDepartmentInfo(
        @Header("Authorization") token: String?,
        @Query("DepartmentId") DepartmentId: String?
    ): Flowable<DepartmentInfoResponse>

    /**
     * 更改部门信息
     */
    @POST("app/framework_squadron/department_add")
    @FormUrlEncoded
    fun addOrUpdateStoreDepartment(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, Any?>
    ): Flowable<BaseResponse<Any?>>

    /**
     * 获取角色列表
     */
    @GET("app/framework_squadron/role_list")
    fun getRoleList(
        @Header("Authorization") token: String?
    ): Flowable<RoleListResponse>

    /**
     * 删除部门信息
     */
    @DELETE("app/framework_squadron/department_del")
    fun storeDepartmentDel(
        @Header("Authorization") token: String?,
        @Query("department_id") department_id: String?
    ): Flowable<BaseResponse<Any?>>

    /**
     * Form POST to member_edit; which member and department are edited is carried wholly in
     * params.
     */
    @POST("app/framework_squadron/member_edit")
    @FormUrlEncoded
    fun distributeMember(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, Any?>
    ): Flowable<BaseResponse<Any?>>

    /**
     * DELETE sends member_id as a URL query value with no body; a null id drops the parameter,
     * leaving a DELETE with no member named.
     */
    @DELETE("app/framework_squadron/member_del")
    fun storeOrgMemberDel(
        @Header("Authorization") token: String?,
        @Query("member_id") member_id: String?
    ): Flowable<BaseResponse<Any?>>

    /**
     * role_name is the single form field; the reply is parsed into CustomRoleResponse.
     */
    @POST("app/framework_squadron/role_add")
    @FormUrlEncoded
    fun createCustomPosition(
        @Header("Authorization") token: String?,
        @Field("role_name") role_name: String?
    ): Flowable<CustomRoleResponse>

    /**
     * Form POST to app/decorations/deal_order_report built from params.
     */
    @POST("app/decorations/deal_order_report")
    @FormUrlEncoded
    fun dealOrderReport(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, Any?>
    ): Flowable<BaseResponse<Any?>>

    /**
     * 脸部识别异步回调
     */
    @POST("/app/flexible_auth/face_callback")
    @FormUrlEncoded
    fun faceCallBack(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, Any?>
    ): Flowable<BaseResponse<Any?>>

    /**
     * Named get but declared as a POST with form fields from params, and rooted at the host like
     * the other flexible_auth calls.
     */
    @POST("/app/flexible_auth/face_info")
    @FormUrlEncoded
    fun getFaceInfo(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, Any?>
    ): Flowable<BaseResponse<Any?>>

    /**
     * Host-rooted flexible_auth POST with fields from params; the reply is untyped.
     */
    @POST("/app/flexible_auth/apply_sign")
    @FormUrlEncoded
    fun flexibleApplySign(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, Any?>
    ): Flowable<BaseResponse<Any?>>

    /**
     * 获取签章信息
     */
    @GET("/app/flexible_auth/sign_info")
    fun getSignInfo(
        @Header("Authorization") token: String?
    ): Flowable<BaseResponse<Any?>>

    /**
     * page is always sent; the reply is MySlowServiceListResponse.
     */
    @GET("app/wallet/squadron_slow_commission_list")
    fun getMySlowServiceList(
        @Header("Authorization") token: String?,
        @Query("page") page: Int
    ): Flowable<MySlowServiceListResponse>

    /**
     * per_page is an Int page size and is always sent, while a null id drops out of the query.
     */
    @GET("app/wallet/squadron_slow_commission_detail")
    fun getSlowServiceDetail(
        @Header("Authorization") token: String?,
        @Query("id") id: String?,
        @Query("per_page") per_page: Int
    ): Flowable<SlowServiceDetailResponse>

    /**
     * type is an Int and always sent; rank_team and rank_date are dropped when null.
     */
    @GET("app/rank/data")
    fun getRankData(
        @Header("Authorization") token: String?,
        @Query("type") type: Int,
        @Query("rank_team") rank_team: String?,
        @Query("rank_date") rank_date: String?
    ): Flowable<RankDataResponse>

    /**
     * set_user_id names the user whose permissions are read and is dropped if null.
     */
    @GET("app/alliance/power_list")
    fun memberPermission(
        @Header("Authorization") token: String?,
        @Query("set_user_id") set_user_id: String?
    ): Flowable<MemberPermissionResponse>

    /**
     * Form POST to invite_member built from params.
     */
    @POST("app/squadron/invite_member")
    @FormUrlEncoded
    fun inviteMemberByMobi(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, Any?>
    ): Flowable<BaseResponse<Any?>>

    /**
     * DELETE with user_id in the query; a null user_id removes the only parameter.
     */
    @DELETE("app/teams/delete_member")
    fun deleteMember(
        @Header("Authorization") token: String?,
        @Query("user_id") user_id: String?
    ): Flowable<BaseResponse<Any?>>

    /**
     * Token-only GET parsed into StoreCashOutListResponse.
     */
    @GET("app/user/settle_commission_list")
    fun getStoreCashOutList(
        @Header("Authorization") token: String?
    ): Flowable<StoreCashOutListResponse>

    /**
     * 绑定银行卡
     */
    @POST("app/bank/bind-card")
    @FormUrlEncoded
    fun bindBankCard(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, Any?>
    ): Flowable<BaseResponse<Any?>>

    /**
     * Form POST to app/orders/commission_apply built from params.
     */
    @POST("app/orders/commission_apply")
    @FormUrlEncoded
    fun commissionApply(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, Any?>
    ): Flowable<BaseResponse<Any?>>

    /**
     * Query filters from params; result parsed into ChannelDataResponse.
     */
    @GET("app/squadron/alliance_of_squadron_list")
    fun getChannelData(
        @Header("Authorization") token: String?,
        @QueryMap params: HashMap<String, Any?>
    ): Flowable<ChannelDataResponse>

    /**
     * Squadron-side counterpart of getOrderCountDetail; both take performance_id and return
     * OrderCountDetailResponse.
     */
    @GET("app/squadron_performance/person_order_info")
    fun getAgentOrderCountDetail(
        @Header("Authorization") token: String?,
        @Query("performance_id") performance_id: String?
    ): Flowable<OrderCountDetailResponse>

    /**
     * 获取排名列表
     */
    @GET("/app/squadron_performance/rank_list")
    fun getAgentPerformRankList(
        @Header("Authorization") token: String?,
        @Query("month") month: String?
    ): Flowable<PerformRankListResponse>

    /**
     * Token-only read of the policy settings; policySettingUpdate posts the changes back.
     */
    @GET("app/squadron_performance/setting_info")
    fun getPolicySetting(@Header("Authorization") token: String?): Flowable<PolicySettingResponse>

    /**
     * Form POST of the policy settings; fields come from params.
     */
    @POST("app/squadron_performance/setting")
    @FormUrlEncoded
    fun policySettingUpdate(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, Any?>
    ): Flowable<BaseResponse<Any?>>

    /**
     * Takes performance_id and returns PerformanceRankResponse, the same type as performanceRank
     * on the app/performance path.
     */
    @GET("app/squadron_performance/person_commission_info")
    fun getAgentPerformRank(
        @Header("Authorization") token: String?,
        @Query("performance_id") performance_id: String?
    ): Flowable<PerformanceRankResponse>

    /**
     * page is the only filter and is always sent.
     */
    @GET("app/squadron_performance/list")
    fun getPolicyHistory(
        @Header("Authorization") token: String?,
        @Query("page") page: Int
    ): Flowable<PolicyHistoryResponse>

    /**
     * Form POST to app/squadron_performance/add built from params.
     */
    @POST("app/squadron_performance/add")
    @FormUrlEncoded
    fun policyAddOrUpdate(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, Any?>
    ): Flowable<BaseResponse<Any?>>

    /**
     * Token-only GET parsed into AllianceCashOutListResponse.
     */
    @GET("app/user/alliance_commission_list")
    fun getAllianceCashOutList(@Header("Authorization") token: String?): Flowable<AllianceCashOutListResponse>

    /**
     * 渠道提现详情信息
     */
    @GET("app/user/alliance_commission_history_detail")
    fun allianceCashOutDetail(
        @Header("Authorization") token: String?,
        @Query("cash_id") cash_id: String?
    ): Flowable<AllianceCashOutDetailResponse>

    /**
     * user_id is the only query value and is dropped when null.
     */
    @GET("app/framework_squadron/member_detail")
    fun getMemberPerformDetail(
        @Header("Authorization") token: String?,
        @Query("user_id") user_id: String?
    ): Flowable<MemberPerformDetailResponse>

    /**
     * page is the only filter; the reply is SlowServiceListResponse, distinct from the
     * MySlowServiceListResponse of getMySlowServiceList.
     */
    @GET("app/wallet/slow_commission_list")
    fun getSlowServiceList(
        @Header("Authorization") token: String?,
        @Query("page") page: Int
    ): Flowable<SlowServiceListResponse>

    /**
     * Form POST to squadron_join_alliance; all fields come from params.
     */
    @POST("app/squadron/squadron_join_alliance")
    @FormUrlEncoded
    fun addSquadron(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, Any?>
    ): Flowable<BaseResponse<Any?>>

    /**
     * squadron_id filters the stores and is dropped when null.
     */
    @GET("app/alliance/squadron_all")
    fun getAllStoreOnTeam(
        @Header("Authorization") token: String?,
        @Query("squadron_id") squadron_id: String?
    ): Flowable<AllStoreOnTeamResponse>

    /**
     * Form POST to app/squadron/change_image built from params.
     */
    @POST("app/squadron/change_image")
    @FormUrlEncoded
    fun changeTeamStoreImg(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, Any?>
    ): Flowable<BaseResponse<Any?>>

    /**
     * Takes the same cash_id and bill pair as withdrawRepply, which posts to
     * app/user/withdraw_reapply instead of this alliance path.
     */
    @POST("app/user/alliance_withdraw_reapply")
    @FormUrlEncoded
    fun allianceWithDrawReapply(
        @Header("Authorization") token: String?,
        @Field("cash_id") cash_id: String?,
        @Field("bill") bill: String?
    ): Flowable<BaseResponse<Any?>>

    /**
     * Form POST to alliance_withdraw_apply built from params.
     */
    @POST("app/user/alliance_withdraw_apply")
    @FormUrlEncoded
    fun allianceCashOut(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, Any?>
    ): Flowable<BaseResponse<Any?>>

    /**
     * Form POST to push_money_withdraw_apply; its record detail is read by
     * getAllianceCommissionDetail.
     */
    @POST("app/orders/push_money_withdraw_apply")
    @FormUrlEncoded
    fun allianceCommWithdrawApply(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, Any?>
    ): Flowable<BaseResponse<Any?>>

    /**
     * GET with the push-money filters in the query; parsed into AllianceCommConfirmDataResponse.
     */
    @GET("app/orders/push_money_items")
    fun getAllianceCommConfirmData(
        @Header("Authorization") token: String?,
        @QueryMap params: HashMap<String, Any?>
    ): Flowable<AllianceCommConfirmDataResponse>

    /**
     * 渠道佣金提现明细
     */
    @GET("app/orders/push_money_withdraw_apply_record_detail")
    fun getAllianceCommissionDetail(
        @Header("Authorization") token: String?,
        @Query("withdraw_apply_id") withdraw_apply_id: String?
    ): Flowable<AllianceCommDetailResponse>

    /**
     * Query filters from params; parsed into AllianceCommListResponse.
     */
    @GET("app/orders/push_money_list")
    fun getAllianceCommissionList(
        @Header("Authorization") token: String?,
        @QueryMap params: HashMap<String, Any?>
    ): Flowable<AllianceCommListResponse>

    /**
     * Non-alliance twin of allianceWithDrawReapply; cash_id and bill are each dropped from the
     * form when null.
     */
    @POST("app/user/withdraw_reapply")
    @FormUrlEncoded
    fun withdrawRepply(
        @Header("Authorization") token: String?,
        @Field("cash_id") cash_id: String?,
        @Field("bill") bill: String?
    ): Flowable<BaseResponse<Any?>>

    /**
     * cash_id is the only query value; the reply is CashOutByEstateDetailResponse.
     */
    @GET("app/wallet/cash_detail")
    fun getCashOutByEstateDetail(
        @Header("Authorization") token: String?,
        @Query("cash_id") cash_id: String?
    ): Flowable<CashOutByEstateDetailResponse>

    /**
     * withdraw_ids is one string field, so multiple ids must be joined by the caller before
     * sending; wallet_type is an Int and always present.
     */
    @POST("app/wallet/withdraw_commission")
    @FormUrlEncoded
    fun cashOutByEstate(
        @Header("Authorization") token: String?,
        @Field("wallet_type") wallet_type: Int,
        @Field("withdraw_ids") withdraw_ids: String?
    ): Flowable<BaseResponse<Any?>>

    /**
     * Ranking filters go in params as query values.
     */
    @GET("app/data/order_alliance_user_rank")
    fun waiterSaleRankData(
        @Header("Authorization") token: String?,
        @QueryMap params: HashMap<String, Any?>
    ): Flowable<WaiterSaleRankResponse>

    /**
     * sort is a primitive Int and always sent as its decimal text, so 3 becomes sort=3; a null
     * team_id is dropped.
     */
    @POST("app/alliance/team_sort")
    @FormUrlEncoded
    fun teamSort(
        @Header("Authorization") token: String?,
        @Field("team_id") team_id: String?,
        @Field("sort") sort: Int
    ): Flowable<BaseResponse<Any?>>

    /**
     * The annotation order is swapped compared with the other POSTs, which Retrofit ignores. The
     * reply is AllianceInfoResponse, the same type getAllianceInfo reads, so the update reply can
     * be handled with the same parsing as the read.
     */
    @FormUrlEncoded
    @POST("app/user/update-alliance-set")
    fun updataAllianceSet(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, Any?>
    ): Flowable<AllianceInfoResponse>

    /**
     * Token-only GET parsed into AppIconResponse.
     */
    @GET("app/alliance/app_icon")
    fun getAppIcon(
        @Header("Authorization") token: String?
    ): Flowable<AppIconResponse>

    /**
     * user_id and squadron_id are independent optional query values; either is dropped when null.
     */
    @GET("app/alliance/user_info")
    fun getSquadronMemberInfo(
        @Header("Authorization") token: String?,
        @Query("user_id") user_id: String?,
        @Query("squadron_id") squadron_id: String?
    ): Flowable<SquadronUserResponse>

    /**
     * Token-only GET parsed into TeamPositionListResponse.
     */
    @GET("app/alliance/team_position")
    fun getTeamPositionList(@Header("Authorization") token: String?): Flowable<TeamPositionListResponse>

    /**
     * This map is typed HashMap<String, String?>, unlike the Any? maps elsewhere, so values are
     * already text when placed in the query.
     */
    @GET("app/alliance/team_info")
    fun getTeamInfo(
        @Header("Authorization") token: String?,
        @QueryMap params: HashMap<String, String?>
    ): Flowable<TeamInfoResponse>

    /**
     * start_time and end_time are sent as given; the server receives whatever format the caller
     * formats them in.
     */
    @GET("app/squadron/order_trend")
    fun getTeamOrderTrend(
        @Header("Authorization") token: String?,
        @Query("start_time") start_time: String?,
        @Query("end_time") end_time: String?
    ): Flowable<TeamOrderTrendResponse>

    /**
     * Form POST to app/alliance/update_team built from params.
     */
    @POST("app/alliance/update_team")
    @FormUrlEncoded
    fun updateTeam(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, Any?>
    ): Flowable<BaseResponse<Any?>>

    /**
     * user_id is the only filter; the reply is UserOrderListResponse.
     */
    @GET("app/orders/user_order_list")
    fun getOrderListFromUserId(
        @Header("Authorization") token: String?,
        @Query("user_id") user_id: String?
    ): Flowable<UserOrderListResponse>

    /**
     * 团队列表
     */
    @GET("app/alliance/team_list")
    fun getTeamsList(
        @Header("Authorization") token: String?,
        @QueryMap params: HashMap<String, String?>
    ): Flowable<TeamListResponse>

    /**
     * Posts a single user_id to change_captain; a null id leaves the form empty.
     */
    @POST("app/alliance/change_captain")
    @FormUrlEncoded
    fun handOverTeam(
        @Header("Authorization") token: String?,
        @Field("user_id") user_id: String?
    ): Flowable<BaseResponse<Any?>>

    /**
     * user_id and team_id go as form fields; either is dropped when null.
     */
    @POST("app/alliance/join_team")
    @FormUrlEncoded
    fun joinToTeam(
        @Header("Authorization") token: String?,
        @Field("user_id") user_id: String?,
        @Field("team_id") team_id: String?
    ): Flowable<BaseResponse<Any?>>

    /**
     * 团队成员信息
     */
    @GET("app/alliance/team_user_list")
    fun getTeamUserList(
        @Header("Authorization") token: String?,
        @Query("team_id") squadron_id: String?
    ): Flowable<SinglePickMemberListResponse>

    /**
     * Reads a member's settings by user_id; updateMemberSettingInfo and
     * updateMemberSettingPermission post changes to two separate paths.
     */
    @GET("app/alliance/team_user_set")
    fun getMemberSettingInfo(
        @Header("Authorization") token: String?,
        @Query("user_id") user_id: String?
    ): Flowable<MemberSettingInfoResponse>

    /**
     * Form POST to team_user_basics; permissions are changed through team_user_power instead.
     */
    @POST("app/alliance/team_user_basics")
    @FormUrlEncoded
    fun updateMemberSettingInfo(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, Any?>
    ): Flowable<BaseResponse<Any?>>


    /**
     * 调整权限
     */
    @POST("app/alliance/team_user_power")
    @FormUrlEncoded
    fun updateMemberSettingPermission(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, Any?>
    ): Flowable<BaseResponse<Any?>>

    /**
     * Form POST to app/user/cash built from params.
     */
    @POST("app/user/cash")
    @FormUrlEncoded
    fun cashOutMoney(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, Any?>
    ): Flowable<BaseResponse<Any?>>

    /**
     * cash_id is the only query value; parsed into StoreCashOutDetailResponse.
     */
    @GET("app/user/squadron_commission_history_detail")
    fun storeCashOutDetail(
        @Header("Authorization") token: String?,
        @Query("cash_id") cash_id: String?
    ): Flowable<StoreCashOutDetailResponse>

    /**
     * Ranking filters from params; result parsed into MemberRankListResponse.
     */
    @GET("app/data/user_rank")
    fun getMemberRank(
        @Header("Authorization") token: String?,
        @QueryMap params: HashMap<String, Any?>
    ): Flowable<MemberRankListResponse>

    /**
     * This and the next four token-only GETs all parse into CockpitSelectResponse, as does
     * getSignStatusSelect, so one parser can serve the agent, project, store, waiter, order-status
     * and sign-status option lists.
     */
    @GET("app/data/squadron_users_select")
    fun getCockpitAgentSelect(@Header("Authorization") token: String?): Flowable<CockpitSelectResponse>

    /**
     * Token-only; same CockpitSelectResponse shape as getCockpitAgentSelect.
     */
    @GET("app/data/projects_select")
    fun getCockpitProjectSelect(@Header("Authorization") token: String?): Flowable<CockpitSelectResponse>

    /**
     * Token-only; same CockpitSelectResponse shape as getCockpitAgentSelect.
     */
    @GET("app/data/alliance_squadrons_select")
    fun getCockpitStoreSelect(@Header("Authorization") token: String?): Flowable<CockpitSelectResponse>

    /**
     * Token-only; same CockpitSelectResponse shape as getCockpitAgentSelect.
     */
    @GET("app/data/alliance_users_select")
    fun getCockpitWaiterSelect(@Header("Authorization") token: String?): Flowable<CockpitSelectResponse>

    /**
     * Token-only; same CockpitSelectResponse shape as getCockpitAgentSelect.
     */
    @GET("app/data/order_status_select")
    fun getCockpitOrderStatusSelect(@Header("Authorization") token: String?): Flowable<CockpitSelectResponse>

    /**
     * Ranking filters from params; parsed into StoreSaleRankResponse.
     */
    @GET("app/data/order_squadron_rank")
    fun storeSaleRankData(
        @Header("Authorization") token: String?,
        @QueryMap params: HashMap<String, Any?>
    ): Flowable<StoreSaleRankResponse>

    /**
     * Query filters from params; parsed into SquadronOrderResponse.
     */
    @GET("app/squadron/squadron_order")
    fun getSquadronOrder(
        @Header("Authorization") token: String?,
        @QueryMap params: HashMap<String, Any?>
    ): Flowable<SquadronOrderResponse>

    /**
     * The response type here is StoreOfWaiterResponse, while storeOfWaiter below returns
     * StoreOfAllianceResponse; pair each endpoint with its bean by the declared type, not by the
     * method name.
     */
    @GET("app/data/squadron_list")
    fun getStoreListOfGather(
        @Header("Authorization") token: String?,
        @QueryMap params: HashMap<String, Any?>
    ): Flowable<StoreOfWaiterResponse>

    /**
     * Query filters from params; parsed into WaiterGroupByAllianceResponse.
     */
    @GET("app/data/alliance_koji")
    fun getWaiterGroupByAlliance(
        @Header("Authorization") token: String?,
        @QueryMap params: HashMap<String, Any?>
    ): Flowable<WaiterGroupByAllianceResponse>

    /**
     * Returns StoreOfSuperAdminResponse from app/data/alliance_squadron.
     */
    @GET("app/data/alliance_squadron")
    fun storeOfAllianceGather(
        @Header("Authorization") token: String?,
        @QueryMap params: HashMap<String, Any?>
    ): Flowable<StoreOfSuperAdminResponse>

    /**
     * Returns StoreOfAllianceResponse from app/data/koji_squadron.
     */
    @GET("app/data/koji_squadron")
    fun storeOfWaiter(
        @Header("Authorization") token: String?,
        @QueryMap params: HashMap<String, Any?>
    ): Flowable<StoreOfAllianceResponse>

    /**
     * Ranking filters from params; parsed into AllianceRankListResponse.
     */
    @GET("app/data/alliance_rank")
    fun getAllianceRank(
        @Header("Authorization") token: String?,
        @QueryMap params: HashMap<String, Any?>
    ): Flowable<AllianceRankListResponse>

    /**
     * 获取渠道筛选
     */
    @GET("app/data/alliance_select")
    fun getAllianceScreenList(
        @Header("Authorization") token: String?,
        @Query("search") search: String?
    ): Flowable<ScreenListResponse>

    /**
     * Shares ScreenListResponse with getAllianceScreenList; a null search drops the filter.
     */
    @GET("app/data/project_select")
    fun getProjectScreenList(
        @Header("Authorization") token: String?,
        @Query("search") search: String?
    ): Flowable<ScreenListResponse>

    /**
     * Ranking filters from params; parsed into ProjectRankListReponse.
     */
    @GET("app/data/project_rank")
    fun getProjectRank(
        @Header("Authorization") token: String?,
        @QueryMap params: HashMap<String, Any?>
    ): Flowable<ProjectRankListReponse>

    /**
     * Returns SaleTrendListReponse, the same type as getSaleTrend, though it reads
     * app/rank/performance_check.
     */
    @GET("app/rank/performance_check")
    fun getPerformTrend(
        @Header("Authorization") token: String?,
        @QueryMap params: HashMap<String, Any?>
    ): Flowable<SaleTrendListReponse>

    /**
     * Same SaleTrendListReponse type as getPerformTrend, from app/data/sale_trend.
     */
    @GET("app/data/sale_trend")
    fun getSaleTrend(
        @Header("Authorization") token: String?,
        @QueryMap params: HashMap<String, Any?>
    ): Flowable<SaleTrendListReponse>

    /**
     * Sends the token even though the path is under common/; type is dropped when null.
     */
    @GET("common/agreement")
    fun getAgreement(
        @Header("Authorization") token: String?,
        @Query("type") type: String?
    ): Flowable<AgreementResponse>

    /**
     * Form POST to app/decorations/order_report built from params.
     */
    @POST("app/decorations/order_report")
    @FormUrlEncoded
    fun reportDecorationLoan(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, Any?>
    ): Flowable<BaseResponse<Any?>>

    /**
     * order_id is the only query value; parsed into DecorationDetailsResponse.
     */
    @GET("app/decorations/order_detail")
    fun getDecorationDetails(
        @Header("Authorization") token: String?,
        @Query("order_id") order_id: String?
    ): Flowable<DecorationDetailsResponse>

    /**
     * 装修公司
     */
    @GET("app/decorations/decoration_company")
    fun getDecorateCompany(
        @Header("Authorization") token: String?,
        @QueryMap params: HashMap<String, Any?>
    ): Flowable<DecorateCompanyListResponse>

    /**
     * Query filters from params; parsed into DecorationOrderListResponse.
     */
    @GET("app/decorations/order_list_page")
    fun getDecorationOrderList(
        @Header("Authorization") token: String?,
        @QueryMap params: HashMap<String, Any?>
    ): Flowable<DecorationOrderListResponse>

    /**
     * Form POST to app/decorations/commission_apply built from params.
     */
    @POST("app/decorations/commission_apply")
    @FormUrlEncoded
    fun decorateCommissionApply(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, Any?>
    ): Flowable<BaseResponse<Any?>>

    /**
     * Form POST to app/decorations/order_sign built from params.
     */
    @POST("app/decorations/order_sign")
    @FormUrlEncoded
    fun orderSignUpload(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, Any?>
    ): Flowable<BaseResponse<Any?>>

    /**
     * ocr提交合同
     */
    @POST("common/upload-online-contract")
    @FormUrlEncoded
    fun ocrContract(
        @Header("Authorization") token: String?,
        @Field("base64_file") base64_file: String?,
        @Field("order_id") order_id: String?
    ): Flowable<OcrContractResponse>

    /**
     * base64_file carries the whole image as text in a form field, so the body grows with the
     * image, about four bytes per three of the source file; card_type goes beside it, and either
     * is dropped when null.
     */
    @POST("common/upload-id-card")
    @FormUrlEncoded
    fun ocrIdCard(
        @Header("Authorization") token: String?,
        @Field("base64_file") base64_file: String?,
        @Field("card_type") card_type: String?
    ): Flowable<OcrIdCardResponse>

    /**
     * DELETE with book_id in the query and no body; a null book_id removes the only parameter.
     */
    @DELETE("app/merchants/book_delete")
    fun deleteTallyDatail(
        @Header("Authorization") token: String?,
        @Query("book_id") book_id: String?
    ): Flowable<BaseResponse<Any?>>

    /**
     * 编辑记账本
     */
    @POST("app/merchants/book")
    @FormUrlEncoded
    fun editTallyBook(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, String?>
    ): Flowable<BaseResponse<Any?>>

    /**
     * 记账本详情
     */
    @GET("app/merchants/book_detail")
    fun getTallyDetails(
        @Header("Authorization") token: String?,
        @Query("book_id") book_id: String?
    ): Flowable<TallyDetailsResponse>

    /**
     * 记账本列表
     */
    @GET("app/merchants/book_list")
    fun getTallyBookList(
        @Header("Authorization") token: String?,
        @Query("page") page: Int
    ): Flowable<TallyBookListResponse>

    /**
     * Token-only GET parsed into MerchantsInfoResponse.
     */
    @GET("app/merchants/info")
    fun getMerchantsInfo(@Header("Authorization") token: String?): Flowable<MerchantsInfoResponse>

    /**
     * Map typed HashMap<String, String?>, so values are passed as text; they go in a form body.
     */
    @POST("app/merchants/update")
    @FormUrlEncoded
    fun updateMerchantsInfo(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, String?>
    ): Flowable<BaseResponse<Any?>>

    /**
     * Token-only GET parsed into MerchantsBankListResponse.
     */
    @GET("app/merchants/bank_list")
    fun getMerchantsBankList(@Header("Authorization") token: String?): Flowable<MerchantsBankListResponse>

    /**
     * String-valued map placed in the query; parsed into MerchantsQrCodeResponse.
     */
    @GET("app/merchants/qr_code")
    fun getMerchantQrCode(
        @Header("Authorization") token: String?,
        @QueryMap params: HashMap<String, String?>
    ): Flowable<MerchantsQrCodeResponse>

    /**
     * 商家状态
     */
    @GET("app/merchants/status")
    fun getMerchantsStatus(@Header("Authorization") token: String?): Flowable<MerchantsStatusResponse>

    /**
     * 扫描银行卡
     */
    @POST("app/bank/card-check")
    @FormUrlEncoded
    fun scannerBankCard(
        @Header("Authorization") token: String?,
        @Field("image_url") image_url: String?
    ): Flowable<ScannerBankCardResponse>

    /**
     * Token-only GET parsed into BankCardListResponse.
     */
    @GET("app/bank/user_bank_list")
    fun getUserBankCardList(@Header("Authorization") token: String?): Flowable<BankCardListResponse>

    /**
     * 获取收钱详情记录
     */
    @GET("app/merchants/payment_detail")
    fun getReceviceDetail(
        @Header("Authorization") token: String?,
        @Query("payment_id") payment_id: String?
    ): Flowable<IncomeDetailResponse>

    /**
     * Query filters from params; parsed into ReceviceRecordResponse.
     */
    @GET("app/merchants/payment_list")
    fun getReceviceRecordList(
        @Header("Authorization") token: String?,
        @QueryMap params: HashMap<String, Any?>
    ): Flowable<ReceviceRecordResponse>

    /**
     * 永久二维码
     */
    @GET("app/merchants/qr_code_forever")
    fun getForeverQrCode(
        @Header("Authorization") token: String?,
        @QueryMap params: HashMap<String, Any?>
    ): Flowable<ForeverQrCodeResponse>

    /**
     * Query filters from params; parsed into CashOutByEstateHisResponse.
     */
    @GET("app/wallet/cash_history")
    fun getCashOutByEstateHistory(
        @Header("Authorization") token: String?,
        @QueryMap params: HashMap<String, Any?>
    ): Flowable<CashOutByEstateHisResponse>

    /**
     * Form POST to app/user/squadron_cash built from params.
     */
    @POST("app/user/squadron_cash")
    @FormUrlEncoded
    fun storeCash(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, Any?>
    ): Flowable<BaseResponse<Any?>>

    /**
     * coupon_get_id is optional, page is always sent.
     */
    @GET("app/coupon/custom_list")
    fun getCardCustomerList(
        @Header("Authorization") token: String?,
        @Query("coupon_get_id") coupon_get_id: String?,
        @Query("page") page: Int
    ): Flowable<GetCardCustomerResponse>

    /**
     * coupon_get_id and transfer_user_id go as form fields; either is dropped when null.
     */
    @POST("app/coupon/transfer")
    @FormUrlEncoded
    fun transferCoupon(
        @Header("Authorization") token: String?,
        @Field("coupon_get_id") coupon_get_id: String?,
        @Field("transfer_user_id") transfer_user_id: String?
    ): Flowable<BaseResponse<Any?>>

    /**
     * coupon_id is the only form field; a null id leaves the form empty.
     */
    @POST("app/coupon/take")
    @FormUrlEncoded
    fun takeCoupon(
        @Header("Authorization") token: String?,
        @Field("coupon_id") coupon_id: String?
    ): Flowable<BaseResponse<Any?>>

    /**
     * 获取优惠卡详情
     */
    @GET("app/coupon/detail")
    fun couponDetail(
        @Header("Authorization") token: String?,
        @Query("coupon_get_id") coupon_get_id: String?
    ): Flowable<CardDetailResponse>

    /**
     * A GET that takes coupon_id and returns only a generic BaseResponse; the id travels in the
     * URL query.
     */
    @GET("app/coupon/receive")
    fun couponReceive(
        @Header("Authorization") token: String?,
        @Query("coupon_id") coupon_id: String?
    ): Flowable<BaseResponse<Any?>>

    /**
     * 我的优惠卡列表
     */
    @GET("app/coupon/my_card")
    fun getMineCardList(
        @Header("Authorization") token: String?,
        @Query("page") page: Int
    ): Flowable<MineCardListResponse>

    /**
     * Leading slash, so this resolves from the host root (see getMakeOrderInfo); coupon_id is the
     * only query value.
     */
    @GET("/app/coupon/share_log")
    fun sharelogo(
        @Header("Authorization") token: String?,
        @Query("coupon_id") coupon_id: String?
    ): Flowable<BaseResponse<Any?>>

    /**
     * order_commission_ids is one query string, so several ids must be joined by the caller before
     * the call.
     */
    @GET("app/user/coupon_usable")
    fun getCouponUsable(
        @Header("Authorization") token: String?,
        @Query("order_commission_ids") order_commission_ids: String?
    ): Flowable<StoreCouponUsableResponse>

    /**
     * id is the only query value; parsed into QrCodeResponse.
     */
    @GET("app/orders/visit_affirm_qr_code")
    fun getQRCodeImage(
        @Header("Authorization") token: String?,
        @Query("id") id: String?
    ): Flowable<QrCodeResponse>

    /**
     * Token-only GET parsed into RankCatalogueResponse.
     */
    @GET("app/rank/catalogue")
    fun getRankCatalogue(@Header("Authorization") token: String?): Flowable<RankCatalogueResponse>

    /**
     * Returns SinglePickMemberListResponse, the same type as getTeamUserList and
     * getAllSquadronUsers.
     */
    @GET("app/alliance/koji_list")
    fun getWaiterList(
        @Header("Authorization") token: String?,
        @Query("alliance_id") alliance_id: String?
    ): Flowable<SinglePickMemberListResponse>

    /**
     * Ranking filters from params; parsed into AgentSaleRankResponse.
     */
    @GET("app/data/order_squadron_user_rank")
    fun agentSaleRankData(
        @Header("Authorization") token: String?,
        @QueryMap params: HashMap<String, Any?>
    ): Flowable<AgentSaleRankResponse>

    /**
     * page is the only filter and is always sent.
     */
    @GET("app/user/alliance_commission_history")
    fun allianceCashOutHistory(
        @Header("Authorization") token: String?,
        @Query("page") page: Int
    ): Flowable<AllianceCashOutHistoryResponse>

    /**
     * Form POST that replies with PersonalResponse, the same type getPersonalInfo reads.
     */
    @POST("app/user/change_user_info")
    @FormUrlEncoded
    fun changeUserInfo(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, Any?>
    ): Flowable<PersonalResponse>

    /**
     * Posts to update_arrive_order and replies with CreateArriveOrderResponse; fields come from
     * params.
     */
    @POST("app/orders/update_arrive_order")
    @FormUrlEncoded
    fun createArriveOrder(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, Any?>
    ): Flowable<CreateArriveOrderResponse>

    /**
     * id is an Int and always sent; operate is a string dropped from the form when null.
     */
    @POST("app/applications/app_operate")
    @FormUrlEncoded
    fun doAppOperate(
        @Header("Authorization") token: String?,
        @Field("id") id: Int,
        @Field("operate") operate: String?
    ): Flowable<BaseResponse<Any?>>

    /**
     * Ranking filters from params; parsed into EstateSaleRankResponse.
     */
    @GET("app/data/order_project_rank")
    fun estateSaleRankData(
        @Header("Authorization") token: String?,
        @QueryMap params: HashMap<String, Any?>
    ): Flowable<EstateSaleRankResponse>

    /**
     * Squadron-side counterpart of getPredictCommissionDetail; same performance_id key and
     * PredictComDetailResponse type.
     */
    @GET("app/squadron_performance/person_expected_commission")
    fun getAgentPredictCommDetail(
        @Header("Authorization") token: String?,
        @Query("performance_id") performance_id: String?
    ): Flowable<PredictComDetailResponse>

    /**
     * Same SinglePickMemberListResponse type as getWaiterList; squadron_id is dropped when null.
     */
    @GET("app/alliance/squadron_user_all")
    fun getAllSquadronUsers(
        @Header("Authorization") token: String?,
        @Query("squadron_id") squadron_id: String?
    ): Flowable<SinglePickMemberListResponse>

    /**
     * Read side of updataAllianceSet; both use AllianceInfoResponse.
     */
    @GET("app/user/alliance-set")
    fun getAllianceInfo(@Header("Authorization") token: String?): Flowable<AllianceInfoResponse>

    /**
     * Query filters from params; parsed into ArriveOrderListResponse.
     */
    @GET("app/arrive_orders/list_page")
    fun getArriveOrderList(
        @Header("Authorization") token: String?,
        @QueryMap params: HashMap<String, Any?>
    ): Flowable<ArriveOrderListResponse>

    /**
     * Shares CommissionDetailResponse with getJumpCommissionDetail; both key on withdraw_apply_id.
     */
    @GET("app/orders/withdraw_apply_record_detail")
    fun getCommissionDetail(
        @Header("Authorization") token: String?,
        @Query("withdraw_apply_id") withdraw_apply_id: String?
    ): Flowable<CommissionDetailResponse>

    /**
     * Token-only GET parsed into GatherOrderDataResponse.
     */
    @GET("app/data/order_data")
    fun getGatherOrderData(@Header("Authorization") token: String?): Flowable<GatherOrderDataResponse>

    /**
     * Query filters from params; parsed into GatherOrderListResponse.
     */
    @GET("app/data/order_list")
    fun getGatherOrderList(
        @Header("Authorization") token: String?,
        @QueryMap params: HashMap<String, Any?>
    ): Flowable<GatherOrderListResponse>

    /**
     * wallet_type is an Int and always sent; parsed into HadBindCardInfoResponse.
     */
    @GET("app/bank/card-info")
    fun getHadBindCardInfo(
        @Header("Authorization") token: String?,
        @Query("wallet_type") wallet_type: Int
    ): Flowable<HadBindCardInfoResponse>

    /**
     * wallet_type is the only filter and is always present.
     */
    @GET("app/wallet/history")
    fun getIncomeChartData(
        @Header("Authorization") token: String?,
        @Query("wallet_type") wallet_type: Int
    ): Flowable<IncomeChartDataResponse>

    /**
     * Same withdraw_apply_id key and CommissionDetailResponse type as getCommissionDetail, on the
     * jump_ path.
     */
    @GET("app/orders/jump_withdraw_apply_record_detail")
    fun getJumpCommissionDetail(
        @Header("Authorization") token: String?,
        @Query("withdraw_apply_id") withdraw_apply_id: String?
    ): Flowable<CommissionDetailResponse>

    /**
     * Takes performance_id like getAgentOrderCountDetail and returns the same
     * OrderCountDetailResponse.
     */
    @GET("app/performance/order_info")
    fun getOrderCountDetail(
        @Header("Authorization") token: String?,
        @Query("performance_id") performance_id: String?
    ): Flowable<OrderCountDetailResponse>

    /**
     * page is the only filter; parsed into PushMsgHistoryResponse.
     */
    @GET("app/message/alliance_push_list")
    fun getPushMsgHistoryList(
        @Header("Authorization") token: String?,
        @Query("page") page: Int
    ): Flowable<PushMsgHistoryResponse>

    /**
     * page is always sent; user_slow_commission_id is dropped when null.
     */
    @GET("app/wallet/rebate_history")
    fun getRebateHistory(
        @Header("Authorization") token: String?,
        @Query("page") page: Int,
        @Query("user_slow_commission_id") user_slow_commission_id: String?
    ): Flowable<RebateHistoryResponse>

    /**
     * Token-only; same CockpitSelectResponse shape as the cockpit select calls.
     */
    @GET("app/data/sign_status_select")
    fun getSignStatusSelect(@Header("Authorization") token: String?): Flowable<CockpitSelectResponse>

    /**
     * Query filters from params; parsed into OrderCountResponse.
     */
    @GET("app/data/order_count")
    fun getStatisticOrderCount(
        @Header("Authorization") token: String?,
        @QueryMap params: HashMap<String, Any?>
    ): Flowable<OrderCountResponse>

    /**
     * Same OrganizationResponse type as getOrganization, read from the framework_squadron path.
     */
    @GET("app/framework_squadron/index")
    fun getStoreOrganizationData(@Header("Authorization") token: String?): Flowable<OrganizationResponse>

    /**
     * Same PerformanceDepResponse type as getPerformanceDepartment, read from the
     * squadron_performance path.
     */
    @GET("app/squadron_performance/framework")
    fun getStorePerformDepartment(@Header("Authorization") token: String?): Flowable<PerformanceDepResponse>

    /**
     * page is always sent; user_id, day_start and day_end are each dropped when null, matching the
     * filter shape of getPerformanceList.
     */
    @GET("app/squadron_performance/person_performance_info")
    fun getStorePersonPerformInfo(
        @Header("Authorization") token: String?,
        @Query("user_id") user_id: String?,
        @Query("page") page: Int,
        @Query("day_start") day_start: String?,
        @Query("day_end") day_end: String?
    ): Flowable<AgentPerformInfoResponse>

    /**
     * wallet_type is the only filter; parsed into CashOutListResponse.
     */
    @GET("app/wallet/detail")
    fun getStoreWalletCashOutList(
        @Header("Authorization") token: String?,
        @Query("wallet_type") wallet_type: Int
    ): Flowable<CashOutListResponse>

    /**
     * Token-only GET parsed into StoreWalletInfoResponse.
     */
    @GET("app/wallet/info")
    fun getStoreWalletInfo(@Header("Authorization") token: String?): Flowable<StoreWalletInfoResponse>

    /**
     * Token-only GET parsed into TaxRateListResponse.
     */
    @GET("app/orders/rate_list")
    fun getTaxRateList(@Header("Authorization") token: String?): Flowable<TaxRateListResponse>

    /**
     * Token-only GET parsed into MessageCountResponse.
     */
    @GET("app/message/message_count")
    fun getUnReadMsgCount(@Header("Authorization") token: String?): Flowable<MessageCountResponse>

    /**
     * user_id is the only query value; parsed into WaiterInfoResponse.
     */
    @GET("app/alliance/koji_info")
    fun getWaiterInfo(
        @Header("Authorization") token: String?,
        @Query("user_id") user_id: String?
    ): Flowable<WaiterInfoResponse>

    /**
     * Ranking filters from params; parsed into WaiterRankListResponse.
     */
    @GET("app/data/koji_rank")
    fun getWaiterRank(
        @Header("Authorization") token: String?,
        @QueryMap params: HashMap<String, Any?>
    ): Flowable<WaiterRankListResponse>

    /**
     * pic_ids is one form field, so several picture ids must be joined by the caller; order_id and
     * contract_no go beside it and each is dropped when null.
     */
    @POST("app/orders/online_image")
    @FormUrlEncoded
    fun patchNetSignImg(
        @Header("Authorization") token: String?,
        @Field("order_id") order_id: String?,
        @Field("pic_ids") pic_ids: String?,
        @Field("contract_no") contract_no: String?
    ): Flowable<BaseResponse<Any?>>

    /**
     * Leading slash, so it resolves from the host root (see getMakeOrderInfo); fields come from
     * params.
     */
    @POST("/app/squadron/send_invite")
    @FormUrlEncoded
    fun sendInvite(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, Any?>
    ): Flowable<BaseResponse<Any?>>

    /**
     * Form POST to app/message/batch_push built from params.
     */
    @POST("app/message/batch_push")
    @FormUrlEncoded
    fun sendMsg(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, Any?>
    ): Flowable<BaseResponse<Any?>>

    /**
     * page is the only filter; parsed into StoreCashOutHistoryResponse.
     */
    @GET("app/user/squadron_commission_history")
    fun storeCashOutHistory(
        @Header("Authorization") token: String?,
        @Query("page") page: Int
    ): Flowable<StoreCashOutHistoryResponse>

    /**
     * Form POST to app/alliance/squadron_edit built from params.
     */
    @POST("app/alliance/squadron_edit")
    @FormUrlEncoded
    fun updataSquadron(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, Any?>
    ): Flowable<BaseResponse<Any?>>

    /**
     * coupon_get_id is the only form field; a null id leaves the form empty.
     */
    @POST("app/coupon/verification")
    @FormUrlEncoded
    fun verificationCoupon(
        @Header("Authorization") token: String?,
        @Field("coupon_get_id") coupon_get_id: String?
    ): Flowable<BaseResponse<Any?>>

    /**
     * Cancels by assist_user_id on app/orders/assist_cancel, unlike orderAssistCancle, which
     * cancels by order_id on a different path.
     */
    @POST("app/orders/assist_cancel")
    @FormUrlEncoded
    fun waiterAssistCancle(
        @Header("Authorization") token: String?,
        @Field("assist_user_id") assist_user_id: String?
    ): Flowable<BaseResponse<Any?>>

    /**
     * Form POST to app/orders/order_deal built from params; the reply is the generic BaseResponse.
     */
    @POST("app/orders/order_deal")
    @FormUrlEncoded
    fun waiterOrderHandle(
        @Header("Authorization") token: String?,
        @FieldMap params: HashMap<String, Any?>
    ): Flowable<BaseResponse<Any?>>

}
