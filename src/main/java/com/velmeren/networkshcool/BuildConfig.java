package com.velmeren.networkshcool;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.velmeren.mijia";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mijiaOem";
  public static final int VERSION_CODE = 149;
  public static final String VERSION_NAME = "2.22.6";
  public static final String FLAVOR_channel = "oem";
  public static final String FLAVOR_company = "mijia";
  public static final String company_domain = "797nb47i";
  public static final String company_id = "120038";
  public static final String home_ext_url = "";
  public static final boolean is_show_ai = true;
  public static final boolean is_show_email_verify = true;
  public static final boolean is_show_qr_code_notify = true;
  public static final String user_agreement_company = "mijia";
  public static final String user_agreement_custom_ext = "";
}
