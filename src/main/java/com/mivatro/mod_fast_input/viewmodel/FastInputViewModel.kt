/*
 * Keeps one FastInputBean draft of a quick-entry order through four steps (report, arrival,
 * purchase, online signing) and sends whichever step is submitted to the server as a JSON string.
 * The draft is filled either by the setStep*Data methods or from the server by getOrderDetails.
 * Results go back to the screens through postEvent under string keys, not as return values.
 * order_id is shared state: putQuickReport and getOrderDetails set it, and the buy and sign JSON
 * and contract OCR send it. The draft can also be stored per user in SharedPreferences under
 * ORDER_KEY and read back later.
 */
package com.mivatro.mod_fast_input.viewmodel

import android.app.Application
import android.text.TextUtils

import com.baidu.location.BDLocation
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.internal.LinkedTreeMap
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.BaseResponse
import com.mivatro.lib_common.bean.response.lib_common.RecommendResponse
import com.mivatro.lib_common.bean.response.lib_common.SearchRecommendResponse
import com.mivatro.lib_common.bean.response.mod_fastinput.RequestFastInputBean
import com.mivatro.lib_common.bean.response.mod_order.OcrContractResponse
import com.mivatro.lib_common.bean.response.mod_order.OcrIdCardResponse
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.platform.rx.LoadingSubscriber
import com.mivatro.lib_common.platform.rx.RxTransformers
import com.mivatro.lib_common.utils.BitmapUtils
import com.mivatro.mod_fast_input.bean.FastInputBean

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function4

class FastInputViewModel(application: Application): BaseViewModel(application) {

    override fun onAttached() {

    }

    /**
     * The single mutable draft read by every get*Json and has* method. The step setters overwrite
     * some of its fields, getOrderDetails overwrites all of them, and saveLastCache serializes the
     * whole object.
     */
    var inputBean: FastInputBean = FastInputBean()

    /**
     * Starts empty until a putQuickReport response or getOrderDetails supplies the server id.
     * Until then, the buy and sign JSON and contract OCR send the empty value.
     */
    var order_id: String? = ""

    /**
     * Maps the step-one fields onto the server's key names. The estate id is sent as project_id,
     * next to the one putQuickReport adds at the top level.
     */
    fun getReportJson(): String {
        return GsonUtils.toJson(mapOf(
                "project_id" to inputBean.estateId,
                "report_time" to inputBean.reportTime,
                "customer_name" to inputBean.userName,
                "customer_mobile" to inputBean.userTel))
    }

    /**
     * Joins the values of markImgIds, which are image ids keyed by image URL, in map iteration
     * order. For example {a.jpg→12, b.jpg→15} gives "12,15". A null or empty map gives "".
     */
    fun getArriveJson(): String {
        var pic_ids = ""
        inputBean.markImgIds?.onEach {
            pic_ids = if (pic_ids.isEmpty()) {
                it.value
            } else {
                "$pic_ids,${it.value}"
            }
        }
        return GsonUtils.toJson(mapOf(
                "pic_ids" to pic_ids,
                "arrive_time" to inputBean.markTime
        ))
    }

