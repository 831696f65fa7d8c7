/*
 * Runs one recognition on a background thread. It takes the card path from the scanner or, if that
 * is empty, from preferences, and resets the scanner's result map and text buffers. It then
 * compresses the image, POSTs its raw bytes, and sends each response line through parseVcfLine.
 * Because the handler handles messages in the order they were sent, the final success message 8
 * comes after every field message. Any exception becomes error message 9.
 */
package com.dortefen.kemi.logic.client.helper;

import android.os.Message;
import android.text.TextUtils;

import com.dortefen.kemi.data.prefs.PrefsHelper;
import com.dortefen.mislibs.sjbbase.util.BitmapUtil2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class CardRecognizeTask extends Thread {

	final BusinessCardScanner scanner;

	CardRecognizeTask(BusinessCardScanner scanner) {
		this.scanner = scanner;
	}

	@Override
	public void run() {
		try {
			if (TextUtils.isEmpty(scanner.cardPath)) {
				scanner.cardPath = PrefsHelper.getString("CardPath", "");
			}
			// If no path is found anywhere, the thread ends without sending any message, so
			// neither callback fires.
			if (!TextUtils.isEmpty(scanner.cardPath)) {
				scanner.resultMap.clear();
				scanner.cardFile = new File(scanner.cardPath);
				// The handler appends to these buffers, so they must exist before the first parsed
				// line is posted.
				scanner.personalPhones = new StringBuffer();
				scanner.workPhones = new StringBuffer();
				scanner.companyNames = new StringBuffer();
				// compressImage returns the path of the compressed copy; that file's length fills
				// the size parameter and its bytes are the request body.
				String cardImagePath = BitmapUtil2.compressImage(scanner.cardFile.toString());
				File cardImageFile = new File(cardImagePath);
				URL url = new URL(com.dortefen.kemi.net.http.NetConstants.toServer(scanner.uploadUrl + cardImageFile.length()));
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				try {
					conn.setDoOutput(true);
					conn.setDoInput(true);
					conn.setRequestMethod("POST");
					OutputStream output = conn.getOutputStream();
					FileInputStream data = null;
					try {
						int count = 0;
						int len = -1;
						//读取文件
						data = new FileInputStream(cardImageFile);
						byte[] buffer = new byte[2048];
						//把数据写入OutputSteam
						while ((len = data.read(buffer)) != -1) {
							output.write(buffer, 0, len);
							count += len;
						}
						output.flush();
					} finally {
						//关闭流
						if (data != null) {
							data.close();
						}
						output.close();
					}
					// A non-OK response sends message 9 carrying the response message, which may be null.
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						InputStream is = conn.getInputStream();
						try {
							InputStreamReader reader = new InputStreamReader(is);
							BufferedReader bufReader = new BufferedReader(reader);
							String line = bufReader.readLine();
							while (line != null) {
								scanner.parseVcfLine(line);
								line = bufReader.readLine();
							}
						} finally {
							is.close();
						}
						// Posted after every parse message, so onSuccess receives the complete
						// resultMap.
						Message msg = scanner.handler.obtainMessage(8, true);
						scanner.handler.sendMessage(msg);
					} else {
						Message msg = scanner.handler.obtainMessage(9, conn.getResponseMessage());
						scanner.handler.sendMessage(msg);
					}
				} finally {
					conn.disconnect();
				}
				// The saved path is cleared only after a request has finished, whatever the
				// response code; if an exception is thrown it stays for a retry.
				PrefsHelper.putString("CardPath", "");
			}
		} catch (MalformedURLException e) {
			Message msg = scanner.handler.obtainMessage(9, e.getMessage());
			scanner.handler.sendMessage(msg);
			e.printStackTrace();
		} catch (IOException e) {
			Message msg = scanner.handler.obtainMessage(9, e.getMessage());
			scanner.handler.sendMessage(msg);
			e.printStackTrace();
		} catch (Exception e) {
			Message msg = scanner.handler.obtainMessage(9, e.getMessage());
			scanner.handler.sendMessage(msg);
			e.printStackTrace();
		}
	}
}
