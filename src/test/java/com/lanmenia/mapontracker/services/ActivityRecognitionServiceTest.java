package com.lanmenia.mapontracker.services;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.lanmenia.mapontracker.Application;
import com.lanmenia.mapontracker.prefs.ActivityPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityRecognitionServiceTest {

    private final ActivityPrefs prefs = ((Application) RuntimeEnvironment.getApplication()).getActivityRecognitionPreferenceComponent().sessionManager();

    @Test
    public void storesTheMostProbableActivityOnlyFromConfidence75() {
        recognise(DetectedActivity.WALKING, 75);
        assertEquals(DetectedActivity.WALKING, prefs.getActivityState());

        recognise(DetectedActivity.IN_VEHICLE, 74);
        assertEquals(DetectedActivity.WALKING, prefs.getActivityState());
    }

    private static void recognise(int type, int confidence) {
        ActivityRecognitionResult result = new ActivityRecognitionResult(new DetectedActivity(type, confidence), 1L, 1L);
        Intent intent = new Intent().putExtra("com.google.android.location.internal.EXTRA_ACTIVITY_RESULT", result);
        Robolectric.buildIntentService(ActivityRecognitionService.class, intent).create().handleIntent();
    }
}
