/*
 * Stores and reads headset burn records in the headsetBurnInfo table, copying each column to and
 * from a HeadsetBurnInfo object field by field. Each method opens a database from the helper, runs
 * one statement and closes it before returning, so no connection is held between calls. saving
 * writes the new row id into the object's _id, and update and delete then find the row by that id.
 * The two read methods share parseCursorList, which walks the cursor, builds the objects and
 * closes the cursor.
 */
package com.melletor.burnin.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melletor.burnin.model.HeadsetBurnInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 耳机烧录信息
 *
 */
public class HeadSetBurnDao
{

	/**
	 * Each DAO instance builds its own helper from the context it was given.
	 */
	private DBHelper dbHelper;

	public HeadSetBurnDao( Context context )
	{
		dbHelper = new DBHelper( context );
	}

	/**
	 * 保存
	 * 
	 * @param headsetBurnInfo
	 */
	public void saveHeadSetBurnInfo( HeadsetBurnInfo headsetBurnInfo )
	{

		// A null record is ignored and nothing is written or returned.
		if ( headsetBurnInfo != null )
		{
			SQLiteDatabase database = dbHelper.getWritableDatabase();
			// 添加每条内容
			ContentValues cv = new ContentValues();
			// This column list is the same as the one in updateHeadsetBurn. Both must match the
			// headsetBurnInfo columns defined in DBHelper.
			cv.put( "headsetName", headsetBurnInfo.headsetName );// 耳机名称
			cv.put( "uuid", headsetBurnInfo.uuid );// 特征值UUID
			cv.put( "relaxSinews", headsetBurnInfo.relaxSinews );// 松筋调息
			cv.put( "finishRS", headsetBurnInfo.finishRS );// 松筋调息
			cv.put( "loose", headsetBurnInfo.loose );// 松肩
			cv.put( "finishLoose", headsetBurnInfo.finishLoose );// 松肩
			cv.put( "learnMartial", headsetBurnInfo.learnMartial );// 习武
			cv.put( "finishLearnMartial", headsetBurnInfo.finishLearnMartial );// 习武
			cv.put( "thunder", headsetBurnInfo.thunder );// 雷
			cv.put( "finishThunder", headsetBurnInfo.finishThunder );// 雷
			cv.put( "type", headsetBurnInfo.type );// 烧录状态
			cv.put( "time", headsetBurnInfo.time );// 记录时间
			// The new row id (-1 on failure) is copied into headsetBurnInfo._id, so a later update
			// or delete with this object reaches this row.
			headsetBurnInfo._id = (int) database.insert( "headsetBurnInfo", null, cv );
			// Closing here means a later call opens the database again.
			database.close();
		}

	}

	/**
	 * @return 烧录记录
	 */
	public List<HeadsetBurnInfo> getHeadsetBurnList()
	{
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<HeadsetBurnInfo> list = new ArrayList<HeadsetBurnInfo>();

		// There is no ORDER BY, so the list comes back in whatever order SQLite returns the rows.
		String sql = "SELECT  *  FROM headsetBurnInfo";
		Cursor cr = db.rawQuery( sql, null );
		// This replaces the empty list made above. parseCursorList closes the cursor.
		list = parseCursorList( cr );
		db.close();
		return list;

	}

