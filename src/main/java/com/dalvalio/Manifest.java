/*
 * Holds permission name strings as constants that other code can reference.
 */
package com.dalvalio;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.dalvalio.permission.JPUSH_MESSAGE";
    public static final String RECEIVE_MSG="ccom.dalvalio.permission.RECEIVE_MSG";
  }
}
