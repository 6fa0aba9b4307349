/*
 * Binds MediaFile rows for a recycler list. It sets the name and an optional full path, loads a
 * thumbnail through ImageLoader for three file types, and attaches a click listener to the row
 * icon. The ImageSize given at construction is passed to every image load.
 */
package app.filebrowser.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.common.activity.FileLibraryActivity;
import com.garrolix.libs.android.common.widgets.IconTextView;

import app.imagecache.ImageLoader;
import app.model.MediaFile;
import app.ui.adapters.MultiTypeRecyclerAdapter;
import app.ui.adapters.ItemViewHolder;
import app.ui.adapters.ViewTyped;

public class FileListAdapter extends MultiTypeRecyclerAdapter {
    public final FileLibraryActivity activity;
    public final ImageLoader.ImageSize imageLoader;

    public FileListAdapter(FileLibraryActivity activity, ImageLoader.ImageSize imageLoader) {
        this.activity = activity;
        this.imageLoader = imageLoader;
    }

    @Override
    public void bindItem(ItemViewHolder holder, ViewTyped item, int position, int viewType) {
        MediaFile mediaFile = (MediaFile) item;
        ImageView ivImage = (ImageView) holder.findView(R.id.iv_image);
        TextView tvPath = (TextView) holder.findView(R.id.tv_path);
        IconTextView itvIcon = (IconTextView) holder.findView(R.id.itv_icon);
        // Cleared first because holders are reused; without this, a row whose type loads no image
        // would keep the previous file's picture.
        ivImage.setImageBitmap(null);
        holder.setText(R.id.tv_name, mediaFile.file.getName());
        // tv_path is optional in the layout, while iv_image and itv_icon are used without checks
        // and must exist.
        if (tvPath != null) {
            tvPath.setText(mediaFile.file.getAbsolutePath());
        }


        // Types 4 and 3 show their prepared thumbnail; type 2 shows the file itself
        if (mediaFile.getFileType() == 4 && mediaFile.metadataLoaded) {
            if (mediaFile.thumbnailPath != null) {
                ImageLoader.displayPath(mediaFile.thumbnailPath, ivImage, this.imageLoader);
            }
        } else if (mediaFile.getFileType() == 3 && mediaFile.metadataLoaded) {
            if (mediaFile.thumbnailPath != null) {
                ImageLoader.displayPath(mediaFile.thumbnailPath, ivImage, this.imageLoader);
            }
        } else if (mediaFile.getFileType() == 2) {
            ImageLoader.displayPath(mediaFile.file.getAbsolutePath(), ivImage, this.imageLoader);
        }

        // A new listener is made on each bind, so it always refers to the item now shown in this
        // holder.
        itvIcon.setOnClickListener(new FileItemClickListener(this, mediaFile));
    }
}
