/*
 * Image helpers built on BitmapFactory, Matrix and Canvas. Remote images pass through
 * downloadToCache, which stores each url in the picture directory, and through decode, which
 * subsamples by powers of two. Scaling and rounding helpers sit on top of decode. loadAsync runs
 * download and decode on a new thread and posts the result to the main looper.
 */
package com.oblalio.library.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import com.oblalio.library.callback.BitmapCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * 图片工具: 解码、缩放、旋转、保存, 以及按 url 缓存到图片目录。
 */
public final class ImageUtil {
	/** 解码时较长边的上限 */
	private static final int MAX_SIDE = 2048;

	/** url 在图片目录中的缓存文件路径 (不管文件是否存在) */
	public static String getCachePath(String url) {
		// The picture directory path is joined directly to md5Hex(url); no separator is added
		// here.
		return FileUtils.getPicDirPath() + DeviceUtils.md5Hex(url);
	}

	/** 下载到缓存文件; 已有非空缓存时直接用它。失败返回 null */
	public static String downloadToCache(String url) {
		if (url == null || url.length() == 0) {
			return null;
		}
		String path = getCachePath(url);
		File file = new File(path);
		// Any non-empty file already at the path is reused as is, with no network request.
		if (file.exists() && file.length() > 0) {
			return path;
		}
		// Downloading into a .tmp file and renaming it only when complete means a partial download
		// never appears at the cache path.
		File tmp = new File(path + ".tmp");
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Waits 11 s to connect and 16 s between reads.
			conn.setConnectTimeout(11000);
			conn.setReadTimeout(16000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(tmp);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
			// An empty body or a failed rename returns null.
			return tmp.length() > 0 && tmp.renameTo(file) ? path : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			// After a successful rename the .tmp file no longer exists, so this only removes
			// leftovers from failed attempts.
			tmp.delete();
		}
	}

	/** 图片的宽和高 (读不出时为 0, 0) */
	public static ArrayList<Integer> getImageSize(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Reads only the header; no pixels are allocated.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		ArrayList<Integer> size = new ArrayList<Integer>();
		// BitmapFactory reports -1 when it cannot read the file; the clamp turns that into 0.
		size.add(Math.max(opts.outWidth, 0));
		size.add(Math.max(opts.outHeight, 0));
		return size;
	}