    /**
     * Builds the purchase payload. Slots "1"/"2" of buyManIdCard hold the first buyer's ID front
     * and back, and slots "3"/"4" hold the second buyer's.
     */
    fun getBuyjson(): String {
        var pic_ids = ""
        inputBean.buyBook?.onEach {
            pic_ids = if (pic_ids.isEmpty()) {
                it.value
            } else {
                "$pic_ids,${it.value}"
            }
        }

        val buyUsers = mutableListOf<Any>()
        val user1id1 = inputBean.buyManIdCard?.get("1")
        val user1id2 = inputBean.buyManIdCard?.get("2")
        val user2id1 = inputBean.buyManIdCard?.get("3")
        val user2id2 = inputBean.buyManIdCard?.get("4")

        // buyManName and buyManId are comma lists. Position 0 belongs to the first buyer and
        // position 1 to the second, which matches how getOrderDetails joins them.
        val buyName = inputBean.buyManName?.split(",")
        val buyNum = inputBean.buyManId?.split(",")

        // A typed name wins over the OCR name. For "Li,Wang" the buyers are "Li" and "Wang". For
        // "Li" alone, the second buyer falls back to the name stored in slot "3".
        val user1Name = if (buyName.isNullOrEmpty()) user1id1?.name else (if (buyName.isNotEmpty() && buyName.size > 0) buyName[0] else user1id1?.name)
        val user2Name = if (buyName.isNullOrEmpty()) user2id1?.name else (if (buyName != null && buyName.isNotEmpty() && buyName.size > 1) buyName[1] else user2id1?.name)

        val user1IDCard = if (buyNum.isNullOrEmpty()) user1id1?.id_card else (if (buyNum.isNotEmpty() && buyNum.size > 0) buyNum[0] else user1id1?.id_card)
        val user2IDCard = if (buyNum.isNullOrEmpty()) user2id1?.id_card else (if (buyNum.isNotEmpty() && buyNum.size > 1) buyNum[1] else user2id1?.id_card)

        // Two buyer entries are always added. When there is no second buyer, its fields are simply
        // null.
        buyUsers.add(mapOf(
                "address" to user1id1?.address,
                "id_card_num" to user1IDCard,
                "name" to user1Name,
                "id_card_front" to user1id1?.img_id,
                "id_card_back" to user1id2?.img_id))
        buyUsers.add(mapOf(
                "address" to user2id1?.address,
                "id_card_num" to user2IDCard,
                "name" to user2Name,
                "id_card_front" to user2id1?.img_id,
                "id_card_back" to user2id2?.img_id))
        // buy_users is serialized on its own first, so it travels as a string value inside the
        // outer JSON rather than as a nested array.
        return GsonUtils.toJson(mapOf(
                        "area" to inputBean.buyArea,
                        "house_number" to inputBean.roomNo,
                        "house_type" to inputBean.propertyType,
                        "order_id" to order_id,
                        "pic_ids" to pic_ids,
                        "time" to inputBean.buyTime,
                        "total_price" to inputBean.buyPrice,
                        "is_local_customer" to inputBean.isLocalCustomer,
                        "buy_users" to GsonUtils.toJson(buyUsers)
                        )
                )
    }

    /**
     * Builds the signing payload. netSignMark ids become first_pay_img_ids, and the img_id of each
     * contract entry is joined into pic_ids.
     */
    fun getSignJson(): String {
        var pic_ids = ""
        inputBean.netSignMark?.onEach {
            pic_ids = if (pic_ids.isEmpty()) {
                it.value
            } else {
                "$pic_ids,${it.value}"
            }
        }


        // Contract entries are OCR results keyed by image URL. Only their img_id is sent.
        var contract_img_ids = ""
        inputBean.netSignContract?.onEach {
            contract_img_ids = if (contract_img_ids.isEmpty()) {
                it.value.img_id
            } else {
                "$contract_img_ids,${it.value.img_id}"
            }
        }
        return GsonUtils.toJson(
                mapOf(
                        "area" to inputBean.netSignBuyArae,
                        "contract_no" to inputBean.contractNo,
                        "first_pay_img_ids" to pic_ids,
                        "house_number" to inputBean.netSignRoomNo,
                        "house_type" to inputBean.netSignPropertyType,
                        "order_id" to order_id,
                        "pic_ids" to contract_img_ids,
                        "time" to inputBean.netSignTime,
                        "total_price" to inputBean.netSignBuyPrice
                )
        )
    }

