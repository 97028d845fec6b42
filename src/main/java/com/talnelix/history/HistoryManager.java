/*
 * Keeps browsing history and favorites in a local SQLite database with two tables: metadata rows
 * keyed by a unique URL, holding titles, keywords and a parent URL, and entry rows that link a
 * metadata URL to a history type and a timestamp. Callers get the one shared instance through get,
 * record visits with touchEntry or toggleEntry, and read one level of the hierarchy with the list
 * form of getMetadata. Recording a visit also bumps the dates of ancestor entries and marks their
 * metadata dirty. refreshMetadata fetches info.json from the metadata URL on a background pool,
 * rewrites the row, adds placeholder parent rows and entries, and notifies registered listeners.
 * Icons come from the same base URL, are stored on disk under a SHA-1 file name and are kept in a
 * 30-item memory cache.
 */
package com.talnelix.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Formatter;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The single-row and query methods are synchronized on the one instance, and each opens and closes
 * its own database handle. touchEntry, toggleEntry and checkParentForMetadata are not
 * synchronized, so their sequences of calls can interleave with calls from other threads.
 */
public class HistoryManager extends SQLiteOpenHelper {
    
    /*
     * Public data types
     */
    
    public enum HistoryType {
        HISTORY,
        FAVORITES;
        
        /**
         * Maps a stored integer back to a type: 1 gives FAVORITES, and any other value, including
         * unknown ones, falls back to HISTORY.
         */
        public static HistoryType fromInt(int x) {
            switch(x) {
                case 0:
                    return HISTORY;
                case 1:
                    return FAVORITES;
            }
            
            return HISTORY;
        }
        
        /**
         * Inverse of fromInt for the historyType column: FAVORITES is stored as 1 and HISTORY, the
         * only other constant, as 0.
         */
        public static int toInt(HistoryType h) {
            switch(h) {
                case FAVORITES:
                    return 1;
            }
            
            return 0;
        }
    };
    
    /**
     * One row of the entry table. The pair metadataUrl and historyType identifies it in every
     * lookup, update and delete, and date holds milliseconds since the epoch as given by
     * Date.getTime.
     */
    public class Entry {
        public String       metadataUrl;
        public String       zapUrl;
        public HistoryType  historyType;
        public long         date;
        
        public Entry() {
            this.metadataUrl = "";
            this.zapUrl = "";
            this.historyType = HistoryType.HISTORY;
            this.date = 0;
        }
    }
    
    /**
     * One row of the metadata table, keyed by url. parent holds another metadata URL, with an
     * empty string for a top-level item. dirty is set by touchEntry, toggleEntry and the
     * placeholder inserts, and is cleared by refreshMetadata.
     */
    public class Metadata {
        public String url;
        public String hierarchyTitle;
        public String standaloneTitle;
        public String entryType;
        public String keywords;
        public String parent;
        public boolean dirty;
        
        public Metadata() {
            this.url = "";
            this.hierarchyTitle = "";
            this.standaloneTitle = "";
            this.entryType = "";
            this.keywords = "";
            this.parent = "";
            this.dirty = false;
        }
    };
    
    /**
     * Joined result of the list query: one entry paired with its matching metadata row.
     */
    public class Row {
        public Metadata metadata;
        public Entry entry;
    };
    
    /**
     * postChange calls this on whatever thread posts the change, and for refreshMetadata and
     * downloadImage that is a pool thread, so any UI work in a listener has to be moved to the
     * main thread.
     */
    interface ChangeListener {
        public void onChange();
    };
    
    /*
     * Constants for SQLite database
     */
    
    private static final String DATABASE_NAME = "erhistory";
    /**
     * Version passed to SQLiteOpenHelper; onUpgrade does nothing, so raising this number leaves
     * the old tables as they are.
     */
    private static final int DATABASE_VERSION = 1;
    
    private static final String DB_METADATA_TABLE_NAME = "metadata";
    
