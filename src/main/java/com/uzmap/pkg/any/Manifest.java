/*
 * Exposes one permission name string as a compile-time constant, grouped under a nested permission
 * class.
 */
package com.uzmap.pkg.any;

public final class Manifest {
  
  public final static class permission {
    public final static String JPUSH_MESSAGE = "com.obvario.ecstore.permission.JPUSH_MESSAGE";
  }
}
