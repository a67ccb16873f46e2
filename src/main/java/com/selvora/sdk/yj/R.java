package com.selvora.sdk.yj;

public final class R {
  private R() {}

  public static final class string {
    public static final int app_name_ = 0x7f0a0001;

    private string() {}    
  }
}
