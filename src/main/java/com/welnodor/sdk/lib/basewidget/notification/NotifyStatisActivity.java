/*
 * An activity that calls finish right after onCreate, so launching it shows nothing of its own.
 */
package com.welnodor.sdk.lib.basewidget.notification;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class NotifyStatisActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        finish();
    }
}
