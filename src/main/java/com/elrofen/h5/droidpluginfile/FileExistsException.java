/*
 * Checked exception that carries only a message about an existing file.
 */
package com.elrofen.h5.droidpluginfile;

public class FileExistsException extends Exception {

    public FileExistsException(String s) {
        super(s);
    }
}
