package com.brirovex.seedsmine;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
