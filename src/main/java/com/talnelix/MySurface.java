/*
 * GLSurfaceView that owns one NativeRenderer. The constructor picks the GL ES version and config
 * chooser, and pause and resume are forwarded to the renderer after GLSurfaceView's own handling.
 * Touch state is written under the renderer's touchLock because renderer callbacks run on the GL
 * thread. Both soft-keyboard text and hardware keys become keyPress and backspacePress calls.
 */
package com.talnelix;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

/**
 * The engine's GL view: renders through NativeRenderer, passes up to two touch points and the
 * soft keyboard's typing to it, and pauses and resumes it with the view.
 */
public class MySurface extends GLSurfaceView
{
	private NativeRenderer mRenderer = null;

	public MySurface(Activity activity, SurfaceView cameraPreview, int glVersion)
	{
		super(activity);
		// GLSurfaceView requires the client version and the config chooser to be set before
		// setRenderer.
		setEGLContextClientVersion(glVersion);
		setEGLConfigChooser(new ConfigChooser(glVersion, 0));
		mRenderer = new NativeRenderer(activity, cameraPreview);
		setRenderer(mRenderer);
		// Lets the view take focus from a touch, which showKeyboard's requestFocus relies on.
		setFocusableInTouchMode(true);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// The renderer is paused only after GLSurfaceView has paused its rendering thread.
		mRenderer.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		mRenderer.onResume();
	}

	/**
	 * The first two pointers become the renderer's touch points f0 and f1.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int action = event.getActionMasked();
		int down = event.getPointerCount();
		// Worked case: with two fingers down, lifting one gives ACTION_POINTER_UP with a count of
		// 2, so down is 1; f0 stays active and f1 goes inactive. ACTION_UP with one pointer gives
		// 0 and clears both.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) down = 0;
		else if (action == MotionEvent.ACTION_POINTER_UP) down--;
		synchronized (mRenderer.touchLock)
		{
			mRenderer.f0active = down > 0;
			mRenderer.f1active = down > 1;
			// Pointer index 0 is always copied. With a single pointer, the f1 coordinates keep
			// their last two-finger values.
			mRenderer.f0touchX = (int) event.getX(0);
			mRenderer.f0touchY = (int) event.getY(0);
			if (event.getPointerCount() > 1)
			{
				mRenderer.f1touchX = (int) event.getX(1);
				mRenderer.f1touchY = (int) event.getY(1);
			}
		}
		// Consuming every event keeps the rest of the gesture coming to this view.
		return true;
	}

	public void showKeyboard()
	{
		// The soft keyboard attaches to the focused view, hence the focus request first.
		requestFocus();
		getInputMethodManager().showSoftInput(this, 0);
	}

	public void hideKeyboard()
	{
		getInputMethodManager().hideSoftInputFromWindow(getWindowToken(), 0);
	}

	private InputMethodManager getInputMethodManager()
	{
		return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	public boolean onCheckIsTextEditor()
	{
		// Returning true lets the input method treat this view as a text target and call
		// onCreateInputConnection.
		return true;
	}

	/**
	 * Text committed by the soft keyboard goes to the renderer as key presses.
	 */
	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs)
	{
		outAttrs.inputType = InputType.TYPE_CLASS_TEXT;
		// With false (not a full editor), no editable buffer is kept; each commit is forwarded to
		// the renderer at once.
		return new BaseInputConnection(this, false)
		{
			@Override
			public boolean commitText(CharSequence text, int newCursorPosition)
			{
				mRenderer.keyPress(text.toString());
				return true;
			}

			@Override
			public boolean deleteSurroundingText(int beforeLength, int afterLength)
			{
				// Sends one backspace per character before the cursor; afterLength is not used.
				for (int i = 0; i < beforeLength; i++) mRenderer.backspacePress();
				return true;
			}
		};
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_DEL)
		{
			mRenderer.backspacePress();
			return true;
		}
		// getUnicodeChar is 0 for keys with no printable character, such as arrows, so those fall
		// through to the default handling.
		int unicode = event.getUnicodeChar();
		if (unicode != 0)
		{
			mRenderer.keyPress(String.valueOf((char) unicode));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
