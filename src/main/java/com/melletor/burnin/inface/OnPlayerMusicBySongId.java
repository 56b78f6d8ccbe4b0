/*
 * Single-method callback that receives one string identifier.
 */
package com.melletor.burnin.inface;

public interface OnPlayerMusicBySongId {

    void onPlayerMusicBySongId(String _id);
}
