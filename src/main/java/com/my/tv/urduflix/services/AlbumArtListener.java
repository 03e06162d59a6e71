/*
 * Glide listener that puts a loaded bitmap into the album-art image of a RemoteViews, or the
 * ic_launcher mipmap when the load fails.
 */
package com.my.tv.urduflix.services;

import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.wwwurduflixcom.R;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class AlbumArtListener implements RequestListener<Bitmap> {
    public final RemoteViews views;

    public AlbumArtListener(RemoteViews views_) {
        views = views_;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        views.setImageViewResource(R.id.imageViewAlbumArt_custom, R.mipmap.ic_launcher);
        // Returning true marks the failure as handled, so Glide does not also pass it to the
        // target's own failure handling.
        return true;
    }

    @Override
    public final boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        views.setImageViewBitmap(R.id.imageViewAlbumArt_custom, resource);
        // Likewise, true here keeps Glide from also delivering the bitmap to the target.
        return true;
    }
}
