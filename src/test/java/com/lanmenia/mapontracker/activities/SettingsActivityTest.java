package com.lanmenia.mapontracker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.lanmenia.gpstracker.R;
import com.lanmenia.mapontracker.Application;
import com.lanmenia.mapontracker.Await;
import com.lanmenia.mapontracker.room.user.Day;
import com.lanmenia.mapontracker.room.user.User;
import com.lanmenia.mapontracker.room.user.week.Week;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final Application app = (Application) RuntimeEnvironment.getApplication();

    @Test
    public void showsEditsAndSavesTheStoredUser() throws Exception {
        User stored = new User("key", false, new Week(true, false, true, false, true, false, true),
                new Day(7, 5, 18, 30), false);
        Await.io(() -> app.getUserComponent().userDao().user(stored));

        SettingsActivity activity = open();
        int[] days = {R.id.monday, R.id.tuesday, R.id.wednesday, R.id.thursday, R.id.friday,
                R.id.saturday, R.id.sunday};
        for (int i = 0; i < days.length; i++) {
            assertEquals("day " + i, i % 2 == 0, activity.findViewById(days[i]).isSelected());
        }
        assertEquals("18:30", text(activity, R.id.tvToContent));

        View monday = activity.findViewById(R.id.monday);
        monday.performClick();
        Await.until(() -> !monday.isSelected());
        View tuesday = activity.findViewById(R.id.tuesday);
        tuesday.performClick();
        Await.until(tuesday::isSelected);

        pickTime(activity, R.id.rlFrom, 6, 45);
        assertEquals("06:45", text(activity, R.id.tvFromContent));
        pickTime(activity, R.id.rlTo, 21, 9);
        assertEquals("21:09", text(activity, R.id.tvToContent));

        shadowOf(activity).clickMenuItem(R.id.action_save);
        Await.until(activity::isFinishing);
        assertEquals(app.getString(R.string.settings_saved), ShadowToast.getTextOfLatestToast());

        User saved = app.getUserComponent().userDao().users().subscribeOn(Schedulers.io()).blockingGet().get(0);
        assertEquals(new Week(false, true, true, false, true, false, true), saved.getWeek());
        assertEquals(new Day(6, 45, 21, 9), saved.getDay());
        assertEquals("key", saved.getKey());

        SettingsActivity again = open();
        assertFalse(again.findViewById(R.id.monday).isSelected());
        assertEquals("06:45", text(again, R.id.tvFromContent));
        shadowOf(again).clickMenuItem(android.R.id.home);
        assertTrue(again.isFinishing());
    }

    @Test
    public void withoutUserClosesWithFailure() throws Exception {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Await.until(activity::isFinishing);
        assertEquals(app.getString(R.string.failed_to_retrieve_settings), ShadowToast.getTextOfLatestToast());
    }

    private static SettingsActivity open() throws Exception {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Await.until(() -> text(activity, R.id.tvFromContent).length() == 5);
        return activity;
    }

    private static void pickTime(SettingsActivity activity, int row, int hour, int minute) throws Exception {
        ShadowDialog.reset();
        activity.findViewById(row).performClick();
        TimePickerDialog dialog = (TimePickerDialog) Await.until(ShadowDialog::getLatestDialog);
        dialog.updateTime(hour, minute);
        dialog.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    private static String text(SettingsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
