/*
 * Draws a barcode-scanner overlay: a dimmed mask around a square frame centred on the screen, a
 * title above the frame, a thin border with thick corner brackets, and a tinted grid image that
 * grows downward inside the frame. The constructor reads the display size, density, colours and
 * title width, and prepares the tinted grid bitmap. getFramingRect computes the square once and
 * caches it. onDraw then either shows resultBitmap inside the frame or draws the scanning overlay.
 * In the scanning case it schedules a redraw of the frame area every 10 ms, so each frame moves
 * the grid edge down.
 */
package com.dallafen.client;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.selderix.urovosdklibs.R;

public final class ViewfinderView extends View {

	private static final int[] SCANNER_ALPHA = {0, 64, 128, 192, 255, 192, 128, 64};
	private static final long ANIMATION_DELAY = 10L;
	private static final int CURRENT_POINT_OPACITY = 0xA0;
	private static final int MAX_RESULT_POINTS = 20;
	private static final int POINT_SIZE = 6;
	private static final int MIN_FRAME_WIDTH = 240;
	private static final int MIN_FRAME_HEIGHT = 240;
	private static final int MAX_FRAME_WIDTH = 1200;// = 5/8 * 1920
	private static final int MAX_FRAME_HEIGHT = 675;// = 5/8 * 1080

	private static final int MIDDLE_LINE_WIDTH = 6;
	private static final int MIDDLE_LINE_PADDING = 5;
	private static final int CORNER_WIDTH = 10;
	/**
	 * Pixels the grid's lower edge moves per drawn frame; with the 10 ms delay it crosses a 945 px
	 * frame in about 189 frames.
	 */
	private static int SPEEN_DISTANCE = 5;
	/**
	 * Static, so it is shared by every instance and overwritten by each constructor with the
	 * current display density.
	 */
	private static float density;

	/**
	 * Set to 20 dp in pixels; it is both the length of each corner bracket arm and the gap between
	 * the title baseline and the frame top.
	 */
	private int ScreenRate;
	private int scannerAlpha;
	private final Paint paint;
	private Bitmap resultBitmap;
	private final int maskColor;
	private final int resultColor;
	private final int laserColor;
	private final int resultPointColor;
	/**
	 * Lets onDraw set slideTop from the frame only once, on the first draw, because the frame is
	 * not known until then.
	 */
	boolean slideInitialized;
	/**
	 * Lower edge of the drawn grid slice, in view pixels; it runs from frame.top up to
	 * frame.bottom and then wraps back to frame.top.
	 */
	private int slideTop;
	private int slideBottom;
	private Rect framingRect;
	private Point theScreenResolution;
	/**
	 * Pixel width of the title at 12 dp text size, used to centre the title horizontally in
	 * onDraw.
	 */
	private int textWidth = 0;
	private Bitmap mOriginQRCodeGridScanLineBitmap;
	private Rect mRect;
	private GradientDrawable mDrawable;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		WindowManager window = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = window.getDefaultDisplay();
		theScreenResolution = new Point();
		// Fills the point with the default display size in pixels; getFramingRect later sizes the
		// square from it.
		display.getSize(theScreenResolution);

