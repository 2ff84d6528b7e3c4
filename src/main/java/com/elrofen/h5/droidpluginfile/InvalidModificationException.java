/*
 * Checked exception that carries only a message about a rejected modification.
 */
package com.elrofen.h5.droidpluginfile;

public class InvalidModificationException extends Exception {
  public InvalidModificationException(String message) {
    super(message);
  }
}
