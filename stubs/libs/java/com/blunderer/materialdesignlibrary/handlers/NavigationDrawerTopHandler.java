// Stand-in for the material design library's NavigationDrawerTopHandler, written from the app's calls.
package com.blunderer.materialdesignlibrary.handlers;

import android.content.Context;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerTopHandler {

    public final List<String> titles = new ArrayList<>();
    public final List<Object> icons = new ArrayList<>();
    public final List<Fragment> fragments = new ArrayList<>();

    public NavigationDrawerTopHandler(Context context) {
    }

    public NavigationDrawerTopHandler addItem(String title, String iconUrl, Fragment fragment) {
        return add(title, iconUrl, fragment);
    }

    public NavigationDrawerTopHandler addItem(String title, int iconRes, Fragment fragment) {
        return add(title, iconRes, fragment);
    }

    private NavigationDrawerTopHandler add(String title, Object icon, Fragment fragment) {
        titles.add(title);
        icons.add(icon);
        fragments.add(fragment);
        return this;
    }
}
