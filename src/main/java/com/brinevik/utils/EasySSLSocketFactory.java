/*
 * Declares an empty public class with no fields or methods.
 */
package com.brinevik.utils;

public class EasySSLSocketFactory {
}
