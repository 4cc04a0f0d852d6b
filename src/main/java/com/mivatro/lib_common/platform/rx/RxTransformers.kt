/*
 * Builds the RxJava pieces network calls are composed from: thread switching, unwrapping of
 * response envelopes, conversion of failures to ApiException, token refresh and a countdown. The
 * unwrapping functions throw CodeException, ServerErrorException or ErrorCodeException when the
 * envelope reports a failure. toApiException turns these and transport errors into an ApiException
 * with a code and a display message, which LoadingSubscriber shows. RefreshOnExpireFunction
 * answers only ServerErrorException with a refresh-token call and saves the new login.
 */
package com.mivatro.lib_common.platform.rx

import android.net.ParseException
import com.google.gson.JsonParseException
import com.mivatro.lib_common.api.Api
import com.mivatro.lib_common.bean.response.BaseListResponse
import com.mivatro.lib_common.bean.response.BaseResponse
import com.mivatro.lib_common.bean.response.mod_login.LoginResponse
import com.mivatro.lib_common.exception.ApiException
import com.mivatro.lib_common.exception.CodeException
import com.mivatro.lib_common.exception.ErrorCodeException
import com.mivatro.lib_common.exception.PlainException
import com.mivatro.lib_common.exception.ServerErrorException
import com.mivatro.lib_common.helper.LoginStore
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.reactivestreams.Publisher
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit

/**
 * 用于处理网络请求响应数据的适配器
 */
object RxTransformers {

    /**
     * HTTP statuses that toApiException reports with a generic server-data message.
     */
    private val unauthorizedCode = 401
    private val forbiddenCode = 403
    private val notFoundCode = 404
    private val timeoutCode = 408
    private val serverErrorCode = 500
    private val badGatewayCode = 502
    private val unavailableCode = 503
    private val gatewayTimeoutCode = 504

    /**
     * 倒计时映射：由已经过的秒数计算剩余秒数
     */
    private class CountdownMapper constructor(private val countTime: Int) : Function<Long, Int> {

        /**
         * Maps elapsed ticks to remaining seconds; in countdown with second = 3 the ticks 0 to 3
         * give 3, 2, 1, 0, and take(second + 1) stops after the 0.
         */
        override fun apply(t: kotlin.Long): kotlin.Int {
            return countTime - t.toInt()
        }
    }

    /**
     * 用于实现具体的线程切换
     */
    private object SchedulerTransformer : FlowableTransformer<Any, Any> {

        /**
         * Work is subscribed on the IO pool and results are delivered on the Android main thread.
         */
        override fun apply(upstream: Flowable<Any>): Publisher<Any> {
            return upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }

    }

    /**
     * 用于实现操作异常之后的错误处理，将普通异常统一处理为ApiException，再进行下一步的分发。
     */
    class ErrorFlowFunction<T> : Function<Throwable, Flowable<T>> {

        /**
         * Returns an error-only Flowable wrapping the converted exception, which suits
         * onErrorResumeNext so that downstream onError sees an ApiException instead of the raw
         * throwable.
         */
        override fun apply(t: Throwable): Flowable<T> {
            return Flowable.error(toApiException(t))
        }
    }

    /**
     * 将输入的异常转换为接口异常。
     *
     * @param e 原始异常
     * @return API异常
     */
    private fun toApiException(e: Throwable): ApiException {
        val exception: ApiException
        // Every HTTP failure gets code 1003, but the message is set only for the listed statuses
        // such as 401 or 503; a 400, for example, gets none here.
        if (e is HttpException) {
            exception = ApiException(e, 1003)
            val code = e.code()
            if (code == unauthorizedCode || code == forbiddenCode || code == notFoundCode
                || code == timeoutCode || code == gatewayTimeoutCode || code == serverErrorCode
                || code == badGatewayCode || code == unavailableCode) {
                exception.setDetail("服务器数据异常")
            }
        } else if (e is ErrorCodeException) {
            // Business failures keep the server's own state code and message, falling back to a
            // generic text when the message is null.
            exception = ApiException(e, e.code)
            exception.setDetail(e.message ?: "服务器数据异常")
        } else if (e is JsonParseException
            || e is JSONException
            || e is ParseException) {
            exception = ApiException(e, 1001)
            exception.setDetail("数据解析失败")
        } else if (e is SocketTimeoutException) {
            // Timeouts and refused connections share code 1002 and differ only in the message.
            exception = ApiException(e, 1002)
            exception.setDetail("连接服务器超时")
        } else if (e is ConnectException) {
            exception = ApiException(e, 1002)
            exception.setDetail("连接服务器失败")
        } else if (e is PlainException){
            // PlainException also uses 1002, with an image-upload message.
            exception = ApiException(e, 1002)
            exception.setDetail("图片上传失败")
        } else if (e is ServerErrorException) {
            exception = ApiException(e, e.code)
            exception.setDetail(e.message ?: "服务器数据异常")
        } else if(e is CodeException){
            // Code 505 is what LoadingSubscriber checks before clearing the login and opening the
            // login screen.
            exception = ApiException(e,505)
            exception.setDetail("登录信息过期，请重新登录")
        } else {
            // Anything unrecognised gets 1000 and a message containing the throwable's toString.
            exception = ApiException(e, 1000)
            exception.setDetail("未知错误:" + e.toString())
        }

        return exception
    }

