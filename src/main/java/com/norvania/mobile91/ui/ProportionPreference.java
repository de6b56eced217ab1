/*
 * Preference row that shows used and remaining storage as formatted byte sizes, plus a progress
 * bar for the used share. It uses memory_proportion_layout and fills its two labels and the bar
 * each time the row's view is bound.
 */
package com.norvania.mobile91.ui;

import android.content.Context;
import android.preference.Preference;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvania.mobile91.R;

public class ProportionPreference extends Preference {

    /**
     * Both byte counts are read in onBindView and start at 0, which shows zero sizes and an empty
     * bar.
     */
    private long usedBytes = 0;
    private long surplusBytes = 0;

    public ProportionPreference(Context context, AttributeSet attrs) {
        // A defStyle of 0 applies no default style attribute.
        this(context, attrs, 0);
    }

    public ProportionPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutResource(R.layout.memory_proportion_layout);
    }

    /**
     * Runs every time the row's view is bound, so the labels and bar show the field values at that
     * moment; Formatter.formatFileSize writes the sizes in the locale's units.
     */
    @Override
    protected void onBindView(View view) {
        // The bar value is the used share of used plus remaining, in percent: 3 GB used and 2 GB
        // remaining give 60. Both zero gives 0 instead of an ArithmeticException.
        super.onBindView(view);
        ((TextView) view.findViewById(R.id.show_used)).setText(String.format(getContext().getString(R.string.used),
            Formatter.formatFileSize(getContext(), usedBytes)));
        ((TextView) view.findViewById(R.id.show_surplus)).setText(String.format(getContext()
            .getString(R.string.surplus), Formatter.formatFileSize(getContext(), surplusBytes)));
        ((ProgressBar) view.findViewById(R.id.used_proportion))
            .setProgress(usedBytes + surplusBytes == 0 ? 0 : (int) (usedBytes * 100 / (usedBytes + surplusBytes)));
    }

}
