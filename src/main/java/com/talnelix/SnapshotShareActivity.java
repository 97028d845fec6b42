/*
 * onCreate sets a default result of neither saved nor shared, builds the layout from resources
 * looked up by name, and asks createFile for the file to show. Save adds the file to the media
 * library. Share goes through AgeCheck, which may show a dialog and call back into
 * onAgeCheckComplete, then offers the file through a send chooser. Either choice sets mKept and
 * finishes with its own result, while any other exit deletes the file in onDestroy.
 */
package com.talnelix;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows a snapshot the scanner wrote and lets the user keep it (added to the gallery) or share
 * it. Sharing is offered only when the experience allows it and, once the user's age is known,
 * only to those old enough (AgeCheck). Left without a choice, the file is removed. The result
 * always carries EXTRA_DID_SAVE and EXTRA_DID_SHARE.
 */
public class SnapshotShareActivity extends FragmentActivity implements View.OnClickListener, AgeCheck.CheckCompleteListener
{
	public static final String EXTRA_SNAPSHOT_FILENAME = "snapshotfilename";
	public static final String EXTRA_SUBJECT = "subject";
	public static final String EXTRA_MESSAGE = "message";
	public static final String EXTRA_SOCIAL_ENABLED = "socialenabled";
	public static final String EXTRA_GLOBAL_13_REQUIRED = "global13required";
	public static final String EXTRA_MIN_AGE_FOR_COUNTRY = "minageforcountry";
	public static final String EXTRA_DID_SAVE = "didsave";
	public static final String EXTRA_DID_SHARE = "didshare";

	private File mFile = null;
	private Button mSave = null;
	private Button mShare = null;
	private boolean mKept = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set first so that back, an early finish or any exit without a choice still returns both
		// flags as false.
		setResult(false, false);
		// requestWindowFeature has to come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		String packageName = getPackageName();
		Resources resources = getResources();
		setContentView(resources.getIdentifier("ersnapshotshare", "layout", packageName));
		ImageView image = (ImageView) findViewById(resources.getIdentifier("erShareImage", "id", packageName));
		mSave = (Button) findViewById(resources.getIdentifier("erShareSave", "id", packageName));
		mShare = (Button) findViewById(resources.getIdentifier("erShareShare", "id", packageName));
		mSave.setOnClickListener(this);
		mShare.setOnClickListener(this);
		// Share stays hidden unless the intent explicitly enables it; the default is false.
		mShare.setVisibility(getIntent().getBooleanExtra(EXTRA_SOCIAL_ENABLED, false) ? View.VISIBLE : View.GONE);

		mFile = createFile(getIntent());
		// With no file, the activity leaves at once with the default result, and onDestroy skips
		// deletion because mFile is null.
		if (mFile == null)
		{
			finish();
			return;
		}
		// decodeFile returns null for a missing or undecodable file, which leaves the image empty.
		image.setImageBitmap(BitmapFactory.decodeFile(mFile.getAbsolutePath()));
	}

	/**
	 * The file to show and share: the snapshot the scanner already wrote.
	 */
	protected File createFile(Intent intent)
	{
		// The extra holds the full path as written. A missing extra gives null and closes the
		// activity.
		String filename = intent.getStringExtra(EXTRA_SNAPSHOT_FILENAME);
		return filename == null ? null : new File(filename);
	}

	private void setResult(boolean didSave, boolean didShare)
	{
		Intent result = new Intent();
		result.putExtra(EXTRA_DID_SAVE, didSave);
		result.putExtra(EXTRA_DID_SHARE, didShare);
		setResult(RESULT_OK, result);
	}

	@Override
	public void onClick(View view)
	{
		if (view == mSave)
		{
			// The file is marked kept before finish, so onDestroy leaves it in place.
			mKept = true;
			MediaScannerConnection.scanFile(this, new String[] { mFile.getAbsolutePath() }, null, null);
			setResult(true, false);
			finish();
		}
		else if (view == mShare)
		{
			share();
		}
	}

	private void share()
	{
		// While the age is unknown, the dialog's completion calls onAgeCheckComplete, which runs
		// share again from the top.
		if (AgeCheck.needsAgeCheck(this))
		{
			AgeCheck.getAgeCheckDialog(this, this).show();
			return;
		}
		if (!isOldEnough())
		{
			AgeCheck.getAgeCheckFailedDialog(this).show();
			return;
		}
		Intent intent = getIntent();
		Intent send = new Intent(Intent.ACTION_SEND);
		// The type comes from the extension: a name ending in .gif is sent as image/gif, and
		// anything else as image/jpeg.
		send.setType(mFile.getName().endsWith(".gif") ? "image/gif" : "image/jpeg");
		send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(mFile));
		send.putExtra(Intent.EXTRA_SUBJECT, intent.getStringExtra(EXTRA_SUBJECT));
		send.putExtra(Intent.EXTRA_TEXT, intent.getStringExtra(EXTRA_MESSAGE));
		// A null title gives the chooser the platform's default title.
		startActivity(Intent.createChooser(send, null));
		// The file is kept once the chooser starts, because the receiving app reads it after this
		// activity has finished.
		mKept = true;
		setResult(false, true);
		finish();
	}

	@SuppressWarnings("unchecked")
	private boolean isOldEnough()
	{
		Intent intent = getIntent();
		// The global under-13 rule is checked first, and only when the experience sets that flag.
		if (intent.getBooleanExtra(EXTRA_GLOBAL_13_REQUIRED, false) && AgeCheck.isUnder13(this)) return false;
		Map<String, Integer> minimumAges = (Map<String, Integer>) intent.getSerializableExtra(EXTRA_MIN_AGE_FOR_COUNTRY);
		// A missing per-country table becomes an empty map, so AgeCheck never receives null.
		return AgeCheck.isPermittedForAgeSet(this, minimumAges != null ? minimumAges : new HashMap<String, Integer>());
	}

	@Override
	public void onAgeCheckComplete()
	{
		share();
	}

	@Override
	protected void onDestroy()
	{
		// isFinishing is false during a rotation, so the file survives recreation. Only a real
		// exit without save or share deletes it.
		if (isFinishing() && !mKept && mFile != null) mFile.delete();
		super.onDestroy();
	}
}
