package kg.nambaapps.taxiclient.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Bitmap, colour and background helpers, and the camera and gallery pickers for the chat.
 */
public class BitmapUtil {

    /**
     * Width in dp of the image preview stored with a chat message.
     */
    private static final int PREVIEW_WIDTH_DP = 200;

    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The ripple needs API 21; older versions get the plain state selector.
     */
    public static void setRippleBackground(View view, @DrawableRes int ripple, @DrawableRes int selector) {
        view.setBackgroundResource(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? ripple : selector);
    }

    /**
     * Puts the colour under the view's current background, so a ripple or selector set before
     * still shows its pressed state.
     */
    public static void setBackgroundColor(View view, @ColorInt int color) {
        Drawable background = view.getBackground();
        if (background == null) {
            view.setBackgroundColor(color);
        } else {
            view.setBackground(new LayerDrawable(new Drawable[]{new ColorDrawable(color), background}));
        }
    }

    @ColorInt
    public static int getColor(Context context, @ColorRes int color) {
        return ContextCompat.getColor(context, color);
    }

    /**
     * Draws any drawable (vector, shape or bitmap) into a bitmap of its intrinsic size. Null when
     * the drawable cannot be loaded.
     */
    public static Bitmap getBitmap(Context context, @DrawableRes int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable == null) return null;
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Fills both lists with one entry per camera app and per gallery app, each intent aimed at
     * its own activity, so the two lists stay index for index.
     */
    public static void createCameraAndGalleryIntentList(Context context, List<Intent> appIntentList,
                                                        List<ResolveInfo> resolveInfoList) {
        PackageManager packageManager = context.getPackageManager();
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        gallery.setType("image/*");
        for (Intent base : new Intent[]{camera, gallery}) {
            for (ResolveInfo info : packageManager.queryIntentActivities(base, 0)) {
                Intent intent = new Intent(base);
                intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
                intent.setPackage(info.activityInfo.packageName);
                appIntentList.add(intent);
                resolveInfoList.add(info);
            }
        }
    }

    /**
     * The album folder in the shared Pictures directory, created when missing.
     */
    public static File getAlbumStorageDir(String albumName) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName);
        dir.mkdirs();
        return dir;
    }

    /**
     * Null when the image cannot be read or decoded.
     */
    public static Bitmap getImage(Context context, Uri uri) {
        try {
            return imageFromUri(context, uri);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Shrinks the bitmap so its longer side is at most maxSize, keeping the proportions. A smaller
     * bitmap is returned as it is.
     */
    public static Bitmap scaleImage(Bitmap bitmap, int maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longer = Math.max(width, height);
        if (longer <= maxSize) return bitmap;
        float ratio = (float) maxSize / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * ratio)),
                Math.max(1, Math.round(height * ratio)), true);
    }

    /**
     * The rotation or flip that turns the image upright, read from its EXIF orientation. The
     * identity matrix when there is no EXIF data or it cannot be read (before API 24 a stream
     * cannot be read).
     */
    public static Matrix originalOrientationMatrix(Context context, Uri uri) {
        Matrix matrix = new Matrix();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return matrix;
        int orientation;
        try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
            if (stream == null) return matrix;
            orientation = new ExifInterface(stream).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException | RuntimeException e) {
            return matrix;
        }
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setScale(1, -1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90);
                break;
            default:
                break;
        }
        return matrix;
    }

    /**
     * A copy small enough to keep with the message: its longer side fits PREVIEW_WIDTH_DP.
     */
    public static Bitmap createPreview(Context context, Bitmap bitmap) {
        return scaleImage(bitmap, dp2px(context, PREVIEW_WIDTH_DP));
    }

    /**
     * The bitmap as JPEG bytes at the given quality (0-100).
     */
    public static byte[] imageData(Bitmap bitmap, int quality) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        return stream.toByteArray();
    }

    public static Bitmap imageFromUri(Context context, Uri uri) throws IOException {
        try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = stream == null ? null : BitmapFactory.decodeStream(stream);
            if (bitmap == null) throw new IOException("cannot decode image " + uri);
            return bitmap;
        }
    }
}
