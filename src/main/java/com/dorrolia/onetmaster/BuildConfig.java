package com.dorrolia.onetmaster;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
