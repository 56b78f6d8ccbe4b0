/*
 * Builds and versions the SQLite file renqingburn.db. On first creation it makes the album,
 * artist, play list, song, download, headset burn and download thread tables, and adds one
 * starting play list row. On a version change it drops and remakes every table, but the headset
 * burn rows are carried across by renaming that table and copying it back. The DAOs in this
 * package get their connections through this helper.
 */
package com.melletor.burnin.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库
 * 音乐专辑表
 * 音乐作者表
 * 音乐
 * 文件下载信息
 * 文件下载线程信息
 * 播放列表
 * 耳机烧录信息
 */
public class DBHelper extends SQLiteOpenHelper
{

	public DBHelper( Context context )
	{
		// The last argument is the schema version. Raising it makes SQLiteOpenHelper call
		// onUpgrade on devices that already have the file instead of onCreate.
		super( context, "renqingburn.db", null, 1 );
	}

	/**
	 * SQLiteOpenHelper calls this only when the file has no schema yet, and it is called again
	 * from onUpgrade. Because of that, its CREATE TABLE statements must not find the tables
	 * already there.
	 */
	@Override
	public void onCreate( SQLiteDatabase db )
	{
		// 音乐专辑表
		db.execSQL( "CREATE TABLE album(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "name NVARCHAR(100)," + "picPath NVARCHAR(300))" );
		// 艺术家
		db.execSQL( "CREATE TABLE artist(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "name NVARCHAR(100)," + "picPath NVARCHAR(300))" );
		// 播放列表
		db.execSQL( "CREATE TABLE playerList(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "name NVARCHAR(100)," + "date INTEGER)" );
		// 歌曲
		db.execSQL( "CREATE TABLE song(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "albumid INTEGER,"
				+ "artistid INTEGER,"
				+ "name NVARCHAR(100),"
				+ "displayName NVARCHAR(100),"
				+ "netUrl NVARCHAR(500),"
				+ "durationTime INTEGER,"
				+ "size INTEGER,"
				+ "isLike INTEGER,"
				+ "lyricPath NVARCHAR(300),"
				+ "filePath NVARCHAR(300)," + "playerList NVARCHAR(500),"
				+ "isNet INTEGER," + "mimeType NVARCHAR(50),"
				+ "isDownFinish INTEGER)" );
		// 文件下载信息表
		db.execSQL( "CREATE TABLE downLoadInfo(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "url NVARCHAR(300)," + "name NVARCHAR(300),"
				+ "artist NVARCHAR(100)," + "album NVARCHAR(100),"
				+ "displayName NVARCHAR(100)," + "filePath NVARCHAR(300),"
				+ "mimeType NVARCHAR(100)," + "durationTime INTEGER,"
				+ "completeSize INTEGER," + "filesize INTEGER)" );
		// 耳机烧录信息
		db.execSQL( "CREATE TABLE headsetBurnInfo(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "headsetName NVARCHAR(30)," + "uuid NVARCHAR(100),"
				+ "relaxSinews LONG," 
				+ "finishRS LONG," 
				+ "loose LONG,"
				+"finishLoose LONG,"
				+ "learnMartial LONG," 
				+ "finishLearnMartial LONG," 
				+ "thunder LONG," 
				+ "type INTEGER,"
				+ "time LONG,"
				+"finishThunder LONG)" );
		
		
		// The default play list row is added on every call to onCreate, so each upgrade also makes
		// it again after playerList is dropped. Its date is the current time in milliseconds,
		// joined into the SQL as a number.
		db.execSQL( "INSERT INTO playerList(name,date) VALUES('默认列表',"
				+ System.currentTimeMillis() + ")" );
		// 文件下载线程信息表
		db.execSQL( "CREATE TABLE threadInfo(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "startPosition LONG," + "endPosition INTEGER,"
				+ "completeSize INTEGER," + "downLoadInfoId INTEGER)" );

	}

	/**
	 * Any version change discards the rows of the tables dropped below and makes them anew.
	 * headsetBurnInfo is not among them, so its rows are kept.
	 */
	@Override
	public void onUpgrade( SQLiteDatabase db, int oldVersion, int newVersion )
	{
		db.execSQL( "DROP TABLE IF EXISTS album" );
		db.execSQL( "DROP TABLE IF EXISTS artist" );
		db.execSQL( "DROP TABLE IF EXISTS playerList" );
		db.execSQL( "DROP TABLE IF EXISTS song" );
		db.execSQL( "DROP TABLE IF EXISTS threadInfo" );
		db.execSQL( "DROP TABLE IF EXISTS downLoadInfo" );
		// onCreate makes them again; headsetBurnInfo is set aside meanwhile and its rows copied back.
		db.execSQL( "ALTER TABLE headsetBurnInfo RENAME TO headsetBurnInfoOld" );
		// The rename above is needed because onCreate runs a plain CREATE TABLE headsetBurnInfo,
		// which fails if a table of that name still exists.
		onCreate( db );
		// SELECT * copies columns by position. The headsetBurnInfo made by onCreate must therefore
		// have the same number of columns, in the same order, as the old table, or this insert
		// fails.
		db.execSQL( "INSERT INTO headsetBurnInfo SELECT * FROM headsetBurnInfoOld" );
		db.execSQL( "DROP TABLE headsetBurnInfoOld" );

	}

}
