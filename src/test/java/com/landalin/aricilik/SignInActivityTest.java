/*
 * Drives SignInActivity through Robolectric for sign-up and for sign-in, checking both the screen
 * that follows and what is written to the Firebase Realtime Database. A successful sign-up is
 * expected to store a user record under users/<uid> and to lead through onboarding to the
 * eight-row main menu. A form without an email, or sign-in with a wrong email or password pair,
 * must leave the user signed out and on the sign-in screen.
 */
package com.landalin.aricilik;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.google.firebase.auth.FirebaseAuth;
import com.landalin.aricilik.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    @Test
    public void signUpWritesTheUserAndOpensTheMainMenu() {
        GirisEkraniActivity menu = TestApp.signUp("ali@example.com");

        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        User user = TestApp.read("users/" + uid).getValue(User.class);
        // A new account is expected to allow 20 hives on the "Ücretsiz" membership.
        assertEquals(20, user.izin_verilen_kovan);
        assertEquals("Ücretsiz", user.uyelik_turu);
        assertEquals("ali@example.com", user.email);
        assertEquals(8, ((ListView) menu.findViewById(R.id.menuListView)).getAdapter().getCount());
    }

    @Test
    public void signUpWithoutEmailMarksTheFieldAndWritesNothing() {
        // Name, location, phone and privacy are filled in, but email is left empty. That makes
        // email the only missing field this test checks.
        SignInActivity signIn = Robolectric.setupActivity(SignInActivity.class);
        ((EditText) signIn.findViewById(R.id.fieldName)).setText("Ali");
        ((EditText) signIn.findViewById(R.id.fieldLocation)).setText("Ordu");
        ((EditText) signIn.findViewById(R.id.fieldPhone)).setText("555");
        ((CheckBox) signIn.findViewById(R.id.cbPrivacy)).setChecked(true);
        signIn.findViewById(R.id.buttonSignUp).performClick();
        TestApp.idle();

        assertEquals(signIn.getString(R.string.gerekli), ((EditText) signIn.findViewById(R.id.fieldEmail)).getError().toString());
        // Neither an auth user nor a users node may exist after the rejected form.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(TestApp.read("users").exists());
    }

    @Test
    public void signInOpensTheMenuForAKnownEmailWithItsPasswordOnly() {
        TestApp.signUp("ayse@example.com");
        FirebaseAuth.getInstance().signOut();

        // The first pair follows the "gizli-" + email password pattern for an email that never
        // signed up. The second pair uses the registered email with a wrong password.
        String[][] yanlis = {{"kimse@example.com", "gizli-kimse@example.com"}, {"ayse@example.com", "tahmin"}};
        for (String[] giris : yanlis) {
            SignInActivity signIn = Robolectric.setupActivity(SignInActivity.class);
            ((EditText) signIn.findViewById(R.id.fieldEmail)).setText(giris[0]);
            ((EditText) signIn.findViewById(R.id.fieldPassword)).setText(giris[1]);
            signIn.findViewById(R.id.tvKayitli).performClick();
            TestApp.idle();
            assertEquals(signIn.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
            // A failed login shows the toast and keeps the sign-in screen open.
            assertFalse(signIn.isFinishing());
        }

        SignInActivity known = Robolectric.setupActivity(SignInActivity.class);
        ((EditText) known.findViewById(R.id.fieldEmail)).setText("ayse@example.com");
        ((EditText) known.findViewById(R.id.fieldPassword)).setText("gizli-ayse@example.com");
        known.findViewById(R.id.tvKayitli).performClick();
        TestApp.idle();
        // A successful sign-in goes through OnBoardingActivity before it reaches the main menu.
        GirisEkraniActivity menu = TestApp.follow(TestApp.follow(known, OnBoardingActivity.class), GirisEkraniActivity.class);
        assertEquals(8, ((ListView) menu.findViewById(R.id.menuListView)).getAdapter().getCount());
    }
}