    /**
     * Submits one step. operate_status carries the step code, and only codes 30, 40, 60 and 70
     * attach a step JSON. Any other code sends just project, order id and status.
     */
    fun putQuickReport(stepCode: Int) {
        val params = mutableMapOf<String, Any?>(
                "project_id" to inputBean.estateId,
                "order_id" to order_id,
                "operate_status" to stepCode.toString()
        )

        // the submitted step adds its own json to the request
        when(stepCode) {
            30 -> {
                params["report_json"] = getReportJson()
            }

            40 -> {
                params["arrive_json"] = getArriveJson()
            }

            60 -> {
                params["buy_json"] = getBuyjson()
            }

            70 -> {
                params["sign_json"] = getSignJson()
            }
        }

        // mutableMapOf returns a LinkedHashMap, which extends java.util.HashMap, so this cast
        // succeeds.
        disposable.add(ApiRepoertory.putQuickReport(params as HashMap<String, Any?>)
                .subscribeWith(object : LoadingSubscriber<Any?>("数据提交中...") {
                    // The untyped response body is parsed by Gson into a LinkedTreeMap. Its
                    // order_id becomes the shared id used by later steps.
                    override fun onNext(data: Any?) {
                        data as BaseResponse<*>
                        val map = data.data as LinkedTreeMap<String, Any>
                        order_id = map["order_id"].toString()
                        inputBean.orderId = order_id
                        // Records the submitted step code as the draft's status, so the status
                        // follows the last successful submission.
                        inputBean.status = stepCode.toString()
                        // Screens listening for this key get the order id and can move on to the
                        // next step.
                        postEvent("fast_input_report", order_id)
                    }
                }))
    }

    /**
     * Deletes the saved draft for the current user key.
     */
    fun clearLastCache() {
        SPUtils.getInstance().remove(ORDER_KEY)
    }

    /**
     * Built from the logged-in squadron id and mobile, so each user on a device gets a separate
     * draft. It is computed once when the view model is created.
     */
    val ORDER_KEY = "${LoginStore.squadronId}_order_key_${LoginStore.mobile}"

    /**
     * Stores the whole draft, including maps and OCR entries, as one JSON string. A later save
     * replaces it.
     */
    fun saveLastCache() {
        SPUtils.getInstance().put(ORDER_KEY, GsonUtils.toJson(inputBean))
    }

    /**
     * Returns null when nothing is saved or the stored string is empty. Otherwise it returns a new
     * bean parsed from the JSON, and inputBean is left unchanged.
     */
    fun getLastCache(): FastInputBean? {
        val content = SPUtils.getInstance().getString(ORDER_KEY)
        if (content.isNullOrEmpty()) return null
        return GsonUtils.fromJson(content, FastInputBean::class.java)
    }


    /**
     * Only a null id is ignored. An empty string is still sent to getOrderDetails.
     */
    fun getLASTOrderInfo(order_id: String?) {
        if (order_id != null) {
            getOrderDetails(order_id)
        }
    }


