/*
 * Stores lyrics file entries (row id, UUID blob, file URI, display name) in one table of the
 * shared StoneDatabase and turns rows back into LyricsFile objects. Each public method opens the
 * helper's database, runs one query or write, and closes the cursor and then the database in
 * nested finally blocks. Updates and deletes find rows by UUID. addFiles gives any file without a
 * UUID a random one and writes the new row id back into the object, so callers get both values as
 * side effects. StoneDatabase calls createTable when it first creates the database.
 */
package com.brasarex.swm.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.AndroidRuntimeException;

import com.brasarex.common.SqlUtils;
import com.brasarex.common.UuidUtils;
import com.brasarex.swm.filelistactivity.LyricsFile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class LyricsFilesTable {

    private static final String TABLE_NAME = "LyricsFiles";

    private final StoneDatabase database;

    public LyricsFilesTable(Context context){
        database = StoneDatabase.getInstance(context);
    }

    /**
     * SQLite fills id through AUTOINCREMENT and createdTime through its default. The uuid column
     * has no unique constraint, so rows are tied to a UUID only by the where clauses below.
     */
    private static final String SQL_CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    "id INTEGER PRIMARY KEY ASC AUTOINCREMENT, "+
                    " uuid BLOB, "+
                    " createdTime DATETIME DEFAULT CURRENT_TIMESTAMP, "+
                    " fileUri STRING, "+
                    " fileName STRING)"+
                    " ";


    /**
     * The query methods read cursor columns by position, in the order of their columns arrays, not
     * by these names.
     */
    public static final class COLUMNS {
        public static final String ID = "id";
        public static final String UUID = "uuid";
        public static final String FILE_URI = "fileUri";
        public static final String FILE_NAME = "fileName";
    }


    /**
     * Package-private, called from StoneDatabase.onCreate on a fresh database.
     */
    static void createTable(SQLiteDatabase db){
        db.execSQL(SQL_CREATE_TABLE);
    }


    /**
     * A null where clause deletes every row.
     */
    public void clear(){
        SQLiteDatabase sqLiteDatabase = null;

        try{
            sqLiteDatabase = database.getWritableDatabase();
           sqLiteDatabase.delete(TABLE_NAME,null,null);
        }
        finally{
            SqlUtils.close(sqLiteDatabase);
        }

    }

    /**
     * Fetches only the id column and reports the table empty when the cursor has no first row.
     */
    public boolean isEmpty(){
        SQLiteDatabase sqLiteDatabase = null;
        Cursor cursor = null;

        try{
            sqLiteDatabase = database.getReadableDatabase();
            String [] columns = {COLUMNS.ID};

            try{
                cursor = sqLiteDatabase.query(
                        TABLE_NAME,
                        columns,
                        null,
                        null,
                        null,
                        null,
                        null);

                return !(cursor.moveToFirst());
            }
            finally{
                SqlUtils.close(cursor);
            }

        }
        finally{
            SqlUtils.close(sqLiteDatabase);
        }
    }

    /**
     * Returns every row in the order SQLite yields it, since there is no ORDER BY clause. An empty
     * table gives an empty list, never null.
     */
    public List<LyricsFile> getLyricsFiles(){

        List<LyricsFile> files = new ArrayList<LyricsFile>();

        SQLiteDatabase sqLiteDatabase = null;
        Cursor cursor = null;

        try{
            sqLiteDatabase = database.getReadableDatabase();
            String [] columns = {COLUMNS.ID,COLUMNS.UUID,COLUMNS.FILE_NAME,COLUMNS.FILE_URI};

            try{
                cursor = sqLiteDatabase.query(
                        TABLE_NAME,
                        columns,
                        null,
                        null,
                        null,
                        null,
                        null);

                while(cursor.moveToNext()){
                    // The index follows the columns array (id, uuid, fileName, fileUri).
                    // Reordering that array requires reordering these reads.
                    int column = 0;

                    long id = cursor.getLong(column++);
                    UUID uuid = UuidUtils.getUuidFromBytes(cursor.getBlob(column++));
                    String fileName = cursor.getString(column++);
                    String fileUri = cursor.getString(column++);

                    files.add(LyricsFile.fromUriAndName(fileUri,fileName,id,uuid));
                }
            }
            finally{
                SqlUtils.close(cursor);
            }
        }
        finally{
            SqlUtils.close(sqLiteDatabase);
        }

        return files;

    }

    /**
     * The values carry no id, so each REPLACE inserts a new row. The returned row id, which is -1
     * on failure, is stored on the file. Files without a UUID get a new random one set on them
     * first.
     */
    public void addFiles(List<LyricsFile> foundFiles){
        SQLiteDatabase sqLiteDatabase = null;

        try{
            sqLiteDatabase = database.getWritableDatabase();

            for(LyricsFile file : foundFiles){
                UUID uuid = file.getUuid();
                if(uuid == null){
                    uuid = UUID.randomUUID();
                    file.setUuid(uuid);
                }

                // The capacity matches the three columns put below.
                ContentValues values = new ContentValues(3);

                // Stored as the file's URI string, which fromUriAndName reads back in
                // getLyricsFile and getFile.
                values.put(COLUMNS.FILE_URI, file.file.toURI().toString());
                values.put(COLUMNS.FILE_NAME,file.label);
                values.put(COLUMNS.UUID,UuidUtils.toByteArray(uuid));

                long id = sqLiteDatabase.replace(TABLE_NAME,null,values);
                file.setId(id);
            }
        }
        finally{
            SqlUtils.close(sqLiteDatabase);
        }
    }

    /**
     * Returns the first row whose uuid matches, or null when none does. The result reuses the
     * caller's uuid instead of reading the blob back.
     */
    public LyricsFile getFile(UUID uuid){
        SQLiteDatabase sqLiteDatabase = null;
        Cursor cursor = null;

        try{
            sqLiteDatabase = database.getReadableDatabase();
            String [] columns = {COLUMNS.ID,COLUMNS.FILE_NAME,COLUMNS.FILE_URI};
            try{
                // UuidUtils writes the UUID into the selection text, so no selection args are
                // passed.
                String selection = COLUMNS.UUID + " = "+UuidUtils.uuidToSqlLiteString(uuid);
                cursor = sqLiteDatabase.query(
                        TABLE_NAME,
                        columns,
                        selection,
                        null,
                        null,
                        null,
                        null);

                // The loop body returns on the first row, so it acts as a single check.
                while(cursor.moveToNext()){
                    int column = 0;

                    long id = cursor.getLong(column++);
                    String fileName = cursor.getString(column++);
                    String fileUri = cursor.getString(column++);

                    return LyricsFile.fromUriAndName(fileUri,fileName,id,uuid);
                }
            }
            finally{
                SqlUtils.close(cursor);
            }
        }
        finally{
            SqlUtils.close(sqLiteDatabase);
        }

        return null;
    }

    /**
     * Requires a UUID and throws otherwise. Rewrites URI, name and uuid in every row with that
     * UUID. Returns true only when exactly one row changed, so zero rows, or several rows sharing
     * the UUID, give false.
     */
    public boolean update(LyricsFile file)
    {
        if(file.getUuid() == null){
            throw new AndroidRuntimeException("File to save does not have a uuid! Label="+file.label);
        }

        SQLiteDatabase sqLiteDatabase = null;

        try{
            sqLiteDatabase = database.getWritableDatabase();

            UUID uuid = file.getUuid();
            ContentValues values = new ContentValues(3);

            values.put(COLUMNS.FILE_URI, file.file.toURI().toString());
            values.put(COLUMNS.FILE_NAME,file.label);
            values.put(COLUMNS.UUID,UuidUtils.toByteArray(uuid));

            String whereClause = COLUMNS.UUID + " = "+ UuidUtils.uuidToSqlLiteString(uuid);

            int modifiedRows = sqLiteDatabase.update(TABLE_NAME,values,whereClause,null);

            if(modifiedRows != 1){
                return false;
            }

        }
        finally{
            SqlUtils.close(sqLiteDatabase);
        }

        return true;
    }


    /**
     * Deletes every row with the file's UUID. Returns true only when exactly one row was removed.
     */
    public boolean removeFile(LyricsFile file){

        if(file.getUuid() == null){
            throw new AndroidRuntimeException("The file you want to delete does not have a uuid! Label="+file.label);
        }

        SQLiteDatabase sqLiteDatabase = null;

        try{
            sqLiteDatabase = database.getWritableDatabase();

            UUID uuid = file.getUuid();

            String whereClause = COLUMNS.UUID + " = "+ UuidUtils.uuidToSqlLiteString(uuid);

            int modifiedRows = sqLiteDatabase.delete(TABLE_NAME, whereClause, null);

            if(modifiedRows != 1){
                return false;
            }

        }
        finally{
            SqlUtils.close(sqLiteDatabase);
        }

        return true;
    }


    /**
     * Wraps the file in a list so a single add gets the same UUID assignment and id write-back as
     * addFiles.
     */
    public void addFile(LyricsFile file) {
        List<LyricsFile> files = new ArrayList<LyricsFile>();
        files.add(file);

        addFiles(files);
    }
}
