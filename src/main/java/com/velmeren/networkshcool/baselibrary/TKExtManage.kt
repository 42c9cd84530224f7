package com.velmeren.networkshcool.baselibrary

/** Keeps the build flavour's constants that the app copies in at start-up. */
class TKExtManage private constructor() {
    var companyId = ""
    var companyDomain = ""
    var homeExtUrl = ""
    var isShowEmailVerify = false
    var isShowQRCodeNotify = false
    var isShowAi = false
    var userAgreementCompany = ""
    var userAgreementCustomExt = ""

    companion object {
        private val instance = TKExtManage()

        @JvmStatic
        fun getInstance() = instance
    }
}
