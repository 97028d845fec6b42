/*
 * Streams an HTTP response on a background thread into native code, which is identified by a
 * pointer passed back on every callback. The constructor reports the starting status and builds
 * the thread. The user agent, POST and body setters take effect only if called before start(). The
 * worker sends the length, then each chunk through supplyData, then a complete or error status.
 */
package com.talnelix;

import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Download
{
	private static final int BUFFER_SIZE = 4096;

	private static final int DOWNLOAD_STARTING = 0;
	private static final int DOWNLOAD_INPROGRESS = 1;
	private static final int DOWNLOAD_ERROR = 2;
	private static final int DOWNLOAD_COMPLETE = 3;

	/**
	 * Volatile because cancel() zeroes it from another thread; after that, the worker's later
	 * calls pass 0 as the pointer.
	 */
	private volatile long mAndroidDownloadPtr = 0;
	private volatile boolean mCancel = false;
	private Thread mThread = null;
	private String mUrl;
	private int mTimeout;
	private String mUserAgent = null;
	private boolean mIsPost = false;
	private byte[] mMethodBody = null;

	public Download(long androidDownloadPtr, int timeout, String url)
	{
		mAndroidDownloadPtr = androidDownloadPtr;
		mUrl = url;
		mTimeout = timeout;
		setStatus(mAndroidDownloadPtr, DOWNLOAD_STARTING);
		mThread = new Thread(mWorker);
	}

	public void setUserAgent(String userAgent)
	{
		mUserAgent = userAgent;
	}

	public void start()
	{
		mThread.start();
	}

	public void cancel()
	{
		mAndroidDownloadPtr = 0;
		mCancel = true;
	}

	public void setIsPost(boolean isPost)
	{
		mIsPost = isPost;
	}

	public void setMethodBody(byte[] methodBody)
	{
		mMethodBody = methodBody;
	}

	public void onError()
	{
		setStatus(mAndroidDownloadPtr, DOWNLOAD_ERROR);
	}

	private Runnable mWorker = new Runnable()
	{
		@Override
		public void run()
		{
			try
			{
				HttpURLConnection httpConnection = (HttpURLConnection)new URL(mUrl).openConnection();
				// The timeout is in seconds: 10 becomes 10000 ms for the connect.
				httpConnection.setConnectTimeout(mTimeout * 1000);
				if (mUserAgent != null)
				{
					httpConnection.addRequestProperty("User-Agent", mUserAgent);
				}
				if (mIsPost) 
				{
                    httpConnection.setRequestMethod("POST");
                    httpConnection.setDoOutput(true);
                    BufferedOutputStream wr = new BufferedOutputStream(httpConnection.getOutputStream());
                    wr.write(mMethodBody);
                    wr.flush();
                    wr.close();
                }
				httpConnection.connect();

				if (HttpURLConnection.HTTP_OK == httpConnection.getResponseCode())
				{
					int contentLength = httpConnection.getContentLength();
					// An unknown length (-1) is reported as 9999999.
					if (contentLength < 0)
					{
						contentLength = 9999999;
					}
					setLength(mAndroidDownloadPtr, contentLength);
					setStatus(mAndroidDownloadPtr, DOWNLOAD_INPROGRESS);
					InputStream input = httpConnection.getInputStream();
					byte[] buffer = new byte[BUFFER_SIZE];
					// Cancel is seen only between reads, so a blocked read finishes first. Whether
					// the loop ends by cancel or end of stream, the complete status is sent.
					while (!mCancel)
					{
						int count = input.read(buffer, 0, BUFFER_SIZE);
						if (count == -1)
						{
							break;
						}
						supplyData(mAndroidDownloadPtr, buffer, count);
					}
					setStatus(mAndroidDownloadPtr, DOWNLOAD_COMPLETE);
					input.close();
				}
				else
				{
					// Any status other than 200 OK is reported as an error.
					onError();
				}
			}
			catch (Exception e)
			{
				onError();
			}
		}
	};

	private native void supplyData(long downloadPtr, byte[] buffer, long maxLength);
	private native void setLength(long downloadPtr, long length);
	public native void setStatus(long downloadPtr, int status);
}