		this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		Resources resources = getResources();
		density = resources.getDisplayMetrics().density;
		Rect mRealSizeRect = new Rect();
		String text = getResources().getString(R.string.scan_title);
		paint.setTextSize(12 * density);
		paint.getTextBounds(text, 0, text.length(), mRealSizeRect);
		// Measured at the same text size onDraw uses (12 * density), so the centring there matches
		// the drawn width.
		textWidth = mRealSizeRect.width();
		ScreenRate = (int) (20 * density);
		maskColor = resources.getColor(R.color.viewfinder_mask);
		resultColor = resources.getColor(R.color.result_view);
		laserColor = resources.getColor(R.color.viewfinder_laser);
		resultPointColor = resources.getColor(R.color.possible_result_points);
		scannerAlpha = 0;
		mOriginQRCodeGridScanLineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.scan_grid_blue);
		Bitmap srcBitmap = null;
		srcBitmap = mOriginQRCodeGridScanLineBitmap;
		int color = getResources().getColor(R.color.scan_title_bar);
		// The decoded grid is replaced by a copy recoloured to the title bar colour; if decoding
		// gave null, makeTintBitmap returns null and onDraw skips the grid.
		mOriginQRCodeGridScanLineBitmap = makeTintBitmap(srcBitmap, color);
		mRect = new Rect();

		int linear1, inequality1, equal1, inequality2, linear2;
		linear1 = getResources().getColor(R.color.lightblue);
		inequality1 = getResources().getColor(R.color.centerblue);
		equal1 = getResources().getColor(R.color.blue_line);
		inequality2 = getResources().getColor(R.color.centerblue);
		linear2 = getResources().getColor(R.color.lightblue);
		mDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{linear1, inequality1, equal1, inequality2, linear2});
	}

	/**
	 * Takes 7/8 of the resolution and clamps it to the given limits: 1080 gives 945, 1920 gives
	 * 1680 and is clamped to a maximum of 1200, and 200 gives 175 and is raised to a minimum of
	 * 240.
	 */
	private static int findDesiredDimensionInRange(int resolution, int hardMin, int hardMax) {
		int dim = 7 * resolution / 8;
		if (dim < hardMin) {
			return hardMin;
		}
		if (dim > hardMax) {
			return hardMax;
		}
		return dim;
	}

	public int dp2px(Context context, float dp) {
		// Scales dp by the display density, e.g. 10 dp at density 3 gives 30 px, then truncates to
		// int.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	/**
	 * The frame is computed on first call and cached, so later changes to the display size are not
	 * picked up.
	 */
	Rect getFramingRect() {

		if (framingRect == null) {
			int width = findDesiredDimensionInRange(theScreenResolution.x, MIN_FRAME_WIDTH, MAX_FRAME_WIDTH);
			int height = findDesiredDimensionInRange(theScreenResolution.x, MIN_FRAME_HEIGHT, MAX_FRAME_HEIGHT);

			int dim;
			// In landscape (height less than width) the side is 3/4 of the height, otherwise 7/8
			// of the width; a 1080x1920 portrait screen gives side 945, offsets 67 and 487, and
			// the rect (67, 487, 1012, 1432).
			if (theScreenResolution.y < theScreenResolution.x) {
				dim = (theScreenResolution.y * 3) / 4;
			} else {
				dim = 7 * theScreenResolution.x / 8;
			}
			int leftOffset = (theScreenResolution.x - dim) / 2;
			int topOffset = (theScreenResolution.y - dim) / 2;
			framingRect = new Rect(leftOffset, topOffset, leftOffset + dim, topOffset + dim);
		}
		return framingRect;
	}

	/**
	 * 图片着色
	 *
	 * @param sourceImage
	 * @param tintColor
	 * @return 着色后的图片
	 */
	public Bitmap makeTintBitmap(Bitmap sourceImage, int tintColor) {
		if (sourceImage == null)
			return null;

		Bitmap resultBitmap = Bitmap.createBitmap(sourceImage.getWidth(), sourceImage.getHeight(),
				sourceImage.getConfig());
		Canvas Canvas = new Canvas(resultBitmap);
		Paint Paint = new Paint();
		// SRC_IN keeps the source pixels' alpha but replaces their colour with tintColor, so the
		// grid's shape survives in a single colour on a new bitmap of the same size and config.
		ColorFilter filter = new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
		Paint.setColorFilter(filter);
		Canvas.drawBitmap(sourceImage, 0, 0, Paint);
		return resultBitmap;
	}

	@SuppressLint("DrawAllocation")
	@Override
	public void onDraw(Canvas canvas) {
		Rect frame = getFramingRect();
		if (frame == null) {
			return;
		}

		if (!slideInitialized) {
			slideInitialized = true;
			slideTop = frame.top;
			slideBottom = frame.bottom;
		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		// Draw the exterior (i.e. outside the framing rect) darkened
		paint.setColor(resultBitmap != null ? resultColor : maskColor);
		// Four rects cover the areas above, left of, right of and below the frame; the +1 on the
		// right and bottom edges leaves the frame's last row and column uncovered.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);

		if (resultBitmap != null) {
			paint.setAlpha(CURRENT_POINT_OPACITY);
			canvas.drawBitmap(resultBitmap, null, frame, paint);
		} else {
			// 绘制扫描框
			paint.setColor(getResources().getColor(R.color.status_text));
			paint.setTextSize(12 * density);
			// The x position centres the measured title, and the baseline sits ScreenRate pixels
			// above the frame's top edge.
			canvas.drawText(getResources().getString(R.string.scan_title), (width - textWidth) / 2, frame.top - ScreenRate, paint);
			paint.setColor(getResources().getColor(R.color.scan_title_bar));
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(2);
			canvas.drawRect(frame, paint);
			paint.setStyle(Paint.Style.FILL);

			// Each pair of rects forms one L-shaped corner: one arm ScreenRate long and
			// CORNER_WIDTH thick along the horizontal edge, and one along the vertical edge.
			canvas.drawRect(frame.left, frame.top, frame.left + ScreenRate, frame.top + CORNER_WIDTH, paint);
			canvas.drawRect(frame.left, frame.top, frame.left + CORNER_WIDTH, frame.top + ScreenRate, paint);
			canvas.drawRect(frame.right - ScreenRate, frame.top, frame.right, frame.top + CORNER_WIDTH, paint);
			canvas.drawRect(frame.right - CORNER_WIDTH, frame.top, frame.right, frame.top + ScreenRate, paint);
			canvas.drawRect(frame.left, frame.bottom - CORNER_WIDTH, frame.left + ScreenRate, frame.bottom, paint);
			canvas.drawRect(frame.left, frame.bottom - ScreenRate, frame.left + CORNER_WIDTH, frame.bottom, paint);
			canvas.drawRect(frame.right - ScreenRate, frame.bottom - CORNER_WIDTH, frame.right, frame.bottom, paint);
			canvas.drawRect(frame.right - CORNER_WIDTH, frame.bottom - ScreenRate, frame.right, frame.bottom, paint);

			// Advance the grid edge, and restart at the top once it reaches the frame's bottom.
			slideTop += SPEEN_DISTANCE;
			if (slideTop >= frame.bottom) {
				slideTop = frame.top;
			}
			if (mOriginQRCodeGridScanLineBitmap != null) {
				// The grid is drawn from the frame top down to slideTop, using the bottom slice of
				// the bitmap with the same height, so the pattern seems to slide down. With a 300
				// px bitmap and a 100 px slice, src runs from row 200 to row 300.
				RectF lineRect = new RectF(frame.left, frame.top, frame.right, slideTop);
				Rect src = new Rect(0, (int) (mOriginQRCodeGridScanLineBitmap.getHeight() - lineRect.height()), mOriginQRCodeGridScanLineBitmap.getWidth(), mOriginQRCodeGridScanLineBitmap.getHeight());
				// When the slice is taller than the bitmap (e.g. 500 vs 300), src would start at
				// -200, so it is clamped to 0 and the destination shrinks to the bitmap height,
				// ending at slideTop.
				if (src.top < 0) {
					src.top = 0;
					lineRect.top = lineRect.bottom - src.height();
				}
				canvas.drawBitmap(mOriginQRCodeGridScanLineBitmap, src, lineRect, paint);
			}
			// Redraws only the frame plus a POINT_SIZE margin after ANIMATION_DELAY ms; this is
			// what keeps the animation running, and it is only scheduled in the scanning branch.
			postInvalidateDelayed(ANIMATION_DELAY, frame.left - POINT_SIZE, frame.top - POINT_SIZE, frame.right + POINT_SIZE, frame.bottom + POINT_SIZE);
		}
	}
}
