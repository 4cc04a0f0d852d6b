package com.mivatro.lib_common.platform.jpush

import cn.jpush.android.service.JCommonService

/**
 * Description:作为 极光推送 的守护进程
 */
class PushService : JCommonService()
