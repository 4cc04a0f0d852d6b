/*
 * Reads a bank card from an image in two chained requests. The base64 image is uploaded with
 * use_type "scanner", then the returned url goes to the card scanner, and a non-null result is
 * posted as "walletBankCardScanner". The scanning flag keeps a second scan from starting while one
 * runs.
 */
package com.mivatro.mod_wallet.viewmodel

import android.app.Application
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.Flowable
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.lib_common.UploadImgResponse
import com.mivatro.lib_common.bean.response.mod_wallet.ScannerBankCardResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber
import java.util.concurrent.atomic.AtomicBoolean

/*
 *  1. bank card scanner
 */
class WalletBankCardScanViewModel(application: Application) : BaseViewModel(application) {

    private var scanDisposable: Disposable? = null
    /**
     * True from the start of a scan until that scan's onNext or onError. Calls made while it is
     * true return at once.
     */
    private val scanning = AtomicBoolean(false)

    override fun onAttached() = Unit

    /**
     * scan card
     * @param image     base64    图片 base 64
     */
    fun scanBankCard(image: String?) {
        // A null image, or a scan already in progress, makes the call return with no event.
        if (image == null || scanning.get())
            return
        if (!scanning.get()) scanning.set(true)
        val params = hashMapOf<String, Any>(
            Pair("base64_file", image),
            Pair("use_type", "scanner")
        )
        disposable.add(ApiRepoertory
            .uploadFile(params)
            .flatMap(Function<UploadImgResponse, Flowable<ScannerBankCardResponse>> { ApiRepoertory.scannerBankCard(it.url) })
            .subscribeWith(object : LoadingSubscriber<ScannerBankCardResponse>() {
                override fun onNext(t: ScannerBankCardResponse?) {
                    scanning.set(false)
                    // A response with a null result clears the flag but posts nothing.
                    t?.result?.let {
                        scanDisposable?.dispose()
                        postEvent("walletBankCardScanner",it)
                    }
                }
                override fun onError(e: Throwable) {
                    super.onError(e)
                    scanning.set(false)
                }
            }))
    }
}
