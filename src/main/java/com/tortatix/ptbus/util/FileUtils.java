/*
 * File helpers for cache upkeep: a recursive delete that counts what it removed, a recursive size
 * in bytes, a readable size string, and turning a file or content Uri into a filesystem path. Both
 * recursive walks descend through listFiles and treat a null listing as empty.
 */
package com.tortatix.ptbus.util;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtils {

	/**
	 * 递归删除文件或目录
	 * @return 删除的文件数
	 */
	public static int deleteRecursively(File entry) {
		int deletedFileCount = 0;
		
	    if (entry != null) { 
            if (entry.isDirectory()) {
            	File[] files = entry.listFiles();
            	// An unreadable listing gives null; the directory itself is still tried.
            	if (files != null) {
            		for (File child: files) { 
            			deletedFileCount += deleteRecursively(child);
            		}
            	}
            	// Children are deleted first because a directory must be empty before delete can
            	// succeed. The directory counts as one entry, so a folder holding two files
            	// returns 3.
            	if ( entry.delete() ) {
            		deletedFileCount++;
    			}
            	          	
            } else {
            	// The entry is logged before the delete is tried, so it is logged even when the
            	// delete fails.
            	LogUtil.info("FileUtil", entry.getName() + " deleted");
			    if ( entry.delete() ) {
	            	deletedFileCount++;
			    }
            }
        }
	    
		return deletedFileCount;
	}
	
	/**
	 * 获取文件夹的总大小
	 * 
	 * @return 单位为byte
	 */
	public static long getFolderSize(File root) {
		 long size = 0;
		 
		 if (root != null) {
			 if (root.isDirectory()) {
				 // An unreadable listing gives null and adds nothing.
				 File[] children = root.listFiles();
				 if (children != null)
					 for (File child : children)
						 size += getFolderSize(child);
			 } else
				 size = root.length();
		 }
		 
		 return size;
	}
	
	public static String formatFileSize(long size) {

        DecimalFormat df = new DecimalFormat("#.00");
        
        String s;
        // Each step divides by 1024 and prints two decimals with "#.00", so 1536 gives "1.50 KB".
        // Below 1024 the raw count is printed without decimals.
        if (size < 1024) {
            s = size + " B";
        } else if (size < 1024 * 1024) {
            double ksize = size / 1024.0;
            s = df.format(ksize) + " KB";
        } else if (size < 1024 * 1024 * 1024) {
            double msize = size / 1024.0 / 1024.0;
            s = df.format(msize) + " MB";
        } else {
            double gsize = size / 1024.0 / 1024.0 / 1024.0;
            s = df.format(gsize) + " GB";
        }

        return s;
    }
	
	public static String getFilePathFromUri(Activity activity, Uri uri){
		// A file Uri carries the path directly. Any other Uri is looked up in MediaStore's DATA
		// column through a managed query, and the first row is read.
		if("file".equals(uri.getScheme())){
			return uri.getPath();
		}else{
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = activity.managedQuery(uri, filePathColumn, null, null, null); 
			int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA); 
			cursor.moveToFirst();
			return cursor.getString(columnIndex);
		}
		
	}
}