	/** 解码本地图片, 较长边不超过 maxSide */
	private static Bitmap decode(String path, int maxSide, int densityDpi) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		if (opts.outWidth <= 0 || opts.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		// The decoded longer side stays below twice maxSide. With maxSide 2048, a 4000 px side
		// gives 4000/2 = 2000 < 2048, so sample stays 1 and the image decodes at full size. A 5000
		// px side gives 5000/2 = 2500 ≥ 2048, so sample becomes 2, then 5000/4 = 1250 stops the
		// loop, and the image decodes at 2500.
		while (Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= maxSide) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		try {
			Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
			// A densityDpi of 0 or less keeps the decoder's density.
			if (bitmap != null && densityDpi > 0) {
				bitmap.setDensity(densityDpi);
			}
			return bitmap;
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	public static Bitmap decodeBitmap(String path, int densityDpi) {
		return decode(path, MAX_SIDE, densityDpi);
	}

	/** 网络图片: 用 (必要时先下载的) 缓存文件解码 */
	public static Bitmap loadCachedBitmap(String url, int densityDpi) {
		return decodeBitmap(downloadToCache(url), densityDpi);
	}

	/** 解码并把宽缩到 width 以内 (不放大) */
	public static Bitmap decodeScaled(String path, int width, int densityDpi) {
		// Decodes near twice the target first. Example: width 300 gives maxSide 600. A 1200x900
		// image then decodes at sample 2 to 600x450, and is scaled to 300x225 (450*300/600).
		Bitmap bitmap = decode(path, Math.min(Math.max(width, 1) * 2, MAX_SIDE), densityDpi);
		if (bitmap == null || bitmap.getWidth() <= width) {
			return bitmap;
		}
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, Math.max(1, bitmap.getHeight() * width / bitmap.getWidth()), true);
		// createScaledBitmap can return the same object when no change is needed; the source is
		// recycled only when a new bitmap was made.
		if (scaled != bitmap) {
			bitmap.recycle();
			if (densityDpi > 0) {
				scaled.setDensity(densityDpi);
			}
		}
		return scaled;
	}

	/** 本地图片; width 大于 0 时按 width * density 像素等比缩放 */
	public static BitmapDrawable loadBitmapDrawable(Context context, String path, int width, float density, int densityDpi) {
		Bitmap bitmap = decodeBitmap(path, densityDpi);
		if (bitmap == null) {
			return null;
		}
		if (width > 0) {
			// The width is taken in dp and converted with density, which counts as 1 when 0 or
			// less. Example: width 100 at density 2 gives 200 px, so an 800x600 bitmap becomes
			// 200x150.
			int w = Math.max(1, (int) (width * (density > 0 ? density : 1)));
			bitmap = Bitmap.createScaledBitmap(bitmap, w, Math.max(1, bitmap.getHeight() * w / bitmap.getWidth()), true);
		}
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	/**
	 * 本地图片缩放到 width x height (-1 表示按比例), 宽不超过 maxWidth, 再切成圆角。
	 */
	public static BitmapDrawable createRoundedDrawable(Context context, String path, int width, int height, int maxWidth) {
		// The sample bound is twice the larger requested side, at least 1.
		Bitmap src = decode(path, Math.max(Math.max(width, height), 1) * 2, 0);
		if (src == null) {
			return null;
		}
		// A missing side follows the aspect ratio. Example: width -1, height 100 and a 400x200
		// source give w 200, h 100. With maxWidth 150, h becomes 100*150/200 = 75 and w becomes
		// 150.
		int w = width > 0 ? width : (height > 0 ? src.getWidth() * height / src.getHeight() : src.getWidth());
		int h = height > 0 ? height : src.getHeight() * w / src.getWidth();
		if (maxWidth > 0 && w > maxWidth) {
			h = h * maxWidth / w;
			w = maxWidth;
		}
		w = Math.max(w, 1);
		h = Math.max(h, 1);
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		BitmapShader shader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		Matrix matrix = new Matrix();
		// Maps the whole source onto the w x h output. CLAMP only matters at the edges.
		matrix.setScale((float) w / src.getWidth(), (float) h / src.getHeight());
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		// The corner radius is one twelfth of the shorter side; for 150x75 that is 6.25.
		float radius = Math.min(w, h) / 12f;
		new Canvas(out).drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
		src.recycle();
		return new BitmapDrawable(context.getResources(), out);
	}

	/** 照片 EXIF 中记录的旋转角度 (0, 90, 180, 270) */
	public static int getExifRotation(String path) {
		try {
			// Mirrored EXIF orientations and unreadable files, including any exception, count as
			// 0.
			switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (Exception e) {
			return 0;
		}
	}

	/** 旋转; 角度为 0 或失败时返回原图 */
	public static Bitmap rotate(int degrees, Bitmap bitmap) {
		if (degrees == 0 || bitmap == null) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.setRotate(degrees, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
		try {
			// On OutOfMemoryError the unrotated original is returned, so callers cannot tell
			// whether rotation happened.
			return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		} catch (OutOfMemoryError e) {
			return bitmap;
		}
	}

	public static void recycle(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	public static String savePng(Bitmap bitmap, String path) {
		return save(bitmap, path, Bitmap.CompressFormat.PNG, 100);
	}

	public static String saveJpeg(Bitmap bitmap, String path) {
		return save(bitmap, path, Bitmap.CompressFormat.JPEG, 90);
	}

	/** 写入 path, 返回 path; 失败返回 null */
	private static String save(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
		// A recycled bitmap cannot be compressed, so it returns null before any file is opened.
		if (bitmap == null || bitmap.isRecycled() || path == null) {
			return null;
		}
		try {
			File file = new File(path);
			// Missing parent directories are created first; mkdirs failing surfaces later as an
			// exception from FileOutputStream.
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			FileOutputStream out = new FileOutputStream(file);
			boolean ok = bitmap.compress(format, quality, out);
			out.close();
			return ok ? path : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 后台下载并解码网络图片, 成功时在主线程交给 callback */
	public static void loadAsync(final String url, final BitmapCallback callback) {
		// Each call starts its own thread; there is no queue or cancellation.
		new Thread() {
			@Override
			public void run() {
				final Bitmap bitmap = loadCachedBitmap(url, 0);
				// On failure the callback is never called, so callers get no signal.
				if (bitmap == null) {
					return;
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						callback.onBitmapLoaded(bitmap);
					}
				});
			}
		}.start();
	}
}
