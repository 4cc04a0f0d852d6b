/*
 * Holds one process-wide WeChat API handle and builds WeChat share requests from it. init creates
 * and registers the handle. Until init runs, getApi returns null and sends are skipped.
 * newShareBuilder returns a fluent builder that collects URL, image bytes, title, description and
 * scene. shareWebpage or shareImage then wraps the URL or image in a media message and sends it
 * through whatever handle getApi holds at send time.
 */
package com.mivatro.lib_common.platform.init

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.mivatro.lib_common.utils.BitmapUtils

object PlatformInitializer {
    private const val USER_WX_APP_ID = "WECHAT_APP_ID_PLACEHOLDER"

    /**
     * Null until init runs; replaced on each init call.
     */
    private var api: IWXAPI? = null

    fun getApi(): IWXAPI? = api

    /**
     * 注册各个平台相关数据
     */
    fun init(context: Context) {
        api = WXAPIFactory.createWXAPI(context, USER_WX_APP_ID)
        api?.registerApp(USER_WX_APP_ID)
    }

    fun newShareBuilder(): ShareBuilder {
        return ShareBuilder(api)
    }

    class ShareBuilder(api: IWXAPI?) {

        private var url: String? = null
        private var imageData: ByteArray? = null
        private var title: String? = null
        private var description: String? = null
        /**
         * Passed unchanged as the request scene; 0 unless setScene is called.
         */
        private var scene: Int = 0

        fun setUrl(url: String): ShareBuilder {
            this.url = url
            return this
        }

        fun setImage(bitmap: Bitmap?): ShareBuilder {
            // Compresses first, with 500 as the target passed to compressToSize; only the
            // resulting bytes are kept, not the bitmap.
            val compressBitmap = BitmapUtils.compressToSize(bitmap, 500L)
            this.imageData = BitmapUtils.bitmapToBytes(compressBitmap)
            return this
        }

        fun setTitle(title: String): ShareBuilder {
            this.title = title
            return this
        }

        fun setScene(scene: Int): ShareBuilder {
            this.scene = scene
            return this
        }

        fun setDescription(description: String): ShareBuilder {
            this.description = description
            return this
        }

        fun shareWebpage() {
            val mediaObject = WXWebpageObject()
            mediaObject.webpageUrl = url
            sendMessage(mediaObject, "webpage")
        }

        fun shareImage(){
            val mediaObject = WXImageObject()
            mediaObject.imageData = imageData
            sendMessage(mediaObject, "image")
        }


        private fun sendMessage(mediaObject: WXMediaMessage.IMediaObject, type: String) {
            val api = getApi()
            // Returns with a toast only when a handle exists and reports WeChat as not installed;
            // with no handle, the safe call below skips the send.
            if (api != null && !api.isWXAppInstalled) {
                ToastUtils.showShort("微信未安装")
                return
            }
            val req = buildRequest(type, buildMessage(mediaObject), scene)
            getApi()?.sendReq(req)
        }

        private fun buildMessage(mediaObject: WXMediaMessage.IMediaObject): WXMediaMessage {
            val message = WXMediaMessage(mediaObject)
            message.title = title
            message.description = description
            return message
        }

        private fun buildRequest(caller: String, message: WXMediaMessage, scene: Int): SendMessageToWX.Req {
            val req = SendMessageToWX.Req()
            req.transaction = transactionId(caller)
            req.message = message
            req.scene = scene
            return req
        }

        /**
         * Prefixes the caller tag to the current milliseconds, so "webpage" yields "webpage"
         * followed by the millis; an empty or null caller yields the millis alone.
         */
        private fun transactionId(caller: String?): String {
            return if (TextUtils.isEmpty(caller)) {
                System.currentTimeMillis().toString()
            } else caller + System.currentTimeMillis().toString()
        }
    }


}
