package com.melletor.burnin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melletor.burnin.R;

import java.util.List;

/**
 * 在线音乐 adapterList: rows read by column, 1 name and 2 artist; the playing row is highlighted.
 */
public class MusicOnlineAdapter extends BaseAdapter {
    private List<String[]> musics;
    private int mItemLayout;
    private LayoutInflater mLayoutInflater;
    private int playPos;

    public MusicOnlineAdapter(Context context, List<String[]> musics, int itemLayout, int playPos, int playState) {
        this.musics = musics;
        this.mItemLayout = itemLayout;
        this.playPos = playPos;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return musics.size();
    }

    @Override
    public Object getItem(int position) {
        return musics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(mItemLayout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_music_name)).setText(musics.get(position)[1]);
        ((TextView) convertView.findViewById(R.id.tv_artist_name)).setText(musics.get(position)[2]);
        convertView.setBackgroundResource(position == playPos ? R.color.music_select_color : R.color.music_unselect_color);
        return convertView;
    }
}
