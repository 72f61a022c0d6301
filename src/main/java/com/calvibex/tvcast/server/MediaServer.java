/*
 * Declares an empty public class with no fields or methods.
 */
package com.calvibex.tvcast.server;

public class MediaServer {}