    /**
     * 从服务器响应中提取数据，token过期时抛出CodeException，状态异常时抛出ErrorCodeException。
     */
    private object ResponseTransformer : Function<BaseResponse<*>, Any?> {

        override fun apply(t: BaseResponse<*>): Any? {
            return extractData(t)
        }

        /**
         * 用于从服务器响应中提取原始可用数据。
         *
         * @param response 服务器响应
         * @return 原始可用数据
         */
        private fun <T> extractData(response: BaseResponse<T>): T {
            // An expired token raises CodeException here, leading to the 505 logout path; the
            // other extractors raise ServerErrorException, which RefreshTokenFunction answers with
            // a refresh. On either failure the state and its code must be present, or the !!
            // throws NullPointerException.
            if (response.isTokenExpire) {
                throw CodeException(response.state?.msg,response.state?.code!!)
            } else if (!response.isStatusOk) {
                throw ErrorCodeException(response.state?.msg,response.state?.code!!)
            }
            return response.data as T
        }
    }

    /**
     * 用于实现BaseResponse到data的转换器
     */
    private object DataResponseTransformer : Function<BaseResponse<*>, Any?> {
        override fun apply(response: BaseResponse<*>): Any? = extractData(response)

        private fun <T> extractData(response: BaseResponse<T>): T {
            if (response.isTokenExpire) {
                // Token expiry raises ServerErrorException here, the only exception type
                // RefreshTokenFunction answers with a refresh.
                throw ServerErrorException(response.state?.msg,response.state?.code!!)
            } else if (!response.isStatusOk) {
                throw ErrorCodeException(response.state?.msg,response.state?.code!!)
            }
            return response.data as T
        }
    }

    /**
     * 从服务器列表响应中提取列表数据，token过期时抛出ServerErrorException，状态异常时抛出ErrorCodeException。
     */
    private object ListResponseTransformer : Function<BaseListResponse<*>, Any?> {

        override fun apply(response: BaseListResponse<*>): Any? {
            return extractList(response)
        }

        /**
         * 用于从服务器响应中提取列表数据。
         *
         * @param response 服务器响应
         * @return 列表数据
         */
        private fun <T> extractList(response: BaseListResponse<T>): List<T> {
            if (response.isTokenExpire) {
                throw ServerErrorException(response.state?.msg,response.state?.code!!)
            } else if (!response.isStatusOk) {
                throw ErrorCodeException(response.state?.msg,response.state?.code!!)
            }
            // The same checks as DataResponseTransformer run first, then data is cast to a list
            // without checking its elements.
            return response.data as List<T>
        }
    }

    /**
     * 校验响应状态，校验通过后原样返回响应。
     */
    private object CheckResponseTransformer : Function<BaseResponse<*>, BaseResponse<*>> {

        override fun apply(response: BaseResponse<*>): BaseResponse<*> {
            return checkResponse(response)
        }

        /**
         * Runs the same two checks but passes the whole envelope on, for callers that need fields
         * besides data.
         */
        private fun <T : BaseResponse<*>> checkResponse(response: T): T {
            if (response.isTokenExpire) {
                throw ServerErrorException(response.state?.msg,response.state?.code!!)
            } else if (!response.isStatusOk) {
                throw ErrorCodeException(response.state?.msg,response.state?.code!!)
            }
            return response

        }
    }

