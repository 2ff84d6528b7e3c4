/*
 * Checked exception that carries only a message about an encoding failure.
 */
package com.elrofen.h5.droidpluginfile;

public class EncodingException extends Exception {
  public EncodingException(String message) {
    super(message);
  }
}
