/*
 * Draws a playback control bar that attaches itself to the bottom of an anchor ViewGroup and
 * passes play, pause, seek, next, previous and autoplay actions to a MediaPlayerControl. show adds
 * the bar and posts messages to an internal Handler: a delayed FADE_OUT, which calls hide, and
 * SHOW_PROGRESS, which refreshes the seek bar and time labels about once a second while playing.
 * Showing the bar clears immersive mode, hiding it restores immersive mode, and a reappearing
 * navigation bar can bring the bar back. setMediaPlayer must be called before setAnchorView,
 * because binding the inflated views queries the player, and the context must be an Activity.
 */
package com.cydevan.toons.tv.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydevan.Toons.tv.R;
import com.cydevan.toons.tv.common.FontUtil;
import com.cydevan.toons.tv.common.widget.OnReboundClickListener;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

/**
 * A view containing controls for a media player. Controls include pause / play toggle,
 * autoplay toggle (with text), next video playback, previous video playback
 * The controls are touch interactive and disappear
 * after a set period of inactivity.
 */
public class MediaController2 extends FrameLayout implements View.OnSystemUiVisibilityChangeListener{
    /**
     * Receives every user action; most methods return early or skip the call while it is null.
     */
    private MediaPlayerControl  player;
    private View              controllerView;
    private ViewGroup sRoot;
    private ProgressBar         progressBar;
    private TextView endTimeText;
    private TextView currentTimeText;
    private TextView nextVideoText;
    private SimpleDraweeView nextVideoThumb;
    private ImageButton         pauseButton;
    private ImageButton         nextButton;
    private ImageButton         previousButton;
    private Switch autoPlaySwitch;
    private View nextDivider;
    private View previousDivider;
    private View nextVideoContainer;
    /**
     * dragging is true while the user holds the seek bar thumb, which stops updateProgress from
     * moving it. persistent is true after show(0), so grabbing or releasing the seek bar starts no
     * fade-out timer.
     */
    private boolean             dragging;
    private boolean             persistent;
    /**
     * Reused by stringForTime, which empties formatBuilder before each format so results do not
     * pile up.
     */
    StringBuilder       formatBuilder;
    Formatter           formatter;
    /**
     * The next_video_playing string split around its %d placeholder, to be filled in by
     * setNextVideoStartingSeconds.
     */
    private String[] nextVideoParts;

    /**
     * Holds the controller through a WeakReference so queued delayed messages do not keep it
     * reachable, and ignores messages once the controller or its player is gone.
     */
    private static class MessageHandler extends Handler {
        private final WeakReference<MediaController2> controllerRef;

        MessageHandler(MediaController2 controller) {
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            MediaController2 controller = controllerRef.get();
            if (controller == null || controller.player == null) {
                return;
            }
            int pos;
            switch (msg.what) {
                case FADE_OUT:
                    controller.hide();
                    break;
                case SHOW_PROGRESS:
                    pos = controller.updateProgress();
                    if (!controller.dragging && controller.showing && controller.player.isPlaying()) {
                        msg = obtainMessage(SHOW_PROGRESS);
                        // Schedules the next refresh for the next whole second of playback: at
                        // position 12345 ms the delay is 1000 - 345 = 655 ms, landing on 13000.
                        // The chain stops while dragging, hidden or paused.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
            }
        }
    }
    private Handler             messageHandler = new MessageHandler(this);

    private final SpannableStringBuilder announcementText = new SpannableStringBuilder();
    private final ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
    private final ForegroundColorSpan whiteSpan = new ForegroundColorSpan(Color.WHITE);
    private final StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);

    /**
     * Callbacks the controller drives: hasPlaylist decides whether the next and previous buttons
     * appear, and shouldShowOnSystemUi whether the bar comes back with the system bars.
     */
    public interface MediaPlayerControl{
        void    start();
        void    pause();
        int     getDuration();
        int     getCurrentPosition();
        void    seekTo(int pos);
        boolean isPlaying();
        int     getBufferPercentage();
        boolean canPause();
        boolean hasPlaylist();
        boolean shouldShowOnSystemUi();
        void playNextVideo();
        void playPreviousVideo();
        void onSwitchChanged(int buttonViewId, boolean isChecked);
    }

