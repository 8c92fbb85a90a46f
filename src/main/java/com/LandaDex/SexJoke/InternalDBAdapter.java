/*
 * Wraps a local SQLite database with two tables: saved text values, each unique, and a one-row
 * counter. Callers construct it with a context, call open, use the data methods, then call close.
 * Every data method works on the handle that open sets, so none can be used before open.
 * DatabaseHelper builds both tables and seeds the counter at 0 the first time the database file is
 * created.
 */
package com.LandaDex.SexJoke;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class InternalDBAdapter {
	
	public InternalDBAdapter(Context ctx)
	{
		this.mCtx = ctx;
	}
	
	

	
    public SQLiteDatabase open() throws SQLException
    {
        mDbHelper = new DatabaseHelper(mCtx);
        mDb = mDbHelper.getWritableDatabase();
        return mDb;
    }
    
    /**
     * Each handle is closed only if it is set, and is then cleared, so a second call, or a call
     * made without open, does nothing.
     */
    public void close()
    {
    	if (mDb != null) {
    		mDb.close();
    		mDb = null;
    	}    	
    	
    	if (mDbHelper != null)
    	{
    		mDbHelper.close();
    		mDbHelper = null;
    	}
    }

    public void saveCollection( String coll )
    {
    	try
    	{
	    	ContentValues initialValues = new ContentValues();
	    	initialValues.put( "value" , coll);
	        // The value column is unique, so saving text that is already stored is rejected by
	        // SQLite. Insert reports that as -1, which is not checked, and any exception is
	        // dropped, so the caller is never told whether a row was added.
	        mDb.insert("collections", null, initialValues);  //放进internal db
    	} catch (Exception e) {
    		
    	}
    }
    
    public void deleteCollection( String coll )
    {
    	// Doubling each single quote keeps the text inside the quoted literal below; for example,
    	// it's becomes it''s.
    	coll = coll.replaceAll("'", "''"); 
    	
		mDb.delete("collections", "value = '" + coll + "'", null);
    }
    
    public Cursor getCollections()
    {   	
    	Cursor mCursor = mDb.query(true, "collections", new String[] {
    			"_id",
    			"value"},
    			null,
    			null,
    			null,
    			null,
    			"_id",
    			null);
        // The cursor is moved to its first row when there is one, and it belongs to the caller,
        // who must close it.
        mCursor.moveToFirst();

        return mCursor;
    }
    
    
    public void countPlus() 
    {
    	int c = this.getCount();
    	
    	ContentValues initialValues = new ContentValues(); 
    	initialValues.put( "count" , c + 1);
    	// A null where clause updates every row; my_count holds only the row seeded at creation,
    	// so a stored 3 becomes 4.
    	mDb.update("my_count", initialValues, null, null);
    }
    
    public int getCount()
    {
    	Cursor mCursor = mDb.query(true, "my_count", new String[] {
    			"_id","count"},
    			null,null,null,null,
    			"_id",
    			null);
        mCursor.moveToFirst();
        
        // Index 1 is count, following the projection order _id, count.
        int n = mCursor.getInt(1);
        
        mCursor.close();
        
        return n;
    
    }
    
    
    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;
    private final Context mCtx;
    
    
    class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            super(context, "SexJoke_collections", null, 1);
        }
        
        @Override
        public void onCreate(SQLiteDatabase db)
        {        	
            String DATABASE_CREATE_COLLECTIONS = "create table collections (" +
    			"_id integer primary key autoincrement," +
            	"value text unique not null);";
            
            db.execSQL(DATABASE_CREATE_COLLECTIONS);

            //create count table
            String DATABASE_CREATE = "create table my_count (" +
                    "_id integer primary key autoincrement," +
            		"count integer unique not null);";
        	
        	db.execSQL(DATABASE_CREATE);
        	
        	//initial the count
        	ContentValues initialValues = new ContentValues(); 
        	initialValues.put("count", 0);
        	
        	db.insert("my_count", null, initialValues); 	
            
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                int newVersion) {
        }

        @Override
        public synchronized void close() {
            super.close();
        }
    }

}
