/*
 * Embeds a native scene renderer in an Android Fragment and connects it to the host app's toolbar,
 * dialogs and system activities. onAttach stores the activity. onCreateView reads the arguments,
 * inflates a layout looked up by resource name, wires the buttons and calls begin. begin starts
 * the native side, adds the drawing surface and creates the module once. Toolbar clicks become
 * native calls, while public methods such as launchUrl, updateToolbar, saveSnapshot and editText
 * move their work onto the UI thread and report back through native methods or local broadcasts.
 * The snapshot fields carry a save across the storage-permission round trip, and the current link
 * fields feed the favorites tasks.
 */
package com.talnelix.AndroidSceneGraph;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.VideoView;

import com.talnelix.Base64;
import com.talnelix.ConfigChooser;
import com.talnelix.GifShareActivity;
import com.talnelix.JavaScriptContext;
import com.talnelix.MySurface;
import com.talnelix.PermissionsActivity;
import com.talnelix.SaveToDevice;
import com.talnelix.SnapshotShareActivity;
import com.talnelix.StatsManager;
import com.talnelix.VideoDisplay;
import com.talnelix.history.HistoryActivity;
import com.talnelix.history.HistoryManager;
import com.talnelix.history.TouchEntryParam;
import com.talnelix.history.TouchEntryTask;
import com.talnelix.module.Module;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * The fragment is the click listener for every toolbar button, and onClick tells them apart by
 * comparing view ids that are resolved at runtime. It also implements OnPreparedListener for video
 * playback.
 */
public class SceneGraph extends Fragment implements MediaPlayer.OnPreparedListener, View.OnClickListener
{
	/**
	 * Set in onAttach before anything else runs. Resource lookups, every runOnUiThread hop and
	 * every launched intent use it.
	 */
	private Activity mActivity				= null;
   private FrameLayout mLayout				= null;
	private MySurface mSurf					= null;
	private VideoView mVideoView			= null;
	private SurfaceView mCameraPreview	= null;
	
	/**
	 * These ids are found with getIdentifier by name in the host package, so they stay 0 until
	 * onCreateView runs. A name missing from the layout also resolves to 0.
	 */
	private int mRescanId					= 0;
	private int mPhotoId						= 0;
	private int mGifId						= 0;
	private int mSwitchCameraId				= 0;
	private int mTorchId						= 0;
	private int mToolbarOpenId				= 0;
	private int mToolbarCloseId			= 0;
	private int mToolbarId					= 0;
	private int mLeftButtonId				= 0;
	private int mActionBarId				= 0;
	private int mInfoId						= 0;
	private int mHistoryId					= 0;
	private int mFavoriteId					= 0;
	/**
	 * Drawables for the favorite button in its off and on states. updateFavoriteButton picks
	 * between them.
	 */
	private int mFavoriteIconResource	= 0;
	private int mFavoriteOnIconResource	= 0;

	private ImageButton mRescan			= null;
	private ImageButton mPhoto				= null;
	private ImageButton mGif				= null;
	private ImageButton mSwitchCamera	= null;
	private ImageButton mTorch				= null;
	private ImageButton mToolbarOpen		= null;
	private ImageButton mToolbarClose	= null;
	private View mToolbar					= null;
	private boolean mToolbarIsOpen		= false;
	private ImageButton mLeftButton		= null;
	private View mActionBar					= null;
	private ImageButton mInfo				= null;
	private ImageButton mHistory			= null;
	private ImageButton mFavorite        = null;

	/**
	 * Used as the action bar colour when updateToolbar gets no explicit colour. The
	 * ARGUMENT_DEFAULT_BAR_COLOR argument can replace it.
	 */
	private int mDefaultBarColor			= Color.rgb(181, 25, 2);
	/**
	 * The colour updateToolbar last applied. It is also passed to the browser intent in launchUrl
	 * and to the history screen.
	 */
	private int mCurrentBarColor			= mDefaultBarColor;

	/**
	 * While true, onPause and onResume leave the drawing surface alone. endVideo clears it.
	 */
	private boolean mViewingVideo			= false;
	
	private Module mModule					= null;
	private boolean mHasInitialised		= false;

	/**
	 * -1 means no custom image was supplied, so onCreateView falls back to the back-button
	 * drawable. setOnLeftMenuButton must run before the view is created for its image to show.
	 */
	private int mLeftMenuButtonResource	= -1;
	/**
	 * When null, tapping the left button finishes the activity instead of calling a callback.
	 */
	private OnLeftMenuButton mLeftMenuButtonTarget = null;

	/**
	 * All three default to true and are read from the fragment arguments in onCreateView.
	 */
	private boolean mShowHistoryButton	= true;
	private boolean mShowFavoriteButton   = true;
	private boolean mShowRescanButton   = true;

	/**
	 * Lets setFullscreenMode act only when the requested mode differs from the current one, so
	 * repeated toolbar updates don't reapply system UI flags.
	 */
	private boolean mInFullscreenMode	= false;
	
	/**
	 * Written on the UI thread by onPackageLoaded. toggleFavorite reads them so a favorite refers
	 * to the most recently loaded package.
	 */
	private String mCurrentMetadataUrl = "";
	private String mCurrentDeepLink = "";

	/**
	 * Copied from the arguments in onCreateView so begin can hand it to prepare.
	 */
	private String mHostAppData = "";
	
	/**
	 * Request codes that let onActivityResult tell apart the history screen, the snapshot share
	 * screen and the permission request.
	 */
	private final static int REQUESTCODE_RECENTS			= 1;
	private final static int REQUESTCODE_SNAPSHOT			= 2;
	private final static int REQUESTCODE_SNAPSHOT_PERMISSIONS = 3;
	
	/**
	 * Sent through LocalBroadcastManager, so only receivers registered in this app process hear
	 * them.
	 */
	public static final String ACTION_PACKAGE_LOADED	= "com.talnelix.AndroidSceneGraph.PACKAGE_LOAD";
	public static final String ACTION_NO_PACKAGE		= "com.talnelix.AndroidSceneGraph.NO_PACKAGE";
	public static final String EXTRA_PACKAGE_LOADED_METADATA_URL	= "metadataUrl";
	public static final String EXTRA_PACKAGE_LOADED_DEEP_LINK		= "deepLink";
	
	public static final String ACTION_HOST_MESSAGE		= "com.talnelix.AndroidSceneGraph.HOST_MESSAGE";
	public static final String EXTRA_HOST_MESSAGE		= "message";

    public static final String ARGUMENT_DEFAULT_BAR_COLOR = "barColor";
    public static final String ARGUMENT_HOST_APP_DATA     = "hostAppData";
    public static final String ARGUMENT_SHOW_HISTORY_BUTTON = "historyButton";
    public static final String ARGUMENT_SHOW_FAVORITE_BUTTON = "favoriteButton";
    public static final String ARGUMENT_SHOW_RESCAN_BUTTON = "rescanButton";

