/*
 * Spinner adapter over a list of strings that sets the app typeface on both the closed view and
 * each drop-down row. Both overrides let ArrayAdapter build or recycle the row, then set the
 * typeface on it.
 */
package beldaro.com.comeddoctor.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import beldaro.com.comeddoctor.BaseApplication;

// Shows the caller's own list (changes to it appear after notifyDataSetChanged) in the app font.
public class CustomSpinnerAdapter extends ArrayAdapter<String> {

    public CustomSpinnerAdapter(Context context, int resource, List<String> items) {
        super(context, resource, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds only if the layout's root view is a TextView, since no text view id is
        // given to the constructor. The typeface is set on every call because recycled views may
        // come from elsewhere.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setTypeface(BaseApplication.getRegularTypeFace());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Uses the adapter's drop-down layout, which is the constructor's resource unless changed
        // with setDropDownViewResource, so the same TextView cast applies to it.
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setTypeface(BaseApplication.getRegularTypeFace());
        return view;
    }
}