    private static final String DB_METADATA_URL = "url";
    private static final String DB_METADATA_HIERARCHY_TITLE = "hierarchyTitle";
    private static final String DB_METADATA_STANDALONE_TITLE = "standaloneTitle";
    private static final String DB_METADATA_ENTRYTYPE = "entryType";
    private static final String DB_METADATA_KEYWORDS = "keywords";
    private static final String DB_METADATA_PARENT = "parent";
    private static final String DB_METADATA_DIRTY = "dirty";
    
    private static final String DB_ENTRY_TABLE_NAME = "entry";
    
    private static final String DB_ENTRY_METADATA_URL = "metadataUrl";
    private static final String DB_ENTRY_ZAPURL = "zapUrl";
    private static final String DB_ENTRY_HISTORY_TYPE = "historyType";
    private static final String DB_ENTRY_DATE = "date";
    
    /*
     * Singleton management
     */

    private static Object mManagerLock = new Object();
    /**
     * Created lazily under mManagerLock by get and never reset afterwards.
     */
    private static HistoryManager mHistoryManager = null;
    
    /**
     * The lock ensures only one instance is built even when warm and another caller race. Only the
     * first caller's Context builds the helper, and Contexts passed later are ignored.
     */
    public static HistoryManager get(Context context) {
        synchronized(mManagerLock) {
            if(mHistoryManager == null) {
                mHistoryManager = new HistoryManager(context);
            }
        }
        return mHistoryManager;
    }
    
    /*
     * State variables
     */
    
    private int                     mImageLoadingResource = 0;
    /**
     * Absolute path of the icon folder, ending in a slash so a hashed file name can be appended
     * directly; the constructor sets it.
     */
    private String                  mImageDirectory = "";
    private ArrayList<ChangeListener>
                                    mListeners = new ArrayList<ChangeListener>();
    /**
     * Runs refreshMetadata jobs, at most three at a time.
     */
    private ExecutorService mDownloaders = Executors.newFixedThreadPool(3);
    /**
     * URLs whose icon download has already been started. setIconOnImageView checks it, so each
     * missing icon is requested only once for the life of the instance, even when that download
     * fails.
     */
    public HashSet<String> mImageDownloadAttempted = new HashSet<String>();
    /**
     * Separate three-thread pool, so icon downloads do not queue behind metadata fetches.
     */
    private ExecutorService mImageDownloader = Executors.newFixedThreadPool(3);
    /**
     * Decoded bitmaps by metadata URL, with size bounded by ImageCache.
     */
    private ImageCache mImageCache = new ImageCache();
    
    /*
     * Public methods for managing entries, metadata and change listeners.
     */
    
