/*
 * Supplies the main pager with one FragmentGenericTab per SiteEnum value, all created in the
 * constructor. getItem returns those same instances each time, which MainActivity relies on when
 * it calls a page's fragment. Page titles are string resource ids from SiteEnum.getAllLibSite,
 * resolved with the pager's resources, so title i must match site i.
 */
package com.pririnix.allpress.adapters;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.pririnix.allpress.fragments.FragmentGenericTab;
import com.pririnix.allpress.utils.SiteEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter pour l'affichage des différents fragments pour la librairie ViewPager
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final static String TAG = "ViewPagerAdapter";

    private FragmentManager fragmentManager;

    private List<Fragment> fragments;
    private ArrayList<Integer> tabTitles;
    private Resources res;

    public ViewPagerAdapter(FragmentManager fm, ViewPager pager) {
        super(fm);

        fragmentManager = fm;
        tabTitles = SiteEnum.getAllLibSite();
        res = pager.getResources();
        fragments = new ArrayList<>();

        // One page per enum value, in declaration order.
        for (SiteEnum siteEnum : SiteEnum.values()) {
            Log.i(TAG, "Création de la nouvelle page : " + siteEnum.getLibSite());
            fragments.add(FragmentGenericTab.newInstance(siteEnum.getLibSite()));
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return res.getString(tabTitles.get(position));
    }

    /**
     * Fragments the manager currently holds are reported as POSITION_NONE, and any other object as
     * unchanged.
     */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE will force views to be redrawn
        return fragmentManager.getFragments().contains(object) ? POSITION_NONE : POSITION_UNCHANGED;
    }

}
