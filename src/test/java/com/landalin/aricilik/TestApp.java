package com.landalin.aricilik;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.landalin.aricilik.db.MyDataSource;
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

    /** Picks an item of the main menu's drawer. */
    static void cekmece(GirisEkraniActivity menu, int item) {
        ((NavigationView) menu.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    /** Opens the drawer's new-visit form. */
    static NewInspectionActivity yeniZiyaret(GirisEkraniActivity menu) {
        cekmece(menu, R.id.nav_yeniziyaret);
        return follow(menu, NewInspectionActivity.class);
    }

    /** The app's local database, open. */
    static MyDataSource veri(Activity activity) {
        MyDataSource ds = new MyDataSource(activity);
        ds.open();
        return ds;
    }

    /** Adds active hives through the hive form opened from the drawer. */
    static void kovanEkle(GirisEkraniActivity menu, String... numaralar) {
        cekmece(menu, R.id.nav_kovantanim);
        KovanTanimAktivity form = follow(menu, KovanTanimAktivity.class);
        for (String no : numaralar) {
            ((EditText) form.findViewById(R.id.etKovanNo)).setText(no);
            form.findViewById(R.id.btnKovanKaydet).performClick();
            idle();
        }
    }

    /** Saves visits of the hive on the given dates through the drawer's new-visit form. */
    static void ziyaretEkle(GirisEkraniActivity menu, String kovanNo, String... tarihler) {
        NewInspectionActivity form = yeniZiyaret(menu);
        for (String tarih : tarihler) {
            ((TextView) form.findViewById(R.id.tvTarih)).setText(tarih);
            ((EditText) form.findViewById(R.id.etKovanNo)).setText(kovanNo);
            form.findViewById(R.id.btnKaydet).performClick();
            idle();
        }
    }

    /** Taps row `position` of the main menu and starts what it opens. */
    static <T extends Activity> T menuRow(GirisEkraniActivity menu, int position, Class<T> type) {
        ListView list = menu.findViewById(R.id.menuListView);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return follow(menu, type);
    }

    /** Lays the list out and taps the row at `position` with a finger down and up. */
    static void tapRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Starts the weather stand-in (stubs/weather) on the port the app's string resource names. */
    static void startWeatherServer() throws Exception {
        try {
            Class.forName("WeatherServer").getMethod("main", String[].class).invoke(null, (Object) new String[]{"8089"});
        } catch (java.lang.reflect.InvocationTargetException alreadyRunning) {
            // Another test class of this run started it.
        }
    }

    /** Runs the main looper until the text view shows something, for answers from other threads. */
    static void await(TextView view) throws InterruptedException {
        for (int i = 0; i < 100 && view.getText().length() == 0; i++) {
            Thread.sleep(50);
            idle();
        }
    }

    /** The view that the activity set as its content. */
    static View content(Activity activity) {
        return ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Makes a camera app answer the image-capture intent. FileProvider keeps the roots it found in
     * a static cache, and each test has its own files folder, so the cache is emptied first.
     */
    static void installCamera(Activity activity) throws ReflectiveOperationException {
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** Hands the result that `callee` set back to `caller`, which started it with `intent`. */
    static void answer(Activity caller, Intent intent, Activity callee) {
        shadowOf(caller).receiveResult(intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        idle();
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

    static GirisEkraniActivity signUp(String email) {
        return signUp(email, false);
    }

    /** Signs up through the sign-in screen and returns the main menu it leads to. */
    static GirisEkraniActivity signUp(String email, boolean backup) {
        SignInActivity signIn = Robolectric.setupActivity(SignInActivity.class);
        ((EditText) signIn.findViewById(R.id.fieldEmail)).setText(email);
        ((EditText) signIn.findViewById(R.id.fieldPassword)).setText("gizli-" + email);
        ((EditText) signIn.findViewById(R.id.fieldName)).setText("Ali Arıcı");
        ((EditText) signIn.findViewById(R.id.fieldLocation)).setText("Ordu");
        ((EditText) signIn.findViewById(R.id.fieldPhone)).setText("5550000000");
        ((CheckBox) signIn.findViewById(R.id.cbPrivacy)).setChecked(true);
        ((CheckBox) signIn.findViewById(R.id.cbAcceptDataCollection)).setChecked(backup);
        signIn.findViewById(R.id.buttonSignUp).performClick();
        idle();
        return follow(follow(signIn, OnBoardingActivity.class), GirisEkraniActivity.class);
    }
}
