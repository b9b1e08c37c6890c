/*
 * Runs zero-config provisioning under Robolectric. A signed-in session comes first, then each test
 * starts a strategy and collects every callback into results. waitFor drives the main looper until
 * the expected callbacks and strategy state arrive. The cases cover a single device, a batch from
 * discovery, a batch from a preloaded enrollee cache, parameter errors, and the fan-out of a
 * composite discovery.
 */
package com.aliyun.alink.business.devicecenter

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.alibaba.sdk.android.openaccount.AuthCodeRegistry
import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo
import com.aliyun.alink.business.devicecenter.api.discovery.DiscoveryType
import com.aliyun.alink.business.devicecenter.api.discovery.IDeviceDiscoveryListener
import com.aliyun.alink.business.devicecenter.api.discovery.IDiscoveryListener
import com.aliyun.alink.business.devicecenter.api.discovery.LocalDeviceMgr
import com.aliyun.alink.business.devicecenter.base.DCErrorCode
import com.aliyun.alink.business.devicecenter.cache.CacheType
import com.aliyun.alink.business.devicecenter.config.ProvisionState
import com.aliyun.alink.business.devicecenter.discover.CloudEnrolleeDeviceModel
import com.aliyun.iot.aep.sdk.login.ILoginCallback
import com.aliyun.iot.aep.sdk.login.LoginBusiness
import com.bridanix.test.utils.AccountManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 99: zero-config provisioning of one device and of a batch, and the rules the strategies rest on. */
@RunWith(RobolectricTestRunner::class)
class ZeroConfigProvisioningTest {
    /**
     * One callback call: whether it succeeded, the device it reports, and its error.
     */
    private class Result(val ok: Boolean, val info: DeviceInfo?, val err: DCErrorCode?)

    private val results = mutableListOf<Result>()
    /**
     * Shared by the strategies in a test, so results.size counts every report of that test.
     */
    private val callback = ConfigCallback { ok, info, err -> results += Result(ok, info, err) }

    /**
     * Runs before each test. The code is registered to the user and set as the app's aliCode
     * before login. waitFor then holds the test until LoginBusiness reports a session, so no
     * strategy starts signed out.
     */
    @Before
    fun signIn() {
        AuthCodeRegistry.register("code-99", "open-u1")
        AccountManager.getInstance().aliCode = "code-99"
        LoginBusiness.authCodeLogin("code-99", object : ILoginCallback {
            override fun onLoginSuccess() {}
            override fun onLoginFailed(code: Int, msg: String) {}
        })
        waitFor { LoginBusiness.isLogin() }
    }

    /**
     * dn null asks for a batch, and regDn defaults to gateway GW0001. The gateway product key is
     * the same for every case.
     */
    private fun params(pk: String, dn: String?, regDn: String? = "GW0001") = ZeroConfigParams().apply {
        productKey = pk; deviceName = dn; regProductKey = "a1CjESEFxvT"; regDeviceName = regDn
    }

    /**
     * Polls for up to 5000 ms. Each pass idles the main looper so posted callbacks run, then
     * sleeps 10 ms so background work can move on. check throws "timed out" when the deadline
     * passes.
     */
    private fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun oneDeviceIsProvisionedThenTheStrategyIsIdle() {
        // The single-device strategy comes from getInstance, unlike the batch strategies, which
        // are built fresh for each use.
        val strategy = AlinkZeroConfigStrategy.getInstance()
        strategy.startConfig(callback, params("a1CZsCZQz04", "SW0003"))
        waitFor { results.isNotEmpty() && strategy.state == ProvisionState.IDLE }
        // single() fails unless exactly one callback arrived, so a repeated report also fails the
        // test.
        assertTrue(results.single().ok)
        assertEquals("dev-new-2", results[0].info!!.id)
        assertEquals("SW0003", results[0].info!!.deviceName)
    }

