/*
 * Supplies album-folder rows to a ListView, showing each folder's cover, name and image count,
 * plus a check mark on the folder the picker activity has open. Although the class is generic,
 * getView casts the adapter to AlbumPickerActivity.FolderAdapter and each item to AlbumItem, so it
 * only works when subclassed as that adapter and given AlbumItem data. Rows are reused through a
 * ViewHolder kept in the recycled view's tag.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.imagecache.ImageLoader;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

import java.util.ArrayList;
import java.util.List;

import app.imagepicker.model.AlbumItem;
import ui.holder.ViewHolder;

public abstract class AlbumFolderAdapter<T> extends BaseAdapter {
    public Context context = null;
    public int layoutId = -1;
    public List<T> items = new ArrayList<>();

    public AlbumFolderAdapter(Context context, int layoutId) {
        this.context = context;
        this.items = new ArrayList<>();
        this.layoutId = layoutId;
        LayoutInflater.from(context);
    }

    public int getCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = this.context;
        int resId = this.layoutId;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder(context, parent, resId);
        } else {
            // A recycled row carries its ViewHolder in its tag, so convertView must be a row that
            // this adapter created.
            holder = (ViewHolder) convertView.getTag();
        }

        T item = items.get(position);

        // 绑定相册文件夹项：封面、名称、图片数量及选中状态
        AlbumPickerActivity.FolderAdapter folderAdapter = (AlbumPickerActivity.FolderAdapter) this;
        AlbumItem album = (AlbumItem) item;
        ImageView coverView = (ImageView) holder.findView(R.id.iv_image);
        TextView nameView = (TextView) holder.findView(R.id.tv_folder_name);
        TextView countView = (TextView) holder.findView(R.id.tv_pic_number);
        CheckBox checkBox = (CheckBox) holder.findView(R.id.cb_check);
        // Clearing the bitmap first stops a reused row from showing the previous folder's cover
        // until the new one loads.
        coverView.setImageBitmap(null);
        // The check mark is shown only for the folder that is the same instance as currentFolder,
        // not an equal one.
        if (folderAdapter.activity.currentFolder == album) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        nameView.setText(album.name);
        // The count is formatted into the lib_common_jztp string resource, with the folder's image
        // count as the argument.
        countView.setText(folderAdapter.activity.getString(R.string.lib_common_jztp, album.images.size()));
        // The cover is loaded from coverUri at the adapter's imageSize.
        ImageLoader.displayUri(folderAdapter.activity, album.coverUri, coverView, folderAdapter.imageSize);

        return holder.itemView;
    }
}
