/*
 * Callback that receives a view and an integer position for short and long clicks.
 */
package com.melletor.burnin.inface;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View view, int pos);
    void onItemLongClick(View view, int pos);
}
