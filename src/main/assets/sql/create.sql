-- Watch history: one row per video and channel pair (VideoWatchRecord).
CREATE TABLE history (
    video_id TEXT NOT NULL,
    channel_id TEXT NOT NULL,
    watched_fully INTEGER NOT NULL DEFAULT 0,
    watched_counter INTEGER NOT NULL DEFAULT 0,
    last_watched_ms INTEGER NOT NULL DEFAULT 0,
    modified_date INTEGER NOT NULL DEFAULT 0,
    PRIMARY KEY (video_id, channel_id)
);
