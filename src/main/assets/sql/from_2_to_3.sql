-- Version 3 orders the history by the time each row was last written.
ALTER TABLE history ADD COLUMN modified_date INTEGER NOT NULL DEFAULT 0;
