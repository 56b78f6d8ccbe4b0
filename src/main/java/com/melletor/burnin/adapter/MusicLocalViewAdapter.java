/*
 * Feeds a RecyclerView with one row per String[], using elements 1, 2 and 5 for name, artist and
 * time. Each holder looks up its views once, and binding toggles the time text and play icon by
 * comparing the row position with playPos.
 */
package com.melletor.burnin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melletor.burnin.R;

import java.util.List;

/**
 * 歌曲播放列表 recycleView
 */
public class MusicLocalViewAdapter extends RecyclerView.Adapter<MusicLocalViewAdapter.MusicViewHolder>{
    private List<String[]> musics;
    private int playPos=-1;//播放位置
    /**
     * Stored by the constructor; binding below reads only playPos.
     */
    private int playState=-1;//播放状态
    private int mItemLayout ;
    private LayoutInflater mLayoutInflater ;
    public MusicLocalViewAdapter(Context context, List<String[]> musics,int mItemLayout,int playPos,int playState) {
        this.musics = musics;
        this.playPos = playPos;
        this.playState = playState;
        this.mItemLayout = mItemLayout;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Not attached on inflate; RecyclerView adds the holder's view itself.
        return new MusicViewHolder(mLayoutInflater.inflate(mItemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(final MusicViewHolder holder, int position) {
        // Both branches set visibility, because a reused holder may still show the play icon from
        // another position.
        if(position==playPos){
            holder.tv_time.setVisibility(View.GONE);
            holder.iv_play.setVisibility(View.VISIBLE);
        }else{
            holder.tv_time.setVisibility(View.VISIBLE);
            holder.iv_play.setVisibility(View.GONE);
        }
        holder.tv_music_name.setText(musics.get(position)[1]);
        holder.tv_artist_name.setText(musics.get(position)[2]);
        // Unlike the ListView adapter, a null or "00:00" time is shown as given, with no
        // placeholder.
        holder.tv_time.setText(musics.get(position)[5]);
    }

    @Override
    public int getItemCount() {
        return musics.size();
    }

    /**
     * 自定义view holder
     */
    class MusicViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_music_name;
        private TextView tv_artist_name;
        private TextView tv_time;
        private ImageView iv_play;

        /**
         * Views are found once per holder here; an id missing from the inflated layout leaves that
         * field null.
         */
        public MusicViewHolder(View itemView) {
            super(itemView);
            tv_music_name = (TextView) itemView.findViewById(R.id.tv_music_name);
            tv_artist_name = (TextView) itemView.findViewById(R.id.tv_artist_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
        }
    }


}