    /**
     * Loads an existing order and rebuilds the whole draft from it. It then posts "fast_input_get"
     * with inputBean so the screens can refill their fields.
     */
    fun getOrderDetails(orderId: String) {
        disposable.add(ApiRepoertory.getMakeOrderInfo(orderId)
                .subscribeWith(object : LoadingSubscriber<RequestFastInputBean?>("正在获取数据") {
                    override fun onNext(data: RequestFastInputBean?) {
                        if (data == null) return
                        try {
                            //arrive_data.imgs
                            val markImgIds: LinkedHashMap<String, String> = LinkedHashMap()
                            data.arrive_data?.apply {
                                imgs?.onEach {
                                    if (it.imgurl != null && it.id != null) {
                                        markImgIds[it.imgurl!!] = it.id!!
                                    }
                                }
                            }
                            //buy_data.imgs
                            val buyImgIds: LinkedHashMap<String, String> = LinkedHashMap()
                            data.buy_data?.apply {
                                imgs?.onEach {
                                    if (it.imgurl != null && it.id != null) {
                                        buyImgIds[it.imgurl!!] = it.id!!
                                    }
                                }
                            }

                            val buyManIdCard: LinkedHashMap<String, OcrIdCardResponse> = LinkedHashMap()


                            // The purchase images are used a second time here, turned into
                            // contract OCR entries for the signing step. An image without an id is
                            // kept with an empty id.
                            val buyContracts = LinkedHashMap<String, OcrContractResponse>()
                            data.buy_data?.imgs?.onEach {
                                if (it.imgurl != null) {
                                    buyContracts[it.imgurl!!] = OcrContractResponse(
                                            "",
                                            it.id ?: "",
                                            it.imgurl!!
                                    )
                                }
                            }

                            val signImgIds: LinkedHashMap<String, String> = LinkedHashMap()
                            data.sign_data?.apply {
                                pay_imgs?.onEach {

                                    if (it.imgurl != null && it.id != null) {
                                        signImgIds[it.imgurl!!] = it.id!!
                                    }
                                }
                            }

                            val buyUsers = data.buy_data?.buy_users
                            // Only the first two buyers are read. Any more in the response are
                            // ignored.
                            val user1 = if (buyUsers.isNullOrEmpty()) null else buyUsers[0]
                            val user2 = if (!buyUsers.isNullOrEmpty() && buyUsers.size >= 2) buyUsers[1] else null

                            var buyer_name = ""
                            var buyer_id = ""
                            user1?.let {
                                val card1_front = it.id_card_front?.getOrNull(0)
                                val card1_back = it.id_card_back?.getOrNull(0)
                                buyer_name = it.name ?: ""
                                buyer_id = it.id_card_num ?: ""
                                // Rebuilds the OCR slots that getBuyjson reads. Front entries
                                // carry address, ID number, name, image id and URL, while back
                                // entries leave the ID number and name empty.
                                buyManIdCard["1"] = (OcrIdCardResponse(it.address ?: "", "", "", "", it.id_card_num ?: "", card1_front?.id ?: "", it.name ?: "", "", "", "", "", "", card1_front?.imgurl ?: ""))
                                buyManIdCard["2"] = (OcrIdCardResponse(it.address ?: "", "", "", "", "", card1_back?.id ?: "", "", "", "", "", "", "", card1_back?.imgurl ?: ""))
                            }

                            user2?.let {
                                val card2_front = it.id_card_front?.getOrNull(0)
                                val card2_back = it.id_card_back?.getOrNull(0)
                                if (it.name != null) {
                                    // The comma is always added, so the second buyer stays at
                                    // position 1. If the first buyer has no name, the result is
                                    // ",Wang", which splits into ["", "Wang"].
                                    buyer_name = "$buyer_name,${it.name}"
                                }
                                if (it.id_card_num != null) {
                                    buyer_id = "$buyer_id,${it.id_card_num}"
                                }

                                buyManIdCard["3"] = (OcrIdCardResponse(it.address
                                        ?: "", "", "", "", it.id_card_num
                                        ?: "", card2_front?.id
                                        ?: "", it.name ?: "", "", "", "", "", "", card2_front?.imgurl
                                        ?: ""))
                                buyManIdCard["4"] = (OcrIdCardResponse(it.address ?: "", "", "", "", "", card2_back?.id
                                        ?: "", "", "", "", "", "", "", card2_back?.imgurl ?: ""))
                            }

                            // Every field is overwritten, including with nulls when a section of
                            // the response is missing. Nothing from an earlier draft survives.
                            inputBean.apply {
                                estateName = data.report_data?.project_name
                                estateId = data.report_data?.project_id
                                userName = data.report_data?.customer_name
                                userTel = data.report_data?.customer_mobile
                                reportTime = data.report_data?.report_time
                                this.markImgIds = markImgIds
                                markTime = data.arrive_data?.arrive_time
                                buyTime = data.buy_data?.buy_time
                                propertyType = data.buy_data?.house_type
                                roomNo = data.buy_data?.house_number
                                buyArea = data.buy_data?.area
                                buyPrice = data.buy_data?.total_price
                                buyBook = buyImgIds
                                this.buyManIdCard = buyManIdCard
                                buyManName = buyer_name
                                buyManId = buyer_id
                                netSignTime = data.sign_data?.online_time
                                netSignPropertyType = data.sign_data?.house_type
                                netSignRoomNo = data.sign_data?.house_number
                                netSignBuyArae = data.sign_data?.area
                                netSignBuyPrice = data.sign_data?.total_price
                                netSignContract = buyContracts
                                netSignMark = signImgIds
                                contractNo = data.sign_data?.contract_no
                                isLocalCustomer = data.buy_data?.is_local_customer
                                this.orderId = data.order_id
                                status = data.status
                                note = data.note
                                check_status = data.check_status
                            }
                            // Keeps the shared id in line with the loaded order, so later
                            // submissions update that order.
                            order_id = data.order_id
                            postEvent("fast_input_get", inputBean)
                        } catch (e: Exception) {
                            LogUtils.e(e.message)
                            ToastUtils.showLong("服务器数据出错，请在重试")
                        }

                    }
                }))
    }

