package com.cyletec.internal;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Contains common file utilities
 */
public final class FileUtils {
    private static final String TAG = "f6";

    /**
     * One 8 KiB buffer is reused for every entry of a zip.
     */
    private static final int BUFFER_SIZE = 8192;

    private FileUtils() {
        // Not instantiable
    }

    // Moves a file, same as File#renameTo, but it works across different
    // partitions, File#renameTo returns false in those cases
    public static boolean moveFile(File src, File dest) {
        return moveFileWithOverwrite(src, dest, false);
    }

    /**
     * Zips all the contents together into a single file.
     * Caller is responsible for deleting file after use.
     *
     * @param context used to find cache for temporary files
     * @param fileToZip the file or directory to zip
     * @return the zip file, or null if the file doesn't exist or zipping failed
     */
    public static File zipToTempFile(Context context, File fileToZip) {
        // A missing source returns null before any temp file is created.
        if (!fileToZip.exists()) {
            return null;
        }
        try {
            final File zipFile = File.createTempFile("temp", ".zip", context.getCacheDir());
            // Delete temp file when program exits
            zipFile.deleteOnExit();

            try (FileOutputStream fos = new FileOutputStream(zipFile); ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(fos))) {
                final byte[] buffer = new byte[BUFFER_SIZE];
                // write version info to the zip

                ZipEntry zipEntry = new ZipEntry("version.txt");
                zos.putNextEntry(zipEntry);
                // Every zip starts with a version.txt entry holding this version string, ahead of
                // any file entries.
                zos.write("17.17.4".getBytes(StandardCharsets.UTF_8));

                if (fileToZip.isDirectory()) {
                    // Entry names drop the source path and its separator. For source "/a/logs"
                    // (length 7), "/a/logs/x.txt" becomes "x.txt".
                    int sourceFolderPathSize = fileToZip.getPath().length();
                    // The cache directory is passed so the walk skips it and never reads the zip
                    // being written.
                    addDirectoryToZip(fileToZip, zos, sourceFolderPathSize, buffer, context.getCacheDir());
                } else {
                    final String fileToZipParent = fileToZip.getParent();
                    // a file without a parent is left out of the zip
                    if (fileToZipParent != null) {
                        // For a single file, the prefix is its parent, so "/a/b.log" is stored as
                        // "b.log".
                        final int sourceFolderPathSize = fileToZipParent.length();
                        addFileToZip(fileToZip, zos, sourceFolderPathSize, buffer);
                    }
                }
                // finish writes the zip's central directory before the streams close.
                zos.finish();
            }
            // If an IOException occurs, the partly written temp file is left to deleteOnExit.
            return zipFile;
        } catch (IOException e) {
            // zipping failed, no file to return
        }
        return null;
    }

    public static InputStream openResourceStream(String filename) throws IOException {
        final ClassLoader classLoader = FileUtils.class.getClassLoader();
        if (classLoader != null) {
            // Returns null for a resource that does not exist, rather than throwing.
            return classLoader.getResourceAsStream(filename);
        } else {
            throw new IOException("Unexpected error, classloader should not be able to be null?");
        }
    }

    public static File copyResourceToTempFile(String filename) {
        try {
            final File tempFile = File.createTempFile("temp", filename);
            // Delete temp file when program exits
            tempFile.deleteOnExit();

            try (FileOutputStream fos = new FileOutputStream(tempFile); InputStream is = openResourceStream(filename)) {
                StreamUtils.copy(is, fos);
            }
            return tempFile;
        } catch (IOException e) {
            // writing failed, no file to return
        }
        return null;
    }

    public static String readResourceAsString(String filename) {
        try (InputStream inputStream = openResourceStream(filename)) {
            if (inputStream == null) {
                return "";
            }
            // The "\A" delimiter makes next() return the whole stream as one token. An empty
            // stream gives "".
            try (@SuppressWarnings("java:S2095") Scanner s = new Scanner(inputStream, StandardCharsets.UTF_8.toString()).useDelimiter("\\A")) {
                return s.hasNext() ? s.next() : "";
            }
        } catch (IOException e) {
            // reading failed, fall back to an empty string
        }
        return "";
    }

    // Copy source file to target file, and attempt to delete the source file afterwards.
    // If we cannot delete the source file, we delete on exit
    public static boolean moveFileWithOverwrite(File src, File dest, boolean overwrite) {
        if (prepareTargetFile(src, dest, overwrite)) {
            try (FileChannel in = new FileInputStream(src).getChannel(); FileChannel out = new FileOutputStream(dest).getChannel()) {

                out.transferFrom(in, 0, in.size());
                in.close();
                out.close();

                // we need to make sure the dest file exists before the source is removed.
                if (dest.exists() && src.delete()) {
                    // the source is gone, the move is complete
                } else if (dest.exists()) {
                    // If we can't delete the file right away, add it to the deleteOnExit list
                    src.deleteOnExit();
                }

                // Returns true once the copy finished, even if the source could only be scheduled
                // for deletion at exit.
                return true;
            } catch (IOException e) {
                // copying failed
            }
        }
        return false;
    }

    public static <T> T readJson(String filename, Class<T> tClass, ObjectMapper objectMapper) throws IOException {
        try (InputStream json = openResourceStream(filename); InputStreamReader reader = new InputStreamReader(json, StandardCharsets.UTF_8)) {
            return objectMapper.readValue(reader, tClass);
        }
    }

    private static void addFileToZip(File fileToZip, ZipOutputStream zos, int zipPrefixOffset, byte[] buffer) throws IOException {
        try (FileInputStream fis = new FileInputStream(fileToZip);
                        BufferedInputStream bis = new BufferedInputStream(fis, BUFFER_SIZE)) {


            // The +1 drops the separator that follows the prefix.
            final String fileToZipPath = fileToZip.getPath().substring(zipPrefixOffset + 1);

            final ZipEntry zipEntry = new ZipEntry(fileToZipPath);
            zos.putNextEntry(zipEntry);

            int length;
            while ((length = bis.read(buffer, 0, BUFFER_SIZE)) != -1) {
                zos.write(buffer, 0, length);
            }
        }
    }

    private static void addDirectoryToZip(File fileToZip, ZipOutputStream zos, int zipPrefixOffset, byte[] buffer, File tempZipFile) throws IOException {
        File[] fileList = fileToZip.listFiles();
        // listFiles gives null for a non-directory or on I/O error. That case adds nothing.
        if (fileList == null) {
            return;
        }
        for (File file : fileList) {
            // skip the cache directory, which holds the zip being written
            if (tempZipFile.equals(file)) {
                continue;
            }
            if (file.isDirectory()) {
                // FileNotFoundException skips the rest of that subdirectory. Any other IOException
                // aborts the whole zip.
                try {
                    addDirectoryToZip(file, zos, zipPrefixOffset, buffer, tempZipFile);
                } catch (FileNotFoundException e) {
                    // skip a directory whose files cannot be opened
                }
            } else {
                addFileToZip(file, zos, zipPrefixOffset, buffer);
            }
        }
    }

    // Prepare the directories/files for copying
    private static boolean prepareTargetFile(File src, File dest, boolean overwrite) {
        // Returns false when src is missing, when dest exists and overwrite is false, or when dest
        // cannot be deleted.
        if (!src.exists()) {
            return false;
        }
        if (dest.exists()) {
            if (!overwrite) {
                return false;
            }
            if (!dest.delete()) {
                return false;
            }
        }
        File destParentFile = dest.getParentFile();
        // Also false when dest has no parent, so a bare relative file name is never a valid
        // target.
        if (destParentFile != null && (destParentFile.exists() || destParentFile.mkdirs())) {
            return true;
        }
        return false;
    }
}
