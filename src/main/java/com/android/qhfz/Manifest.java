package com.android.qhfz;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * Generated from the app manifest; change the permission there, not here.
     */
    public static final java.lang.String JPUSH_MESSAGE="com.android.qhfz.permission.JPUSH_MESSAGE";
  }
}
