/*
 * A LinearLayout that remembers its last measure specs and layout bounds. While the static flag is
 * true, requestLayout replays onMeasure and onLayout directly with those stored values and then
 * invalidates, instead of starting a layout pass through the parent.
 */
package com.dallafen.clientActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.selderix.file.logfile;

public class MyLayout  extends LinearLayout {

    private int mLeft;
    private int mTop;
    private int mRight;
    private int mBottom;
    private int mWidthMeasureSpec;
    private int mheightMeasureSpec;
	/**
	 * Static, so it switches the local relayout for every MyLayout at once.
	 */
	public static boolean shouldLocalIinvalidate = true;


	public MyLayout(Context context) {
		this(context, null);
	}

	public MyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
    
    @SuppressLint("WrongCall")
    void localRequestLayout() {
        // Uses the specs stored by the last onMeasure; before any measure they are 0, which
        // MeasureSpec reads as UNSPECIFIED with size 0.
        onMeasure(mWidthMeasureSpec,
                mheightMeasureSpec
        );
        // The top is passed as the stored mTop.
        onLayout(true,
                mLeft,
                mTop,
                mRight,
                mBottom
        );
		logfile.printLog("localRequestLayout===>"+mLeft+"  "+mTop);
        invalidate();
    }

    /* (non-Javadoc)
     * @see android.view.View#onLayout(boolean, int, int, int, int)
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Stores the bounds before delegating, so localRequestLayout can repeat this layout with
        // the same position.
        this.mLeft = l;
        this.mTop = t;
        this.mRight = r;
        this.mBottom = b;
        super.onLayout(changed, l, t, r, b);
    }

    /* (non-Javadoc)
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.mWidthMeasureSpec = widthMeasureSpec;
        this.mheightMeasureSpec = heightMeasureSpec;
		logfile.printLog("onMeasure===>"+mWidthMeasureSpec+"  "+mheightMeasureSpec);
    }

    @Override
    public void requestLayout() {
        // When the flag is true the request never reaches super.requestLayout, so no ancestor is
        // asked to re-layout.
        if(shouldLocalIinvalidate) {
            localRequestLayout();
        } else {
            super.requestLayout();
        }
    }


}
