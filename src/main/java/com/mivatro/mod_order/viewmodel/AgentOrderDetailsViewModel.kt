/*
 * Drives an agent's order-detail screen: it loads an order, uploads images for each order stage
 * (arrival, purchase with buyer ID cards, net signing, contract) and runs OCR on ID cards and
 * contracts. Each submit method uploads local files through ImageUploader and merges the returned
 * ids with the ids of stored images that are still kept, using joinImageIds. It then sends the
 * order update and re-fetches the order, so the screen receives a fresh OrderDetailsResponse under
 * "orderDetailsAgent". ID-card OCR results are posted as events and also kept in two fields that
 * uploadBuyAndIdCards reads for buyer addresses, so recognition has to run before that upload for
 * addresses to be filled. Every subscription is added to the base class's disposable container.
 */
package com.mivatro.mod_order.viewmodel

import android.app.Application
import android.text.TextUtils

import io.reactivex.functions.Function3
import io.reactivex.Flowable

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_order.OcrContractResponse
import com.mivatro.lib_common.bean.response.mod_order.OcrIdCardResponse
import com.mivatro.lib_common.bean.response.mod_order.OrderDetailsResponse
import com.mivatro.lib_common.helper.ImageUploader
import com.mivatro.lib_common.platform.rx.LoadingSubscriber
import com.mivatro.lib_common.platform.rx.RxTransformers
import com.mivatro.lib_common.utils.BitmapUtils

import java.util.ArrayList
import java.util.HashMap

class AgentOrderDetailsViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Posts under "orderDetailsAgent", the same key each submit method below uses for its
     * refreshed result, so one observer serves both the first load and every reload.
     */
    fun loadOrderDetails(orderId: String) {
        disposable.add(ApiRepoertory
                .getOrderDerails(orderId)
                .subscribeWith(object : LoadingSubscriber<Any>("正在获取数据..") {
                    override fun onNext(t: Any) {
                        postEvent("orderDetailsAgent", t as OrderDetailsResponse)
                    }
                }))
    }

    /** 上传到店图片 */
    fun submitArrivePics(orderDetailsResponse: OrderDetailsResponse, paths: List<String>) {
        disposable.add(ImageUploader.uploadFiles2(paths)
                .flatMap {
                    val map = HashMap<String, Any>()
                    map["order_id"] = orderDetailsResponse.id
                    // order_history must not be empty, because first() throws
                    // NoSuchElementException and the chain then errors before anything is sent.
                    // Example: the kept arrival images have ids 5 and 8 and the upload returns
                    // "12", so pic_ids becomes "5,8,12".
                    map["pic_ids"] = joinImageIds(orderDetailsResponse.order_history.first().new_arrive_img, paths) + it
                    map["behavior"] = "arrive"
                    ApiRepoertory.uploadOrderImage(map)
                }
                .flatMap { ApiRepoertory.getOrderDerails(orderDetailsResponse.id) }
                .subscribeWith(object : LoadingSubscriber<Any>("正在提交数据..") {
                    override fun onNext(t: Any) {
                        postEvent("orderDetailsAgent", t as OrderDetailsResponse)
                    }
                }))
    }

    fun uploadBuyAndIdCards(lastHistory: OrderDetailsResponse.OrderHistory,
                            subFiles: List<String>,
                            idCardFiles1: List<String>,
                            idCardFiles2: List<String>,
                            hashMap: HashMap<String, Any?>,
                            idCard: String,
                            name: String) {
        // zip calls the lambda once, with the three upload results in argument order, and only
        // after all three uploads have emitted; if any upload fails, no order update is sent.
        disposable.add(Flowable.zip(ImageUploader.uploadFiles2(subFiles),
                ImageUploader.uploadFiles2(idCardFiles1),
                ImageUploader.uploadFiles2(idCardFiles2),
                Function3<String, String, String, HashMap<String, Any?>> { initialImgStr, idCardFrontStr, idCardBackStr ->
                    hashMap["pic_ids"] = joinImageIds(lastHistory.new_buy_img, subFiles) + initialImgStr
                    hashMap["behavior"] = "buy"
                    val buyUsers = ArrayList<HashMap<String, Any>>()

                    // Splitting yields two buyers: "A,B" gives A to the first user and B to the
                    // second. Without a comma, both users get the whole string.
                    val idCards = idCard.split(",")
                    val names = name.split(",")
                    val user0 = hashMapOf<String, Any>(
                            "id_card_num" to if (idCards.size > 1) idCards[0] else idCard,
                            "name" to if (names.size > 1) names[0] else name,
                            "address" to (frontIdCard?.address ?: "")
                    )
                    // No new upload for this buyer while a stored buyer exists, so that buyer's
                    // saved front and back images are reused unchanged.
                    if (TextUtils.isEmpty(idCardFrontStr) && lastHistory.buy_users.isNotEmpty()) {
                        user0["id_card_front"] = lastHistory.buy_users[0].id_card_front
                        user0["id_card_back"] = lastHistory.buy_users[0].id_card_back
                    } else {

                        // an "http:" path is an image already on the server, so only the other side was uploaded
                        if (idCardFiles1[0].indexOf("http:") > -1) {
                            user0["id_card_front"] = lastHistory.buy_users[0].id_card_front
                            user0["id_card_back"] = idCardFrontStr
                        } else if (idCardFiles1[1].indexOf("http:") > -1) {
                            user0["id_card_front"] = idCardFrontStr
                            user0["id_card_back"] = lastHistory.buy_users[0].id_card_back
                        } else {
                            // Both sides were uploaded, and the result is read as "front,back".
                            // With fewer than two parts, this user gets no image keys at all.
                            if (idCardFrontStr.split(",").size > 1) {
                                user0["id_card_front"] = idCardFrontStr.split(",")[0]
                                user0["id_card_back"] = idCardFrontStr.split(",")[1]
                            }
                        }
                    }

                    buyUsers.add(user0)
                    // Mirrors the first buyer, using the second id/name part, backIdCard,
                    // idCardFiles2 and buy_users[1].
                    val user1 = hashMapOf<String, Any>(
                            "id_card_num" to (if (idCards.size > 1) idCards[1] else idCard),
                            "name" to if (names.size > 1) names[1] else name,
                            "address" to (backIdCard?.address ?: "")
                    )
                    // Reuse needs a second stored buyer; otherwise the branches below run and may
                    // read buy_users[1].
                    if (TextUtils.isEmpty(idCardBackStr) && lastHistory.buy_users.size > 1) {

                        user1["id_card_front"] = lastHistory.buy_users[1].id_card_front
                        user1["id_card_back"] = lastHistory.buy_users[1].id_card_back

                    } else {

                        if (idCardFiles2[0].indexOf("http:") > -1) {
                            user1["id_card_front"] = lastHistory.buy_users[1].id_card_front
                            user1["id_card_back"] = idCardBackStr
                        } else if (idCardFiles2[1].indexOf("http:") > -1) {
                            user1["id_card_front"] = idCardBackStr
                            user1["id_card_back"] = lastHistory.buy_users[1].id_card_back
                        } else {

                            if (idCardBackStr.split(",").size > 1) {
                                user1["id_card_front"] = idCardBackStr.split(",")[0]
                                user1["id_card_back"] = idCardBackStr.split(",")[1]
                            }
                        }
                    }
                    buyUsers.add(user1)


                    // buy_users is sent as one JSON string field, not as a nested structure.
                    hashMap["buy_users"] = Gson().toJson(buyUsers)
                    hashMap

                })
                .flatMap { ApiRepoertory.uploadOrderImage(it) }
                .flatMap { ApiRepoertory.getOrderDerails(hashMap["order_id"]?.toString() ?: "") }
                .subscribeWith(object : LoadingSubscriber<Any>("正在提交数据..") {
                    override fun onNext(t: Any) {
                        postEvent("orderDetailsAgent", t as OrderDetailsResponse)
                    }
                }))

    }

    /** 上传首次交易关键图片 */
    fun submitNetSign(lastHistory: OrderDetailsResponse.OrderHistory,
                      draftImgs: List<String>,
                      formalImgs: List<String>,
                      voucherImgs: List<String>,
                      hashMap: HashMap<String, Any?>) {
        disposable.add(Flowable.zip(ImageUploader.uploadFiles2(draftImgs),
                ImageUploader.uploadFiles2(formalImgs),
                ImageUploader.uploadFiles2(voucherImgs),
                Function3<String, String, String, HashMap<String, Any?>> { initialImgStr, voucherStr, formalImgStr ->
                    hashMap["initial_img_ids"] = joinImageIds(lastHistory.new_initial_img, draftImgs) + initialImgStr
                    hashMap["first_pay_img_ids"] = joinImageIds(lastHistory.new_first_pay, voucherImgs) + formalImgStr
                    hashMap["pic_ids"] = joinImageIds(lastHistory.new_net_sign_img, formalImgs) + voucherStr
                    hashMap["behavior"] = "net_sign"
                    hashMap

                })
                .flatMap { hashMap -> ApiRepoertory.uploadOrderImage(hashMap) }
                .flatMap { ApiRepoertory.getOrderDerails(hashMap["order_id"]?.toString() ?: "") }
                .subscribeWith(object : LoadingSubscriber<Any>("正在提交数据..") {
                    override fun onNext(t: Any) {
                        postEvent("orderDetailsAgent", t as OrderDetailsResponse)
                    }
                }))
    }

    fun uploadContract(orderId: String, formalImgs: List<String>, contractNum: String) {

        // Uploaded ids go to a separate net-sign endpoint together with the contract number,
        // instead of through uploadOrderImage.
        disposable.add(ImageUploader.uploadFiles2(formalImgs.toMutableList())
                .flatMap { ApiRepoertory.patchNetSignImg(orderId, it, contractNum) }
                .flatMap { ApiRepoertory.getOrderDerails(orderId) }
                .subscribeWith(object : LoadingSubscriber<Any>("正在提交数据..") {
                    override fun onNext(t: Any) {
                        postEvent("orderDetailsAgent", t as OrderDetailsResponse)
                    }
                }))

    }

    /**
     * Left empty; this view model does no work when attached.
     */
    override fun onAttached() {

    }

    /**
     * Returns the ids of stored images whose imgurl is still in imgUrls, comma-joined with a
     * trailing comma, ready for newly uploaded ids to be appended. Example: stored (5,"a") and
     * (8,"b") with imgUrls ["a", localPath] gives "5,". A null or unmatched list gives "".
     */
    private fun joinImageIds(imageList: List<OrderDetailsResponse.OrderHistory.ImageList>?, imgUrls: List<String>): String {
        val imgUrl1sBuilder = StringBuilder()
        imageList?.forEach {
            if (imgUrls.contains(it.imgurl)) {
                if (imgUrl1sBuilder.isNotEmpty()) {
                    imgUrl1sBuilder.append(",")
                }
                imgUrl1sBuilder.append(it.id)
            }
        }
        // The trailing comma separates the kept ids from the appended upload result. If that
        // result is empty, the field ends in a comma, e.g. "5,".
        if (imgUrl1sBuilder.isNotEmpty()) {
            imgUrl1sBuilder.append(",")
        }
        return imgUrl1sBuilder.toString()
    }

    /**
     * Written by recognizeIdCard and read by uploadBuyAndIdCards only for the first buyer's
     * address; backIdCard plays the same role for the second buyer.
     */
    private var frontIdCard: OcrIdCardResponse? = null
    private var backIdCard: OcrIdCardResponse? = null
    fun recognizeIdCard(imgPath: String, side: Int) {
        // Sends "front" for every call. side only chooses which field stores the result: 1 fills
        // frontIdCard, any other value fills backIdCard.
        disposable.add(ApiRepoertory.ocrIdCard(BitmapUtils.encodeImageFile(imgPath), "front")
                .subscribeWith(object : LoadingSubscriber<Any>("正在为您识别..") {
                    override fun onNext(t: Any) {
                        recordIdCard(t as OcrIdCardResponse)
                    }

                    private fun recordIdCard(response: OcrIdCardResponse) {
                        if (side == 1) {
                            frontIdCard = response
                        } else {
                            backIdCard = response
                        }
                        // The result is posted whichever side it was stored under.
                        postEvent("ocrIdCard", response)
                    }

                }))
    }

    fun recognizeContracts(imgPaths: List<String>, orderId: String) {
        val paths = imgPaths.toMutableList()
        // Removal goes through the iterator because removing inside a for-each loop over the same
        // list would throw ConcurrentModificationException.
        val iterator = paths.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (TextUtils.isEmpty(next)) {
                iterator.remove()
            }
        }
        val list = ArrayList<Flowable<*>>()

        paths.forEach {
            list.add(ApiRepoertory.ocrContract(BitmapUtils.encodeImageFile(it), orderId))
        }

        // With no usable paths, no request is made and a null result is posted at once, so
        // observers always get an answer.
        if (list.isEmpty()) {
            postEvent("ocrContract", null)
            return
        }

        disposable.add(Flowable.merge(list)
                .buffer(list.size)
                .compose(RxTransformers.schedulers())
                .onErrorResumeNext(RxTransformers.ErrorFlowFunction())
                .subscribeWith(object : LoadingSubscriber<Any>() {
                    override fun onNext(t: Any) {
                        postContracts(t as List<OcrContractResponse>?)
                    }

                    private fun postContracts(list: List<OcrContractResponse>?) {
                        // The first response with a non-empty contract wins and the return skips
                        // the null post. Example: contracts "", "X", "Y" post the response with
                        // "X". Only when none has a contract is null posted.
                        list?.forEach {
                            if (!TextUtils.isEmpty(it.contract)) {
                                postEvent("ocrContract", it)
                                return
                            }
                        }
                        postEvent("ocrContract", null)
                    }

                }))
    }

    fun changeCopy(project_id: String, project_name: String, copy: OrderDetailsResponse.Copy) {
        val map = HashMap<String, Any>()
        map["project_id"] = project_id
        map["project_name"] = project_name
        // The copy's detail is serialized to a JSON string and sent as the "modeling" field.
        map["modeling"] = GsonUtils.toJson(copy.detail)

        disposable.add(ApiRepoertory.changeCopyTemplate(map)
                .subscribeWith(object : LoadingSubscriber<Any>("正在提交数据..") {

                    // Left empty, so a successful change posts no event and the order is not
                    // reloaded.
                    override fun onNext(any: Any) {

                    }

                }))
    }
}