    public static void warm(final Context c) {
        // Builds the singleton on a new thread, so the helper and icon-folder setup run off the
        // calling thread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                HistoryManager.get(c);
            }
        };
        
        thread.start();
    }
    
    public void registerChangeListener(ChangeListener listener) {
        synchronized(mListeners) {
            mListeners.add(listener);
        }
    }
    
    public void unregisterChangeListener(ChangeListener listener) {
        synchronized(mListeners) {
            mListeners.remove(listener);
        }        
    }
    
    /**
     * Notifies each listener registered at the moment of the call, on the calling thread.
     */
    public void postChange() {
        ArrayList<ChangeListener> listeners = null;
        
        synchronized(mListeners) {
            // Copying under the lock and iterating the copy outside it lets a listener register or
            // unregister during onChange without a ConcurrentModificationException, and without
            // holding the lock during callbacks.
            listeners = (ArrayList<ChangeListener>)mListeners.clone();
        }
        
        for(ChangeListener listener : listeners) {
            listener.onChange();
        }
    }
    
    /**
     * Inserts the entry, or only moves its date if it exists, so an existing entry keeps its
     * zapUrl. It then walks up the metadata parent chain, marking each row dirty and bumping the
     * date of each parent entry of the same type. An unknown URL gets a placeholder metadata row
     * instead.
     */
    public void touchEntry(String mdUrl, String zapUrl, HistoryType historyType, Date date) {
        Entry e = getEntry(mdUrl, historyType);
        if(null == e) {
            e = new Entry();
            e.metadataUrl = mdUrl;
            e.zapUrl = zapUrl;
            e.historyType = historyType;
            e.date = date.getTime();
            insertEntry(e);
        } else {
            e.date = date.getTime();
            updateEntryDate(e);
        }
        
        Metadata m = getMetadata(mdUrl);
        if(null != m) {
            // For example, take C with parent B, and B with parent A, where A has an empty parent.
            // Pass 1 marks C dirty and dates entry B. m becomes B, whose parent A is non-empty, so
            // pass 2 marks B dirty and dates entry A. m then becomes A, whose parent is empty, so
            // the loop stops without marking A dirty.
            while(true) {
                setMetadataDirty(m.url, true);
                
                Entry parent = getEntry(m.parent, historyType);
                if(null != parent) {
                    parent.date = date.getTime();
                    updateEntryDate(parent);
                }

                m = getMetadata(m.parent);
                if(null == m) { break; }
                // A SQL NULL parent reads back from the cursor as null and ends the walk the same
                // way an empty parent does.
                if(null == m.parent) { break; }
                if(m.parent.length() <= 0) { break; }
            }
        } else {
            // First sight of this URL: the placeholder has an empty parent, so no ancestors are
            // touched until refreshMetadata fills in the real parent.
            m = new Metadata();
            m.url = mdUrl;
            m.hierarchyTitle = "Unknown zap";
            m.dirty = true;
            insertMetadata(m);
        }
    }
    
    /**
     * Adds the entry and returns true, or removes an existing one and returns false. On removal
     * only that entry row goes; its metadata and parent entries stay. On add it walks the chain
     * like touchEntry but also creates missing parent entries, with an empty zapUrl, so each
     * ancestor level of that list has an entry.
     */
    public boolean toggleEntry(String mdUrl, String zapUrl, HistoryType historyType, Date date) {
        Entry e = getEntry(mdUrl, historyType);
        if(null == e) {
            e = new Entry();
            e.metadataUrl = mdUrl;
            e.zapUrl = zapUrl;
            e.historyType = historyType;
            e.date = date.getTime();
            insertEntry(e);
        } else {
            deleteEntry(mdUrl, historyType);
            return false;
        }
        
        Metadata m = getMetadata(mdUrl);
        if(null != m) {
            while(true) {
                setMetadataDirty(m.url, true);
                
                Entry parent = getEntry(m.parent, historyType);
                if(null != parent) {
                    parent.date = date.getTime();
                    updateEntryDate(parent);
                } else if(m.parent.length() > 0) {
                    // A top-level item has no parent to create.
                    Entry newEntry = new Entry();
                    newEntry.date = date.getTime();
                    newEntry.historyType = historyType;
                    newEntry.metadataUrl = m.parent;
                    insertEntry(newEntry);
                }

                m = getMetadata(m.parent);
                if(null == m) { break; }
                if(null == m.parent) { break; }
                if(m.parent.length() <= 0) { break; }
            }
        } else {
            m = new Metadata();
            m.url = mdUrl;
            m.hierarchyTitle = "Unknown zap";
            m.dirty = true;
            insertMetadata(m);
        }
        
        return true;
    }
    
    /**
     * Returns entries of one type whose metadata has the given parent, joined with that metadata
     * and ordered newest first; pass an empty parent for the top level. The join leaves out
     * entries without a metadata row, and a failed query returns null.
     */
    public synchronized List<Row> getMetadata(HistoryType historyType, String parent) {
        try {
            final SQLiteDatabase db = getReadableDatabase();
            
            Cursor result = db.rawQuery(
                    "SELECT " + DB_ENTRY_TABLE_NAME + "." + DB_ENTRY_METADATA_URL + ", " +
                    DB_ENTRY_TABLE_NAME + "." + DB_ENTRY_ZAPURL + ", " +
                    DB_ENTRY_TABLE_NAME + "." + DB_ENTRY_DATE + ", " +
                    DB_METADATA_TABLE_NAME + "." + DB_METADATA_HIERARCHY_TITLE + ", " +
                    DB_METADATA_TABLE_NAME + "." + DB_METADATA_STANDALONE_TITLE + ", " +
                    DB_METADATA_TABLE_NAME + "." + DB_METADATA_PARENT + ", " +
                    DB_METADATA_TABLE_NAME + "." + DB_METADATA_KEYWORDS + ", " +
                    DB_METADATA_TABLE_NAME + "." + DB_METADATA_ENTRYTYPE + ", " +
                    DB_METADATA_TABLE_NAME + "." + DB_METADATA_DIRTY + " " +

                    "FROM " + DB_ENTRY_TABLE_NAME + ", " + DB_METADATA_TABLE_NAME + " " + 
                    "WHERE " + DB_ENTRY_TABLE_NAME + "." + DB_ENTRY_HISTORY_TYPE + "=? AND " +
                    DB_METADATA_TABLE_NAME + "." + DB_METADATA_URL + "=" + DB_ENTRY_TABLE_NAME + "." + DB_ENTRY_METADATA_URL + " AND " +
                    DB_METADATA_TABLE_NAME + "." + DB_METADATA_PARENT + "=? " +
                    "ORDER BY " + DB_ENTRY_TABLE_NAME + "." + DB_ENTRY_DATE + " DESC",
                    new String[] {
                            Integer.toString(HistoryType.toInt(historyType)),
                            parent
                    }
            );
            
            if(null == result) {
                db.close();
                return null;
            }
            
            ArrayList<Row> rows = new ArrayList<Row>();
            
            if(result.moveToFirst()) {
                do {
                    Row r = new Row();
                    
                    r.entry = new Entry();
                    r.entry.metadataUrl = result.getString(0);
                    r.entry.zapUrl = result.getString(1);
                    r.entry.date = result.getLong(2);
                    r.entry.historyType = historyType;
                    
                    r.metadata = new Metadata();
                    r.metadata.url = r.entry.metadataUrl;
                    r.metadata.hierarchyTitle = result.getString(3);
                    r.metadata.standaloneTitle = result.getString(4);
                    r.metadata.parent = result.getString(5);
                    r.metadata.keywords = result.getString(6);
                    r.metadata.entryType = result.getString(7);
                    // dirty is stored as 0 or 1, and any other value reads as false.
                    r.metadata.dirty = result.getInt(8) == 1;
                    
                    rows.add(r);
                } while(result.moveToNext());
            }
            
            result.close();
            db.close();
            
            return rows;
        } catch(Exception e) {
            e.printStackTrace();
        }
        
        return null;
    }
    
    /**
     * Returns the entry for one URL and type, or null when there is none or the query throws. If
     * duplicate rows exist, the first row the cursor returns is used.
     */
    public synchronized Entry getEntry(String mdUrl, HistoryType historyType) {
        try {
            final SQLiteDatabase db = getReadableDatabase();
            
            Cursor result = db.query(
                    DB_ENTRY_TABLE_NAME,
                    new String[] {
                            DB_ENTRY_ZAPURL,
                            DB_ENTRY_HISTORY_TYPE,
                            DB_ENTRY_DATE,
                    },
                    DB_ENTRY_METADATA_URL + "=?" + " AND " + DB_ENTRY_HISTORY_TYPE + "=?",
                    new String[] {
                            mdUrl,
                            Integer.toString(HistoryType.toInt(historyType)),
                    },
                    null,
                    null,
                    null,
                    null
            );
            
            if(null == result) {
                db.close();
                return null;
            } else if(!result.moveToFirst()) {
                result.close();
                db.close();
                return null;
            } else {
                Entry e = new Entry();
                
                e.metadataUrl = mdUrl;
                e.zapUrl = result.getString(0);
                e.historyType = HistoryType.fromInt(result.getInt(1));
                e.date = result.getLong(2);
                
                result.close();
                db.close();
                
                return e;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        
        return null;
    }
    
    /**
     * Clears one list completely. Metadata rows and icon files are kept, so titles and icons are
     * still available if the URLs are visited again.
     */
    public synchronized void deleteAllEntries(HistoryType historyType) {
        try {
            final SQLiteDatabase db = getWritableDatabase();
            
            db.delete(
                    DB_ENTRY_TABLE_NAME,
                    DB_ENTRY_HISTORY_TYPE + "=?",
                    new String[] {
                            Integer.toString(HistoryType.toInt(historyType)),
                    }
            );
            
            db.close();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Deletes every entry row that matches both URL and type, duplicates included; metadata is
     * untouched.
     */
    public synchronized void deleteEntry(String mdUrl, HistoryType historyType) {
        try {
            final SQLiteDatabase db = getWritableDatabase();
            
            db.delete(
                    DB_ENTRY_TABLE_NAME,
                    DB_ENTRY_METADATA_URL + "=?" + " AND " + DB_ENTRY_HISTORY_TYPE + "=?",
                    new String[] {
                            mdUrl,
                            Integer.toString(HistoryType.toInt(historyType)),
                    }
            );
            
            db.close();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Inserts without checking for an existing row, because the entry table has no unique key.
     * touchEntry, toggleEntry and ensureParentEntries call getEntry first to keep one row per URL
     * and type.
     */
    public synchronized void insertEntry(Entry entry) {
        try {
            final SQLiteDatabase db = getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(DB_ENTRY_METADATA_URL, entry.metadataUrl);
            values.put(DB_ENTRY_ZAPURL, entry.zapUrl);
            values.put(DB_ENTRY_HISTORY_TYPE, HistoryType.toInt(entry.historyType));
            values.put(DB_ENTRY_DATE, entry.date);

            db.insert(DB_ENTRY_TABLE_NAME, null, values);
            db.close();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Writes only the date column. The row is found by metadataUrl and historyType, so the zapUrl
     * in the passed entry is ignored.
     */
    public synchronized void updateEntryDate(Entry entry) {
        try {
            final SQLiteDatabase db = getWritableDatabase();
            
            ContentValues values = new ContentValues();
            values.put(DB_ENTRY_DATE, entry.date);
            
            db.update(
                    DB_ENTRY_TABLE_NAME,
                    values,
                    DB_ENTRY_METADATA_URL + "=? AND " + DB_ENTRY_HISTORY_TYPE + "=?",
                    new String[] {
                            entry.metadataUrl,
                            Integer.toString(HistoryType.toInt(entry.historyType))
                    }
            );
            
            db.close();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Changes only the dirty flag; an unknown URL updates no rows.
     */
    public synchronized void setMetadataDirty(String url, boolean dirty) {
        try {
            final SQLiteDatabase db = getWritableDatabase();
            
            ContentValues values = new ContentValues();
            values.put(DB_METADATA_DIRTY, dirty ? 1 : 0);
            
            db.update(
                    DB_METADATA_TABLE_NAME,
                    values,
                    DB_METADATA_URL + "=?",
                    new String[] {
                            url
                    }
            );
            
            db.close();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Overwrites every column except url on the row matching metadata.url. It never inserts, so
     * the row has to exist already.
     */
    public synchronized void updateMetadata(Metadata metadata) {
        try {
            final SQLiteDatabase db = getWritableDatabase();
            
            ContentValues values = new ContentValues();
            values.put(DB_METADATA_ENTRYTYPE, metadata.entryType);
            values.put(DB_METADATA_HIERARCHY_TITLE, metadata.hierarchyTitle);
            values.put(DB_METADATA_KEYWORDS, metadata.keywords);
            values.put(DB_METADATA_PARENT, metadata.parent);
            values.put(DB_METADATA_STANDALONE_TITLE, metadata.standaloneTitle);
            values.put(DB_METADATA_DIRTY, metadata.dirty ? 1 : 0);
            
            db.update(
                    DB_METADATA_TABLE_NAME,
                    values,
                    DB_METADATA_URL + "=?",
                    new String[] {
                            metadata.url
                    }
            );
            
            db.close();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns the row for one URL, or null when it is absent or any error occurs. The parent walks
     * in touchEntry and toggleEntry treat null as the stop signal.
     */
    public synchronized Metadata getMetadata(String url) {
        try {
            final SQLiteDatabase db = getReadableDatabase();
            
            Cursor result = db.query(
                    DB_METADATA_TABLE_NAME,
                    new String[] {
                            DB_METADATA_HIERARCHY_TITLE,
                            DB_METADATA_STANDALONE_TITLE,
                            DB_METADATA_ENTRYTYPE,
                            DB_METADATA_KEYWORDS,
                            DB_METADATA_PARENT,
                            DB_METADATA_DIRTY,
                    },
                    DB_METADATA_URL + "=?",
                    new String[] {
                            url
                    },
                    null,
                    null,
                    null,
                    null
            );
            
            if(null == result) {
                db.close();
                return null;
            } else if(!result.moveToFirst()) {
                result.close();
                db.close();
                return null;
            } else {
                Metadata metadata = new Metadata();
                
                metadata.url = url;
                metadata.hierarchyTitle = result.getString(0);
                metadata.standaloneTitle = result.getString(1);
                metadata.entryType = result.getString(2);
                metadata.keywords = result.getString(3);
                metadata.parent = result.getString(4);
                metadata.dirty = result.getInt(5) == 1;
                
                result.close();
                db.close();
                
                return metadata;
            }
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * url is unique in the table, so inserting an existing URL fails inside SQLiteDatabase.insert.
     * That method reports the failure by returning -1 instead of throwing, and the stored row
     * stays unchanged.
     */
    public synchronized void insertMetadata(Metadata metadata) {
        try {
            final SQLiteDatabase db = getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(DB_METADATA_URL, metadata.url);
            values.put(DB_METADATA_HIERARCHY_TITLE, metadata.hierarchyTitle);
            values.put(DB_METADATA_STANDALONE_TITLE, metadata.standaloneTitle);
            values.put(DB_METADATA_ENTRYTYPE, metadata.entryType);
            values.put(DB_METADATA_KEYWORDS, metadata.keywords);
            values.put(DB_METADATA_PARENT, metadata.parent);
            values.put(DB_METADATA_DIRTY, metadata.dirty ? 1 : 0);

            db.insert(DB_METADATA_TABLE_NAME, null, values);
            db.close();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Runs once, when the database file is first created. metadata.url is unique, but entry has no
     * key, so the one-row-per-URL-and-type rule is kept by the Java callers.
     */
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + DB_METADATA_TABLE_NAME + " ("
                + DB_METADATA_URL + " text unique, "
                + DB_METADATA_HIERARCHY_TITLE + " text, "
                + DB_METADATA_STANDALONE_TITLE + " text, "
                + DB_METADATA_ENTRYTYPE + " text, "
                + DB_METADATA_KEYWORDS + " text, "
                + DB_METADATA_PARENT + " text, "
                + DB_METADATA_DIRTY + " integer)"
        );
        
        db.execSQL("CREATE TABLE " + DB_ENTRY_TABLE_NAME + " ("
                + DB_ENTRY_METADATA_URL + " text, "
                + DB_ENTRY_ZAPURL + " text, "
                + DB_ENTRY_HISTORY_TYPE + " integer, "
                + DB_ENTRY_DATE + " integer)"
        );
    }

    /**
     * There is nothing to migrate at version 1.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
    
    /**
     * On a pool thread, reads metadataUrl plus /info.json and copies any HierarchyTitle,
     * StandaloneTitle, Keywords and Parent fields into the stored row. It clears dirty, saves the
     * row and then makes sure the parent has metadata and entries. Fields missing from the JSON
     * keep their stored values, and listeners are notified at the end even when the fetch or parse
     * failed.
     */
    public void refreshMetadata(final Entry e) {
        mDownloaders.execute(new Runnable() {
            public void run() {
                try {
                    URL url = new URL(e.metadataUrl + "/info.json");  
                    HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();  

                    try {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                        StringBuilder sb = new StringBuilder();
                        
                        String line;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line);
                        }
                        // When no row exists, the response is discarded; this method inserts
                        // nothing.
                        Metadata metadata = getMetadata(e.metadataUrl);
                            
                        if(null != metadata) {
                            JSONObject object = new JSONObject(sb.toString());
                            if(object.has("HierarchyTitle")) {
                                metadata.hierarchyTitle = object.getString("HierarchyTitle");
                                if(null == metadata.hierarchyTitle) {
                                    metadata.hierarchyTitle = "";
                                }
                            }
                            if(object.has("StandaloneTitle")) {
                                metadata.standaloneTitle = object.getString("StandaloneTitle");
                                if(null == metadata.standaloneTitle) {
                                    metadata.standaloneTitle = "";
                                }
                            }
                            if(object.has("Keywords")) {
                                metadata.keywords = object.getString("Keywords");
                                if(null == metadata.keywords) {
                                    metadata.keywords = "";
                                }
                            }
                            if(object.has("Parent")) {
                                metadata.parent = object.getString("Parent");
                                if(null == metadata.parent) {
                                    metadata.parent = "";
                                }
                            }

                            metadata.dirty = false;
                            
                            updateMetadata(metadata);
                        }
                        
                        // Runs after the update, so it sees the new parent; with a null metadata
                        // it returns at once.
                        checkParentForMetadata(e, metadata);
                        reader.close();
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    } finally {
                        urlConnection.disconnect();
                    }

                } catch (MalformedURLException m) {
                    m.printStackTrace();
                } catch (IOException io) {
                    io.printStackTrace();
                }
                
                postChange();
            }
        });
    }
    
    /**
     * Gives the parent an entry in the same list as child, or moves an existing parent entry
     * forward to the child's date, never backward. For example, a parent at 1000 with a child at
     * 1500 moves to 1500, while a parent at 2000 stays at 2000. A null child means the item is not
     * in that list, so nothing is done.
     */
    private void ensureParentEntries(Entry child, String parentMdUrl) {
        if(null == child) {
            return;
        }
        
        Entry existing = getEntry(parentMdUrl, child.historyType);
        if(null == existing) {
            Entry newEntry = new Entry();
            newEntry.date = child.date;
            newEntry.historyType = child.historyType;
            newEntry.metadataUrl = parentMdUrl;
            insertEntry(newEntry);
        } else if(existing.date < child.date) {
            existing.date = child.date;
            updateEntryDate(existing);
        }
    }
    
    /**
     * Creates a dirty Unknown Group placeholder for a parent URL not yet known, then runs
     * ensureParentEntries for each of the two lists; a list gets a parent entry only if the child
     * already has an entry there.
     */
    public void checkParentForMetadata(Entry e, Metadata m) {
        // An entry without a metadata row has no parent to look for.
        if(null == m || m.parent.length() == 0) {
            return;
        }
        
        if(null == getMetadata(m.parent)) {
            Metadata missingParentMetadata = new Metadata();
            missingParentMetadata.hierarchyTitle = "Unknown Group";
            missingParentMetadata.url = m.parent;
            missingParentMetadata.dirty = true;
            insertMetadata(missingParentMetadata);
        }
        
        ensureParentEntries(getEntry(e.metadataUrl, HistoryType.HISTORY), m.parent);
        ensureParentEntries(getEntry(e.metadataUrl, HistoryType.FAVORITES), m.parent);
    }
    
    /**
     * Tries the memory cache first, then the file on disk, and otherwise shows the loading
     * drawable and starts a download the first time this URL is seen. It touches the view, so it
     * belongs on the main thread. A finished download only calls postChange, so the icon appears
     * when a listener calls this method again.
     */
    public void setIconOnImageView(ImageView view, String mdUrl) {
        if(mImageCache.containsKey(mdUrl)) {
            // Re-insert to mark the entry as most recently used
            Bitmap temp = mImageCache.get(mdUrl);
            mImageCache.remove(mdUrl);
            mImageCache.put(mdUrl, temp);
            
            if(temp != null) {
                view.setImageBitmap(temp);
            } else {
                view.setImageResource(mImageLoadingResource);
            }
        } else {
            // The SHA-1 file name matches the path downloadImage writes to.
            Bitmap bitmap = BitmapFactory.decodeFile(mImageDirectory + getFilenameFromUrl(mdUrl));

            if(null != bitmap) {
                mImageCache.put(mdUrl, bitmap);
                view.setImageBitmap(bitmap);
            } else {
                view.setImageResource(mImageLoadingResource);
                
                if(!mImageDownloadAttempted.contains(mdUrl)) {
                    mImageDownloadAttempted.add(mdUrl);
                    downloadImage(mdUrl);
                }
            }
        }
    }

    /**
     * Streams mdUrl plus /icon.jpg into the icon file in 4096-byte chunks and calls postChange
     * when the stream ends. A non-200 status or an IOException falls through to the cleanup, which
     * closes and deletes the file, so decodeFile does not find a partial icon.
     */
    public void downloadImage(final String mdUrl) {
        mImageDownloader.execute(new Runnable() {
            public void run() {
                String filename = mImageDirectory + getFilenameFromUrl(mdUrl);
                URL iconUrl;

                try {
                    iconUrl = new URL(mdUrl + "/icon.jpg");
                } catch (MalformedURLException e) {
                    return;
                }

                FileOutputStream output;
                try {
                    // The file is created before connecting, which is why each failure path below
                    // ends by deleting it.
                    output = new FileOutputStream(filename);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                }

                try {
                    HttpURLConnection urlConnection = (HttpURLConnection)iconUrl.openConnection();
                    urlConnection.connect();

                    if(urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = urlConnection.getInputStream();

                        byte buffer[] = new byte[4096];
                        while(true) {
                            int read = inputStream.read(buffer);
                            if(read == -1) {
                                inputStream.close();
                                output.close();

                                postChange();
                                return;
                            }

                            output.write(buffer, 0, read);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Download failed: remove the partial or empty file
                try { output.close(); } catch (IOException e) {}
                new File(filename).delete();
            }
        });
    }

    /**
     * Returns the lowercase hex SHA-1 of the URL's bytes in the default charset: 20 digest bytes
     * become 40 characters, giving a fixed-length flat name for any URL. If SHA-1 is unavailable,
     * every URL maps to the same name, unknown.
     */
    private String getFilenameFromUrl(String url) {
        String ret = "";

        try {
            MessageDigest crypt = MessageDigest.getInstance("SHA-1");
            byte[] bytes = crypt.digest(url.getBytes());
            Formatter formatter = new Formatter();
            int len = bytes.length;
            for(int i = 0; i < len; i++) {
                formatter.format("%02x", bytes[i]);
            }
            ret = formatter.toString();
            formatter.close();
        } catch(NoSuchAlgorithmException e) {
            e.printStackTrace();
            ret = "unknown";
        }

        return ret;
    }
    
    /*
     * Private constructor
     */
    
    private HistoryManager(Context context) {
        // Only sets up the helper; the database file is opened on the first getReadableDatabase or
        // getWritableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        
        String packageName = context.getPackageName();
        
        // Looks up the loading drawable by name at run time; getIdentifier returns 0 when no such
        // drawable exists.
        mImageLoadingResource = context.getResources().getIdentifier("ericonloading", "drawable", packageName);

        mImageDirectory = context.getFilesDir().getAbsolutePath() + "/.ermetadata/";
        // Creates the icon directory up front, so the FileOutputStream in downloadImage can create
        // files inside it.
        new File(mImageDirectory).mkdirs();
    }
    
    /**
     * Uses LinkedHashMap's default insertion order with removeEldestEntry, so once a put makes the
     * size exceed 30, the oldest insertion is dropped. For example, the 31st distinct key evicts
     * the first.
     */
    class ImageCache extends LinkedHashMap<String, Bitmap> {
        private static final int CACHE_SIZE = 30;

        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
           return size() > CACHE_SIZE;
        }
    }
}
