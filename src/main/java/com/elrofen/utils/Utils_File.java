/*
 * Recursive file helpers. One sums byte lengths over a tree; the other empties a tree depth-first
 * and leaves the starting directory in place.
 */
package com.elrofen.utils;

import java.io.File;

/**
 * 文件工具：目录大小、递归删除
 */
public class Utils_File {

    /**
     * 文件或目录的总字节数，不存在时为 0
     */
    public static Long getFolderSize(File file) {
        long size = 0;
        if (file == null || !file.exists()) {
            return size;
        }
        if (file.isFile()) {
            return file.length();
        }
        // listFiles returns null for a directory it cannot read, and such a directory adds zero
        // bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 递归删除文件或目录下的全部内容（目录本身保留）
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Children are emptied first because File.delete fails on a non-empty
                    // directory. Delete results are not checked.
                    deleteFile(child);
                    child.delete();
                }
            }
        } else {
            file.delete();
        }
    }
}
