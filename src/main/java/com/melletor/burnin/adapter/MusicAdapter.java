/*
 * Builds a two-page ViewPager of song lists, page 0 for online rows and page 1 for local rows read
 * from the song database, each page a pull-to-refresh ListView. The constructor loads the local
 * rows and finds which row matches the given play id. setPlayerInfo re-runs that match and pushes
 * the position and state into whichever list adapters instantiateItem has already created. A row
 * click passes element 0 of that row's array to the registered OnPlayerMusicBySongId listener.
 */
package com.melletor.burnin.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melletor.burnin.BurnApp;
import com.melletor.burnin.R;
import com.melletor.burnin.inface.OnPlayerMusicBySongId;

import java.util.ArrayList;
import java.util.List;

/**
 * 生成播放列表pagerAdapter
 */
public class MusicAdapter extends PagerAdapter {
    /**
     * Fixed page count: instantiateItem builds position 0 as the online list and any other
     * position as the local list.
     */
    private int count = 2;
    private LayoutInflater inflater;
    private Context context;
    private MusicLocalAdapter musicLocalAdapter;
    private MusicOnlineAdapter musicOnlineAdapter;
    /**
     * Each row is a String[] whose element 0 is compared with the play id and passed on when
     * clicked.
     */
    private List<String[]> localMusics = new ArrayList<>();
    private List<String[]> onlineMusics = new ArrayList<>();
    private OnPlayerMusicBySongId onPlayerMusicBySongId;
    /**
     * -1 means no row matches; both list adapters compare this with row positions, so -1
     * highlights nothing.
     */
    private int olPlayPos = -1, laPlayPos = -1; //当前正在播放的歌曲
    private int playState;//当前播放状态
    private String playId;//当前播放id
    public MusicAdapter(Context context,String playId,int playState) {

        this.context = context;
        this.playId = playId;
        this.playState=playState;
        inflater = LayoutInflater.from(context);
        // The local list is read only here, so songs added later do not appear in this adapter.
        localMusics = BurnApp.songDao.searchByAll();
        // Must run after the lists are assigned, or the scan would find no rows to match.
        playPos(playId);
    }

    /**
     * 设置位置和状态更新adapter
     * @param playId
     * @param playState
     */
    public void setPlayerInfo(String playId,int playState){
        playPos(playId);
        this.playState = playState;
        if(musicOnlineAdapter!=null){
            musicOnlineAdapter.setPlayState(olPlayPos,playState);
        }
        if(musicLocalAdapter!=null){
            // This runs only once the local page has been instantiated. Before that, laPlayPos
            // and playState are held here and handed to the list adapter built in instantiateItem.
            musicLocalAdapter.setPlayState(laPlayPos,playState);
        }
        notifyDataSetChanged();
    }


    /**
     * Scans both lists in full, so with duplicate ids the last match wins; a null id leaves both
     * positions as they were.
     */
    public void playPos(String playId){
        if(playId!=null) {

            for (int i = 0; i < localMusics.size(); i++) {
                if (localMusics.get(i)[0]!=null&&localMusics.get(i)[0].equals(playId)) {
                    laPlayPos = i;
                }
            }
            for (int i = 0; i < onlineMusics.size(); i++) {
                if (onlineMusics.get(i)[0]!=null&&onlineMusics.get(i)[0].equals(playId)) {
                    olPlayPos = i;
                }
            }
        }
    }
    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so the key object and the view are
        // compared by identity.
        return view == object;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

    /**
     * 初始化界面
     * @param container
     * @param pos
     * @return
     */
    @Override
    public Object instantiateItem(ViewGroup container, int pos) {
        // Not attached on inflate; the view is added to the container further down, once its list
        // and refresh listener are set.
        final View view = inflater.inflate(R.layout.music_list, container, false);
        ListView music_list = (ListView) view.findViewById(R.id.music_list);
        // The new adapter replaces the field each time a page is built, so setPlayerInfo always
        // updates the most recent one.
        if(pos==0){
            musicOnlineAdapter = new MusicOnlineAdapter(context, onlineMusics, R.layout.music_item_online,olPlayPos,playState);
            music_list.setAdapter(musicOnlineAdapter);
        }else{
            musicLocalAdapter = new MusicLocalAdapter(context, localMusics, R.layout.music_item_local,laPlayPos,playState);
            music_list.setAdapter(musicLocalAdapter);

        }

        final SwipeRefreshLayout music_refresh = (SwipeRefreshLayout) view.findViewById(R.id.music_refresh);
        // Sets the refresh indicator's resting offset to 24dp in pixels, e.g. 48 px on a screen of
        // density 2.0.
        music_refresh.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics()));
        setListener(music_refresh);
        container.addView(view);

        music_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener must be set through setOnPlayerMusicBySongId before any row is
                // clicked. It is called here without a null check.
                if(pos == 0) {
                    //播放在线音乐
                    onPlayerMusicBySongId.onPlayerMusicBySongId(onlineMusics.get(position)[0]);
                }else{
                    //播放本地音乐
                    onPlayerMusicBySongId.onPlayerMusicBySongId(localMusics.get(position)[0]);
                }

            }
        });

        return view;
    }


    /**
     * 设置下拉刷新监听
     * @param music_refresh 刷新view
     */
    private void setListener(final SwipeRefreshLayout music_refresh) {
        music_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only drives the spinner; after 2000 ms the posted task turns it off, and the
                // list data is not touched.
                music_refresh.setRefreshing(true);
                //两秒后结束刷新动画
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        music_refresh.setRefreshing(false);
                    }
                }, 2000);
            }
        });
    }


    public void setOnPlayerMusicBySongId(OnPlayerMusicBySongId onPlayerMusicBySongId) {
        this.onPlayerMusicBySongId = onPlayerMusicBySongId;
    }
}
