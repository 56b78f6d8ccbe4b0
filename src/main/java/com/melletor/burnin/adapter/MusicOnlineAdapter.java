package com.melletor.burnin.adapter;

import android.content.Context;

import java.util.List;

/**
 * 在线音乐 adapterList: rows shown as the local ones are, from the online item layout.
 */
public class MusicOnlineAdapter extends MusicLocalAdapter {

    public MusicOnlineAdapter(Context context, List<String[]> musics, int itemLayout, int playPos, int playState) {
        super(context, musics, itemLayout, playPos, playState);
    }
}
