/*
 * Implementations must post view updates back to the UI thread themselves, as SaveToDevice does
 * with runOnUiThread.
 */
package com.talnelix;

/**
 * Told of a FileDownloader's progress on its worker thread. Status 1 is in progress, 2 error and
 * 3 complete.
 */
public interface FileDownloaderListener
{
	public void onDownloadStatusChange(int status, FileDownloader downloader);

	public void onProgressUpdate(int percent, FileDownloader downloader);
}
