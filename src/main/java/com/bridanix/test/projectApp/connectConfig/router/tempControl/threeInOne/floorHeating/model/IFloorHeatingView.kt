/*
 * Declares a single no-argument callback, TlsBack, for a floor heating view to implement.
 */
package com.bridanix.test.projectApp.connectConfig.router.tempControl.threeInOne.floorHeating.model

interface IFloorHeatingView {

    fun TlsBack()
}
