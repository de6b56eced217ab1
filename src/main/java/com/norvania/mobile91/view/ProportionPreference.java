/*
 * Shows used space, free space and a percentage bar for storage, using the
 * memory_proportion_layout row. onBindView fills the row from totalSize and surplusSize, and
 * derives the used amount as their difference. These fields start at 0.
 */
package com.norvania.mobile91.view;

import android.content.Context;
import android.preference.Preference;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvania.mobile91.R;

/**
 * 显示内存大小preference
 * 
 */
public class ProportionPreference extends Preference {

	public ProportionPreference(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ProportionPreference(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		setLayoutResource(R.layout.memory_proportion_layout);
	}

	int percent = 0;
	long surplusSize = 0;
	long totalSize = 0;

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		TextView usedText = (TextView) view.findViewById(R.id.show_used);
		// Formatter.formatFileSize turns the byte count into a readable size, which is then
		// inserted into the used-space string resource.
		usedText.setText(String.format(getContext().getString(R.string.used),
				Formatter.formatFileSize(getContext(), totalSize - surplusSize)));

		TextView surplusText = (TextView) view
				.findViewById(R.id.show_surplus);
		surplusText.setText(String.format(
				getContext().getString(R.string.surplus),
				Formatter.formatFileSize(getContext(), surplusSize)));

		ProgressBar proportions = (ProgressBar) view
				.findViewById(R.id.used_proportion);
		// Integer percentage, truncated. With total 8000 and surplus 2000 the bar shows
		// 6000*100/8000 = 75.
		proportions.setProgress((int) ((totalSize - surplusSize) * 100 / totalSize));
	}

}
