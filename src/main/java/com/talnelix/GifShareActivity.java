/*
 * Subclass of SnapshotShareActivity that replaces only createFile. Instead of pointing at an
 * existing file, it writes the decoded GIF to the root of external storage and returns it. On
 * failure it returns null, so the base activity finishes without showing anything.
 */
package com.talnelix;

import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Keeps or shares a GIF the engine recorded: the GIF comes Base64-encoded in "gifdata" and is
 * written beside the snapshots before it is shown.
 */
public class GifShareActivity extends SnapshotShareActivity
{
	@Override
	protected File createFile(Intent intent)
	{
		String data = intent.getStringExtra("gifdata");
		if (data == null) return null;
		// The name is built from day, month, two-digit year, 12-hour clock hour, minutes, seconds
		// and milliseconds.
		SimpleDateFormat ft = new SimpleDateFormat("ddMMyy-hhmmss-SSS");
		File file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile(), "Zappar-Gif-" + ft.format(new Date()) + ".gif");
		try
		{
			// Decoded before the file opens, so bad data leaves no file behind.
			byte[] gif = Base64.decode(data, 0);
			FileOutputStream out = new FileOutputStream(file);
			out.write(gif);
			out.close();
			return file;
		}
		catch (IOException | IllegalArgumentException e)
		{
			Log.e("ASG", "Unable to write GIF", e);
			return null;
		}
	}
}
