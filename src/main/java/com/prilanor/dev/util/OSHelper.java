package com.prilanor.dev.util;

/** Created where the permission page is opened; the page itself comes from PermissionPageUtils. */
public class OSHelper {
}
