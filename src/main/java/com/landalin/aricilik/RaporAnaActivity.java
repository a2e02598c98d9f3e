/*
 * Inflates activity_sekmeler and passes five report fragments, with the rapor_sekmeleri titles, to
 * sekmeleriKur. sekmeleriKur is static so PostMainActivity can build its tabs the same way. It
 * sets a FragmentPagerAdapter over the given array on the layout's pager, then links the
 * TabLayout, which takes its tab names from getPageTitle.
 */
package com.landalin.aricilik;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.landalin.aricilik.rapor.AnaAriRaporuFragment;
import com.landalin.aricilik.rapor.GucluKovanRaporuFragment;
import com.landalin.aricilik.rapor.HastalikRaporuFragment;
import com.landalin.aricilik.rapor.YaklasanZiyaretlerRaporuFragment;
import com.landalin.aricilik.rapor.ZayifKovanRaporuFragment;

/**
 * The visit reports, one tab each, titled by the rapor_sekmeleri array.
 */
public class RaporAnaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sekmeler);
        // The order must match rapor_sekmeleri, because the fragment at position i gets title i.
        final Fragment[] raporlar = {new AnaAriRaporuFragment(), new GucluKovanRaporuFragment(),
                new HastalikRaporuFragment(), new YaklasanZiyaretlerRaporuFragment(), new ZayifKovanRaporuFragment()};
        sekmeleriKur(this, raporlar, getResources().getStringArray(R.array.rapor_sekmeleri));
    }

    /**
     * Puts the fragments into the layout's pager and names its tabs.
     */
    static void sekmeleriKur(AppCompatActivity activity, final Fragment[] sayfalar, final String[] basliklar) {
        // The layout passed in must have views with the ids pager and tabs.
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the instances made up front. The adapter asks for one only when the
                // fragment manager has no fragment yet for that position.
                return sayfalar[position];
            }

            @Override
            public int getCount() {
                return sayfalar.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // basliklar needs at least as many entries as sayfalar, or a title lookup runs out
                // of range.
                return basliklar[position];
            }
        });
        TabLayout tabs = activity.findViewById(R.id.tabs);
        tabs.setupWithViewPager(pager);
    }
}
