package com.talnelix;

import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class AudioManager {

    /**
     * Plays audio files stored on the device, one MediaPlayer per resource, with support
     * for pausing, resuming and per-channel volume.
     */
    class OngoingAudioManager implements MediaPlayer.OnCompletionListener
    {
        /**
         * Ids start at 0 and only grow, so a deleted id is never reused.
         */
        private int mTopId = 0;

        private HashMap<Integer,MediaPlayer> mPlayersById = new HashMap<Integer,MediaPlayer>();

        private ArrayList<MediaPlayer> mPausedPlayers = new ArrayList<MediaPlayer>();

        public OngoingAudioManager()
        {
            super();
        }

        /**
         * Unknown ids are ignored here and in deleteAudioResource. The play, pause and restart
         * calls throw NullPointerException for an unknown id, including the -1 returned on a
         * failed load.
         */
        public void setVolume(int id, float leftVolume, float rightVolume)
        {
            if (mPlayersById.containsKey(id))
            {
                mPlayersById.get(id).setVolume(leftVolume, rightVolume);
            }
        }

        /**
         * Only a player that was playing is recorded. resumeResourceAudioResource resumes only
         * recorded players, so a pause made through pauseAudioResource cannot be resumed there.
         */
        public void pauseResourceAudioResource(int id)
        {
            MediaPlayer player = mPlayersById.get(id);
            if (player.isPlaying())
            {
                player.pause();
                mPausedPlayers.add(player);
            }
        }

        public void resumeResourceAudioResource(int id)
        {
            MediaPlayer player = mPlayersById.get(id);
            if (mPausedPlayers.contains(player))
            {
                player.start();
                mPausedPlayers.remove(player);
            }
        }

        public void deleteAudioResource(int id)
        {
            if (mPlayersById.containsKey(id))
            {
                mPlayersById.get(id).release();
                mPlayersById.remove(id);
            }
        }

        public int getAudioResource(String resourcePath)
        {
            int audioResourceId = -1;

            File resource = new File(resourcePath);

            MediaPlayer player = new MediaPlayer();
            player.setOnCompletionListener(this);
            try
            {
                // A missing file raises FileNotFoundException, an IOException, so the method
                // returns -1 and the player is not stored.
                // The player keeps its own copy of the descriptor, so the stream closes at once.
                FileInputStream stream = new FileInputStream(resource);
                player.setDataSource(stream.getFD());
                stream.close();
                player.prepare();
                // The player is stored only after prepare succeeds.
                mPlayersById.put(mTopId, player);
                audioResourceId = mTopId++;
            } catch (IllegalStateException e)
            {
                e.printStackTrace();
                player.release();
            } catch (IOException e)
            {
                e.printStackTrace();
                player.release();
            }
            return audioResourceId;
        }
        public void playAudioResource(int id)
        {
           mPlayersById.get(id).start();
        }
        public void pauseAudioResource(int id)
        {
            if (mPlayersById.get(id).isPlaying())
            {
                mPlayersById.get(id).pause();
            }
        }
        public void restartAudioResource(int id)
        {
            MediaPlayer player = mPlayersById.get(id);
            player.seekTo(0);
            player.start();
        }

        @Override
        public void onCompletion(MediaPlayer mp) {

        }

        public void onPause() {

        }

        public void onResume() {

        }
    }

    /*
     * Plays short sounds mixed with other audio through a SoundPool.
     */
    class IncidentalAudioManager {

        private SoundPool mSoundPool = null;

        public IncidentalAudioManager()
        {
            super();
            // At most 5 simultaneous streams, on the music stream.
            mSoundPool = new SoundPool(5, android.media.AudioManager.STREAM_MUSIC, 0);
        }
        public void deleteAudioResource(int id)
        {
            mSoundPool.unload(id);
        }
        public void onPause()
        {

        }
        public void onResume()
        {

        }
        public int getAudioResource(String resourcePath) {

            File resource = new File(resourcePath);

            // Returns a SoundPool sound id. It is unrelated to the ongoing ids, so callers must
            // pass the same incidental flag on every call. Loading is asynchronous, so playing
            // right after loading may produce no sound.
            return mSoundPool.load(resource.getAbsolutePath(), 1);
        }
        public void playAudioResource(int id)
        {
            // Full volume on both channels, priority 1, no loop, normal rate.
            mSoundPool.play(id, 1f, 1f, 1, 0, 1f);
        }
        public void restartAudioResource(int id)
        {
            // Starts a new stream. Any stream already playing is not stopped.
            playAudioResource(id);
        }
    };
    private IncidentalAudioManager mIncidental = null;
    private OngoingAudioManager mOngoing = null;

    public AudioManager()
    {
        mIncidental = new IncidentalAudioManager();
        mOngoing = new OngoingAudioManager();
    }

    /**
     * Loads an audio resource from a file.
     * @param incidental Indicates whether the audio resource is mixed with other audio, or played exclusively.
     * @return Returns the id of the loaded audio resource.
     */
    public int getAudioResource(String resourcePath, boolean incidental)
    {
        return (incidental) ? mIncidental.getAudioResource(resourcePath) : mOngoing.getAudioResource(resourcePath);
    }

    public void playAudioResource(int id, boolean incidental)
    {
        if (incidental)
        {
            mIncidental.playAudioResource(id);
        }
        else
        {
            mOngoing.playAudioResource(id);
        }
    }

    /**
     * Applies to ongoing resources only. An incidental id is looked up in the ongoing map.
     */
    public void pauseAudioResource(int id)
    {
        mOngoing.pauseAudioResource(id);
    }

    public void restartAudioResource(int id, boolean incidental)
    {
        if (incidental)
        {
            mIncidental.restartAudioResource(id);
        }
        else
        {
            mOngoing.restartAudioResource(id);
        }
    }

    public void pauseResourceAudioResource(int id, boolean incidental)
    {
        if (incidental)
        {
            // unsupported
        }
        else
        {
            mOngoing.pauseResourceAudioResource(id);
        }
    }

    public void resumeResourceAudioResource(int id, boolean incidental)
    {
        if (incidental)
        {
            // unsupported
        }
        else
        {
            mOngoing.resumeResourceAudioResource(id);
        }
    }

    /**
     * L and R are floating point proportions of the current audio volume for each audio channel, with 0 = silence, and 1 = max volume.
     * @param incidental Indicates whether the volume operation applies to one of the Incidental or Ongoing set of audio resources. Volume in Incidental resources is not supported.
     */
    public void setVolume(int resourceId, boolean incidental, float leftVolume, float rightVolume)
    {
        if (incidental)
        {
            // unsupported
        }
        else
        {
            mOngoing.setVolume(resourceId, leftVolume, rightVolume);
        }
    }

    public void deleteAudioResource(int id, boolean incidental)
    {
        if (incidental)
        {
            mIncidental.deleteAudioResource(id);
        }
        else
        {
            mOngoing.deleteAudioResource(id);
        }
    }

    public void onPause()
    {
        mIncidental.onPause();
        mOngoing.onPause();
    }

    public void onResume()
    {
        mIncidental.onResume();
        mOngoing.onResume();
    }

}
