package com.my.tv.urduflix.services;

import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.wwwurduflixcom.R;

import image.ImageLoadListener;

import loading.LoadException;

public final class AlbumArtListener implements ImageLoadListener<Bitmap> {
    public final RemoteViews views;

    public AlbumArtListener(RemoteViews views_) {
        views = views_;
    }

    @Override
    public final boolean onLoadFailed(LoadException e) {
        views.setImageViewResource(R.id.imageViewAlbumArt_custom, R.mipmap.ic_launcher);
        return true;
    }

    @Override
    public final boolean onResourceReady(Object m) {
        Bitmap resource = (Bitmap) m;
        views.setImageViewBitmap(R.id.imageViewAlbumArt_custom, resource);
        return true;
    }
}
