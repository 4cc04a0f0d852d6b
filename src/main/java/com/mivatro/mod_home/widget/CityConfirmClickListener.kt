/*
 * Confirm action for a city dialog built from a location fix. It puts the fix's city name on the
 * home screen's city button and saves it as the current location. It then moves the map to the
 * fix's coordinates at zoom 12.5, asks the view model (skipped when null) to load that city's map
 * data, and finally closes the dialog.
 */
package com.mivatro.mod_home.widget

import android.widget.Button
import com.baidu.location.BDLocation
import com.baidu.mapapi.model.LatLng
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.helper.UserPermissionStore
import com.mivatro.mod_home.R

class CityConfirmClickListener(private val location : BDLocation,private val activity: HomeActivity): BaseDialog.OnClickListener {

    override fun onClick(dialog: BaseDialog) {
        activity.findViewById<Button>(R.id.btnMyCity).text = location.address.city
        UserPermissionStore.saveCurrentLocation(location.address.city)
        activity.mapController.animateTo(LatLng(location.latitude, location.longitude), 12.5f)
        activity.viewModel?.loadCityMapData(location.address.city)

        dialog.dismiss()
    }

}
