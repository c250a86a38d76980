/*
 * Animates a view's height inside a `RelativeLayout` between a closed and an open value, toggling
 * from whichever height the view has now. Each frame writes an interpolated height into the view's
 * layout params and requests a layout. The final frame is applied once.
 */
package com.meldaro.competicao;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

public class ExpandAnimation extends Animation {
	private View mAnimatedView;
	private int mHeightEnd;
	private int mHeightStart;
	private boolean mWasEndedAlready = false;
	private RelativeLayout.LayoutParams mViewLayoutParams;

	public ExpandAnimation(View view, int duration, int closeHeight,int openHeight) {
		setDuration(duration);
		this.mAnimatedView = view;
		this.mViewLayoutParams = ((RelativeLayout.LayoutParams) view.getLayoutParams());
		this.mHeightStart = this.mViewLayoutParams.height;
		// A view starting at 0 with open height 200 animates to 200; a view already at 200
		// animates to the closed height.
		this.mHeightEnd = mHeightStart != openHeight ? openHeight : closeHeight;
		view.setVisibility(View.VISIBLE);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		if (interpolatedTime < 1.0F) {
			// Linear in interpolated time: halfway from 0 to 200 gives 100.
			mViewLayoutParams.height = (mHeightStart + (int) ((mHeightEnd - mHeightStart) * interpolatedTime));
			mAnimatedView.requestLayout();
		} else if (!mWasEndedAlready) {
			mViewLayoutParams.height = mHeightEnd;
			mAnimatedView.requestLayout();
			mWasEndedAlready = true;
		}
	}
}
