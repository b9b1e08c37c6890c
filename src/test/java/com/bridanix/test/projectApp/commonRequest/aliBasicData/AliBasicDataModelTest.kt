/*
 * Checks AliBasicDataModel's cloud login and sub-device unbinding by their effect on the device
 * lists held in DataSingleCase. The @Before step signs in over the backend. It then seeds house h1
 * with two gateways and one room of two devices, so each test starts from isConnected values it
 * can watch change. Results arrive through the AliDataListener callbacks, which write into result.
 * await idles the fixture until a callback fires and then clears result for the next call.
 */
package com.bridanix.test.projectApp.commonRequest.aliBasicData

import com.bridanix.test.data.dataClass.DevicesClass
import com.bridanix.test.data.dataClass.RoomClass
import com.bridanix.test.projectApp.connectConfig.selectGateway.DataSingleCase
import com.bridanix.test.projectApp.login.LoginModel
import com.bridanix.test.utils.network.StandInBackend
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 6: the IoT login with the backend's auth code, and the house's devices kept in step with the account's bindings. */
@RunWith(RobolectricTestRunner::class)
class AliBasicDataModelTest {
    /**
     * Null means no callback has fired yet; a failure stores its error text and a success stores
     * ok.
     */
    private var result: String? = null
    private val listener = object : AliBasicDataModel.AliDataListener {
        override fun getDevicesStatusFailed(err: String) { result = err }
        override fun getDevicesStatusSuccess() { result = "ok" }
    }

    /**
     * Only the iotId varies; every other constructor argument is the same for each device made
     * here.
     */
    private fun dev(iotId: String) = DevicesClass("r1", "Living room", "", "", iotId, "", "", "DEVICE", 0, "")

    private fun await(): String? {
        StandInBackend.idleUntil { result != null }
        // also hands back the value before clearing it, so two awaits in one test each wait for a
        // new callback.
        return result.also { result = null }
    }

    @Before
    fun houseOfSignedInInstaller() {
        StandInBackend.fresh()
        var signedIn = false
        LoginModel().passwordLogin(object : LoginModel.OnLoginFinishedListener {
            override fun onSuccess() { signedIn = true }
            override fun onFailed(error: String) {}
        }, "13800000001", "pass1234")
        // The cloud login in the tests needs the session this password login creates. onFailed
        // does nothing, so a failed login leaves signedIn false and idleUntil keeps waiting.
        StandInBackend.idleUntil { signedIn }
        DataSingleCase.instance.setHouseId("h1")
        // gw-1 ends up connected and gw-9 does not. The order matters because the test
        // destructures gatewayData into exactly these two entries.
        DataSingleCase.instance.setGatewayDatas(arrayListOf(dev("gw-1"), dev("gw-9")))
        DataSingleCase.instance.setRoomDatas(arrayListOf(RoomClass("r1", "Living room", "", arrayListOf(dev("dev-switch-1"), dev("dev-gone")))))
    }

    @Test
    fun loginMarksBoundDevicesConnectedAndOthersNot() {
        AliBasicDataModel().loginAli("h1", listener)
        assertEquals("ok", await())
        // Destructuring takes the first two entries, in the order set in setup.
        val (gw, noGw) = DataSingleCase.instance.gatewayData
        assertEquals(1, gw.isConnected)
        assertEquals("Gateway 101", gw.nickName)
        assertEquals(0, noGw.isConnected)
        // An unbound gateway also has its iotId cleared, not only its connection flag.
        assertEquals("", noGw.iotId)
        val (bound, gone) = DataSingleCase.instance.roomDatas[0].devices
        assertEquals(1, bound.isConnected)
        assertEquals(0, gone.isConnected)
    }

    @Test
    fun unbindingASubDeviceShowsItDisconnected() {
        val model = AliBasicDataModel()
        model.loginAli("h1", listener)
        assertEquals("ok", await())
        // The product key and device name must belong to the room's first device, dev-switch-1,
        // for the final check to see a change.
        model.disbandSubDevice("a1CZsCZQz04", "SW0001", listener)
        assertEquals("ok", await())
        assertEquals(0, DataSingleCase.instance.roomDatas[0].devices[0].isConnected)
    }
}
