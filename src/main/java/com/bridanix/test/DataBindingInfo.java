/*
 * Declares an empty public class with no fields or methods.
 */
package com.bridanix.test;

public class DataBindingInfo {
}
