/*
 * One page of the photo pager, built from its arguments. newInstance packs the path, title,
 * caption and caption visibility into a Bundle, and onCreateView reads them back to fill the views
 * and start the image load. The ImageCache is handed in directly but not stored in the Bundle, so
 * a fragment the system recreates has it null and falls back to the singleton. setCaptionsVisible
 * writes the flag back into the arguments, so a rebuilt view returns in the last state.
 */
package com.mivorio.dev623845.app726252;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One viewer page: the photo, and its title and caption, which can be hidden.
 */
public class PhotoViewerFragment extends Fragment {
    /**
     * Argument keys; the Bundle holds the page's state across view rebuilds.
     */
    private static final String PATH = "path", TITLE = "title", CAPTION = "caption",
            CAPTIONS_SHOWN = "captionsShown";

    private ImageCache imageCache;
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
            boolean captionsShown, ImageCache imageCache) {
        Bundle args = new Bundle();
        args.putString(PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_SHOWN, captionsShown);

        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        // Kept only in the field: a fragment recreated by the framework skips newInstance, so the
        // field is null then.
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_page, container, false);
        Bundle args = getArguments();

        ((TextView) view.findViewById(R.id.photoTitle)).setText(args.getString(TITLE));
        ((TextView) view.findViewById(R.id.photoCaption)).setText(args.getString(CAPTION));
        captionPanel = view.findViewById(R.id.captionPanel);
        // Applies the stored flag, so a page rebuilt after a toggle keeps the caption state.
        captionPanel.setVisibility(args.getBoolean(CAPTIONS_SHOWN) ? View.VISIBLE : View.GONE);

        ImageView photo = view.findViewById(R.id.photo);
        String path = args.getString(PATH);
        // The long-press menu (set as wallpaper, share) is the activity's.
        getActivity().registerForContextMenu(photo);

        if (imageCache == null) {
            imageCache = ImageCache.getInstance(getActivity());
        }

        // The tag marks the path this view waits for; ThumbnailLoadCallback sets the image only
        // while the tag still matches.
        photo.setTag(path);
        BitmapDrawable drawable = imageCache.loadDrawable(path, new ThumbnailLoadCallback(photo, path));

        // On a cache hit nothing is queued, so the image is set here and the tag cleared to show
        // the view waits for nothing.
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            photo.setTag(null);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped with the view, so a setCaptionsVisible call before the next onCreateView only
        // updates the arguments.
        captionPanel = null;
    }

    public void setCaptionsVisible(boolean visible, boolean animate) {
        // Stored even when there is no view, so the next onCreateView applies it.
        getArguments().putBoolean(CAPTIONS_SHOWN, visible);

        if (captionPanel != null) {
            captionPanel.setVisibility(visible ? View.VISIBLE : View.GONE);

            if (animate) {
                // Fades from transparent to opaque when showing and from opaque to transparent
                // when hiding.
                AlphaAnimation fade = visible ? new AlphaAnimation(0, 1) : new AlphaAnimation(1, 0);
                // The length is the platform's short animation time resource.
                fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
                captionPanel.startAnimation(fade);
            }
        }
    }
}