    /**
     * Passes the search result, which may be null, straight to listeners of "teamSearchEstate".
     */
    fun searchEstate(estateName: String?, city: String?) {
        disposable.add(ApiRepoertory.searchRecommendEstate(estateName, city)
                .subscribeWith(object : LoadingSubscriber<SearchRecommendResponse?>() {
                    override fun onNext(data: SearchRecommendResponse?) {
                        postEvent("teamSearchEstate", data)
                    }
                }))
    }


    /**
     * A null location sends null city and coordinates. The list of recommended estates goes out as
     * "teamSelectEstate".
     */
    fun getSelectEstateData(location: BDLocation?) {
        disposable.add(ApiRepoertory.getRecommendList(location?.city,
                location?.latitude,
                location?.longitude)
                .subscribeWith(object : LoadingSubscriber<List<RecommendResponse>?>("数据加载中..") {
                    override fun onNext(data: List<RecommendResponse>?) {
                        postEvent("teamSelectEstate", data)
                    }
                })
        )
    }

    /**
     * pos 1 asks for the front side and any other value asks for the back. idCardType is zipped in
     * so the listener knows which slot the result belongs to.
     */
    fun ocrIdCard(imgPath: String, pos: Int, idCardType: Int) {
        disposable.add(Flowable.zip(ApiRepoertory
                        .ocrIdCard(BitmapUtils.encodeImageFile(imgPath),
                                if (pos == 1) "front" else "back"),
                Flowable.just(idCardType),
                BiFunction<OcrIdCardResponse, Int, Map<String, Any>> { ocrResult, cardType -> mapOf("type" to cardType, "data" to ocrResult) })
                .subscribeWith(object : LoadingSubscriber<Map<String, Any>?>("正在为您识别..") {
                    // Only a result with status "1" is posted. Any other status shows a toast
                    // asking for a clearer image, and no event is sent.
                    override fun onNext(data: Map<String, Any>?) {
                        val card = data?.get("data") as OcrIdCardResponse
                        if (card.status == "1") {
                            postEvent("ocrIdCard", data)
                        } else {
                            ToastUtils.showLong("选择的身份证图片不正确或者不清晰，请重新选择")
                        }
                    }
                }))
    }

    /**
     * Runs contract OCR on several images and posts all the results together with the first path,
     * the position and the path being replaced.
     */
    fun ocrContract(imgPaths: List<String>, pos: Int, oldImgPath: String?) {
        // Reads the shared id once, so every request in this batch sends the same order id.
        val order_id = this.order_id
        val mutableImgPaths = imgPaths.toMutableList()
        // Empty paths are removed before the requests are built, so no request is made for them.
        mutableImgPaths.iterator().let {
            while (it.hasNext()) {
                if (TextUtils.isEmpty(it.next())) {
                    it.remove()
                }
            }
        }

        val list: MutableList<Flowable<OcrContractResponse>> = ArrayList()
        for (i in mutableImgPaths.indices) {
            val flowable: Flowable<OcrContractResponse> = ApiRepoertory
                    .ocrContract(BitmapUtils.encodeImageFile(mutableImgPaths[i]), order_id)
            list.add(flowable)
        }
        // all recognition results arrive together as one list
        val mergeFlowable: Flowable<List<OcrContractResponse>> = Flowable.merge(list)
                .buffer(list.size)
                .compose(RxTransformers.schedulers())
                .onErrorResumeNext(RxTransformers.ErrorFlowFunction())
        // Uses the first entry of the unfiltered list, which can differ from the first image that
        // was actually sent.
        val pathFlowable: Flowable<String> = Flowable.just(imgPaths[0])
        val positionFlowable: Flowable<Int> = Flowable.just(pos)
        val oldPathFlowable: Flowable<String> = Flowable.just(oldImgPath)


        // Each single-value flowable lets zip emit exactly once, when the buffered list is ready.
        disposable.add(Flowable.zip(mergeFlowable, pathFlowable, positionFlowable, oldPathFlowable,
                Function4<List<OcrContractResponse>, String, Int, String, Map<String, Any>> { t1, t2, t3, t4 ->
                    mapOf("path" to t2, "data" to t1, "position" to t3, "oldPath" to t4)
                })
                .subscribeWith(object : LoadingSubscriber<Map<String, Any>?>("正在上传合同...") {
                    override fun onNext(data: Map<String, Any>?) {
                        postEvent("ocrContract", data)
                    }

                    // Posting null on failure gives the listener a way to end its waiting state
                    // even though nothing was recognised.
                    override fun onError(e: Throwable) {
                        postEvent("ocrContract", null)
                    }
                }))
    }

