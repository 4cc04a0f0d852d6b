package com.mivatro.lib_common.api.gson_converter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * 用 Gson 把响应体解析为接口声明的类型
 */
class GsonCustomConverterFactory private constructor(private val gson: Gson) : Converter.Factory() {

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> {
        val adapter = gson.getAdapter(TypeToken.get(type))
        return Converter<ResponseBody, Any> { body ->
            body.use { adapter.read(gson.newJsonReader(it.charStream())) }
        }
    }

    companion object {
        @JvmStatic
        fun create(): GsonCustomConverterFactory = GsonCustomConverterFactory(Gson())
    }
}