    /**
     * Extras read from the history screen's result: the link to open, and an int converted by
     * HistoryType.fromInt that decides the launch method.
     */
    public static final String EXTRA_LAUNCH_DEEP_LINK		= "launchDeepLink";
    public static final String EXTRA_LAUNCH_DEEP_LINK_METHOD		= "launchDeepLinkMethod";
	
	// Intent constants for Custom Tab
    private static final String EXTRA_CUSTOM_TABS_SESSION = "android.support.customtabs.extra.SESSION";
    /**
     * Putting these extras on an ACTION_VIEW intent asks a browser that supports Custom Tabs to
     * open the page in a tab tinted with the toolbar colour.
     */
    private static final String EXTRA_CUSTOM_TABS_TOOLBAR_COLOR = "android.support.customtabs.extra.TOOLBAR_COLOR";
	
	// Snapshot data
	private byte[] mSnapshotData				= null;
	/**
	 * saveSnapshot stores its arguments here so performSnapshotSave can run again unchanged once
	 * the permission screen returns.
	 */
	private int mSnapshotDataW					= 0;
	private int mSnapshotDataH					= 0;
	private int mSnapshotDataOrientation	= 0;
	private String mSnapshotDataSubject		= "";
	private String mSnapshotDataMessage		= "";
	private boolean mSnapshotDataSocialEnabled = false;
	private boolean mSnapshotDataGlobal13Requred = false;
	private HashMap mShapshotDataAges			= null;
	
	/**
	 * begin always calls this with 2, which matches the GL version given to MySurface.
	 */
	public void constructController(int glVersion)
	{
		nativeConstructStandardController(glVersion);
	}

	/**
	 * Callback used by the left toolbar button in place of the default finish behaviour.
	 */
	public interface OnLeftMenuButton
	{
		public void onLeftMenuButton();
	}

	/**
	 * Keeps the activity before calling super. On Lollipop and later it turns off the translucent
	 * status bar and lets the window draw system bar backgrounds, which setStatusBarColor in
	 * updateToolbar needs to take effect.
	 */
	@Override public void onAttach(Activity activity)
	{
		mActivity = activity;

		// Code to deal with transparent status bar
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			Window window = mActivity.getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		}
		
