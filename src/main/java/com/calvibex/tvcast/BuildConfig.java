package com.calvibex.tvcast;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