    public MediaController2(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Binds only when createView has already inflated the controls.
        if (controllerView != null) {
            bindViews(controllerView);
        }
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
        updatePlayPauseIcon();
    }

    /**
     * Set the view that acts as the anchor for the control view.
     * This can for example be a VideoView, or your Activity's main view.
     * @param view The view to which to anchor the controller when it is visible.
     */
    public void setAnchorView(ViewGroup view) {
        sRoot = view;

        LayoutParams frameParams = new FrameLayout.LayoutParams(
                                        LayoutParams.MATCH_PARENT,
                                        LayoutParams.MATCH_PARENT);

        // Replaces any controls from an earlier call, so calling this again rebuilds the view
        // tree.
        removeAllViews();
        View v = createView();
        addView(v, frameParams);

        ((Activity)getContext()).getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(this);
        setImmersiveMode();
    }

    /**
     * Create the view that holds the widgets that control playback.
     * Derived classes can override this to create their own.
     * @return The controller view.
     */
    protected View createView() {
        LayoutInflater inflate = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout params come from the addView call in
        // setAnchorView.
        controllerView = inflate.inflate(R.layout.media_controller, null);

        bindViews(controllerView);

        return controllerView;
    }

    private void bindViews(View root) {
        pauseButton = (ImageButton) root.findViewById(R.id.pause);
        if (pauseButton != null) {
            pauseButton.requestFocus();
            pauseButton.setOnClickListener(pauseClickListener);
        }

        progressBar = (SeekBar) root.findViewById(R.id.mediacontroller_progress);
        if (progressBar != null) {
            if (progressBar instanceof SeekBar) {
                SeekBar seeker = (SeekBar) progressBar;
                seeker.setOnSeekBarChangeListener(seekListener);
            }
            // Progress is kept in thousandths of the duration. updateProgress and the seek
            // listener both scale by 1000, and the buffer percentage is multiplied by 10 to match.
            progressBar.setMax(1000);
        }

        endTimeText = (TextView) root.findViewById(R.id.time);
        currentTimeText = (TextView) root.findViewById(R.id.time_current);
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        autoPlaySwitch = (Switch) root.findViewById(R.id.auto_play_switch);
        autoPlaySwitch.setOnCheckedChangeListener(autoPlayListener);
        autoPlaySwitch.setTypeface(FontUtil.getTypeface(getContext(), "KomikaTitle"));

        View autoPlayIcon = root.findViewById(R.id.auto_play_icon);
        autoPlayIcon.setOnClickListener(view -> toggleAutoPlay(view));

        nextDivider = root.findViewById(R.id.next_divider);
        previousDivider = root.findViewById(R.id.previous_divider);

        nextButton = (ImageButton) root.findViewById(R.id.next);
        nextButton.setOnClickListener(nextClickListener);

        previousButton = (ImageButton) root.findViewById(R.id.previous);
        previousButton.setOnClickListener(previousClickListener);

        // Dereferences player, so setMediaPlayer must come before the views are bound.
        setShowNextButton(player.hasPlaylist());
        setShowPreviousButton(player.hasPlaylist());

        nextVideoContainer = root.findViewById(R.id.next_video_notifier_container);
        nextVideoText = (TextView)nextVideoContainer.findViewById(R.id.next_video_text);
        nextVideoText.setTypeface(FontUtil.getTypeface(getContext(), "OpenSans-Regular.ttf"));
        nextVideoThumb = (SimpleDraweeView)nextVideoContainer.findViewById(R.id.next_video_thumbnail);
        nextVideoThumb.setOnClickListener(nextVideoClickListener);
        nextVideoContainer.setVisibility(GONE);

        // String.split drops trailing empty strings, so the announcement is written only when the
        // template has exactly one %d with text after it.
        nextVideoParts = getContext().getResources().getString(R.string.next_video_playing).split("%d");
    }

