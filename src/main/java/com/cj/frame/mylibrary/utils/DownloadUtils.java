/*
 * Downloads a URL over HttpURLConnection and writes the response body to a file path through an 8
 * KB buffer. Any status other than 200 throws, and I/O errors propagate to the caller.
 */
package com.cj.frame.mylibrary.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadUtils {
	// 通过URL链接下载到指定文件
		public static void DownloadByUrlToFile(String fileUrl,String path) throws Exception {
			URL url;
			url = new URL(fileUrl);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			// getResponseCode sends the request. On success, an existing file at path is
			// overwritten.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {

				BufferedInputStream bis = new BufferedInputStream(
						connection.getInputStream());
				File file = new File(path);
				OutputStream outputStream = new BufferedOutputStream(
						new FileOutputStream(file));
				byte[] b = new byte[8 * 1024];
				int len = -1;
				while ((len = bis.read(b)) != -1) {
					outputStream.write(b, 0, len);
				}
				outputStream.flush();
				outputStream.close();
				bis.close();
				
			} else {
				throw new Exception("文件读取失败");	
			}
		
	}
	
	
}
