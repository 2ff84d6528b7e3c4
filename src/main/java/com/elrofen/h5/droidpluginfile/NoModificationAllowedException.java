/*
 * Checked exception that carries only a message about a modification that is not allowed.
 */
package com.elrofen.h5.droidpluginfile;

public class NoModificationAllowedException extends Exception {
  public NoModificationAllowedException(String message) {
    super(message);
  }
}
