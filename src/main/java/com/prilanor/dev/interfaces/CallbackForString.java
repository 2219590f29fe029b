/*
 * Single-method callback that hands a piece of text to its receiver.
 */
package com.prilanor.dev.interfaces;

public interface CallbackForString {

    void callback(String text);
}
