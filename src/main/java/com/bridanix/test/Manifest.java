package com.bridanix.test;

/**
 * Custom permission names; each string starts with the package name com.bridanix.test.
 */
public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.bridanix.test.permission.C2D_MESSAGE";

    public static final String MESSAGE = "com.bridanix.test.push.permission.MESSAGE";

    public static final String MIPUSH_RECEIVE = "com.bridanix.test.permission.MIPUSH_RECEIVE";
  }
}
