/*
 * At application start, runs the base application setup, tags crash reporting, then copies the
 * build-time company identity and feature switches from BuildConfig into the shared TKExtManage
 * singleton for the rest of the app to read.
 */
package com.velmeren.networkshcool;

import com.zalnotra.tools.FunctionSetManage;
import com.velmeren.networkshcool.baselibrary.TKBaseApplication;
import com.velmeren.networkshcool.baselibrary.TKExtManage;
import com.velmeren.networkshcool.baselibrary.utils.NSLog;

public class MyApplication extends TKBaseApplication {
    @Override
    public void onCreate() {
        // Runs the base class startup before any of the settings below are written.
        super.onCreate();

        // Crash reporting tag: test tag while logging is on, otherwise tagged with the app version
        FunctionSetManage.getInstance().setCarshEnterprise(NSLog.enableLog ? "menkeTest" : "menke" + BuildConfig.VERSION_NAME);

        // Each value comes from a compile-time BuildConfig constant, so changing the company or
        // feature flags means changing the build configuration rather than this code.
        TKExtManage tkExtManage = TKExtManage.getInstance();
        tkExtManage.setCompanyId(BuildConfig.company_id);
        tkExtManage.setCompanyDomain(BuildConfig.company_domain);
        tkExtManage.setHomeExtUrl(BuildConfig.home_ext_url);
        tkExtManage.setShowEmailVerify(BuildConfig.is_show_email_verify);
        tkExtManage.setShowQRCodeNotify(BuildConfig.is_show_qr_code_notify);
        tkExtManage.setShowAi(BuildConfig.is_show_ai);
        tkExtManage.setUserAgreementCompany(BuildConfig.user_agreement_company);
        tkExtManage.setUserAgreementCustomExt(BuildConfig.user_agreement_custom_ext);
    }

}
