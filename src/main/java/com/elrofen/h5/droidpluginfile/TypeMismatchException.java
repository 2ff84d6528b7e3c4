/*
 * Checked exception that carries only a message about a type mismatch.
 */
package com.elrofen.h5.droidpluginfile;

public class TypeMismatchException extends Exception {
  public TypeMismatchException(String message) {
    super(message);
  }
}
