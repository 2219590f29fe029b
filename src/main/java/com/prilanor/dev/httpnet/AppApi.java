/*
 * Declares a public class with no fields or methods of its own.
 */
package com.prilanor.dev.httpnet;

public class AppApi {

}
