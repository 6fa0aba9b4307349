/*
 * Within each group, names compare case-sensitively by UTF-16 code unit, so "B.txt" sorts before
 * "a.txt". Each comparison queries the filesystem through isDirectory.
 */
package app.fileserver;

import java.io.File;
import java.util.Comparator;

/**
 * 文件名比较器，目录排在文件前
 */
public final class FileNameComparator implements Comparator<File> {

    public static final FileNameComparator INSTANCE = new FileNameComparator();

    @Override
    public final int compare(File file1, File file2) {
        if (file1.isDirectory() == file2.isDirectory()) {
            return file1.getName().compareTo(file2.getName());
        } else {
            return file1.isDirectory() ? -1 : 1;
        }
    }
}
