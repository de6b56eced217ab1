package com.norvania.mobile91.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvania.mobile91.R;

/**
 * A row of filled stars lies over a row of empty stars, and the filled row's width is set from the
 * rating.
 */
public class StarBar extends FrameLayout
{
	private int starCount;
	private int fullWidth;
	private int starSize;
	private int starSpacing;

	private float rating;

	private LinearLayout filledStars;

	private int emptyStarRes;
	private int filledStarRes;

	public StarBar(Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);
		initView(context, attributeSet);
	}

	private int dpToPx(Context context, float dp)
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds half away from zero: 5 dp at density 1.5 gives 7.5 + 0.5 = 8 px.
		return (int) ((dp >= 0 ? 1 : -1) * 0.5f + dp * scale);
	}

	private void initView(Context context, AttributeSet attributeSet)
	{
		TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.StarBar);

		// Indices into R.styleable.StarBar are 0 count, 1 size, 2 spacing, 3 empty image, 4
		// filled image and 5 rating. Count, size and spacing must be read before the rows are
		// built.
		starCount = a.getInteger(0, 5);
		starSpacing = a.getDimensionPixelSize(2, dpToPx(context, 5));
		starSize = a.getDimensionPixelSize(1, dpToPx(context, 20));
		// -1 means no image, and createStarImage then leaves the star blank.
		emptyStarRes = a.getResourceId(3, -1);
		filledStarRes = a.getResourceId(4, -1);

		LinearLayout emptyStars = createStarLayout(context, emptyStarRes);
		filledStars = createStarLayout(context, filledStarRes);

		// The filled row is added second so it draws over the empty row.
		addView(emptyStars);
		addView(filledStars);
		// An UNSPECIFIED measure gives the row's natural width before any layout, and that
		// full-rating width is used as the cap.
		emptyStars.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		fullWidth = emptyStars.getMeasuredWidth();

		rating = a.getFloat(5, 0);
		setRating(rating);
	}

	/**
	 * Creates an imageView showing the given resource.
	 * 
	 * @param context
	 * @param resource
	 *            an int for a resource id, or -1 if there is no resource.
	 * @return the created imageView
	 */
	private ImageView createStarImage(Context context, int resource)
	{
		ImageView star = new ImageView(context);
		star.setScaleType(ImageView.ScaleType.FIT_CENTER);
		if (resource != -1)
		{
			star.setImageResource(resource);
		}
		return star;
	}

	private LinearLayout createStarLayout(Context context, int starRes)
	{
		LinearLayout starBar = new LinearLayout(context);
		LinearLayout.LayoutParams imageLayout = new LinearLayout.LayoutParams(starSize, starSize);
		imageLayout.setMargins(starSpacing, 0, starSpacing, 0);
		for (int i = 0; i < starCount; i++)
		{
			// The last star should not have extra spacing
			if (i == starCount - 1)
			{
				imageLayout.setMargins(0, 0, 0, 0);
			}
			else {
				imageLayout.setMargins(0, 0, starSpacing, 0);
			}
			starBar.addView(createStarImage(context, starRes), new LinearLayout.LayoutParams(imageLayout));
		}
		return starBar;
	}

	/**
	 * Sets the rating; negative values count as 0.
	 * 
	 * @param rating
	 *            the rating to show
	 */
	public void setRating(float rating)
	{
		if (rating < 0) {
			rating = 0;
		}
		// The filled stars' width follows the rating ratio, capped at the full width
		int width = Math.round(fullWidth * rating / starCount);
		filledStars.getLayoutParams().width = Math.min(width, fullWidth);
		filledStars.requestLayout();
	}

}
