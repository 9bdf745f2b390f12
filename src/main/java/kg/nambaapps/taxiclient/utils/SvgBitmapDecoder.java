package kg.nambaapps.taxiclient.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.io.InputStream;

/**
 * Glide decoder for the option icons. It decodes the raster formats BitmapFactory reads; an
 * image it cannot decode (an SVG among them) gives null, and Glide then shows no icon.
 */
public class SvgBitmapDecoder implements ResourceDecoder<InputStream, Bitmap> {

    private final BitmapPool bitmapPool;

    public SvgBitmapDecoder(Context context) {
        bitmapPool = Glide.get(context).getBitmapPool();
    }

    @Override
    public Resource<Bitmap> decode(InputStream source, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeStream(source);
        return bitmap == null ? null : BitmapResource.obtain(bitmap, bitmapPool);
    }

    @Override
    public String getId() {
        return "SvgBitmapDecoder.kg.nambaapps.taxiclient.utils";
    }
}
