package com.melletor.burnin.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melletor.burnin.model.ScanData;
import com.melletor.burnin.util.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地音乐
 */
public class SongDao
{

	private DBHelper dbHelper;

	public SongDao( Context context )
	{
		dbHelper = new DBHelper( context );
	}

	/**
	 * Replaces the stored songs, artists and albums with those of a scan, in one transaction.
	 */
	public void saveScanSongs( List<ScanData> songs )
	{
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.beginTransaction();
		try
		{
			database.delete( "song", null, null );
			database.delete( "artist", null, null );
			database.delete( "album", null, null );
			for ( ScanData song : songs )
			{
				ContentValues cv = new ContentValues();
				cv.put( "albumid", findOrInsertName( database, "album", song.album ) );
				cv.put( "artistid", findOrInsertName( database, "artist", song.artist ) );
				cv.put( "name", song.name );
				cv.put( "displayName", song.displayName );
				cv.put( "durationTime", song.durationTime );
				cv.put( "size", song.size );
				cv.put( "filePath", song.filePath );
				cv.put( "mimeType", song.mimeType );
				cv.put( "isNet", 0 );
				database.insert( "song", null, cv );
			}
			database.setTransactionSuccessful();
		}
		finally
		{
			database.endTransaction();
			database.close();
		}
	}

	/**
	 * The _id of the album or artist row with this name, inserting the row when there is none.
	 */
	private long findOrInsertName( SQLiteDatabase database, String table, String name )
	{
		Cursor cr = database.query( table, new String[] { "_id" }, "name = ?", new String[] { name }, null, null, null );
		try
		{
			if ( cr.moveToFirst() )
			{
				return cr.getLong( 0 );
			}
		}
		finally
		{
			cr.close();
		}
		ContentValues cv = new ContentValues();
		cv.put( "name", name );
		return database.insert( table, null, cv );
	}

	/**
	 * @return every stored song in the order stored, as 0 song id, 1 name, 2 artist, 3 album, 4 file
	 *         path, 5 duration "mm:ss", 6 album picture path
	 */
	public List<String[]> searchByAll()
	{
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<String[]> list = new ArrayList<String[]>();
		String sql = "SELECT song._id, song.name, artist.name, album.name, song.filePath, song.durationTime, album.picPath"
				+ " FROM song LEFT JOIN artist ON song.artistid = artist._id"
				+ " LEFT JOIN album ON song.albumid = album._id ORDER BY song._id";
		Cursor cr = db.rawQuery( sql, null );
		while ( cr.moveToNext() )
		{
			list.add( new String[] {
				cr.getString( 0 ), cr.getString( 1 ), cr.getString( 2 ), cr.getString( 3 ), cr.getString( 4 ),
				Common.formatSecondTime( cr.getInt( 5 ) ), cr.getString( 6 )
			} );
		}
		cr.close();
		db.close();
		return list;
	}
}
