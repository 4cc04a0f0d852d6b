/*
 * Turns scanned QR text into an action. Web addresses open in a viewing app; other text is read as
 * a JSON object whose "event" field picks an ARouter screen to open. An unknown event, a missing
 * event or text that fails to parse each ends with the same invalid-code toast. release disposes
 * the shared CompositeDisposable.
 */
package com.mivatro.lib_common.helper

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import io.reactivex.disposables.CompositeDisposable

class QrCodeHandler(private var context: Context) {

    private val disposables = CompositeDisposable()

    fun handleScanResult(result: String) {
        if (result.startsWith("http://") || result.startsWith("https://")) {
            val url = Uri.parse(result)
            val intent = Intent(Intent.ACTION_VIEW, url)
            context.startActivity(intent)
        } else {
            var map = parseResultMap(result)
            // A null map means parsing already showed its toast, so nothing more happens here.
            if(map != null){
                if(!map.containsKey("event")){
                    ToastUtils.showShort("当前二维码无效")
                }else{
                    // Values are parsed as Any, so a missing key is passed on as the text "null";
                    // a whole JSON number arrives as a Double and is passed on without its ".0".
                    if(map["event"].toString() == "newhouse-visit"){
                        //现场到访
                        if(!UserPermissionStore.isKoji()){
                            ToastUtils.showShort("当前用户无此权限")
                            return
                        }
                        ARouter
                                .getInstance()
                                .build("/mod_order/TheSceneVisitComfirmActivity")
                                .withString("orderId", idText(map["order_id"]))
                                .navigation(context)
                    }else if(map["event"].toString() == "verification-coupon"){
                        //礼券券核销
                        ARouter
                            .getInstance()
                            .build("/mod_card_library/CardVerificationActivity")
                            .withString("id", idText(map["coupon_get_id"]))
                            .navigation()
                    }
                    else{
                        ToastUtils.showShort("当前二维码无效")
                    }
                }
            }
        }
    }

    private fun parseResultMap(result: String): HashMap<String, Any>? {
        var map:HashMap<String, Any>? = null
        try {
            map = GsonUtils.fromJson(result, object : TypeToken<HashMap<String, Any>>() {}.type)
        }catch (e: JsonSyntaxException){
            ToastUtils.showShort("当前二维码无效")
        }
        return map
    }

    /**
     * Undoes Gson's Double for whole numbers: 123.0 gives "123", while 1.5 stays "1.5", a string
     * "A7" stays "A7" and null gives "null".
     */
    private fun idText(value: Any?): String =
        if (value is Double && value % 1.0 == 0.0) value.toLong().toString() else "$value"

    fun release() {
        // After dispose, any disposable later added to this composite is disposed at once.
        disposables.dispose()
    }
}