    final void toggleAutoPlay(View v) {
        autoPlaySwitch.toggle();
    }

    public void setShowNextButton(boolean visible){
        nextButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        nextDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setShowPreviousButton(boolean visible){
        previousButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        previousDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setAutoPlayEnabled(boolean enabled) {
        autoPlaySwitch.setChecked(enabled);
    }

    public void setNextVideoThumb(String thumbUrl) {
        nextVideoThumb.setImageURI(Uri.parse(thumbUrl));
    }

    /**
     * Builds "<part 0><seconds><part 1>" in the reused announcementText. It does nothing before
     * the views are bound or when the template did not split into two parts.
     */
    public void setNextVideoStartingSeconds(String seconds) {
        if (nextVideoText == null) {
            return;
        }
        if (nextVideoParts != null && nextVideoParts.length == 2) {
            // clear removes the previous text and spans; calling setSpan on a span that is already
            // attached moves it, so each of the three spans is attached only once.
            announcementText.clear();
            announcementText.append(nextVideoParts[0]);
            // The inclusive end lets the white span grow over text appended after it.
            announcementText.setSpan(whiteSpan, 0, announcementText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            announcementText.append(seconds);
            // Red and bold cover only the final character appended so far, which is the last
            // character of seconds.
            announcementText.setSpan(redSpan, announcementText.length() - 1, announcementText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            announcementText.setSpan(boldSpan, announcementText.length() - 1, announcementText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            announcementText.append(nextVideoParts[1]);
            nextVideoText.setText(announcementText);
        }
    }

    public void setShowNextVideoAnnouncement(boolean show) {
        if (nextVideoContainer != null) {
            nextVideoContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isNextVideoShowing() {
        return nextVideoContainer != null && nextVideoContainer.getVisibility() == View.VISIBLE;
    }

    public void showDefaultTimeout() {
        // sDefaultTimeout is 3000 ms.
        show(sDefaultTimeout);
    }

    private void updatePauseButtonState() {
        if (player == null) {
            return;
        }

        try {
            // Disables the button only when the player cannot pause; this method never enables it
            // again.
            if (pauseButton != null && !player.canPause()) {
                pauseButton.setEnabled(false);
            }
        } catch (IncompatibleClassChangeError ex) {
            // ignored: the pause button stays enabled
        }
    }

    /**
     * Show the controller on screen. It will go away
     * automatically after the given timeout.
     * @param timeout The amount of time in ms the controller should stay visible
     *                without the user touching it, or 0 to keep it visible until hidden.
     */
    public void show(int timeout) {
        // A timeout of 0 marks the bar as persistent, which also keeps the seek listener from
        // starting its own timers.
        persistent = (timeout == 0);

        // The view is added to the anchor only on the first show; later calls just refresh the
        // icon, the immersive state and the timers.
        if (!showing && sRoot != null) {
            updateProgress();
            if (pauseButton != null) {
                pauseButton.requestFocus();
            }
            updatePauseButtonState();
            FrameLayout.LayoutParams overlayLayoutParams = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            // Attached at the bottom of the anchor with wrap-content height, drawn over the
            // anchor's other children.
            sRoot.addView(this, overlayLayoutParams);
            showing = true;
        }
        updatePlayPauseIcon();
        clearImmersiveMode();

        // a zero timeout cancels any pending fade out
        if (timeout == 0) {
            messageHandler.removeMessages(FADE_OUT);
        }

        // Starts or restarts the once-a-second progress refresh in MessageHandler.
        messageHandler.sendEmptyMessage(SHOW_PROGRESS);

        if (timeout != 0) {
            Message msg = messageHandler.obtainMessage(FADE_OUT);
            // Removing first keeps only one pending fade-out, so each call restarts the countdown
            // from now.
            messageHandler.removeMessages(FADE_OUT);
            messageHandler.sendMessageDelayed(msg, timeout);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Remove the controller from the screen.
     */
    public void hide() {
        // Without an anchor the bar was never attached, so there is nothing to remove and
        // immersive mode is left as it is.
        if (sRoot == null) {
            return;
        }

        try {
            sRoot.removeView(this);
            // Stops the progress refresh chain while the bar is hidden.
            messageHandler.removeMessages(SHOW_PROGRESS);
        } catch (IllegalArgumentException ex) {
            // ignored
        }
        showing = false;
        setImmersiveMode();
    }

    /**
     * Formats milliseconds as H:MM:SS from one hour up and as MM:SS below that: 3725000 ms gives
     * 1:02:05 and 65000 ms gives 01:05. Leftover milliseconds are dropped.
     */
    private String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        String sTime;
        formatBuilder.setLength(0);
        if (hours > 0) {
            sTime = formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {        	
        	sTime = formatter.format("%02d:%02d", minutes, seconds).toString(); 
        }
        
        return sTime;        
    }

    /**
     * Returns the current position in ms for the refresh delay. It returns 0 when there is no
     * player or the user is dragging, which leaves the thumb where the user holds it.
     */
    private int updateProgress() {
        if (player == null || dragging) {
            return 0;
        }
        int position = player.getCurrentPosition();
        int duration = player.getDuration();
        if (progressBar != null) {
            // A zero or negative duration leaves the primary progress unchanged.
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                progressBar.setProgress( (int) pos);
            }
            int percent = player.getBufferPercentage();
            progressBar.setSecondaryProgress(percent * 10);
        }

        if (endTimeText != null) {
            endTimeText.setText(stringForTime(duration));        	
        }
        if (currentTimeText != null) {
            currentTimeText.setText(stringForTime(position));        	
        }
        return position;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch on the bar restarts the 3-second timeout and is consumed.
        show(sDefaultTimeout);
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        show(sDefaultTimeout);
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With no player, every key is consumed and nothing happens.
        if (player == null) {
            return true;
        }

        int keyCode = event.getKeyCode();
        // Only the first ACTION_DOWN of a press acts, so held keys and key-up events are swallowed
        // without repeating the action.
        final boolean uniqueDown = event.getRepeatCount() == 0
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_SPACE) {
            if (uniqueDown) {
                doPlayPause();
                show(sDefaultTimeout);
                if (pauseButton != null) {
                    pauseButton.requestFocus();
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            if (uniqueDown && !player.isPlaying()) {
                player.start();
                updatePlayPauseIcon();
                show(sDefaultTimeout);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            if (uniqueDown && player.isPlaying()) {
                player.pause();
                updatePlayPauseIcon();
                show(sDefaultTimeout);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
            // Volume keys get normal handling without showing the bar.
            return super.dispatchKeyEvent(event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            if (uniqueDown) {
                hide();
            }
            return true;
        }

        // Any other key shows the bar for the default timeout and then goes to normal dispatch,
        // such as focus movement.
        show(sDefaultTimeout);
        return super.dispatchKeyEvent(event);
    }

    private OnClickListener nextVideoClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The thumbnail is disabled around the call, and the announcement is hidden before
            // playNextVideo runs.
            nextVideoThumb.setEnabled(false);
            setShowNextVideoAnnouncement(false);
            if (player != null) {
                player.playNextVideo();
            }
            nextVideoThumb.setEnabled(true);
        }
    };

    private CompoundButton.OnCheckedChangeListener autoPlayListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (player != null) {
                player.onSwitchChanged(buttonView.getId(), isChecked);
            }
        }
    };

    private OnReboundClickListener nextClickListener = new OnReboundClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (player != null) {
                player.playNextVideo();
            }
        }
    };

    private OnReboundClickListener previousClickListener = new OnReboundClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (player != null) {
                player.playPreviousVideo();
            }
        }
    };

    /**
     * Method reference that routes the play/pause button to doPlayPause.
     */
    private OnClickListener pauseClickListener = this::onPlayPauseClick;

    private void onPlayPauseClick(View v) {
        doPlayPause();
    }

    /**
     * Shows the pause icon while playing and the play icon otherwise; returns early until the
     * views and the player are both set.
     */
    public void updatePlayPauseIcon() {
        if (controllerView == null || pauseButton == null || player == null) {
            return;
        }

        if (player.isPlaying()) {
            pauseButton.setImageResource(R.drawable.ic_pause_24dp);
        } else {
            pauseButton.setImageResource(R.drawable.ic_play_24dp);
        }
    }

    /**
     * Toggles based on the player's current state, then refreshes the icon to match.
     */
    private void doPlayPause() {
        if (player == null) {
            return;
        }

        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        updatePlayPauseIcon();
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (pauseButton != null) {
            pauseButton.setEnabled(enabled);
        }
        if (progressBar != null) {
            progressBar.setEnabled(enabled);
        }
        // Runs after the button is enabled, so a player that cannot pause still gets its pause
        // button disabled.
        updatePauseButtonState();
        super.setEnabled(enabled);
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Reports this class name to accessibility services in place of FrameLayout's.
        event.setClassName(MediaController2.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(MediaController2.class.getName());
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        //restore "show default timeout" --behavior
        if ((visibility & SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0 ) {
            clearImmersiveMode();
            if (player != null && player.shouldShowOnSystemUi()) {
                if (!isShowing()) {
                    showDefaultTimeout();
                }
            }
        }
    }

    /**
     * Cancels the pending fade-out without touching the progress refresh, so the bar stays up
     * until hide or another timed show.
     */
    public void cancelHide() {
        messageHandler.removeMessages(FADE_OUT);
    }

    /**
     * Hides the navigation and status bars; the LAYOUT flags let the content lay out as if the
     * bars were hidden.
     */
    private void setImmersiveMode() {
        int flags = SYSTEM_UI_FLAG_LAYOUT_STABLE |
                SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                SYSTEM_UI_FLAG_FULLSCREEN;
        ((Activity)getContext()).getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    private void clearImmersiveMode() {
        // Keeps only the LAYOUT flags, so the bars come back while the content keeps its
        // full-screen layout and does not resize.
        int flags = SYSTEM_UI_FLAG_LAYOUT_STABLE |
                SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION  |
                SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN ;
        ((Activity)getContext()).getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * True from the addView in show until hide. MessageHandler reads it to decide whether to keep
     * the progress refresh going.
     */
    private boolean             showing;
    private static final int    sDefaultTimeout = 3000;
    /**
     * Message codes for messageHandler: FADE_OUT calls hide, and SHOW_PROGRESS refreshes the
     * progress views.
     */
    private static final int    FADE_OUT = 1;
    private static final int    SHOW_PROGRESS = 2;

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            if (!persistent) {
                // An hour-long timeout keeps the bar up while dragging, and stopping the progress
                // refresh keeps it from moving the thumb.
                show(3600000);
            }
            dragging = true;
            messageHandler.removeMessages(SHOW_PROGRESS);
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (player == null) {
                return;
            }

            if (!fromUser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }

            // Maps the 0–1000 seek position back to milliseconds: progress 500 on a 200000 ms
            // video seeks to 100000 ms. A seek happens on every move, not only on release.
            long newposition = ((long) player.getDuration() * progress) / 1000L;
            player.seekTo( (int) newposition);
            if (currentTimeText != null) {
                currentTimeText.setText(stringForTime( (int) newposition));
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // Clears dragging first so updateProgress reads the player again, then restarts the
            // timeout and the refresh chain.
            dragging = false;
            updateProgress();
            updatePlayPauseIcon();

            if (!persistent) {
                show(sDefaultTimeout);
            }
            messageHandler.sendEmptyMessage(SHOW_PROGRESS);
        }
    };

    private OnClickListener rewindClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (player == null) {
                return;
            }
            int currentPosition = player.getCurrentPosition();

            // Rewind
            final int RewindTime = 5000;
            int newRewindTime = currentPosition - RewindTime;
            player.seekTo(newRewindTime);
            updateProgress();
            show(sDefaultTimeout);
        }
    };
}
