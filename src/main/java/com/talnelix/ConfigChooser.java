/*
 * Picks an EGL configuration for a GLSurfaceView. It scans every config the display offers and
 * returns the first that meets a depth, red-size and stencil rule, supports the requested OpenGL
 * ES version and, if asked, a surface type. chooseConfig() relaxes the rule over four passes until
 * one matches. getExtensions() uses the same chooser to build a throwaway ES 1 pbuffer context,
 * then reads the GL extension list from it and logs it.
 */
package com.talnelix;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class ConfigChooser implements GLSurfaceView.EGLConfigChooser
{
	public static final int EGL_OPENGL_ES_BIT = 1;
	public static final int EGL_OPENGL_ES2_BIT = 4;
	/**
	 * Bits of EGL_RENDERABLE_TYPE checked against the requested client version.
	 */
	public static final int EGL_OPENGL_ES3_BIT_KHR = 0x40;

	private int mEGLContextClientVersion = 1;
	/**
	 * EGL surface type bits a config must share; 0 accepts any.
	 */
	private int mSurfaceType = 0;

	public ConfigChooser(int eglContextClientVersion, int surfaceType)
	{
		mEGLContextClientVersion = eglContextClientVersion;
		mSurfaceType = surfaceType;
	}

	@Override
	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display)
	{
		// Passes run in this order: depth at least 24 with no stencil, then 24 with any stencil,
		// then 16 with no stencil, then 16 with any stencil. Red is at least 8 throughout, and the
		// result is null if all four fail.
		EGLConfig config = getConfigFor(egl, display, 24, 8, 0);
		if (config == null)
		{
			config = getConfigFor(egl, display, 24, 8, -1);
			if (config == null)
			{
				config = getConfigFor(egl, display, 16, 8, 0);
				if (config == null)
				{
					config = getConfigFor(egl, display, 16, 8, -1);
				}
			}
		}
		return config;
	}

	private EGLConfig getConfigFor(EGL10 egl, EGLDisplay display, int minDepth, int minRed, int stencilSize)
	{
		int[] numConfig = new int[1];
		// The first call only counts configs; the second fills an array of that size.
		egl.eglGetConfigs(display, null, 0, numConfig);
		EGLConfig[] configs = new EGLConfig[numConfig[0]];
		egl.eglGetConfigs(display, configs, numConfig[0], numConfig); // All device configs
		for (int i = 0; i < configs.length; ++i)
		{
			int[] depth = new int[1];
			int[] red = new int[1];
			int[] stencil = new int[1];
			int[] renderable = new int[1];
			int[] surfType = new int[1];
			egl.eglGetConfigAttrib(display, configs[i], EGL10.EGL_DEPTH_SIZE, depth);
			egl.eglGetConfigAttrib(display, configs[i], EGL10.EGL_RED_SIZE, red);
			egl.eglGetConfigAttrib(display, configs[i], EGL10.EGL_STENCIL_SIZE, stencil);
			egl.eglGetConfigAttrib(display, configs[i], EGL10.EGL_RENDERABLE_TYPE, renderable);
			egl.eglGetConfigAttrib(display, configs[i], EGL10.EGL_SURFACE_TYPE, surfType);
			EGLConfig valid = null;
			// A stencilSize of -1 ignores stencil; any other value must match exactly.
			if (stencilSize == -1)
			{
				if (depth[0] >= minDepth && red[0] >= minRed)
				{
					valid = configs[i];
				}
			}
			else
			{
				if (depth[0] >= minDepth && red[0] >= minRed && stencil[0] == stencilSize)
				{
					valid = configs[i];
				}
			}
			if (valid != null)
			{
				// Versions other than 1, 2 or 3 skip the renderable check.
				if ((mEGLContextClientVersion == 1) && ((renderable[0] & EGL_OPENGL_ES_BIT) == 0))
				{
					valid = null;
				}
				if ((mEGLContextClientVersion == 2) && ((renderable[0] & EGL_OPENGL_ES2_BIT) == 0))
				{
					valid = null;
				}
				if ((mEGLContextClientVersion == 3) && ((renderable[0] & EGL_OPENGL_ES3_BIT_KHR) == 0))
				{
					valid = null;
				}
			}
			
			if (valid != null && mSurfaceType != 0)
			{
				if ((surfType[0] & mSurfaceType) == 0)
				{
					valid = null;
				}
			}
			
			if (valid != null)
			{
				// Results come in the order eglGetConfigs returns them, so the first match wins,
				// not the closest.
				return configs[i];
			}
		}
		return null;
	}

	public static String[] getExtensions()
	{
		Log.d("GLQUERY", "EGL===============");

		String exts = null;

		Log.d("GLQUERY", "==================");

		EGL10 egl = (EGL10)EGLContext.getEGL();
		EGLContext origContext = egl.eglGetCurrentContext();
		EGLDisplay origDisplay = egl.eglGetCurrentDisplay();
		EGLSurface origSurfaceDraw = egl.eglGetCurrentSurface(EGL10.EGL_DRAW);
		EGLSurface origSurfaceRead = egl.eglGetCurrentSurface(EGL10.EGL_READ);

		EGLDisplay eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		// Each EGL step is followed by eglGetError. The first failure returns a single entry made
		// of Err: followed by the error code.
		egl.eglInitialize(eglDisplay, null); int eglError = egl.eglGetError();
		if (eglError == EGL10.EGL_SUCCESS)
		{
			ConfigChooser configChooser = new ConfigChooser(1, EGL10.EGL_PBUFFER_BIT);
			EGLConfig eglConfig = configChooser.chooseConfig(egl, eglDisplay);
			EGLContext eglContext = egl.eglCreateContext(eglDisplay, eglConfig, EGL10.EGL_NO_CONTEXT, null); eglError = egl.eglGetError();
			if (eglError == EGL10.EGL_SUCCESS)
			{
				// A 32x32 pbuffer is enough to make the context current.
				int[] surfaceAttribs = new int[] {
					EGL10.EGL_WIDTH, 32,
					EGL10.EGL_HEIGHT, 32,
					EGL10.EGL_LARGEST_PBUFFER, 1,
						EGL10.EGL_NONE
					};
				EGLSurface eglSurface = egl.eglCreatePbufferSurface(eglDisplay, eglConfig, surfaceAttribs); eglError = egl.eglGetError();
				if (eglError == EGL10.EGL_SUCCESS)
				{
					egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext); eglError = egl.eglGetError();
					if (eglError == EGL10.EGL_SUCCESS)
					{
						GL10 gl = (GL10)eglContext.getGL();
						exts = gl.glGetString(GL10.GL_EXTENSIONS);

						// Extensions are split on runs of whitespace; a null string gives one
						// empty entry.
						String[] extensions = exts != null ? exts.split("\\s+") : new String[] { "" };
						for (String extension: extensions)
						{
							Log.d("GLQUERY", extension);
						}
						Log.d("GLQUERY", "Version: "+gl.glGetString(GL10.GL_VERSION));
						// Release the query display and restore the previous context
						egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
						egl.eglTerminate(eglDisplay);
						// Puts back whatever context, display and surfaces were current before the
						// query.
						egl.eglMakeCurrent(origDisplay, origSurfaceDraw, origSurfaceRead, origContext);
						return extensions;
					}
					else
					{
						return new String[] { "Err:"+eglError };
					}
				}
				else
				{
					return new String[] { "Err:"+eglError };
				}
			}
			else
			{
				return new String[] { "Err:"+eglError };
			}
		}
		else
		{
			return new String[] { "Err:"+eglError };
		}
	}
}
