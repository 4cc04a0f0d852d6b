package com.mivatro.lib_common.base

import com.tencent.tinker.loader.app.TinkerApplication
import com.tencent.tinker.loader.shareutil.ShareConstants

/**
 * Tinker loads the delegate by this class name, so renaming MivatroApplicationLike means
 * updating the string.
 */
class MivaTroApplication : TinkerApplication(
        ShareConstants.TINKER_ENABLE_ALL,
        "com.mivatro.lib_common.base.MivatroApplicationLike",
        "com.tencent.tinker.loader.TinkerLoader", false)