    /**
     * Copies only the step-one fields. Every other part of the draft stays as it was.
     */
    fun setStepOneData(stepOne: FastInputBean) {
        inputBean.apply {
            estateName = stepOne.estateName
            estateId = stepOne.estateId
            userName = stepOne.userName
            userTel = stepOne.userTel
            reportTime = stepOne.reportTime
        }
    }

    /**
     * The draft now points to the same map instance as stepTwo, so later changes to that map show
     * up in the draft.
     */
    fun setStepTwoData(stepTwo: FastInputBean) {
        inputBean.apply {
            markImgIds = stepTwo.markImgIds
            markTime = stepTwo.markTime
        }
    }

    /**
     * Copies the purchase fields, including the buyer OCR slots and comma lists that getBuyjson
     * reads. Fields from other steps stay as they were.
     */
    fun setStepThreeData(stepThree: FastInputBean) {
        inputBean.apply {
            buyTime = stepThree.buyTime
            propertyType = stepThree.propertyType
            roomNo = stepThree.roomNo
            buyArea = stepThree.buyArea
            buyPrice = stepThree.buyPrice
            buyBook = stepThree.buyBook
            buyManIdCard = stepThree.buyManIdCard
            buyManName = stepThree.buyManName
            buyManId = stepThree.buyManId
            isLocalCustomer = stepThree.isLocalCustomer
        }
    }

    /**
     * Copies the signing fields. Contract and first-payment maps are shared by reference, not
     * copied.
     */
    fun setStepFourData(stepFour: FastInputBean) {
        inputBean.apply {
            netSignPropertyType = stepFour.netSignPropertyType
            netSignTime = stepFour.netSignTime
            netSignRoomNo = stepFour.netSignRoomNo
            netSignBuyArae = stepFour.netSignBuyArae
            netSignBuyPrice = stepFour.netSignBuyPrice
            netSignContract = stepFour.netSignContract
            netSignMark = stepFour.netSignMark
            contractNo = stepFour.contractNo
        }
    }

    /**
     * Step one counts as complete when estate name, customer name, report time and phone are all
     * non-empty. estateId is not checked.
     */
    fun hasStepOne(): Boolean {
        return !inputBean.estateName.isNullOrEmpty() && !inputBean.userName.isNullOrEmpty() && !inputBean.reportTime.isNullOrEmpty() && !inputBean.userTel.isNullOrEmpty()
    }

    /**
     * Requires every purchase field and both maps to be non-empty. isLocalCustomer is not checked.
     */
    fun hasStepThree(): Boolean {
        return !inputBean.buyTime.isNullOrEmpty() && !inputBean.propertyType.isNullOrEmpty() && !inputBean.roomNo.isNullOrEmpty()
                && !inputBean.buyArea.isNullOrEmpty() && !inputBean.buyPrice.isNullOrEmpty() && !inputBean.buyBook.isNullOrEmpty()
                && !inputBean.buyManIdCard.isNullOrEmpty() && !inputBean.buyManName.isNullOrEmpty() && !inputBean.buyManId.isNullOrEmpty()
    }

    /**
     * Requires every signing field, the contract map and the payment image map to be non-empty.
     */
    fun hasStepFour(): Boolean {
        return !inputBean.netSignTime.isNullOrEmpty() && !inputBean.netSignPropertyType.isNullOrEmpty() && !inputBean.netSignRoomNo.isNullOrEmpty()
                && !inputBean.netSignBuyArae.isNullOrEmpty() && !inputBean.netSignBuyPrice.isNullOrEmpty() && !inputBean.netSignContract.isNullOrEmpty()
                && !inputBean.netSignMark.isNullOrEmpty() && !inputBean.contractNo.isNullOrEmpty()
    }
}
