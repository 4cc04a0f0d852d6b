/*
 * Gives Gson the generic map type so breadcrumb tags parse back with Int values.
 */
package com.mivatro.mod_team.fragment

import com.google.gson.reflect.TypeToken
import java.util.LinkedHashMap

class IntegerMapTypeToken : TypeToken<LinkedHashMap<String, Int>>()
