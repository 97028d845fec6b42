/*
 * Drives the pre-camera2 camera from the preview surface's lifecycle. surfaceCreated marks the
 * surface ready and opens the camera; surfaceDestroyed clears the flag and releases it. Every
 * preview frame goes to the native processData along with the size read at open time.
 * openIfNecessary and closeAll are synchronized, so an open and a close never interleave.
 */
package com.talnelix;

import android.app.Activity;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * The camera before camera2: previews the back camera onto the given (1x1) surface and hands
 * each NV21 preview frame to the engine.
 */
@SuppressWarnings("deprecation")
public class FroyoCamera implements Camera.PreviewCallback, SurfaceHolder.Callback
{
	private SurfaceHolder mHolder = null;
	private boolean mSurfaceReady = false;
	private Camera mCamera = null;
	private int mWidth = 0;
	private int mHeight = 0;

	public FroyoCamera(Activity activity, SurfaceView surface)
	{
		mHolder = surface.getHolder();
		mHolder.addCallback(this);
	}

	/**
	 * Opens the camera once the preview surface exists; does nothing while it is open.
	 */
	public synchronized void openIfNecessary()
	{
		// setPreviewDisplay needs a surface, so calls made before surfaceCreated are no-ops. The
		// next surfaceCreated opens the camera instead.
		if (mCamera != null || !mSurfaceReady) return;
		try
		{
			mCamera = Camera.open();
			// Camera.open returns null when the device has no back-facing camera, which leaves the
			// object closed.
			if (mCamera == null) return;
			mCamera.setPreviewDisplay(mHolder);
			// The size is captured before the callback is installed, so the very first frame is
			// passed with correct dimensions.
			Camera.Size size = mCamera.getParameters().getPreviewSize();
			mWidth = size.width;
			mHeight = size.height;
			mCamera.setPreviewCallback(this);
			mCamera.startPreview();
		}
		catch (IOException | RuntimeException e)
		{
			Log.e("ASG", "Unable to open camera");
			// Releases a partly set-up camera and nulls it, so a later openIfNecessary can try
			// again.
			closeAll();
		}
	}

	public synchronized void closeAll()
	{
		if (mCamera != null)
		{
			// The callback is removed before release, so no frame reaches processData after the
			// camera is gone.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera)
	{
		processData(data, mWidth, mHeight);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		mSurfaceReady = true;
		openIfNecessary();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		mSurfaceReady = false;
		closeAll();
	}

	private native void processData(byte[] nv21, int width, int height);
}
