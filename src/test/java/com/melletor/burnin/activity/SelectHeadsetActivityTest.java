/*
 * Exercises the headset list under Robolectric: choosing, adding, renaming and deleting headsets,
 * then comparing the rows with the list stored in BurnApp.headSetBurnDao, with BurnApp.settings
 * and with the burn screen left stopped behind it. setUp stores A, B and C, makes B the chosen
 * headset, sends a headset-plugged broadcast, taps the burn screen's selector and builds
 * SelectHeadsetActivity from the intent that tap started. Helpers scroll a row into view before
 * reading it, answer the name dialog, and swipe rows open to delete them.
 */
package com.melletor.burnin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.melletor.burnin.BurnApp;
import com.melletor.burnin.Host;
import com.melletor.burnin.R;
import com.melletor.burnin.model.HeadsetBurnInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectHeadsetActivityTest {
    private static final long HOUR = 3600000L;
    private BurnApp app;
    private ActivityController<BurnActivity> burn;
    private ActivityController<SelectHeadsetActivity> select;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        app = Host.start();
        Host.storeHeadset("A", 60000, 0, 0, 0);
        Host.storeHeadset("B", 12 * HOUR, 60000, 0, 0);
        Host.storeHeadset("C", 0, 0, 0, 0);
        // B is chosen before Host.restart, so the list opens with B highlighted.
        BurnApp.settings.edit().putString("headsetName", "B").commit();
        Host.restart(app);
        burn = Robolectric.buildActivity(BurnActivity.class).setup();
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        Host.idle();
        burn.get().findViewById(R.id.ll_select).performClick();
        Intent intent = shadowOf(burn.get()).getNextStartedActivity();
        // The burn screen is stopped as it would be under a covering screen, so a test can later
        // restart and resume it.
        burn.pause().stop();
        select = Robolectric.buildActivity(SelectHeadsetActivity.class, intent).setup();
        Host.idle();
        list = select.get().findViewById(R.id.lv_headset_list);
    }

    /**
     * ListView holds views only for visible rows, so the position is scrolled in first and then
     * found by its offset from the first visible row; a view can serve another position after
     * scrolling.
     */
    private View row(int position) {
        list.setSelection(position);
        Host.idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The chosen name shows in 0xFFFF7F00 and the others in 0x7fffffff.
     */
    private int nameColor(int position) {
        return ((TextView) row(position).findViewById(R.id.tv_headset_name)).getCurrentTextColor();
    }

    /**
     * Names are read from the DAO, not from the list, to check what was really saved.
     */
    private List<String> storedNames() {
        List<String> names = new ArrayList<>();
        for (HeadsetBurnInfo info : BurnApp.headSetBurnDao.getHeadsetBurnList()) {
            names.add(info.headsetName);
        }
        return names;
    }

    /** Types the name into the open dialog and taps ok. */
    private Dialog answer(String name) {
        // Returning the dialog lets callers check whether a rejected name kept it open.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_headset_name)).setText(name);
        dialog.findViewById(R.id.tv_ok).performClick();
        Host.idle();
        return dialog;
    }

    private void delete(int position) {
        // The swipe layout then opens without animation, so ll_delete can be clicked at once.
        View row = row(position);
        ((SwipeLayout) row.findViewById(R.id.swipe)).open(false);
        row.findViewById(R.id.ll_delete).performClick();
        Host.idle();
    }

    @Test
    public void listShowsStagesAndTapSelects() {
        assertEquals(3, list.getCount());
        assertEquals("A", text(row(0), R.id.tv_headset_name));
        assertEquals(app.getString(R.string.rs_stage), text(row(0), R.id.tv_stage));
        // A, stored with 60000 ms, has 12h minus 1 min = 11h 59m of the first stage left; B,
        // stored with a full 12 hours first, shows the loose stage with 11h 59m left.
        assertEquals("11h 59m", text(row(0), R.id.tv_remain_time));
        assertEquals(app.getString(R.string.loose_stage), text(row(1), R.id.tv_stage));
        assertEquals("11h 59m", text(row(1), R.id.tv_remain_time));
        assertEquals(0xFFFF7F00, nameColor(1));
        assertEquals(0x7fffffff, nameColor(0));

        // Tapping C moves the highlight, stores headsetName and updates the stopped burn screen's
        // tv_select at once.
        list.performItemClick(row(2), 2, 2);
        Host.idle();
        assertEquals(0xFFFF7F00, nameColor(2));
        assertEquals(0x7fffffff, nameColor(1));
        assertEquals("C", BurnApp.settings.getString("headsetName", null));
        assertEquals("C", ((TextView) burn.get().findViewById(R.id.tv_select)).getText().toString());

        // Once the burn screen resumes, BurnApp.headsetBurnInfo is C, shown in the first stage.
        select.pause().stop().destroy();
        burn.restart().resume();
        Host.idle();
        assertEquals("C", BurnApp.headsetBurnInfo.headsetName);
        assertEquals(app.getString(R.string.rs_stage), ((TextView) burn.get().findViewById(R.id.tv_stage)).getText().toString());
    }

    @Test
    public void addAsksForNameAndStoresNewHeadset() {
        select.get().findViewById(R.id.tv_add_headset).performClick();
        Host.idle();
        // A name of spaces alone counts as no name: the headset_name_null toast appears and the
        // dialog stays open.
        Dialog dialog = answer("  ");
        assertEquals(app.getString(R.string.headset_name_null), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        answer("新耳机");
        assertFalse(dialog.isShowing());
        assertEquals(4, list.getCount());
        assertEquals("新耳机", text(row(3), R.id.tv_headset_name));
        assertEquals(app.getString(R.string.rs_stage), text(row(3), R.id.tv_stage));
        // A new headset has the full 12h 0m of the first stage left.
        assertEquals("12h 0m", text(row(3), R.id.tv_remain_time));
        assertTrue(storedNames().contains("新耳机"));

        // A row scrolled into view renames the headset it shows.
        for (String name : new String[]{"D", "E", "F"}) {
            select.get().findViewById(R.id.tv_add_headset).performClick();
            Host.idle();
            answer(name);
        }
        // Scrolling to the top and then to row 6 may give F's row a view first used for another
        // row; renaming through it must still change only F, leaving the stored order intact.
        row(0);
        row(6).findViewById(R.id.iv_change_name).performClick();
        Host.idle();
        answer("F2");
        assertEquals(Arrays.asList("A", "B", "C", "新耳机", "D", "E", "F2"), storedNames());

        // Renaming and deleting the new row reach the row stored for it.
        row(3).findViewById(R.id.iv_change_name).performClick();
        Host.idle();
        answer("改过");
        assertTrue(storedNames().contains("改过"));
        assertFalse(storedNames().contains("新耳机"));
        delete(3);
        assertFalse(storedNames().contains("改过"));
    }

    @Test
    public void renameOfSelectedHeadsetReachesBurnScreen() {
        row(1).findViewById(R.id.iv_change_name).performClick();
        Host.idle();
        // The rename dialog starts with the current name.
        assertEquals("B", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_headset_name)).getText().toString());
        answer("B2");
        assertEquals("B2", text(row(1), R.id.tv_headset_name));
        assertEquals(Arrays.asList("A", "B2", "C"), storedNames());
        // Renaming the chosen headset also rewrites headsetName and the burn screen's label.
        assertEquals("B2", BurnApp.settings.getString("headsetName", null));
        assertEquals("B2", ((TextView) burn.get().findViewById(R.id.tv_select)).getText().toString());
    }

    @Test
    public void deleteRemovesOtherRowsAndRefusesSelected() {
        // A is not the chosen headset, so it is removed, and B in row 0 keeps the highlight.
        delete(0);
        assertEquals(Arrays.asList("B", "C"), storedNames());
        assertEquals(2, list.getCount());
        assertEquals(0xFFFF7F00, nameColor(0));
        // The row that showed A now shows B's own first-stage bar.
        SeekBar stage1 = (SeekBar) row(0).findViewById(R.id.sb_stage1_time);
        // B's first stage is full: max and progress are both 12 × 3,600,000 ms.
        assertEquals(12 * HOUR, stage1.getMax());
        assertEquals(12 * HOUR, stage1.getProgress());
        // The row that showed B, in its second stage, now shows C with that stage not begun.
        SeekBar stage2 = (SeekBar) row(1).findViewById(R.id.sb_stage2_time);
        assertEquals(0, stage2.getProgress());
        // A stage not begun has zero progress and no thumb.
        assertNull(stage2.getThumb());

        // Row 0 is now B, the chosen headset, so deletion is refused with delete_fail and storage
        // is unchanged.
        delete(0);
        assertEquals(app.getString(R.string.delete_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("B", "C"), storedNames());

        // Row 1 is C, which is not chosen, so it is removed.
        delete(1);
        assertEquals(Arrays.asList("B"), storedNames());
        assertEquals(1, list.getCount());
    }
}
