/*
 * An eagerly created singleton holding one string; getCarshEnterprise returns null until
 * setCarshEnterprise runs, and app start-up sets it.
 */
package com.zalnotra.tools;

public class FunctionSetManage {
    private static final FunctionSetManage instance = new FunctionSetManage();
    private String carshEnterprise;

    public static FunctionSetManage getInstance() {
        return instance;
    }

    /** The tag that crash reports are filed under. */
    public void setCarshEnterprise(String carshEnterprise) {
        this.carshEnterprise = carshEnterprise;
    }

    public String getCarshEnterprise() {
        return carshEnterprise;
    }
}
