/*
 * Fills a ListView with one row per String[], showing elements 1, 2 and 5 as song name, artist and
 * time. The row whose position equals playPos gets the selected background and a visible play icon
 * in place of the time, and playState starts or stops that icon's frame animation. setPlayState
 * replaces both values and redraws every row.
 */
package com.melletor.burnin.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melletor.burnin.R;

import java.util.List;

/**
 * 本地数据音乐 adapterList
 */
public class MusicLocalAdapter extends BaseAdapter {
    private List<String[]> musics;
    private int mItemLayout ;
    private LayoutInflater mLayoutInflater ;
    /**
     * -1 matches no position, so no row is highlighted until a real index is set.
     */
    private int playPos=-1;//正在播放位置
    private int playState;//播放状态

    public MusicLocalAdapter(Context context,List<String[]> musics, int itemLayout,int playPos,int playState) {
        this.musics = musics;
        this.mItemLayout = itemLayout;
        this.playPos=playPos;
        this.playState = playState;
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
    public View getView(final int position, View convertView,final ViewGroup parent) {
        ViewHolder holder = null;
        // Row views are reused; the holder saves repeated findViewById calls, and the tag links
        // each recycled view to its holder.
        if(convertView == null) {
            convertView = mLayoutInflater.inflate(mItemLayout, parent, false);
            holder = new ViewHolder();
            holder.tv_music_name = (TextView) convertView.findViewById(R.id.tv_music_name);
            holder.tv_artist_name = (TextView) convertView.findViewById(R.id.tv_artist_name);
            holder.ll_music_item= (LinearLayout) convertView.findViewById(R.id.ll_music_item);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.iv_play = (ImageView) convertView.findViewById(R.id.iv_play);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        /**
         * 设置正在播放
         */
        if(position==playPos){
            holder.tv_time.setVisibility(View.GONE);
            holder.iv_play.setVisibility(View.VISIBLE);
            holder.ll_music_item.setBackgroundResource(R.color.music_select_color);
        }else{

            holder.tv_time.setVisibility(View.VISIBLE);
            holder.iv_play.setVisibility(View.GONE);
            holder.ll_music_item.setBackgroundResource(R.color.music_unselect_color);
        }
        holder.tv_music_name.setText(musics.get(position)[1]);
        holder.tv_artist_name.setText(musics.get(position)[2]);
        // A missing time or "00:00" shows the placeholder string resource instead of the raw
        // value.
        if(musics.get(position)[5]==null ||
                musics.get(position)[5].equals("00:00")){
            holder.tv_time.setText(R.string.music_time_null);
        }else{

            holder.tv_time.setText(musics.get(position)[5]);
        }


        // The play icon's background must be an AnimationDrawable or this cast throws; a null
        // background skips the animation code below.
        AnimationDrawable animationDrawable = (AnimationDrawable) holder.iv_play.getBackground();
        // States 3 and 4 start the animation, 2 and 5 stop it, and any other value leaves it as it
        // is. Every row runs this, but the icon is visible only on the playing row.
        if(playState==3||
                playState==4){
            if(animationDrawable!=null &&!animationDrawable.isRunning()){
                animationDrawable.start();
            }
        }else if(playState==2){
            if(animationDrawable!=null ){
                if(animationDrawable.isRunning())
                    animationDrawable.stop();
            }
        }else if(playState==5){
            if(animationDrawable!=null ){
                if(animationDrawable.isRunning())
                    animationDrawable.stop();
            }
        }
        return convertView;
    }


    /**
     * 设置播放位置和状态
     * @param playPos
     * @param state
     */
    public void setPlayState(int playPos, int state) {
        // Both values are stored before notifyDataSetChanged, so the redraw moves the highlight
        // and applies the new animation state together.
        this.playPos = playPos;
        this.playState = state;

        notifyDataSetChanged();
    }


    class ViewHolder {
        private TextView tv_music_name;
        private TextView tv_artist_name;
        private TextView tv_time;
        private LinearLayout ll_music_item;
        private ImageView iv_play;

    }
}
