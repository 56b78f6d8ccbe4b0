/*
 * Serves a RecyclerView with one row per String[] in the list it is given, inflating the supplied
 * item layout for each holder. The list is kept by reference, so the row count always follows its
 * current size. Each holder looks up its row container, name, artist, load and play views once
 * when it is created.
 */
package com.melletor.burnin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melletor.burnin.R;

import java.util.List;

/**
 * 在线音乐
 */
public class MusicOnlineViewAdapter extends RecyclerView.Adapter<MusicOnlineViewAdapter.MusicViewHolder>{
    private List<String[]> musics;
    /**
     * -1 is the default and matches no row position.
     */
    private int playPos=-1;//播放位置
    private int mItemLayout ;
    private LayoutInflater mLayoutInflater ;
    private int playState;
    /**
     * The play position and state come from the caller; nothing shown here changes them after
     * construction.
     */
    public MusicOnlineViewAdapter(Context context, List<String[]> musics, int mItemLayout, int playPos, int playState) {
        this.musics = musics;
        this.mItemLayout = mItemLayout;
        this.playPos = playPos;
        this.playState = playState;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the layout's parameters apply and
        // RecyclerView attaches the view itself.
        View view = mLayoutInflater.inflate(mItemLayout, parent, false);
        return new MusicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MusicViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return musics.size();
    }

    class MusicViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_music_name;
        private TextView tv_artist_name;
        private ImageView iv_load;
        private LinearLayout ll_music_item;
        private ImageView iv_play;


        /**
         * Views are looked up once per holder; any id the item layout lacks leaves its field null.
         */
        public MusicViewHolder(View itemView) {
            super(itemView);
            ll_music_item = (LinearLayout) itemView.findViewById(R.id.ll_music_item);
            tv_music_name = (TextView) itemView.findViewById(R.id.tv_music_name);
            tv_artist_name = (TextView) itemView.findViewById(R.id.tv_artist_name);
            iv_load = (ImageView) itemView.findViewById(R.id.iv_load);
            iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
        }
    }
}
