/*
 * Downloads a URL to a local file on a background thread and reports to a ProgressCallback on the
 * main thread. doInBackground streams the response in 4 KB chunks, updating the downloadedBytes
 * and totalBytes fields and publishing progress after each chunk. onProgressUpdate reads those
 * fields rather than the published values. A network or file error sets success to false and
 * deletes the partial file, and onPostExecute then chooses the callback method from that flag.
 */
package com.oblalio.library.util;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import com.oblalio.library.callback.ProgressCallback;

final class DownloadTask extends AsyncTask<Void, Long, Void> {
	
	final ProgressCallback callback;
	final String filePath;
	final String url;
	long downloadedBytes = 0;
	long totalBytes = 0;
	Boolean success = true;
	
	DownloadTask(ProgressCallback callback, String filePath, String url) {
		super();
		this.callback = callback;
		this.filePath = filePath;
		this.url = url;
	}

	@Override
	protected Void doInBackground(Void... Void) {
		return downloadToFile();
	}
	
	@Override
	protected void onPostExecute(Void Void) {
		super.onPostExecute(Void);
		if (success) {
			callback.onStart();
		} else {
			callback.onFinish();
		}
	}
	
	@Override
	protected void onProgressUpdate(Long... progress) {
		super.onProgressUpdate(progress);
		callback.onProgress(downloadedBytes,totalBytes);
	}
	
	private Void downloadToFile() {
		try {
			File output = new File(filePath);
			// An existing file is left untouched and counts as a success, with no download made.
			if (!output.exists()) {
				output.createNewFile();
				URL appUrl = new URL(url);
				HttpURLConnection urlc = (HttpURLConnection) appUrl.openConnection();
				OutputStream os = new FileOutputStream(output);
				InputStream in = urlc.getInputStream();
				// getContentLength returns -1 when the server sends no length, so totalBytes can
				// be -1 during progress reports.
				totalBytes = (long)urlc.getContentLength();
				byte[] buffer = new byte[4096];
				int count = 0;
				while ((count = in.read(buffer)) > 0) {  
					os.write(buffer, 0, count);
					downloadedBytes += count;
					publishProgress(downloadedBytes);  
                }  
				os.flush();				
                os.close();  
                in.close();
			}
		} catch (MalformedURLException e) {
			success = false;
		} catch (IOException e) {
			success = false;
		}
		if (!success) {
			new File(filePath).delete();
		}
		return null;
	}
}
