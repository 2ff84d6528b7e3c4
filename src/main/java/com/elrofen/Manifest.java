/*
 * Holds one custom permission name as a string constant, prefixed with the application ID.
 */
package com.elrofen;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.elrofen.tiyudi.permission.JPUSH_MESSAGE";
  }
}
