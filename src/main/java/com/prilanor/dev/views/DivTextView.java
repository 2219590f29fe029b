/*
 * Empty class that declares no fields, constructors or methods.
 */
package com.prilanor.dev.views;

public class DivTextView {
}
