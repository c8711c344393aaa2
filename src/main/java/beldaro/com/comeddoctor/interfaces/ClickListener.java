package beldaro.com.comeddoctor.interfaces;

import android.view.View;

// Click and long-click callback with item position
public interface ClickListener {
    /**
     * Implementers must provide both methods, even when long clicks are ignored.
     */
    void onClick(View view, int position);
    void onLongClick(View view, int position);
}
