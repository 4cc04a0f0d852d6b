package com.mivatro.mod_medium.widget

import com.google.gson.reflect.TypeToken
import com.mivatro.lib_common.bean.response.mod_medium.AttendanceUser

/**
 * Gson type of the team member list passed in the "users" extra.
 */
class AttendanceUserListTypeToken internal constructor() :
    TypeToken<ArrayList<AttendanceUser>>()
