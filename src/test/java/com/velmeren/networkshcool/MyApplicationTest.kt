/*
 * Starts the application under Robolectric, which creates it before the test runs, and checks that
 * start-up copied the flavour constants into FunctionSetManage and TKExtManage and that the
 * package name is the build's application id.
 */
package com.velmeren.networkshcool

import com.velmeren.networkshcool.baselibrary.TKExtManage
import com.zalnotra.tools.FunctionSetManage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MyApplicationTest {
    @Test
    fun startUpKeepsTheFlavourSettings() {
        assertTrue(RuntimeEnvironment.getApplication() is MyApplication)
        assertEquals("menke2.22.6", FunctionSetManage.getInstance().carshEnterprise)
        val ext = TKExtManage.getInstance()
        assertEquals("120038", ext.companyId)
        assertEquals("797nb47i", ext.companyDomain)
        assertEquals("", ext.homeExtUrl)
        // One assertion covers all three switches, so any false flag fails it.
        assertTrue(ext.isShowAi && ext.isShowEmailVerify && ext.isShowQRCodeNotify)
        assertEquals("mijia", ext.userAgreementCompany)
        assertEquals("", ext.userAgreementCustomExt)
        assertEquals(BuildConfig.APPLICATION_ID, RuntimeEnvironment.getApplication().packageName)
    }
}
