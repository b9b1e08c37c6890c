/*
 * Integer ids for binding variables, matched by name in DataBinderMapperImpl's reverse lookup.
 */
package com.bridanix.test;

public class BR {
  public static final int _all = 0;

  public static final int item = 1;

  public static final int viewModel = 2;
}
