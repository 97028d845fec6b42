/*
 * Drives one camera through the camera2 API and hands each YUV frame to native code, together with
 * a mirror flag and a rotation in degrees. Callers call open() and setActivity(). Once both are
 * done and the camera permission is held, a task posted to a private looper thread picks a lens,
 * computes the rotation and opens the device. The device callback then builds a 640x480
 * ImageReader and a capture session. Camera calls pass a null handler, so their callbacks report
 * on the looper of the camera thread. close() posts the teardown to the same queue, so it runs
 * after any open already queued.
 */
package com.talnelix;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class Camera2
{
	private Context mContext = null;
	private Activity mActivity = null;
	private CameraManager mCameraManager = null;
	private CameraThread mCameraThread = null;
	private CameraDevice mCameraDevice = null;
	private CameraCaptureSession mSession = null;
	private CaptureRequest.Builder mRequestBuilder = null;
	private ImageReader mImageReader = null;
	/**
	 * Volatile because open() and close() write it on the caller's thread, while onOpened reads it
	 * on the camera thread to drop a device that finished opening after a close.
	 */
	private volatile boolean mCameraShouldBeOpen = false;
	private boolean mUseFrontCamera = false;
	private boolean mMirrorFrames = false;
	private boolean mEnabled = true;
	private boolean mTorchActive = false;
	/**
	 * Lets each activity ask for the camera permission once; setActivity() clears it.
	 */
	private boolean mTriedPermissionThisActivity = false;
	/**
	 * Rotation in degrees, 0 to 359, passed with every frame to processData; it is computed in
	 * tryCameraOpen() before each device open.
	 */
	private int mCameraRotation = 0;

	public Camera2(Context context)
	{
		mContext = context;
		// open and close post to the camera thread's handler, so the constructor waits until the
		// thread has made it.
		final CountDownLatch started = new CountDownLatch(1);
		mCameraThread = new CameraThread(new Runnable()
		{
			@Override
			public void run()
			{
				started.countDown();
			}
		});
		mCameraThread.start();
		try
		{
			started.await();
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Records that the camera should be open; nothing opens until an activity is also set.
	 */
	public void open()
	{
		mCameraShouldBeOpen = true;
		tryCameraOpen();
	}

	/**
	 * A new activity gets a fresh permission attempt, then the open is retried in case open() came
	 * first.
	 */
	public void setActivity(Activity activity)
	{
		mActivity = activity;
		mTriedPermissionThisActivity = false;
		tryCameraOpen();
	}

	/**
	 * Acts only when open() has been called and an activity is set; otherwise it returns, and a
	 * later open() or setActivity() retries.
	 */
	public void tryCameraOpen()
	{
		if (mCameraShouldBeOpen && mActivity != null)
		{
			if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
			{
	            // The first denial for this activity launches PermissionsActivity. If the
	            // permission is still missing when this runs again for the same activity, the
	            // activity is finished instead.
	            if (!mTriedPermissionThisActivity)
	            {
		            String pkgName = mContext.getPackageName();
		            Resources res = mContext.getResources();
					// Title and description strings are looked up by resource name at run time, so
					// both names must exist in the app's string resources or getString throws.
					int title = res.getIdentifier("erCameraPermissionRequired", "string", pkgName);
					int description = res.getIdentifier("erCameraPermissionDetail", "string", pkgName);
	                mTriedPermissionThisActivity = true;
		            Intent i = new Intent(mActivity, PermissionsActivity.class);
		            i.putExtra("title", res.getString(title));
		            i.putExtra("description", res.getString(description));
	            	i.putExtra("permission", Manifest.permission.CAMERA);
		            mActivity.startActivity(i);
	            }
	            else
	            {
	            	mActivity.finish();
	            }
			}
			else
			{
				// The open itself runs on the camera thread, which makes that thread's looper the
				// one the device callbacks report on.
				mCameraThread.mHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						try
						{
							// Skips the open while a device or session is still held, so a
							// repeated open() does not open a second device.
							if (mSession == null && mCameraDevice == null)
							{
								if (mCameraManager == null)
								{
									mCameraManager = (CameraManager)mContext.getSystemService(Context.CAMERA_SERVICE);
								}
								
								CameraInfo camInfo = getCameraFacing(mUseFrontCamera ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK);
								if (camInfo == null)
								{
									Log.e("ASG", "Unable to find suitable camera");
								}
								else
								{
									int currentOrientation = 0;
									switch (mActivity.getWindowManager().getDefaultDisplay().getRotation())
									{
										case Surface.ROTATION_0:
											currentOrientation = 0;
											break;
										case Surface.ROTATION_90:
											currentOrientation = 90;
											break;
										case Surface.ROTATION_180:
											currentOrientation = 180;
											break;
										case Surface.ROTATION_270:
											currentOrientation = 270;
											break;
									}
									// The display rotation is shifted by 90 degrees before it is
									// compared with the sensor. Example: a display at ROTATION_90
									// gives 90 + 90 = 180, and a back sensor at 90 then gives (90
									// - 180 + 360) % 360 = 270.
									currentOrientation += 90;
									currentOrientation = currentOrientation % 360;

									int sensorOrientation = camInfo.info.get(CameraCharacteristics.SENSOR_ORIENTATION).intValue();
									if (mUseFrontCamera)
									{
										// A front sensor's angle is taken in the opposite
										// direction: 270 becomes 90, and 0 stays 0 through the %
										// 360.
										sensorOrientation = (360 - sensorOrientation) % 360;
									}

								    mMirrorFrames = mUseFrontCamera;
								    mCameraRotation = (sensorOrientation - currentOrientation + 360) % 360;

									// A null handler delivers DeviceStateCallback on the current
									// looper, which is the camera thread; failures are caught
									// below and only logged.
									mCameraManager.openCamera(camInfo.id, new DeviceStateCallback(), null);
								}
							}
						}
						catch (Exception ex)
						{
							Log.e("ASG", "Unable to open camera");
						}
					}
				});
			}
		}
	}

	/**
	 * Clears the open flag at once, so a device still opening is closed in onOpened. It then
	 * queues release of the session, device and reader, in that order, on the camera thread.
	 */
	public void close()
	{
		mCameraShouldBeOpen = false;
		mCameraThread.mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (mSession != null)
				{
					mSession.close();
					mSession = null;
				}
				if (mCameraDevice != null)
				{
					mCameraDevice.close();
					mCameraDevice = null;
				}
				if (mImageReader != null)
				{
					mImageReader.close();
					mImageReader = null;
				}
			}
		});
	}
	
	/**
	 * Switching lenses closes and reopens; the teardown is queued before the new open task, so the
	 * camera thread runs them in that order.
	 */
	private void useFrontCamera(boolean front)
	{
		if (mUseFrontCamera != front)
		{
			mUseFrontCamera = front;
			close();
			open();
		}
	}

	/**
	 * Reports the flash availability of the first back-facing camera listed. It returns false when
	 * there is none or the camera service refuses access.
	 */
	private boolean hasTorch()
	{
		if (mCameraManager == null)
		{
			mCameraManager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
		}
		try
		{
			for (String id : mCameraManager.getCameraIdList())
			{
				CameraCharacteristics characteristics = mCameraManager.getCameraCharacteristics(id);
				int direction = characteristics.get(CameraCharacteristics.LENS_FACING).intValue();
				if (direction == CameraCharacteristics.LENS_FACING_BACK)
				{
					return characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE).booleanValue();
				}
			}
		}
		catch (CameraAccessException ex)
		{
		}
		return false;
	}

	/**
	 * Stores the setting and reapplies it on the camera thread; with no session yet, onConfigured
	 * applies it when the session arrives.
	 */
	private void useTorch(boolean on)
	{
		mTorchActive = on;
		mCameraThread.mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				updateSession();
			}
		});
	}

	/**
	 * Rebuilds the repeating preview request with the current torch state. A failed request drops
	 * the session reference, so later calls do nothing until a new session is configured.
	 */
	public void updateSession()
	{
		if (mSession != null && mEnabled)
		{
			try
			{
				mRequestBuilder.set(CaptureRequest.FLASH_MODE, mTorchActive ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);
				mSession.setRepeatingRequest(mRequestBuilder.build(), null, null);
			}
			catch (Exception ex)
			{
				Log.e("ASG", "Unable to start camera stream");
				mSession = null;
			}
		}
	}

	/**
	 * Looper thread that owns mHandler. mHandler is only set once run() has begun, which is why
	 * the Camera2 constructor waits for mOnStarted.
	 */
	class CameraThread extends Thread
	{
		public Handler mHandler = null;
		private Runnable mOnStarted = null;

		public CameraThread(Runnable onStarted)
		{
			mOnStarted = onStarted;
		}

		@Override
		public void run()
		{
			Looper.prepare();

			mHandler = new Handler();
			if (mOnStarted != null)
			{
				mOnStarted.run();
			}

			Looper.loop();
		}
	}

	class DeviceStateCallback extends CameraDevice.StateCallback
	{
		@Override
		public void onOpened(CameraDevice cameraDevice)
		{
			// A close that came before the device opened wins.
			if (!mCameraShouldBeOpen)
			{
				cameraDevice.close();
				return;
			}
			try
			{
				mCameraDevice = cameraDevice;

				// Up to two frames may be held at once; the reader's listener runs on the camera
				// thread because a null handler is given.
				mImageReader = ImageReader.newInstance(640, 480, ImageFormat.YUV_420_888, 2);//2 = maxImages
				mImageReader.setOnImageAvailableListener(new ImageCallback(), null);

				mRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
				List<Surface> targets = new ArrayList<Surface>();
				targets.add(mImageReader.getSurface());
				mRequestBuilder.addTarget(targets.get(0));

				// The repeating request starts only in onConfigured, once the session exists.
				cameraDevice.createCaptureSession(targets, new SessionStateCallback(), null);
			}
			catch (Exception ex)
			{
				Log.e("ASG", "Unable to create camera session");
				cameraDevice.close();
				mCameraDevice = null;
			}
		}

		@Override
		public void onDisconnected(CameraDevice cameraDevice)
		{
			// Released, so a later open starts afresh.
			cameraDevice.close();
			mCameraDevice = null;
			mSession = null;
		}

		@Override
		public void onError(CameraDevice cameraDevice, int error)
		{
			// Errors are handled like a disconnect: the device is closed and both references are
			// cleared.
			onDisconnected(cameraDevice);
		}
	}

	class SessionStateCallback extends CameraCaptureSession.StateCallback
	{
		@Override
		public void onConfigured(CameraCaptureSession session)
		{
			mSession = session;
			updateSession();
		}

		@Override
		public void onConfigureFailed(CameraCaptureSession session)
		{
			mSession = null;
		}
	}

	class ImageCallback implements ImageReader.OnImageAvailableListener
	{
		@Override
		public void onImageAvailable(ImageReader reader)
		{
			// acquireLatestImage skips to the newest frame and releases older ones, so slow native
			// processing drops frames instead of stalling the reader.
			Image image = reader.acquireLatestImage();
			if (image != null)
			{
				Image.Plane[] planes = image.getPlanes();
				if (planes != null && planes.length == 3)
				{
					ByteBuffer bufferY = planes[0].getBuffer();
					int rowStrideY = planes[0].getRowStride();

					ByteBuffer bufferU = planes[1].getBuffer();
					int rowStrideU = planes[1].getRowStride();
					int pixelStrideU = planes[1].getPixelStride();

					ByteBuffer bufferV = planes[2].getBuffer();
					int rowStrideV = planes[2].getRowStride();


					// Plane order is Y, U, V for YUV_420_888; only the U plane's pixel stride is
					// passed along.
					processData(bufferY, rowStrideY, bufferU, rowStrideU, pixelStrideU, bufferV, rowStrideV, mMirrorFrames, mCameraRotation);

					image.close();
				}
			}
		}
	}

	private native void processData(ByteBuffer bufferY, int rowStrideY, ByteBuffer bufferU, int rowStrideU, int pixelStrideU, ByteBuffer bufferV, int rowStrideV, boolean mirrorFrames, int cameraRotation);

	boolean hasFrontCamera()
	{
		return getCameraFacing(CameraCharacteristics.LENS_FACING_FRONT) != null;
	}

	private class CameraInfo
	{
		String id;
		CameraCharacteristics info;
	}

	/**
	 * Returns the first listed camera with the requested facing whose stream map offers
	 * YUV_420_888 output. It returns null when none matches or access fails.
	 */
	private CameraInfo getCameraFacing(int facing)
	{
		if (mCameraManager == null)
		{
			mCameraManager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
		}
		try
		{
			for (String id : mCameraManager.getCameraIdList())
			{
				CameraCharacteristics characteristics = mCameraManager.getCameraCharacteristics(id);
				int direction = characteristics.get(CameraCharacteristics.LENS_FACING).intValue();
				if (direction == facing)
				{
					StreamConfigurationMap streamMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
					if (streamMap.getOutputSizes(ImageFormat.YUV_420_888) != null)
					{
						CameraInfo cameraInfo = new CameraInfo();
						cameraInfo.id = id;
						cameraInfo.info = characteristics;
						return cameraInfo;
					}
				}
			}
		}
		catch (CameraAccessException ex)
		{
		}
		return null;
	}
}
