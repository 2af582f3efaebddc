package org.n.account.ui.component.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.lanvorio.mmcameracts.R;
import app.camera.core.StringDecoder;

public class CircleImageView extends AppCompatImageView {
	public static final ImageView.ScaleType SCALE_TYPE = ImageView.ScaleType.CENTER_CROP;

	public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

	public final RectF imageRect = new RectF();
	public final RectF borderRect = new RectF();

	public final Matrix shaderMatrix = new Matrix();
	public final Paint bitmapPaint = new Paint();
	public final Paint borderPaint = new Paint();

	public int borderColor = 0;
	public int borderWidth = 0;

	public Bitmap bitmap;
	public BitmapShader shader;
	public int bitmapWidth;
	public int bitmapHeight;

	public float borderRadius;
	public float imageRadius;

	public boolean ready;
	public boolean pendingSetup;

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		super.setScaleType(SCALE_TYPE);

		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyleAttr, 0);

		borderWidth = attributes.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
		borderColor = attributes.getColor(R.styleable.CircleImageView_border_color, 0);
		attributes.recycle();

		ready = true;

		if (pendingSetup) {
			updateShader();
			pendingSetup = false;
		}
	}

	public int getBorderColor() {
		return borderColor;
	}

	public int getBorderWidth() {
		return borderWidth;
	}

	@Override
	public ImageView.ScaleType getScaleType() {
		return SCALE_TYPE;
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (getDrawable() == null) {
			return;
		}

		canvas.drawCircle(getWidth() / 2, getHeight() / 2, imageRadius, bitmapPaint);
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		updateShader();
	}

	public void setBorderColor(int borderColor) {
		if (borderColor == this.borderColor) {
			return;
		}
		this.borderColor = borderColor;
		borderPaint.setColor(this.borderColor);
		invalidate();
	}

	public void setBorderWidth(int borderWidth) {
		if (borderWidth == this.borderWidth) {
			return;
		}
		this.borderWidth = borderWidth;
		updateShader();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);

		bitmap = bm;
		updateShader();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);

		bitmap = toBitmap(drawable);
		updateShader();
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);

		bitmap = toBitmap(getDrawable());
		updateShader();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);

		bitmap = toBitmap(getDrawable());
		updateShader();
	}

	@Override
	public void setScaleType(ImageView.ScaleType scaleType) {
		if (scaleType != SCALE_TYPE) {
			throw new IllegalArgumentException(String.format(StringDecoder.decode("MglYOQg1E0kwTUQZGTsCFUpKIB0RBUshCAVE"), scaleType));
		}
	}

	public final Bitmap toBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}

		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}

		try {
			Bitmap bitmap;

			if (drawable instanceof ColorDrawable) {
				bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
			} else {
				bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), BITMAP_CONFIG);
			}

			Canvas canvas = new Canvas(bitmap);

			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);

			return bitmap;
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	public final void updateShader() {
		if (!ready) {
			pendingSetup = true;
			return;
		}

		if (bitmap == null) {
			return;
		}

		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setShader(shader);

		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(borderColor);
		borderPaint.setStrokeWidth(borderWidth);

		bitmapHeight = bitmap.getHeight();
		bitmapWidth = bitmap.getWidth();

		borderRect.set(0, 0, getWidth(), getHeight());
		borderRadius = Math.min((borderRect.height() - borderWidth) / 2, (borderRect.width() - borderWidth) / 2);

		imageRect.set(borderWidth, borderWidth, borderRect.width() - borderWidth, borderRect.height() - borderWidth);
		imageRadius = Math.min(imageRect.height() / 2, imageRect.width() / 2);

		updateMatrix();
		invalidate();
	}

	public final void updateMatrix() {
		float scale;
		float dx = 0;
		float dy = 0;

		shaderMatrix.set(null);

		if (bitmapWidth * imageRect.height() > imageRect.width() * bitmapHeight) {
			scale = imageRect.height() / bitmapHeight;
			dx = (imageRect.width() - bitmapWidth * scale) * 0.5f;
		} else {
			scale = imageRect.width() / bitmapWidth;
			dy = (imageRect.height() - bitmapHeight * scale) * 0.5f;
		}

		shaderMatrix.setScale(scale, scale);
		shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);

		shader.setLocalMatrix(shaderMatrix);
	}
}