		super.onAttach(activity);
	}

	/**
	 * onCreateView reads the image and onClick reads the target, so this is only effective if
	 * called before the view is created.
	 */
	public void setOnLeftMenuButton(int image, OnLeftMenuButton target)
	{
		mLeftMenuButtonResource = image;
		mLeftMenuButtonTarget = target;
	}

	/**
	 * The order matters: arguments first, then resource lookup, then listeners, then begin. begin
	 * adds the surfaces to mLayout, so the layout has to exist before it runs.
	 */
	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		String hostAppData = "";
		Bundle args = getArguments();
		if (args != null)
		{
			// Each flag defaults to true when its key is absent. Without an arguments bundle, the
			// field initialisers stay in force.
			mShowHistoryButton = args.getBoolean(ARGUMENT_SHOW_HISTORY_BUTTON, true);
			mDefaultBarColor = args.getInt(ARGUMENT_DEFAULT_BAR_COLOR, mDefaultBarColor);
			mShowFavoriteButton = args.getBoolean(ARGUMENT_SHOW_FAVORITE_BUTTON, true);
			mShowRescanButton = args.getBoolean(ARGUMENT_SHOW_RESCAN_BUTTON, true);
			// getString returns null for a missing key, so it is normalised to an empty string
			// before being stored.
			hostAppData = args.getString(ARGUMENT_HOST_APP_DATA);
			if (hostAppData == null) hostAppData = "";
		}
		
		String packageName = mActivity.getPackageName();
		
		Resources res = getResources();
		
        // The layout, ids and drawables are looked up by name in the host app's package, so the
        // host app must ship resources with exactly these names.
        View rootView = inflater.inflate(res.getIdentifier("erscenegraph", "layout", packageName), container, false);

        mRescanId				= res.getIdentifier("erRescan", "id", packageName);
		mPhotoId					= res.getIdentifier("erPhoto", "id", packageName);
		mGifId					= res.getIdentifier("erGif", "id", packageName);
		mSwitchCameraId		= res.getIdentifier("erSwitchCamera", "id", packageName);
		mTorchId					= res.getIdentifier("erTorch", "id", packageName);
		mToolbarOpenId			= res.getIdentifier("erToolbarOpen", "id", packageName);
		mToolbarCloseId		= res.getIdentifier("erToolbarClose", "id", packageName);
		mToolbarId				= res.getIdentifier("erToolbar", "id", packageName);
		mLeftButtonId			= res.getIdentifier("erLeftButton", "id", packageName);
		mActionBarId			= res.getIdentifier("erActionBar", "id", packageName);
		mInfoId					= res.getIdentifier("erInfo", "id", packageName);
		mHistoryId				= res.getIdentifier("erHistory", "id", packageName);
		mFavoriteId				= res.getIdentifier("erFavorite", "id", packageName);
		mFavoriteIconResource = res.getIdentifier("erfavorite", "drawable", packageName);
		mFavoriteOnIconResource = res.getIdentifier("erfavoriteon", "drawable", packageName);
		
		// findViewById returns null for an id that is 0 or not in the layout. Only info, history
		// and favorite are null-checked later, so the other buttons must exist.
		mRescan			= (ImageButton) rootView.findViewById(mRescanId);
		mPhoto         = (ImageButton) rootView.findViewById(mPhotoId);
		mGif           = (ImageButton) rootView.findViewById(mGifId);
		mSwitchCamera  = (ImageButton) rootView.findViewById(mSwitchCameraId);
		mTorch         = (ImageButton) rootView.findViewById(mTorchId);
		mToolbarOpen   = (ImageButton) rootView.findViewById(mToolbarOpenId);
		mToolbarClose  = (ImageButton) rootView.findViewById(mToolbarCloseId);
		mToolbar       = rootView.findViewById(mToolbarId);
		mLayout        = (FrameLayout) rootView.findViewById(res.getIdentifier("erArView", "id", packageName));
		mLeftButton    = (ImageButton) rootView.findViewById(mLeftButtonId);
		mActionBar     = rootView.findViewById(mActionBarId);
		mInfo          = (ImageButton) rootView.findViewById(mInfoId);
		mHistory       = (ImageButton) rootView.findViewById(mHistoryId);
		mFavorite      = (ImageButton) rootView.findViewById(mFavoriteId);
		
		// These six buttons are used without a null check.
		mRescan.setOnClickListener(this);
		mPhoto.setOnClickListener(this);
		mGif.setOnClickListener(this);
		mSwitchCamera.setOnClickListener(this);
		mTorch.setOnClickListener(this);
		mToolbarOpen.setOnClickListener(this);
		// Info, history and favorite are optional buttons. The history button's visibility is
		// fixed here from the argument, and updateToolbar leaves it unchanged.
		if (mInfo != null) mInfo.setOnClickListener(this);

		if (mHistory != null)
		{
			mHistory.setOnClickListener(this);
			mHistory.setVisibility(mShowHistoryButton ? View.VISIBLE : View.GONE);
		}

		if (mFavorite != null) mFavorite.setOnClickListener(this);
		
		mLeftButton.setVisibility(View.VISIBLE);
		
		// With no image set through setOnLeftMenuButton, the drawable named erbackbutton is used.
		if (mLeftMenuButtonResource == -1)
		{
			int backbutton = res.getIdentifier("erbackbutton", "drawable", packageName);
			mLeftButton.setImageResource(backbutton);
		}
		else mLeftButton.setImageResource(mLeftMenuButtonResource);
		
		mLeftButton.setOnClickListener(this);

		// Must be stored before begin, because begin reads the field rather than a parameter.
		mHostAppData = hostAppData;

        begin(ConfigChooser.getExtensions());

        return rootView;
    }
	
	/**
	 * The startup order is: initialise the SDK, read the API key, run nativeOnCreate, start stats
	 * once, construct the controller, run prepare with the host data, then register the activity.
	 * After that the camera preview surface is added if needed, then the drawing surface, then the
	 * module is created. Finally the native side is asked to push the toolbar state, which arrives
	 * through updateToolbar.
	 */
	public void begin(String[] extensionFlags)
	{
		String hostAppData = mHostAppData;

		// Initialise the SDK
		com.talnelix.SceneGraph.initialize(mActivity.getApplicationContext(), "Zappar");

		// If the key cannot be read, this empty array is what nativeOnCreate receives.
		byte[] rawKey = new byte[0];
		try
		{
			// The key is read from the manifest meta-data and decoded from Base64. When the app
			// has no meta-data bundle, getString is called on null and the NullPointerException
			// below catches it.
			String string = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("com.zappar.embed.API_KEY");

			rawKey = Base64.decode(string, 0);
		}
		catch (PackageManager.NameNotFoundException e)	{ Log.e("ASG", "Unable to find API key in your manifest"); }
		catch (NullPointerException e)			{ Log.e("ASG", "Unable to find API key in your manifest"); }
		nativeOnCreate(mActivity.getPackageName(), rawKey);

		// Submit usage-stats
		boolean statsInited = StatsManager.isInited();
		// StatsManager state outlives the fragment, so a recreated fragment does not start a
		// second session.
		if (!statsInited)
		{
			StatsManager.init("MyChoice", "3.2");
			StatsManager.appSessionStart();
		}
			
		// Start up the SDK
		constructController(2);
		// The host app data from the arguments ends up here.
		com.talnelix.SceneGraph.prepare(mActivity.getApplicationContext(), "Zappar", hostAppData);

		nativeSetActivity(mActivity);
		
		mActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// With the older camera path, a separate SurfaceView is added as the target for the camera
		// preview. With Camera2, mCameraPreview stays null and MySurface receives null.
		if (!com.talnelix.SceneGraph.useCamera2())
		{
			mCameraPreview = new SurfaceView(mActivity);
			// At 1x1 pixel the preview surface takes up almost no visible room.
			mCameraPreview.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
			mLayout.addView(mCameraPreview);
		}
		
		Log.d("GLQUERY", "GLVersion selected : " + 2);
		
		// Added after the preview, so in the FrameLayout it is drawn on top of it.
		mSurf = new MySurface(mActivity, mCameraPreview, 2);
		mLayout.addView(mSurf);

		// mHasInitialised makes sure the module's create runs at most once, however often begin
		// runs. It is set without a module too, so a module set later is created by setModule.
		if (!mHasInitialised)
		{
			mHasInitialised = true;
			if (mModule != null) mModule.create();
		}

		// Asks the native side to report the current toolbar state. The answer arrives through
		// updateToolbar.
		nativePerformUpdateToolbar();
	}

   /**
    * Before begin has run, this only stores the module, and begin later calls create. After
    * initialisation, create runs at once: on the surface's event queue when a surface exists,
    * otherwise on the calling thread. Calling this again after initialisation creates the new
    * module too.
    */
   public void setModule(final Module module)
	{
		mModule = module;
		if (mHasInitialised == true)
		{
			if (mSurf != null)
			{
				// The Runnable reads mModule when it runs, not the module parameter, so a later
				// setModule before it runs changes which module is created.
				mSurf.queueEvent(new Runnable() { public void run()
				{
					mModule.create();
				} });
			}
			else mModule.create();
		}
	}

	public void closePackage()
	{
		nativeClearResources();
	}

	/**
	 * Dispatches on a numeric type. 1 opens a browser tab tinted with the bar colour, 2 plays the
	 * url as video, 3 closes when the url starts with "close", 4 is a plain ACTION_VIEW, 5 opens
	 * SaveToDevice and 6 plays url plus "/streaming.mp4". 7 broadcasts the url to the host app.
	 * Any other value does nothing.
	 */
	public void launchUrl(int type, final String url)
	{
		switch (type)
		{
			case 1:
			{
				 // The session extra is added even though its value is null, because a browser
				 // only opens the page as a tab when that key is present.
				 Intent intent = new Intent();
				 intent.setAction(Intent.ACTION_VIEW);

				 // Set the session
				 intent.putExtra(EXTRA_CUSTOM_TABS_SESSION, (String)null);
				
				// Set the toolbar color
				intent.putExtra(EXTRA_CUSTOM_TABS_TOOLBAR_COLOR, mCurrentBarColor);

				 // Add data to the intent.
				 intent.setData(Uri.parse(url));

				 // Start the Intent.
				 startActivity(intent);
			}
			break;

			case 2:
				launchVideo(url);
				break;
			
			case 3:
				// For example, "close" or "closeAll" clears native resources and finishes the
				// activity, while any other string does nothing.
				if (url.startsWith("close"))
				{
					closePackage();
					mActivity.finish();
				}
				break;
			
			case 4:
			{
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				startActivity(intent);
			}
			break;
			
			case 5:
			{
				// SaveToDevice receives the url under the "url" extra.
				Intent intent = new Intent(getActivity(), SaveToDevice.class);
				intent.putExtra("url", url);
				startActivity(intent);
			}
			break;

			case 6:
				launchVideo(url + "/streaming.mp4");
				break;
			
			case 7:
			{
				// Receivers of ACTION_HOST_MESSAGE find the url string unchanged under
				// EXTRA_HOST_MESSAGE.
				mActivity.runOnUiThread(new Runnable() { public void run()
				{
					LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
					Intent intent = new Intent(ACTION_HOST_MESSAGE);
					intent.putExtra(EXTRA_HOST_MESSAGE, url);
					localBroadcastManager.sendBroadcast(intent);
				} });
			}
			break;

			default:
				break;
		};
	}

	/**
	 * Records the loaded link on the UI thread and broadcasts ACTION_PACKAGE_LOADED. Then two
	 * background tasks run: TouchEntryTask records the link in history, and EntryExistsTask checks
	 * whether it is already a favorite and sets the star icon. Both tasks use the parameters
	 * directly, so they do not wait for the Runnable to update the fields.
	 */
	public void onPackageLoaded(final String deepLink, final String metadataUrl)
	{
      mActivity.runOnUiThread(new Runnable() { public void run()
		{
			mCurrentDeepLink = deepLink;
			mCurrentMetadataUrl = metadataUrl;
			
			LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
			Intent intent = new Intent(ACTION_PACKAGE_LOADED);
			intent.putExtra(EXTRA_PACKAGE_LOADED_DEEP_LINK, deepLink);
			intent.putExtra(EXTRA_PACKAGE_LOADED_METADATA_URL, metadataUrl);
			localBroadcastManager.sendBroadcast(intent);
		}});
        
        // Save code back to the history manager
        (new TouchEntryTask()).execute(new TouchEntryParam(mActivity, metadataUrl, deepLink, HistoryManager.HistoryType.HISTORY, new Date()));
		
		(new EntryExistsTask()).execute(new TouchEntryParam(mActivity, metadataUrl, deepLink, HistoryManager.HistoryType.FAVORITES, new Date()));
	}

	/**
	 * Called from the background tasks' worker threads, so the icon change is posted to the UI
	 * thread. It does nothing when the layout has no favorite button.
	 */
	private void updateFavoriteButton(final boolean onState)
	{
		mActivity.runOnUiThread(new Runnable() { public void run()
		{
			if (mFavorite != null) mFavorite.setImageResource(onState ? mFavoriteOnIconResource : mFavoriteIconResource);
		} });
	}
	
	/**
	 * Broadcasts ACTION_NO_PACKAGE with no extras.
	 */
	public void onNoPackage()
	{
		mActivity.runOnUiThread(new Runnable() { public void run()
		{
			LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
			Intent intent = new Intent(ACTION_NO_PACKAGE);
			localBroadcastManager.sendBroadcast(intent);
		} });
	}

	/**
	 * The ToggleEntryTask result decides which favorite icon is shown afterwards.
	 */
	public void toggleFavorite()
	{
		(new ToggleEntryTask()).execute(new TouchEntryParam(mActivity, mCurrentMetadataUrl, mCurrentDeepLink, HistoryManager.HistoryType.FAVORITES, new Date()));
	}

	/**
	 * Plain launch with no extras and no result expected.
	 */
	public void openInfo()
	{
		startActivity(new Intent(mActivity, HowToUseActivity.class));
	}
	
	/**
	 * The history screen gets the current bar colour under "barcolor", and its choice comes back
	 * under REQUESTCODE_RECENTS.
	 */
	public void openHistory()
	{
		Intent intent = new Intent(mActivity, HistoryActivity.class);
        intent.putExtra("barcolor", mCurrentBarColor);
        startActivityForResult(intent, REQUESTCODE_RECENTS);
	}
	
	/**
	 * Handles three kinds of result. For the history screen, an OK result with a link rescans to
	 * that link. For the share screen, its save and share flags go back to native code. For the
	 * permission screen, a grant retries the stored save and a refusal reports nothing saved or
	 * shared.
	 */
	@Override public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == REQUESTCODE_RECENTS)
		{
			if (resultCode == Activity.RESULT_OK)
			{
				String launchDeepLink = data.getStringExtra(EXTRA_LAUNCH_DEEP_LINK);
				// A missing method extra becomes 0 before fromInt is applied.
				HistoryManager.HistoryType launchDeepLinkMethodType = HistoryManager.HistoryType.fromInt(data.getIntExtra(EXTRA_LAUNCH_DEEP_LINK_METHOD, 0));

				// Only HISTORY maps to LaunchMethod.Recents, and every other type is launched as
				// Favorites.
				if (launchDeepLink != null)
				{
					rescanToLink(launchDeepLink, launchDeepLinkMethodType == HistoryManager.HistoryType.HISTORY ? Module.LaunchMethod.Recents : Module.LaunchMethod.Favorites);
				}
			}
		}
		
		// The request codes are distinct, so at most one of these branches runs for a given
		// result.
		if (requestCode == REQUESTCODE_SNAPSHOT)
		{
			boolean didSave = data.getBooleanExtra("didsave", false);
			boolean didShare = data.getBooleanExtra("didshare", false);

			nativeOnSnapshotCallback(didSave, didShare);
		}
		else if (requestCode == REQUESTCODE_SNAPSHOT_PERMISSIONS)
		{
			// A refused permission is reported as neither saved nor shared.
			boolean permissionGranted = data.getBooleanExtra("permissiongranted", false);
			if (permissionGranted)
			{
				performSnapshotSave();
			}
			else nativeOnSnapshotCallback(false, false);
		}
	}
	
	/**
	 * Every argument goes to GifShareActivity as an extra. The activity is not started for a
	 * result, so no save or share outcome comes back here.
	 */
	public void saveGif(String data, int w, int h, int totalFrames, int[] frameTimes, String subject, String message, boolean socialEnabled, boolean global13Required, HashMap minAgeForCountry)
	{
		Intent intent = new Intent(mActivity, GifShareActivity.class);
		
		intent.putExtra("gifdata", data);
		intent.putExtra("width", w);
		intent.putExtra("height", h);
		intent.putExtra("totalframes", totalFrames);
		intent.putExtra("frametimes", frameTimes);
		intent.putExtra("subject", subject);
		intent.putExtra("message", message);
		intent.putExtra("socialenabled", socialEnabled);
      intent.putExtra("global13required", global13Required);
      intent.putExtra("minageforcountry", minAgeForCountry);

		startActivity(intent);
	}

	/**
	 * Stores the frame and its sharing settings first, so a permission prompt can later resume the
	 * same save.
	 */
	@SuppressLint("NewApi")
	public void saveSnapshot(byte[] data, int w, int h, int orientation, String subject, String message, boolean socialEnabled, boolean global13Required, HashMap minAgeForCountry)
	{
		// The buffer is kept by reference and read again when performSnapshotSave runs after the
		// permission result.
		mSnapshotData = data;
		mSnapshotDataW = w;
		mSnapshotDataH = h;
		mSnapshotDataOrientation = orientation;
		mSnapshotDataSubject = subject;
		mSnapshotDataMessage = message;
		mSnapshotDataSocialEnabled = socialEnabled;
		mSnapshotDataGlobal13Requred = global13Required;
		mShapshotDataAges = minAgeForCountry;

		performSnapshotSave();
	}
	
	/**
	 * Without WRITE_EXTERNAL_STORAGE it opens PermissionsActivity with title and detail strings
	 * looked up by name, and onActivityResult later calls this method again. With permission, it
	 * turns the stored pixels into a bitmap rotated by orientation, writes it as a JPEG and opens
	 * the share screen for a result.
	 */
	@SuppressLint("NewApi")
   public void performSnapshotSave()
	{
		if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
		{
			Intent intent = new Intent(mActivity, PermissionsActivity.class);
			String packageName = mActivity.getPackageName();
			Resources res = mActivity.getResources();
			// These string resources must exist in the host app, because getString fails for an id
			// that does not resolve.
			int msgSnapshotStorageId = res.getIdentifier("erExternalStoragePermissionRequired", "string", packageName);
			int msgSnapshotStorageDetailId = res.getIdentifier("erExternalStoragePermissionDetail", "string", packageName);
			intent.putExtra("title", res.getString(msgSnapshotStorageId));
			intent.putExtra("description", res.getString(msgSnapshotStorageDetailId));
			intent.putExtra("permission", Manifest.permission.WRITE_EXTERNAL_STORAGE);
			startActivityForResult(intent, REQUESTCODE_SNAPSHOT_PERMISSIONS);
		}
		else
		{
			// Get stored data
			byte[] data = mSnapshotData;
			int w = mSnapshotDataW;
			int h = mSnapshotDataH;
			int orientation = mSnapshotDataOrientation;
			String subject = mSnapshotDataSubject;
			String message = mSnapshotDataMessage;
			boolean socialEnabled = mSnapshotDataSocialEnabled;
			boolean global13Required = mSnapshotDataGlobal13Requred;
			HashMap minAgeForCountry = mShapshotDataAges;
		
			// Generate data
			int cols[] = new int[w*h];

			// Source pixels take 4 bytes each in row-major order. Bytes 0, 1 and 2 become red,
			// green and blue, byte 3 is ignored and alpha is forced to opaque. The buffer must
			// therefore hold at least w*h*4 bytes.
			Log.w("ASG", "Data size: " + data.length);

			Bitmap b;
			// Orientation 2 rotates 90 degrees clockwise into an h-wide, w-tall bitmap. Source
			// pixel (x, y) lands at row x, column h-1-y. With w=4 and h=2, source (1, 0) goes to
			// index 1*2+1 = 3, which is row 1, column 1.
			if (orientation == 2)
			{
				for (int x=0;x<w;x++)
				{
					for (int y=0;y<h;y++)
					{
						int offset = ((y*w)+x)*4;
						cols[(x*h)+(h-y-1)] = 0xFF000000 | ((data[offset+0] & 0xFF) << 16) | ((data[offset+1] & 0xFF) << 8) | ((data[offset+2] & 0xFF));
					}
				}
				b = Bitmap.createBitmap(cols, h, w, Bitmap.Config.ARGB_8888);
			}
			else if (orientation == 3)
			{
				// Orientation 3 rotates 180 degrees and keeps w by h. With w=4 and h=2, source (0,
				// 0) goes to index 1*4+3 = 7, the last pixel.
				for (int x=0;x<w;x++)
				{
					for (int y=0;y<h;y++)
					{
						int offset = ((y*w)+x)*4;
						cols[((h-1-y)*w)+(w-1-x)] = 0xFF000000 | ((data[offset+0] & 0xFF) << 16) | ((data[offset+1] & 0xFF) << 8) | ((data[offset+2] & 0xFF));
					}
				}
				b = Bitmap.createBitmap(cols, w, h, Bitmap.Config.ARGB_8888);
			}
			else if (orientation == 0)
			{
				// Orientation 0 rotates 90 degrees counter-clockwise into an h by w bitmap. With
				// w=4 and h=2, source (0, 0) goes to index 3*2+0 = 6, which is row 3, column 0:
				// the bottom-left corner.
				for (int x=0;x<w;x++)
				{
					for (int y=0;y<h;y++)
					{
						int offset = ((y*w)+x)*4;
						cols[(((w-1-x)*h)+y)] = 0xFF000000 | ((data[offset+0] & 0xFF) << 16) | ((data[offset+1] & 0xFF) << 8) | ((data[offset+2] & 0xFF));
					}
				}
				b = Bitmap.createBitmap(cols, h, w, Bitmap.Config.ARGB_8888);
			}
			else
			{
				// Any other orientation value, including 1, copies the pixels without rotation.
				for (int x=0;x<w;x++)
				{
					for (int y=0;y<h;y++)
					{
						int offset = ((y*w)+x)*4;
						cols[(y*w)+x] = 0xFF000000 | ((data[offset+0] & 0xFF) << 16) | ((data[offset+1] & 0xFF) << 8) | ((data[offset+2] & 0xFF));
					}
				}
				b = Bitmap.createBitmap(cols, w, h, Bitmap.Config.ARGB_8888);
			}

			// Store data to external storage
			try
			{
				// The name uses day, month and two-digit year, then 12-hour time and milliseconds,
				// which keeps names from saves made close together apart.
				SimpleDateFormat ft = new SimpleDateFormat ("ddMMyy-hhmmss-SSS");
				// The file is written to the root of external storage, which is why the storage
				// permission is checked first.
				String fn = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/Zappar-Snapshot-" + ft.format(new Date()) + ".jpg";

				FileOutputStream fout = new FileOutputStream(fn);

				// JPEG at quality 80. The flush and close below run only when compress does not
				// throw.
				b.compress(Bitmap.CompressFormat.JPEG, 80, fout);

				fout.flush();
				fout.close();

				// Started for a result so onActivityResult can pass the save and share outcome
				// back to native code.
				Intent intent = new Intent(mActivity, SnapshotShareActivity.class);
				intent.putExtra("snapshotfilename", fn);
				intent.putExtra("subject", subject);
				intent.putExtra("message", message);
				intent.putExtra("socialenabled", socialEnabled);
		      intent.putExtra("global13required", global13Required);
				intent.putExtra("minageforcountry", minAgeForCountry);
				startActivityForResult(intent, REQUESTCODE_SNAPSHOT);
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
				// Nothing was saved or shared, and the native side still hears so.
				nativeOnSnapshotCallback(false, false);
			}
			catch (IOException e)
			{
				e.printStackTrace();
				nativeOnSnapshotCallback(false, false);
			}
		}
	}
	
	/**
	 * Tears down the video view, shows the drawing surface again and resumes it. mViewingVideo is
	 * cleared before the resume so later lifecycle calls manage the surface again.
	 */
	public void endVideo()
	{
		mVideoView.stopPlayback();
		mLayout.removeView(mVideoView);
		mSurf.setVisibility(View.VISIBLE);
		mViewingVideo = false;
		mSurf.onResume();
		
		mVideoView = null;
	}

	/**
	 * The surface is not paused while a video is showing.
	 */
	@Override public void onPause()
	{
		if (mViewingVideo == false) mSurf.onPause();
		super.onPause();
		
		// Statistics are submitted on every pause, not only when the fragment is destroyed.
		StatsManager.submitStats();
	}

	/**
	 * The null check covers a resume before begin has created the surface.
	 */
	@Override public void onResume()
	{
		super.onResume();
		
		if (mViewingVideo == false && mSurf != null) mSurf.onResume();
	}

	/**
	 * Playback happens in VideoDisplay, which receives the url under "videourl".
	 */
	private void doStartVideo(String url)
	{
		Intent intent = new Intent(getActivity(), VideoDisplay.class);
		intent.putExtra("videourl", url);
		startActivity(intent);
	}

	/**
	 * Posted to the UI thread because it starts an activity.
	 */
	public void launchVideo(final String url)
	{
      mActivity.runOnUiThread(new Runnable() { public void run()
		{
			doStartVideo(url);
		}});
	}
	
	/**
	 * Hides the drawing surface, starts playback and stretches the video view to the frame
	 * layout's size. The views are touched, so this runs on the UI thread.
	 */
	public void onPrepared(MediaPlayer p)
	{
      mActivity.runOnUiThread(new Runnable() { public void run()
		{
			mSurf.setVisibility(View.INVISIBLE);
         mVideoView.start();
			
			Log.e("ASG", "Width: " + mVideoView.getWidth() + "x" + mVideoView.getHeight());

			// The video view is sized by a direct layout call to the frame's current bounds.
			mVideoView.layout(0, 0, mLayout.getWidth(), mLayout.getHeight());
		}});
	}

	/**
	 * Times arrive in seconds and are multiplied by 1000 because the calendar intent expects
	 * milliseconds: 1,700,000,000 becomes 1,700,000,000,000. The same "not supported" dialog
	 * appears when the insert throws, for example when no app handles it, and on versions before
	 * Ice Cream Sandwich.
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public void addToCalendar
	(
		final long beginTime,
		final long endTime,
		final boolean allDay,
		final String title,
		final String description,
		final String location,
		final String recurrenceRule
	)
	{
        mActivity.runOnUiThread(new Runnable() { public void run() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            {
                try
                {
                    // The long multiplier keeps the millisecond value from overflowing int
                    // arithmetic.
                    Intent intent = new Intent(Intent.ACTION_INSERT)
                    .setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime * 1000L)
                    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime * 1000L)
                    .putExtra(CalendarContract.Events.ALL_DAY, allDay)
                    .putExtra(CalendarContract.Events.TITLE, title)
                    .putExtra(CalendarContract.Events.DESCRIPTION, description)
                    .putExtra(CalendarContract.Events.EVENT_LOCATION, location);

                    // An empty rule leaves the event non-recurring. A null rule would throw here
                    // and end up in the error dialog.
                    if (recurrenceRule.length() > 0)
                    {
                        intent.putExtra(CalendarContract.Events.RRULE, recurrenceRule);
                    }

                    startActivity(intent);
                }
                catch (Exception e)
                {
                    // Any exception from building or launching the intent is caught, and the user
                    // sees the same message as on unsupported versions.
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

                    builder.setTitle("Add Calendar Entry");
                    builder.setMessage("Your phone doesn't support adding calendar entries from apps.");
                    builder.setNeutralButton("OK", null);

                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
            else
            {
                // CalendarContract is not available below Ice Cream Sandwich, so no intent is
                // attempted.
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

                builder.setTitle("Add Calendar Entry");
                builder.setMessage("Your phone doesn't support adding calendar entries from apps.");
                builder.setNeutralButton("OK", null);

                AlertDialog alert = builder.create();
                alert.show();
            }
        }});
	}

	/**
	 * Opens the system contact editor prefilled with the given details. Every string parameter
	 * must be non-null because length() is called on each. On Honeycomb and later, the phones,
	 * organization, website and address go in as data rows. Earlier versions receive only the main
	 * phone number.
	 */
	@SuppressWarnings("deprecation")
	public void addContact
	(
		final String firstName,
		final String lastName,
		final String email,
		final String phone,
		final String phoneIsWorkNummer,
		final String phoneIsHomeNummer,
		final String phoneIsMobileNummer,
		final String phoneIsMobileNummerStr,
		final String phoneIsHomeNummerStr,
		final String phoneIsWorkNummerStr,
		final String organization,
		final String website,
		final String poBoxNo,
		final String houseNo,
		final String cityName,
		final String stateName,
		final String zipCode,
		final String countryName
	)
	{
		mActivity.runOnUiThread(new Runnable() { public void run()
		{
			// The last name is added after a space only when it is non-empty. For example, "Ann"
			// and "" give "Ann", while "Ann" and "Lee" give "Ann Lee".
			String fullName = firstName;
			if (lastName.length() > 0) fullName += " " + lastName;

			Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);

			intent.putExtra(ContactsContract.Intents.Insert.NAME, fullName);
			intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);

			// Earlier versions fall back to the single PHONE extra, so the Insert.DATA row list is
			// built only here.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			{
				ArrayList<ContentValues> data = new ArrayList<ContentValues>();
				// Each data row is added only when its value is non-empty, so blank fields leave
				// no empty entries.
				if (organization.length() > 0)
				{
					ContentValues tmp = new ContentValues();

					tmp.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
					tmp.put(ContactsContract.CommonDataKinds.Organization.COMPANY, organization);

					data.add(tmp);
				}

				// The main number is stored as TYPE_OTHER with the custom label "Main".
				if (phone.length() > 0)
				{
					ContentValues tmp = new ContentValues();

					tmp.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
					tmp.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone);
					tmp.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_OTHER);
					tmp.put(ContactsContract.CommonDataKinds.Phone.LABEL, "Main");

					data.add(tmp);
				}

				// The home, mobile and work numbers come from the Str variants of the parameters.
				if (phoneIsHomeNummerStr.length() > 0)
				{
					ContentValues tmp = new ContentValues();

					tmp.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
					tmp.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneIsHomeNummerStr);
					tmp.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_HOME);

					data.add(tmp);
				}

				if (phoneIsMobileNummerStr.length() > 0)
				{
					ContentValues tmp = new ContentValues();

					tmp.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
					tmp.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneIsMobileNummerStr);
					tmp.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);

					data.add(tmp);
				}

				if (phoneIsWorkNummerStr.length() > 0)
				{
					ContentValues tmp = new ContentValues();

					tmp.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
					tmp.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneIsWorkNummerStr);
					tmp.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);

					data.add(tmp);
				}

				// The website is stored with TYPE_HOMEPAGE.
				if (website.length() > 0)
				{
					ContentValues tmp = new ContentValues();

					tmp.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
					tmp.put(ContactsContract.CommonDataKinds.Website.URL, website);
					tmp.put(ContactsContract.CommonDataKinds.Website.TYPE, ContactsContract.CommonDataKinds.Website.TYPE_HOMEPAGE);

					data.add(tmp);
				}

				// Joins the non-empty address parts with ", ". For example, houseNo "12" and
				// cityName "Springfield" with the other parts empty give "12, Springfield".
				ArrayList<String> components = new ArrayList<String>();
				if (poBoxNo.length() > 0) components.add(poBoxNo);
				if (houseNo.length() > 0) components.add(houseNo);
				if (cityName.length() > 0) components.add(cityName);
				if (zipCode.length() > 0) components.add(zipCode);
				if (countryName.length() > 0) components.add(countryName);
				
				StringBuilder builder = new StringBuilder();
				int l = components.size();
				for (int c=0;c<l;c++)
				{
					builder.append(components.get(c));
					if (c < l - 1) builder.append(", ");
				}
				String addressFormatted = builder.toString();
				
				// The postal row is always added, even when every address part is empty.
				ContentValues tmp = new ContentValues();

				tmp.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
				tmp.put(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, addressFormatted);
				tmp.put(ContactsContract.CommonDataKinds.StructuredPostal.STREET, poBoxNo);
				tmp.put(ContactsContract.CommonDataKinds.StructuredPostal.NEIGHBORHOOD, houseNo);
				tmp.put(ContactsContract.CommonDataKinds.StructuredPostal.CITY, cityName);
				tmp.put(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE, zipCode);
				tmp.put(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY, countryName);
				tmp.put(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME);
				tmp.put(ContactsContract.CommonDataKinds.StructuredPostal.LABEL, "Main");

				data.add(tmp);

				intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, data);
			}
			else // Pre-honeycomb
			{
				// Only the main phone reaches the editor here.
				intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
			}

			startActivity(intent);
		}});
	}

	/**
	 * Shows a text-entry dialog while the drawing surface is paused. OK resumes the surface, then
	 * masks filtered words on the surface's event queue and sends the text with cancelled=false.
	 * The Cancel button, back and tapping outside all resume the surface and send an empty string
	 * with cancelled=true, so native code always gets exactly one answer.
	 */
	public void editText
	(
		final String title,
		final String message,
		final String existing,
		final int maxLength,
		final boolean isCritical
	)
	{
		mActivity.runOnUiThread(new Runnable() { public void run()
		{
			// Paused for as long as the dialog is open. Each of the three exits below resumes it.
			mSurf.onPause();
			
			AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);

			alert.setTitle(title);
			alert.setMessage(message);

			final EditText input = new EditText(mActivity);
			input.setText(existing);
			// A negative maxLength means no length limit.
			if (maxLength >= 0) input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });

			alert.setView(input);
			alert.setPositiveButton("OK", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
					mSurf.onResume();
					// The text is read from the EditText inside the queued Runnable, so the value
					// at the time the Runnable runs is the one sent.
					mSurf.queueEvent(new Runnable() { public void run()
					{
						String value = input.getText().toString();
						
						// Mask filtered words in the entered text
						byte[] partWordRegexBytes = Base64.decode(nativeGetPartWordRegex(), 0);
						// Both patterns come from native code as Base64 and match
						// case-insensitively. Part-word matches are replaced first, then
						// whole-word matches, and every match becomes "*#%!".
						Pattern partWordRegex = Pattern.compile(new String(partWordRegexBytes), Pattern.CASE_INSENSITIVE);
						value = partWordRegex.matcher(value).replaceAll("*#%!");

                    	byte[] wordRegexBytes = Base64.decode(nativeGetWordRegex(), 0);
						Pattern wordRegex = Pattern.compile(new String(wordRegexBytes), Pattern.CASE_INSENSITIVE);
						value = wordRegex.matcher(value).replaceAll("*#%!");

						// false marks the value as confirmed, not cancelled.
						nativePerformEditText(value, false);
					}});
				}
			});
			// Cancel sends no text, only the cancelled flag.
			alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
					mSurf.onResume();
					nativePerformEditText("", true);
				}
			});
			// Covers the dialog being dismissed with back or a tap outside, which would otherwise
			// leave the surface paused and native code without an answer.
			alert.setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				public void onCancel(DialogInterface dialog)
				{
					mSurf.onResume();
					nativePerformEditText("", true);
				}
			});
			alert.show();
		}});
	}

	/**
	 * Returns true only on Froyo or later when the device reports distinct multitouch tracking.
	 * Otherwise it returns false.
	 */
	@SuppressLint("InlinedApi")
	public boolean hasMultiTouch()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
		{
			return mActivity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT);
		}
		return false;
	}
	
	/**
	 * Both keyboard calls do nothing before begin has created the surface.
	 */
	public void showKeyboard()
	{
		if (mSurf != null) mSurf.showKeyboard();
	}
	
	public void hideKeyboard()
	{
		if (mSurf != null) mSurf.hideKeyboard();
	}

	/**
	 * All work runs on the UI thread. The fullscreen mode follows headsetMode, and the bar colour
	 * is the default unless barColorSet is true. Each button's visibility follows its flag, and
	 * the action bar background is animated to the new colour.
	 */
	public void updateToolbar
	(
		final boolean photo,
		final boolean gif,
		final boolean switchCamera,
		final boolean torch,
		final boolean info,
		final boolean favorite,
		final boolean barColorSet,
		final int barR,
		final int barG,
		final int barB,
		final boolean headsetMode
	)
	{
		mActivity.runOnUiThread(new Runnable() { @SuppressLint("NewApi") public void run()
		{
			// Runs before the visibility updates, so headset mode hides the action bar even if
			// buttons are enabled.
			setFullscreenMode(headsetMode);
			// The colour resets to the default on every call, so leaving barColorSet false undoes
			// an earlier custom colour.
			mCurrentBarColor = mDefaultBarColor;
			if (barColorSet) mCurrentBarColor = Color.rgb(barR, barG, barB);
			
			int toolbarVisibility = View.GONE;
			// The toolbar shows when any feature flag is set, when favorites are both allowed and
			// requested, or whenever the history button is enabled. The rescan button does not
			// count.
			if (photo || gif || switchCamera || torch || info | (favorite && mShowFavoriteButton) | mShowHistoryButton) toolbarVisibility = View.VISIBLE;
			mToolbar.setVisibility(toolbarVisibility);
			
			mPhoto.setVisibility(photo ? View.VISIBLE : View.GONE);
			mGif.setVisibility(gif ? View.VISIBLE : View.GONE);
			mSwitchCamera.setVisibility(switchCamera ? View.VISIBLE : View.GONE);
			mTorch.setVisibility(torch ? View.VISIBLE : View.GONE);
			// Rescan visibility depends only on the argument, not on any flag passed here.
			mRescan.setVisibility(mShowRescanButton ? View.VISIBLE : View.GONE);
			
			if (mFavorite != null) mFavorite.setVisibility(favorite && mShowFavoriteButton ? View.VISIBLE : View.GONE);
			if (mInfo != null) mInfo.setVisibility(info ? View.VISIBLE : View.GONE);
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			{
				// The action bar background must be a ColorDrawable, or this cast throws.
				ColorDrawable currentColorDrawable = (ColorDrawable)mActionBar.getBackground();
				int fromColor = currentColorDrawable.getColor();

				// The animation starts from the colour currently shown, so a colour change fades
				// from wherever the bar is.
				final ObjectAnimator backgroundColorAnimator = ObjectAnimator.ofInt(mActionBar, "backgroundColor", fromColor, mCurrentBarColor);
				if (backgroundColorAnimator != null)
				{    
					// 600 ms. ArgbEvaluator blends each channel instead of interpolating the raw
					// int.
					backgroundColorAnimator.setDuration(600);
					backgroundColorAnimator.setEvaluator(new ArgbEvaluator());

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
					{
						final Window w = mActivity.getWindow();
						final float hsv[] = new float[3];
						backgroundColorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
							public void onAnimationUpdate(ValueAnimator animation) {
								// Status bar follows the bar colour, slightly darker
								Color.colorToHSV((Integer)animation.getAnimatedValue(), hsv);
								// Keeps hue and saturation and scales brightness to 80%. A bar of
								// (200, 100, 50) gives a status bar of (160, 80, 40).
								hsv[2] *= 0.8;
								w.setStatusBarColor(Color.HSVToColor(hsv));
							}
						});
					}
		        
					backgroundColorAnimator.start();
				}
				else mActionBar.setBackgroundColor(mCurrentBarColor);
			}
		 	else mActionBar.setBackgroundColor(mCurrentBarColor);
		}});
	}
	
	public void updateRescan(final boolean enableTap)
	{
		mActivity.runOnUiThread(new Runnable() { public void run()
		{
			mRescan.setEnabled(enableTap);
			mRescan.setClickable(enableTap);
		}});
	}

	/**
	 * Hides or shows the status and navigation bars and the action bar. mInFullscreenMode is
	 * updated even when getView() is null, in which case only the action bar is toggled.
	 */
	private void setFullscreenMode(boolean on)
	{
		// A call with the current mode returns without changes.
		if (mInFullscreenMode != on)
		{
			mInFullscreenMode = on;
			
			View v = getView();
			if (v != null)
			{
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				{
					int visMode = 0;
					if (on)
					{
						// Hides both the navigation bar and the status bar.
						visMode = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
						// On KitKat and later, the sticky immersive flag is added as well.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) visMode |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
					}
					// Turning fullscreen off sets 0, which clears every system UI flag on this
					// view.
					v.setSystemUiVisibility(visMode);
				}
			}
			
			// The action bar is hidden while fullscreen and shown otherwise.
			if (mActionBar != null) mActionBar.setVisibility(on ? View.GONE : View.VISIBLE);
		}
	}
	
	/**
	 * Photo, GIF, camera switch and torch go straight to native calls. The toolbar-open button is
	 * excluded and does nothing. Every other id is checked against the remaining buttons in turn.
	 */
	@Override public void onClick(View v)
	{
		int vID = v.getId();
		if (vID == mPhotoId)
		{
			nativeOnPhoto();
		}
		else if (vID == mGifId)
		{
			nativeOnGif();
		}
		else if (vID == mSwitchCameraId)
		{
			nativeOnSwitchCamera();
		}
		else if (vID == mTorchId)
		{
			nativeToggleTorch();
		}
		else if (vID != mToolbarOpenId)
		{
			// Rescanning is left to native code.
			if (vID == mRescanId)
			{
				rescan();
			}
			
			// A target registered through setOnLeftMenuButton takes over from the default, which
			// finishes the activity.
			if (vID == mLeftButtonId)
			{
				if (mLeftMenuButtonTarget != null) mLeftMenuButtonTarget.onLeftMenuButton();
				else mActivity.finish();
			}

			if (vID == mInfoId)
			{
				openInfo();
			}
			
			// History and favorite are exclusive branches. Info is checked on its own.
			if (vID == mHistoryId)
			{
				openHistory();
			}
			else if (vID == mFavoriteId)
			{
				toggleFavorite();
			}
		}
	}
	
	/**
	 * The native side is torn down after the fragment's own destruction.
	 */
	@Override public void onDestroy()
	{
		super.onDestroy();
		
		nativeOnDestroy();
	}
	
	/**
	 * Asks the native side to scan again.
	 */
	public void rescan()
	{
		nativeRescan();
	}
	
	/**
	 * The launch method is converted to its int code for the native side.
	 */
	public void rescanToLink(String url, Module.LaunchMethod method)
	{
		nativeStartLink(url, method.toInt());
	}

    /**
     * Creates a new context bound to the activity on every call. Nothing is cached.
     */
    public JavaScriptContext getJavaScriptContext() { return new JavaScriptContext(mActivity); }
    /**
     * Returns null while the fragment is not attached to an activity.
     */
    public Activity getIActivity() { return getActivity(); }

	/**
	 * Runs off the UI thread. It looks up the metadata URL in the history type carried by the
	 * parameter, and updateFavoriteButton then shows the on icon when the entry exists.
	 */
	public class EntryExistsTask extends AsyncTask<TouchEntryParam, Void, Void>
	{
		@Override protected Void doInBackground(TouchEntryParam... params)
		{
			// Only the first parameter is used. An empty call does nothing.
			if (params.length != 0)
			{
				TouchEntryParam param = params[0];

				// The lookup key is the metadata URL only. The deep link is not used here.
				HistoryManager.Entry entry = HistoryManager.get(param.context).getEntry(param.mdUrl, param.historyType);
				updateFavoriteButton(entry != null);
			}
			
			return null;
		}
	}

	/**
	 * Runs off the UI thread. It toggles the entry, and the returned boolean sets the favorite
	 * icon.
	 */
	public class ToggleEntryTask extends AsyncTask<TouchEntryParam, Void, Void>
	{
		@Override protected Void doInBackground(TouchEntryParam... params)
		{
			if (params.length != 0)
			{
				TouchEntryParam param = params[0];

				HistoryManager manager = HistoryManager.get(param.context);
				// toggleEntry returns the state after the toggle, which updateFavoriteButton maps
				// to the on or off icon.
				updateFavoriteButton(manager.toggleEntry(param.mdUrl, param.zapUrl, param.historyType, param.date));
			}
			
			return null;
		}
	}

	/**
	 * These are implemented in native code loaded by the host app. nativeSetActivity and
	 * nativeOnCreate are instance methods, and the rest are static.
	 */
	private native void nativeSetActivity(Activity activity);
	private static native void nativeStartLink(String code, int launchMethod);
	private static native void nativeToggleTorch();
	private static native String nativeGetPartWordRegex();
	private static native String nativeGetWordRegex();
	private static native void nativeOnPhoto();
	private static native void nativeOnGif();
	private static native void nativeOnSnapshotCallback(boolean savedLocally, boolean sharedSocial);
	private static native void nativeOnSwitchCamera();
	private static native void nativePerformUpdateToolbar();
	private static native void nativePerformEditText(String value, boolean editTextCancelled);
	private static native void nativeOnDestroy();
	private static native void nativeRescan();
	private native void nativeOnCreate(String appNameRaw, byte[] rawKey);
	private static native void nativeClearResources();
	private static native void nativeConstructStandardController(int glVersion);
}
