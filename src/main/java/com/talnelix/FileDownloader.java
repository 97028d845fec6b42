/*
 * Downloads a URL into a local file on a thread started by the constructor. It reports status
 * changes and percent progress to a listener and runs a completion callback at the end. Status is
 * 1 while reading, then 3 on success or 2 on failure, and the callback runs in both end cases.
 * Progress is recomputed after each chunk from bytes read over the content length.
 */
package com.talnelix;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader
{
	private static final int BUFFER_SIZE = 4096;
	private Thread mThread = null;
	private volatile boolean mCancel = false;
	protected String mUrl = null;
	private int mTimeout = 10;
	private long mLength = 9999999;
	private String mDestinationFilename = null;
	private long mRead = 0;
	private FileDownloaderListener mListener = null;
	private int mStatus = 0;
	private Runnable mOnComplete = null;
	/**
	 * Set when a FileNotFoundException ends the download, such as when the destination file cannot
	 * be opened; cleared on other exceptions.
	 */
	private boolean mIsFileError = false;

	public FileDownloader(String url, String destinationFilename, FileDownloaderListener listener, Runnable onComplete)
	{
		mDestinationFilename = destinationFilename;
		mListener = listener;
		mOnComplete = onComplete;
		mUrl = url;
		mThread = new Thread(mWorker);
		mThread.start();
	}

	public void setListener(FileDownloaderListener listener)
	{
		mListener = listener;
	}

	public void cancel()
	{
		mCancel = true;
	}

	private void onError()
	{
		setStatus(2);//DOWNLOADER_STATUS_ERROR
		if (mOnComplete != null)
		{
			mOnComplete.run();
		}
	}

	public boolean isFileError()
	{
		return mIsFileError;
	}

	public int getStatus()
	{
		return mStatus;
	}

	private void setStatus(int status)
	{
		// The listener is called on the downloading thread.
		mStatus = status;
		if (mListener != null)
		{
			mListener.onDownloadStatusChange(status, this);
		}
	}

	public int getProgressPercent()
	{
		// Example: 2048 bytes read of 4096 gives 100 * 2048 / 4096 = 50. With an unknown or zero
		// length the denominator is 9999999.
		return (int)(100 * mRead / mLength);
	}

	private void updateProgress()
	{
		if (mListener != null)
		{
			mListener.onProgressUpdate(getProgressPercent(), this);
		}
	}

	private Runnable mWorker = new Runnable()
	{
		@Override
		public void run()
		{
			try
			{
				File destinationFile = new File(mDestinationFilename);
				// The destination is opened, and so created or emptied, before the request is
				// made.
				OutputStream outputFile = new FileOutputStream(destinationFile);
				
				HttpURLConnection httpConnection = (HttpURLConnection)new URL(mUrl).openConnection();
				httpConnection.setConnectTimeout(mTimeout * 1000);
				if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK)
				{
					mLength = httpConnection.getContentLength();
					// An empty body counts as unknown too, so progress never divides by zero.
					if (mLength <= 0)
					{
						mLength = 9999999;
					}
					setStatus(1);//DOWNLOADER_STATUS_INPROGRESS
					InputStream input = httpConnection.getInputStream();
					byte[] buffer = new byte[BUFFER_SIZE];
					while (!mCancel)
					{
						int count = input.read(buffer, 0, BUFFER_SIZE);
						if (count == -1)
						{
							break;
						}
						// Bytes are counted before writing, and the listener hears progress after
						// each chunk of up to 4096 bytes.
						mRead += count;
						outputFile.write(buffer, 0, count);
						updateProgress();
					}
					outputFile.flush(); 
					outputFile.close();
					// Completion is reported after the file is closed, whether the loop ended at
					// end of stream or by cancel.
					setStatus(3);//DOWNLOADER_STATUS_COMPLETE
					if (mOnComplete != null)
					{
						mOnComplete.run();
					}
					input.close();
				}
				else
				{
					outputFile.close();
					onError();
				}
			}
			catch(FileNotFoundException e)
			{
				mIsFileError = true;
				onError();
			}
			catch (Exception e)
			{
				mIsFileError = false;
				e.printStackTrace();
				onError();
			}
		}
	};
}
