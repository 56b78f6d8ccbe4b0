/*
 * Keeps app-wide state in static fields and builds the shared helpers once when the process
 * starts. onCreate opens the private preferences store, restores the saved headset name, then
 * creates the music manager, song and headset DAOs and the voice controller.
 */
package com.melletor.burnin;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.melletor.burnin.dao.HeadSetBurnDao;
import com.melletor.burnin.dao.SongDao;
import com.melletor.burnin.model.HeadsetBurnInfo;
import com.melletor.burnin.model.ScanData;
import com.melletor.burnin.service.VoiceController;
import com.melletor.burnin.util.MusicManager;

import java.util.List;

public class BurnApp extends Application {
	public static String playId = null;
	public static int playState = -1;
	public static int playStatus = 0;
	public static boolean isScanning = true;
	/**
	 * Not assigned in this class, so it stays null until something else sets it.
	 */
	public static List<ScanData> filePaths;
	public static String headsetName;
	public static boolean isHeadset = false;
	public static boolean isBurn = false;
	public static SharedPreferences settings;
	public static HeadSetBurnDao headSetBurnDao;
	public static SongDao songDao;
	public static MusicManager musicManager;
	public static HeadsetBurnInfo headsetBurnInfo;
	public static VoiceController mVoiceController;
	@Override
	public void onCreate() {
		super.onCreate();
		settings = getSharedPreferences("melletor_burn", Context.MODE_PRIVATE);
		// Reads from the store opened just above, so it must follow that line; stays null if no
		// name was saved.
		headsetName = settings.getString("headsetName", null);
		initLocalMusic();
		headSetBurnDao = new HeadSetBurnDao(this);
		mVoiceController = new VoiceController();
		mVoiceController.init(BurnApp.this);
	}

	private void initLocalMusic() {
		musicManager = new MusicManager(this);
		songDao = new SongDao(this);
	}
}
