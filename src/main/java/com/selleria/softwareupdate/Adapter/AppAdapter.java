/*
 * Binds a list of AppList entries to a ListView, one app_row view per entry in list order; getView
 * fills the icon, name, package, version and both time fields from the entry at each position.
 */
package com.selleria.softwareupdate.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selleria.softwareupdate.AppList;
import com.selleria.softwareupdate.R;

import java.util.List;

/**
 * Shows the given AppList rows in their order, one app_row view each.
 */
public class AppAdapter extends BaseAdapter {
    private final Context context;
    private final List<AppList> apps;

    /**
     * Keeps a reference to the given list, not a copy, so the count and rows reflect whatever that
     * list holds when the view asks.
     */
    public AppAdapter(Context context, List<AppList> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public AppList getItem(int i) {
        return apps.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id, so ids shift if the list changes order.
        return i;
    }

    @Override
    public View getView(int i, View row, ViewGroup parent) {
        // A null row means there is nothing to recycle; a recycled row keeps its old text, so
        // every field below must be set each time.
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.app_row, parent, false);
        }
        AppList app = getItem(i);
        ((ImageView) row.findViewById(R.id.row_icon)).setImageDrawable(app.getIcon());
        ((TextView) row.findViewById(R.id.row_name)).setText(app.getName());
        ((TextView) row.findViewById(R.id.row_package)).setText(app.getStrPackageName());
        ((TextView) row.findViewById(R.id.row_version)).setText("Version: " + app.getStrCurrentVersion());
        ((TextView) row.findViewById(R.id.row_install_time)).setText("Installed: " + app.getInstall_time());
        ((TextView) row.findViewById(R.id.row_update_time)).setText("Updated: " + app.getLast_update_time());
        return row;
    }
}
