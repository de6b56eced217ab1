/*
 * Byte-size helpers that sum a directory tree, show a byte count with a binary-unit suffix, and
 * copy a stream into a file.
 */
package com.norvania.mobile91.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

public class FileUtils {
	
	/**
	 * Recurses into subdirectories and adds file lengths. file must be a readable directory,
	 * because a null listFiles result makes the loop throw.
	 */
	public static long getFolderSize(File file) throws Exception {
		long size = 0;
		File[] fileList = file.listFiles();
		for (int i = 0; i < fileList.length; i++) {
			if (fileList[i].isDirectory()) {
				size = size + getFolderSize(fileList[i]);
			} else {
				size = size + fileList[i].length();
			}
		}
		return size;
	}
	
	/**
	 * Units step at 1024: 1536 bytes divides to 1.5 and gives "1.5K", and 1023 stays "1023.0B".
	 */
	public static String formatFileSize(long size) {
		String fileSize = "";
		DecimalFormat format = new DecimalFormat("#.0");
		if (size < pow(2, 10)) {
			fileSize = format.format((double) size) + "B";
		} else if (size < pow(2, 20)) {
			fileSize = format.format(((double) size) / pow(2, 10)) + "K";
		} else if (size < pow(2, 30)) {
			fileSize = format.format(((double) size) / pow(2, 20)) + "M";
		} else {
			fileSize = format.format(((double) size) / pow(2, 30)) + "G";
		}
		// "#.0" drops a leading zero, so 0 bytes formats as ".0B" and this turns it into "0.0B".
		return fileSize.startsWith(".") ? "0" + fileSize : fileSize;
	}
	
	private static double pow(int a, int b){
		return Math.pow(a, b);
	}
	
	/**
	 * Copies in 1 KB chunks until read returns -1. Both streams are closed in finally, including
	 * the caller's input, even when the copy fails.
	 */
	public static void copyStreamToFile(InputStream inputStream,File outputFile) throws IOException {
		OutputStream output = null;
		try {
			inputStream = new BufferedInputStream(inputStream);
			output = new FileOutputStream(outputFile);
			byte[] buff = new byte[1024];
			int len = 0;
			while ((len = inputStream.read(buff)) > 0) {
				output.write(buff, 0, len);
			}
		} finally {
			inputStream.close();
			if (output != null) output.close();
		}
	}

}
