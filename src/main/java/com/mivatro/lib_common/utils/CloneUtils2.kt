/*
 * Deep-copies a list by serializing it with ObjectOutputStream and reading it back, so the copy
 * shares no objects with the source.
 */
package com.mivatro.lib_common.utils

import android.util.Log
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

object CloneUtils2 {


    /**
     * 用于完全拷贝List对象
     */
    fun <T> deepCopy(src: List<*>?): MutableList<T>? {
        var list: MutableList<T>? = null
        try {
            val byteOut = ByteArrayOutputStream()
            val out = ObjectOutputStream(byteOut)
            // Every element must be Serializable, otherwise an IOException is logged and null is
            // returned. A null src comes back as null.
            out.writeObject(src)

            val byteIn = ByteArrayInputStream(byteOut.toByteArray())
            val `in` = ObjectInputStream(byteIn)
            list = `in`.readObject() as MutableList<T>?
            return list
        } catch (e: IOException) {
            Log.d("CloneUtils", e.toString())
        } catch (e: ClassNotFoundException) {
            Log.d("CloneUtils", e.toString())
        }

        return list
    }
}
