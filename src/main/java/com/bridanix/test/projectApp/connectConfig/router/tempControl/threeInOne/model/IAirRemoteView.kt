/*
 * Declares two view callbacks: TlsBack, taking nothing, and setAirInfo, receiving one
 * HitachACInfo.
 */
package com.bridanix.test.projectApp.connectConfig.router.tempControl.threeInOne.model

import com.bridanix.test.data.dataClass.HitachACInfo

interface IAirRemoteView {
    fun TlsBack()

    fun setAirInfo(aCInfo: HitachACInfo)

}
