// Stand-in for the material design library's NavigationDrawerActivity, written from the app's calls.
package com.blunderer.materialdesignlibrary.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blunderer.materialdesignlibrary.handlers.ActionBarHandler;
import com.blunderer.materialdesignlibrary.handlers.NavigationDrawerAccountsHandler;
import com.blunderer.materialdesignlibrary.handlers.NavigationDrawerAccountsMenuHandler;
import com.blunderer.materialdesignlibrary.handlers.NavigationDrawerBottomHandler;
import com.blunderer.materialdesignlibrary.handlers.NavigationDrawerStyleHandler;
import com.blunderer.materialdesignlibrary.handlers.NavigationDrawerTopHandler;
import com.blunderer.materialdesignlibrary.models.Account;
import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;

import beldaro.com.comeddoctor.R;

public abstract class NavigationDrawerActivity extends AppCompatActivity {

    public interface AppInterface {
        void collapseFAB();
    }

    private static WeakReference<AppInterface> app = new WeakReference<>(null);

    private DrawerLayout drawer;
    private NavigationDrawerTopHandler top;

    public static void registerApp(AppInterface appInterface) {
        app = new WeakReference<>(appInterface);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdl_navigation_drawer);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        top = getNavigationDrawerTopHandler();

        View.OnClickListener itemClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                show((Integer) v.getTag());
                drawer.closeDrawers();
            }
        };
        ViewGroup items = (ViewGroup) findViewById(R.id.drawer_items);
        for (int i = 0; i < top.titles.size(); i++) {
            View row = getLayoutInflater().inflate(R.layout.mdl_navigation_drawer_item, items, false);
            ((TextView) row.findViewById(R.id.drawer_item_title)).setText(top.titles.get(i));
            ImageView icon = (ImageView) row.findViewById(R.id.drawer_item_icon);
            if (top.icons.get(i) instanceof String) {
                Glide.with(this).load((String) top.icons.get(i)).into(icon);
            } else {
                icon.setImageResource((Integer) top.icons.get(i));
            }
            row.setTag(i);
            row.setOnClickListener(itemClick);
            items.addView(row);
        }

        findViewById(R.id.open_side_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(GravityCompat.START);
            }
        });
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                AppInterface a = app.get();
                if (a instanceof Fragment && ((Fragment) a).getView() != null) {
                    a.collapseFAB();
                }
            }
        });

        if (savedInstanceState == null) {
            show(defaultNavigationDrawerItemSelectedPosition());
        }
    }

    // commit() runs at onStart, after the subclass's onCreate has read its extras.
    private void show(int position) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, top.fragments.get(position)).commit();
        ((TextView) findViewById(R.id.page_info)).setText(top.titles.get(position));
    }

    // Fragments start screens through the activity with plain request codes.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if ((requestCode >> 16) == 0 && f != null) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * This stub never calls enableActionBarShadow, getActionBarHandler, overlayActionBar,
     * replaceActionBarTitleByNavigationDrawerItemTitle, the style, accounts, accounts-menu and
     * bottom handlers, or onNavigationDrawerAccountChange; it builds the drawer only from the top
     * handler and the default position. The library uses these to set up its action bar, drawer
     * style, account header and bottom items.
     */
    protected abstract boolean enableActionBarShadow();

    protected abstract ActionBarHandler getActionBarHandler();

    public abstract boolean overlayActionBar();

    public abstract boolean replaceActionBarTitleByNavigationDrawerItemTitle();

    public abstract int defaultNavigationDrawerItemSelectedPosition();

    public abstract NavigationDrawerTopHandler getNavigationDrawerTopHandler();

    public abstract NavigationDrawerStyleHandler getNavigationDrawerStyleHandler();

    public abstract NavigationDrawerAccountsHandler getNavigationDrawerAccountsHandler();

    public abstract NavigationDrawerAccountsMenuHandler getNavigationDrawerAccountsMenuHandler();

    public abstract void onNavigationDrawerAccountChange(Account account);

    public abstract NavigationDrawerBottomHandler getNavigationDrawerBottomHandler();
}
