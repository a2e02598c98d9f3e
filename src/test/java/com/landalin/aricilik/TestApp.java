package com.landalin.aricilik;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: run the main looper, read the database, follow started activities, sign up.
 */
final class TestApp {
    private TestApp() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static DataSnapshot read(String path) {
        final DataSnapshot[] snapshot = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                snapshot[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idle();
        return snapshot[0];
    }

    /** Starts the activity that `from` started last, after checking its class. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return activity;
    }

    /** Signs up through the sign-in screen and returns the main menu it leads to. */
    static GirisEkraniActivity signUp(String email) {
        SignInActivity signIn = Robolectric.setupActivity(SignInActivity.class);
        ((EditText) signIn.findViewById(R.id.fieldEmail)).setText(email);
        ((EditText) signIn.findViewById(R.id.fieldName)).setText("Ali Arıcı");
        ((EditText) signIn.findViewById(R.id.fieldLocation)).setText("Ordu");
        ((EditText) signIn.findViewById(R.id.fieldPhone)).setText("5550000000");
        ((CheckBox) signIn.findViewById(R.id.cbPrivacy)).setChecked(true);
        signIn.findViewById(R.id.buttonSignUp).performClick();
        idle();
        return follow(follow(signIn, OnBoardingActivity.class), GirisEkraniActivity.class);
    }
}
