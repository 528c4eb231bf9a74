/*
 * Holds the chosen image file paths for a grid, plus a trailing "add" placeholder while fewer than
 * maxCount paths are held. addPhotos, removePhoto and replacePhoto edit that list and notify the
 * RecyclerView. Each bound cell shows either the placeholder icon or the file with rounded
 * corners, hides its delete button for the placeholder, and reports image taps to the item
 * listener by position. getRemainingCount tells callers how many more images can be picked, and
 * getSelectedPhotos strips the placeholder before returning the list.
 */
package com.seltetix.yuehui.ui.image;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.library.glide.ImageLoader;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.rv.OnItemClickListener;
import com.seltetix.yuehui.common.util.DisplayUtils;

import io.reactivex.Flowable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageSelectorAdapter extends RecyclerView.Adapter<ImageSelectorAdapter.ViewHolder> {

    /**
     * maxCount limits real images, not cells: the placeholder is added only while the number of
     * paths is below it.
     */
    private int maxCount = 6;
    private int spanCount = 5;

    private OnItemClickListener itemClickListener;
    private Context context;
    /**
     * The string "add" marks the placeholder entry; any entry equal to "add" is treated as the
     * placeholder.
     */
    private ArrayList<String> photos;

    /**
     * Starts with only the placeholder, so an empty selection shows a single "add" cell.
     */
    public ImageSelectorAdapter(Context context){
        this.context = context;
        photos=new ArrayList<>();
        photos.add("add");
    }

    public ImageSelectorAdapter setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    /**
     * Takes effect at the next addPhotos; setting it does not add or remove the placeholder now.
     */
    public ImageSelectorAdapter setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /**
     * Read in onCreateViewHolder to size each cell as a square fraction of the parent's width.
     */
    public ImageSelectorAdapter setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        return this;
    }

    /**
     * Removes the placeholder, appends the new paths, then puts the placeholder back only while
     * below maxCount. Example with maxCount 6 and [a, b, add]: adding three paths leaves five, and
     * since 5 < 6 "add" returns at the end; adding four leaves six and no placeholder.
     */
    public void addPhotos(List<String> data){
        photos.remove("add");
        photos.addAll(data);
        if (photos.size() < maxCount) {
            photos.add("add");
        }
        notifyDataSetChanged();
    }

    public void replacePhoto(int index,String photo){
        photos.remove(index);
        photos.add(index,photo);
        notifyItemChanged(index);
    }

    /**
     * With the placeholder present, the entry is simply removed. Otherwise the list was full, so
     * the placeholder comes back at the end. Example: six paths, removing index 2 leaves five,
     * then "add" is inserted at index 5.
     */
    public void removePhoto(int pos){
        if (photos.contains("add")) {
            photos.remove(pos);
            notifyItemRemoved(pos);
        } else {
            photos.remove(pos);
            notifyItemRemoved(pos);
            photos.add("add");
            notifyItemInserted(photos.size()-1);
        }
    }

    /**
     * Returns the live list, including the placeholder if present.
     */
    public ArrayList<String> getPhotos() {
        return photos;
    }

    /**
     * Removes the placeholder from the live list itself, so the grid stops showing "add". A later
     * removePhoto then sees no placeholder and appends one again.
     */
    public ArrayList<String> getSelectedPhotos(){
        int addIndex = photos.indexOf("add");
        if (addIndex >= 0) {
            photos.remove(addIndex);
            notifyItemRemoved(addIndex);
        }
        return photos;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_select_photo, parent, false);
        ViewHolder holder = new ViewHolder(v);
        // Square cells, for example a parent 1000 px wide with spanCount 5 gives 200×200 cells;
        // this needs the parent to have been measured already.
        holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(parent.getMeasuredWidth() / spanCount, parent.getMeasuredWidth() / spanCount));
        return holder;
    }

    private boolean hasListener(Object o){
        return itemClickListener !=null;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int pos = holder.getAdapterPosition();

        RxView.clicks(holder.image).filter(o -> hasListener(o)).subscribe(o -> onImageClick(holder,o));

        try {
            // Hides the delete button on the placeholder cell; the consumer's accept is declared
            // to throw Exception, which is why the call is wrapped in a catch.
            RxView.visibility(holder.delete).accept(!"add".equals(photos.get(pos)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        RxView.clicks(holder.delete).subscribe(o -> onDeleteClick(holder,o));

        // Emits synchronously, so the image load starts before this method returns.
        Flowable.just(photos.get(pos)).subscribe(path -> loadImage(holder,path));
    }

    private void onImageClick(@NonNull ViewHolder holder,Object o){
        itemClickListener.onItemClick(holder.getAdapterPosition());
    }

    private void onDeleteClick(@NonNull ViewHolder holder,Object o){
        int pos = holder.getAdapterPosition();
        // A holder that is being removed reports NO_POSITION; ignoring the click avoids calling
        // removePhoto with -1.
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }
        removePhoto(pos);
    }

    private void loadImage(@NonNull ViewHolder holder,String path){
        // The placeholder loads a drawable resource, and every other entry loads as a local file,
        // both with a 4 dp corner radius.
        ImageLoader.with(context)
            .load("add".equals(path) ? R.mipmap.ic_mood_add_image : new File(path))
            .transform(new RoundedCornersTransformation(DisplayUtils.dpToPx(4.0F),0))
            .into(holder.image);
    }

    /**
     * Counts real paths only. Example with maxCount 6: [a, b, add] has size 3 and gives 6 − 3 + 1
     * = 4; six paths with no placeholder give 0.
     */
    public int getRemainingCount() {
        if (photos.contains("add")) {
            return maxCount - photos.size() + 1;
        } else {
            return maxCount - photos.size();
        }
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_select_photo_item)
        ImageView image;
        @BindView(R.id.iv_select_photo_remove)
        ImageView delete;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