    @Test
    fun discoveredEnrolleesAreProvisionedAsABatch() {
        val enrollees = mutableListOf<DeviceInfo>()
        LocalDeviceMgr.getInstance().startDiscovery(RuntimeEnvironment.getApplication(), object : IDiscoveryListener {
            override fun onLocalDeviceFound(deviceInfo: DeviceInfo) {}
            override fun onEnrolleeDeviceFound(deviceInfos: List<DeviceInfo>) { enrollees += deviceInfos }
        })
        // Discovery has to report both enrollees before the batch starts.
        waitFor { enrollees.size == 2 }
        val strategy = BatchZeroConfigStrategy(RuntimeEnvironment.getApplication())
        // deviceName null selects the batch path for product a1CZsCZQz04 under GW0001.
        strategy.startConfig(callback, params("a1CZsCZQz04", null))
        waitFor { results.size == 2 && strategy.state == ProvisionState.IDLE }
        assertEquals(setOf("SW0003", "SW0004"), results.map { it.info!!.deviceName }.toSet())
        // Every device succeeds, and each reports the gateway it joined, matching the regDn that
        // params passed in.
        assertTrue(results.all { it.ok && it.info!!.regDeviceName == "GW0001" })
    }

    @Test
    fun missingParamsFailWithSubcode60201() {
        val single = AlinkZeroConfigStrategy.getInstance()
        single.startConfig(callback, params("", "SW0003"))
        // The empty product key ends the single strategy as FINISHED at once, before any waiting.
        assertEquals(ProvisionState.FINISHED, single.state)
        val batch = BatchZeroConfigStrategy(RuntimeEnvironment.getApplication())
        // A batch without a gateway device name.
        batch.startConfig(callback, params("a1CZsCZQz04", null, regDn = null))
        // no enrollee list cached for this reg device
        batch.startConfig(callback, params("a1CZsCZQz04", null, regDn = "GW0002"))
        // Three failures: one from the single strategy and one from each of the two batch starts.
        waitFor { results.size == 3 }
        assertTrue(results.all { !it.ok && it.err!!.subcode == 60201 && it.err!!.code == "PARAMS_ERROR" })
    }

    @Test
    fun aBatchReportsEachDeviceOnceAndStopResetsToIdle() {
        val twice = listOf("SW0003", "SW0003", "SW0004").map {
            CloudEnrolleeDeviceModel().apply { enrolleeProductKey = "a1CZsCZQz04"; enrolleeDeviceName = it }
        }
        // The enrollee cache is preloaded under product key, gateway product key and gateway name,
        // with SW0003 listed twice.
        CacheManager.getInstance().save(CacheType.BATCH_CLOUD_ENROLLEE, "a1CZsCZQz04", "a1CjESEFxvT", "GW0001", twice)
        val strategy = BatchZeroConfigStrategy(RuntimeEnvironment.getApplication())
        strategy.startConfig(callback, params("a1CZsCZQz04", null))
        waitFor { results.size == 2 }
        // Waits and idles again so that a late duplicate report for SW0003 would still be counted
        // before the assert.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("SW0003", "SW0004"), results.map { it.info!!.deviceName }.sorted())
        // Reporting every device does not return this batch to IDLE by itself.
        assertEquals(ProvisionState.STARTED, strategy.state)
        strategy.stopConfig()
        // stopConfig resets the state at once, with no looper run needed.
        assertEquals(ProvisionState.IDLE, strategy.state)
    }

    @Test
    fun compositeDiscoveryFansOutAndEmptiesOnStop() {
        val started = mutableListOf<String>()
        fun source(name: String) = object : DeviceDiscovery {
            // Each source records that it started and reports one empty LOCAL_ONLINE_DEVICE result
            // to the listener straight away.
            override fun startDiscovery(l: IDeviceDiscoveryListener) { started += name; l.onDeviceFound(DiscoveryType.LOCAL_ONLINE_DEVICE, emptyList()) }
            override fun stopDiscovery() { started -= name }
        }
        val composite = CompositeDeviceDiscovery()
        // The null source is accepted here, but it is neither started nor counted below.
        composite.add(source("lan")); composite.add(null); composite.add(source("cloud"))
        var calls = 0
        composite.startDiscovery { _, _ -> calls++ }
        // Sources start in the order they were added.
        assertEquals(listOf("lan", "cloud"), started)
        // Each non-null source's report reaches the composite's listener once.
        assertEquals(2, calls)
        composite.stopDiscovery()
        assertTrue(started.isEmpty())
        // Stopping also drops the sources, so a later start would reach none of them.
        assertEquals(0, composite.size())
    }
}
