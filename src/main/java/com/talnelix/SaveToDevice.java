/*
 * Activity that saves a remote file into the public Downloads folder. onCreate derives the file
 * name from the URL and hands the transfer to a FileDownloader, with this activity as listener.
 * Callbacks arrive on the downloader's worker thread, where deletion and media scanning happen
 * directly; progress updates, the toast and finish are posted to the UI thread. onDestroy detaches
 * the listener and cancels, so leaving the screen ends the download.
 */
package com.talnelix;

import android.app.Activity;
import android.content.res.Resources;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

/**
 * Downloads the file at EXTRA_URL into the device's Downloads folder with a progress bar, adds
 * it to the media library and closes; a failed download leaves no file.
 */
public class SaveToDevice extends Activity implements FileDownloaderListener
{
	public static final String EXTRA_URL = "url";

	private ProgressBar mProgress = null;
	private File mFile = null;
	private FileDownloader mDownloader = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		String packageName = getPackageName();
		Resources resources = getResources();
		setContentView(resources.getIdentifier("ersavetodevice", "layout", packageName));
		mProgress = (ProgressBar) findViewById(resources.getIdentifier("erSaveToDeviceProgress", "id", packageName));
		TextView name = (TextView) findViewById(resources.getIdentifier("erSaveToDeviceName", "id", packageName));

		String url = getIntent().getStringExtra(EXTRA_URL);
		// The last path segment becomes the file name, so a path ending in /videos/clip.mp4 saves
		// as clip.mp4. A missing URL, or one with no path, gives null and the activity closes at
		// once.
		String filename = url == null ? null : Uri.parse(url).getLastPathSegment();
		if (filename == null)
		{
			finish();
			return;
		}
		name.setText(filename);
		File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		// The return value of mkdirs is ignored, so a folder that already exists is fine.
		directory.mkdirs();
		mFile = new File(directory, filename);
		mDownloader = new FileDownloader(url, mFile.getAbsolutePath(), this, null);
	}

	@Override
	public void onProgressUpdate(final int percent, FileDownloader downloader)
	{
		runOnUiThread(new Runnable() { public void run()
		{
			mProgress.setProgress(percent);
		}});
	}

	@Override
	public void onDownloadStatusChange(final int status, FileDownloader downloader)
	{
		// Status 1 only reports progress; only statuses 2 and 3 end the activity.
		if (status == 1) return;
		if (status == 2) mFile.delete();
		else MediaScannerConnection.scanFile(this, new String[] { mFile.getAbsolutePath() }, null, null);
		runOnUiThread(new Runnable() { public void run()
		{
			// Any final status other than 3 shows the failure text.
			Toast.makeText(SaveToDevice.this, status == 3 ? "Saved to Downloads" : "Download failed", Toast.LENGTH_SHORT).show();
			finish();
		}});
	}

	@Override
	protected void onDestroy()
	{
		// During a rotation the download is left running. On a real exit the listener is detached
		// first, so no callback reaches the destroyed activity. The download is then cancelled,
		// and any file whose status is not 3 is removed.
		if (mDownloader != null && !isChangingConfigurations())
		{
			mDownloader.setListener(null);
			mDownloader.cancel();
			if (mDownloader.getStatus() != 3) mFile.delete();
		}
		super.onDestroy();
	}
}