	/**
	 * @param headsetBurnInfo
	 *            更新某个耳机的烧录状态
	 */
	public void updateHeadsetBurn(
			HeadsetBurnInfo headsetBurnInfo )
	{
		if ( headsetBurnInfo != null )
		{
			SQLiteDatabase database = dbHelper.getWritableDatabase();
			// 添加每条内容
			ContentValues cv = new ContentValues();
			cv.put( "headsetName", headsetBurnInfo.headsetName );// 耳机名称
			cv.put( "uuid", headsetBurnInfo.uuid );// 特征值UUID
			cv.put( "relaxSinews", headsetBurnInfo.relaxSinews );// 松筋调息
			cv.put( "finishRS", headsetBurnInfo.finishRS );// 松筋调息
			cv.put( "loose", headsetBurnInfo.loose );// 松肩
			cv.put( "finishLoose", headsetBurnInfo.finishLoose );// 松肩
			cv.put( "learnMartial", headsetBurnInfo.learnMartial );// 习武
			cv.put( "finishLearnMartial", headsetBurnInfo.finishLearnMartial );// 习武
			cv.put( "thunder", headsetBurnInfo.thunder );// 雷
			cv.put( "finishThunder", headsetBurnInfo.finishThunder );// 雷
			cv.put( "type", headsetBurnInfo.type );// 烧录状态
			cv.put( "time", headsetBurnInfo.time );// 记录时间
			// Every stored column is overwritten for the row whose _id equals the object's _id. If
			// the _id matches no row, for example the -1 from a failed insert, nothing changes,
			// and the returned count is not checked.
			database.update( "headsetBurnInfo", cv, "_id = ?",
					new String[] {
						String.valueOf( headsetBurnInfo._id )
					} );
			database.close();
		}
	}

	
	/**
	 * 获取耳机所有烧录信息
	 * @param headsetName
	 * @return 耳机所有烧录信息
	 */
	public List<HeadsetBurnInfo> getHeadSetBurnByName( String headsetName )
	{
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<HeadsetBurnInfo> list = new ArrayList<HeadsetBurnInfo>();

		// The match is exact, so a name that differs in any character returns an empty list.
		String sql = "SELECT  *  FROM headsetBurnInfo WHERE headsetName =? ";
		Cursor cr = db.rawQuery( sql, new String[] {
			headsetName
		} );
		list = parseCursorList( cr );
		db.close();
		return list;
	}
	
	/**
	 * 删除某条烧录记录信息
	 * 
	 * @param headsetBurnInfo
	 */
	public void deleteHeadSetBurn( HeadsetBurnInfo headsetBurnInfo )
	{
		if ( headsetBurnInfo != null )
		{
			SQLiteDatabase database = dbHelper.getReadableDatabase();
			// Only the row with this _id is removed. Other records for the same headset stay.
			database.delete( "headsetBurnInfo", "_id=?", new String[] {
				String.valueOf( headsetBurnInfo._id )
			} );

			database.close();
		}

	}
	/**
	 * Each column index is looked up by name, so the order of columns in the table does not matter
	 * here. It closes the cursor before returning, so callers must not use it afterwards.
	 */
	private List<HeadsetBurnInfo> parseCursorList( Cursor cursor )
	{
		List<HeadsetBurnInfo> list = new ArrayList<HeadsetBurnInfo>();
		// The cursor starts before the first row, so the first moveToNext reaches row one. An
		// empty result gives an empty list.
		while ( cursor.moveToNext() )
		{
			HeadsetBurnInfo headsetBurnInfo = new HeadsetBurnInfo();
			// 耳机烧录记录id
			headsetBurnInfo._id = cursor.getInt( cursor
					.getColumnIndex( "_id" ) );
			// 名称
			headsetBurnInfo.headsetName = cursor.getString( cursor
					.getColumnIndex( "headsetName" ) );
			// 特征值
			headsetBurnInfo.uuid = cursor.getString( cursor
					.getColumnIndex( "uuid" ) );
			//松筋调息
			headsetBurnInfo.relaxSinews = cursor.getLong( cursor
					.getColumnIndex( "relaxSinews" ) );
			//已完成
			headsetBurnInfo.finishRS = cursor.getLong( cursor
					.getColumnIndex( "finishRS" ) );
			//松肩
			headsetBurnInfo.loose = cursor.getLong( cursor
					.getColumnIndex( "loose" ) );
			//已完成松肩
			headsetBurnInfo.finishLoose = cursor.getLong( cursor
					.getColumnIndex( "finishLoose" ) );
			//习武
			headsetBurnInfo.learnMartial = cursor.getLong( cursor
					.getColumnIndex( "learnMartial" ) );
			//习武已完成
			headsetBurnInfo.finishLearnMartial = cursor.getLong( cursor
					.getColumnIndex( "finishLearnMartial" ) );
			
			//雷
			headsetBurnInfo.thunder = cursor.getLong( cursor
					.getColumnIndex( "thunder" ) );
			//已完成
			headsetBurnInfo.finishThunder = cursor.getLong( cursor
					.getColumnIndex( "finishThunder" ) );
			//烧录状态
			headsetBurnInfo.type = cursor.getInt( cursor
					.getColumnIndex( "type" ) );
			//时间
			headsetBurnInfo.time = cursor.getLong( cursor
					.getColumnIndex( "time" ) );
			list.add( headsetBurnInfo );
		}
		cursor.close();
		return list;
	}
}
