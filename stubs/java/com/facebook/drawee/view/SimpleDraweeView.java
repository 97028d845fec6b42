/*
 * Unlike Fresco, there is no memory or disk cache, so every load decodes the full image again.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for Fresco's SimpleDraweeView: an ImageView that decodes the image at its URI with
 * BitmapFactory off the main thread (http(s), file, asset, res and content URIs), shows it, and
 * then tells the controller's listener that the final image is set, or that it failed.
 */
public class SimpleDraweeView extends ImageView {
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "SimpleDraweeView-loader");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AbstractDraweeController controller;
    private Uri requestedUri;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setImageURI(Uri uri) {
        // Unlike Fresco's setImageURI, this keeps the current controller and calls no listener.
        load(uri, null);
    }

    public AbstractDraweeController getController() {
        return controller;
    }

    public void setController(AbstractDraweeController controller) {
        this.controller = controller;
        load(controller.getUri(), controller.getControllerListener());
    }

    private void load(final Uri uri, final ControllerListener<?> listener) {
        // A recycled view drops its old image at once; a result for an older request is ignored.
        requestedUri = uri;
        setImageDrawable(null);
        if (uri == null) {
            return;
        }
        final Context context = getContext().getApplicationContext();
        LOADER.execute(() -> {
            final Bitmap bitmap = decode(context, uri);
            // The result is posted to the main thread, and show drops it if a newer URI has been
            // requested since.
            MAIN.post(() -> show(uri, bitmap, listener));
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void show(Uri uri, final Bitmap bitmap, ControllerListener listener) {
        if (!uri.equals(requestedUri)) {
            return;
        }
        if (bitmap == null) {
            if (listener != null) {
                listener.onFailure(uri.toString(), new IOException("Unable to load image " + uri));
            }
            return;
        }
        setImageBitmap(bitmap);
        if (listener != null) {
            // The id passed is the URI text, where Fresco passes the controller's id, and the
            // animatable is always null, even for animated images, unlike Fresco.
            listener.onFinalImageSet(uri.toString(), new ImageInfo() {
                @Override
                public int getWidth() {
                    return bitmap.getWidth();
                }

                @Override
                public int getHeight() {
                    return bitmap.getHeight();
                }
            }, null);
        }
    }

    private static Bitmap decode(Context context, Uri uri) {
        try (InputStream in = open(context, uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            Log.w("SimpleDraweeView", "Unable to load image " + uri + ": " + e);
            return null;
        }
    }

    private static InputStream open(Context context, Uri uri) throws IOException {
        String scheme = String.valueOf(uri.getScheme());
        String path = String.valueOf(uri.getPath());
        switch (scheme) {
            case "http":
            case "https":
                return new URL(uri.toString()).openStream();
            case "asset":
                return context.getAssets().open(path.substring(1));
            case "res":
                return context.getResources().openRawResource(Integer.parseInt(uri.getLastPathSegment()));
            case "file":
                return path.startsWith("/android_asset/")
                        ? context.getAssets().open(path.substring("/android_asset/".length()))
                        : new FileInputStream(path);
            default:
                return context.getContentResolver().openInputStream(uri);
        }
    }
}