    /**
     * 用于实现当远端服务器提示token失效时的重新获取token的操作
     */
    private object RefreshOnExpireFunction : Function<Flowable<Throwable>, Flowable<LoginResponse>> {

        /**
         * Maps each failure in the stream through RefreshTokenFunction, so each
         * ServerErrorException starts one refresh call and any other failure comes out as an
         * error.
         */
        override fun apply(t: Flowable<Throwable>): Flowable<LoginResponse> {
            return refreshOnExpire(t)
        }

        /**
         * 当异常类为token超时时，则进行refreshToken接口重刷
         *
         * @param t 异常
         */
        private fun refreshOnExpire(t: Flowable<Throwable>): Flowable<LoginResponse> = t.flatMap(RefreshTokenFunction)
    }

    /**
     * 刷新token,并刷新到本地
     *
     */
    private object RefreshTokenFunction : Function<Throwable, Flowable<LoginResponse>> {

        override fun apply(t: Throwable): Flowable<LoginResponse> {
            return refreshTokenOrError(t)
        }

        /**
         * 刷新token
         *
         * @param t 异常
         */
        private fun refreshTokenOrError(t: Throwable): Flowable<LoginResponse> {
            // The refresh reply is unwrapped by ResponseTransformer, so a refresh token reported
            // as expired yields CodeException, which this function does not refresh again. With no
            // stored login an empty refresh token is sent.
            return if (t is ServerErrorException) {
                Api.INSTANCE.apiService.refreshToken(LoginStore.getLoginInfo()?.refresh_token ?: "").map(createResponseTransformer())
                    .doOnNext(LoginSaveConsumer)
            } else {
                // Other failures are passed on unchanged as an error.
                Flowable.error<LoginResponse>(t)
            }
        }
    }

    /**
     * 用于实现保存登录信息
     */
    private object LoginSaveConsumer : Consumer<LoginResponse> {
        /**
         * Stores the refreshed login; a null response leaves the stored login as it was.
         */
        override fun accept(response: LoginResponse?) {
            response?.let {
                LoginStore.saveLogin(it)
            }
        }
    }

    /**
     * 创建提取响应数据的转换器，token过期时抛出CodeException。
     *
     * @param <T> 具体响应类型
     * @return 原始响应转换器
     */
    private fun <T : BaseResponse<*>> createResponseTransformer(): Function<BaseResponse<T>, T> {
        // The shared singleton is cast to the requested types; its mapping ignores them and works
        // on any BaseResponse.
        return ResponseTransformer  as Function<BaseResponse<T>, T>
    }

    /**
     * 创建将服务器原始响应和常用操作结合起来的数据转换器
     */
    @JvmStatic
    fun <T : BaseResponse<*>> extractData(): Function<BaseResponse<T>, T> {
        return DataResponseTransformer as Function<BaseResponse<T>, T>
    }

    @JvmStatic
    fun <T> schedulers(): FlowableTransformer<T, T> {
        // One shared transformer serves every element type, and the cast holds because it never
        // inspects elements.
        return SchedulerTransformer  as FlowableTransformer<T, T>
    }

    /**
     * 创建提取列表数据的转换器。
     *
     * @param <T> 列表元素类型
     * @return 原始响应转换器
     */
    @JvmStatic
    fun <T> extractList(): Function<BaseListResponse<T>, List<T>> {
        return ListResponseTransformer as Function<BaseListResponse<T>, List<T>>
    }

    /**
     * 创建校验响应状态的转换器
     */
    @JvmStatic
    fun <T : BaseResponse<*>> checkResponse(): Function<T, T> {
        return CheckResponseTransformer as Function<T, T>
    }

    /**
     * 创建重获token操作转换器
     *
     * @return token操作转换器
     */
    @JvmStatic
    fun <T> refreshToken(): Function<Flowable<Throwable>, Flowable<LoginResponse>> {
        // The type parameter T is not used, and the same function is returned for every T.
        return RefreshOnExpireFunction
    }

    /**
     * 创建一个倒计时器
     *
     * @param second 倒计时总时长
     */
    fun countdown(second: Int): Flowable<Int> =
        Flowable.interval(0L, 1L, TimeUnit.SECONDS)
            .compose(schedulers())
            .map(CountdownMapper(second))
            .take((second + 1).toLong())
}
