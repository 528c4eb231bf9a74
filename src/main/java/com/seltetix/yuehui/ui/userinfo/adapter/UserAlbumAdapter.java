/*
 * Drives a grid of album photos whose last entry may be an add tile, in either mood mode (up to 16
 * photos) or profile mode (up to 32). The list starts with only the add tile. addUrls and addUrl
 * take the tile off when they subscribe, append the new photos and, on completion, put the tile
 * back if the mode's rule allows it. Each row loads either the add icon or the photo with rounded
 * corners, blurred when a profile photo is private; taps go to the listener by position. joinUrls,
 * getUrls and remainingSlots read the photos back and skip the add tile.
 */
package com.seltetix.yuehui.ui.userinfo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.library.glide.ImageLoader;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.rv.OnItemClickListener;
import com.seltetix.yuehui.common.util.DisplayUtils;
import com.seltetix.yuehui.common.util.ImageUrls;
import com.seltetix.yuehui.model.bean.user.UserAlbumBean;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

public class UserAlbumAdapter extends RecyclerView.Adapter<UserAlbumAdapter.AlbumImageViewHolder> {

    private List<UserAlbumBean> albums;
    private boolean isMood;//是否是说说
    private OnItemClickListener listener;
    /**
     * Photo limit: 16 in mood mode, 32 otherwise; remainingSlots subtracts the photo count from
     * it.
     */
    private int maxCount;
    /**
     * Taken from the parent in onCreateViewHolder, which RecyclerView calls before binding that
     * holder, so bindAlbum has it by the time it loads images.
     */
    private Context context;

    public UserAlbumAdapter setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public UserAlbumAdapter(boolean isMood) {
        maxCount = isMood ? 16 : 32;
        // albums starts empty, so the check below holds in both modes and every new adapter begins
        // with only the add tile.
        albums = new ArrayList<>();
        // an entry with a null url acts as the "add image" item
        if ((isMood && albums.size() < maxCount) || (!isMood && albums.size() == 0)) {
            albums.add(new UserAlbumBean(null, false));
        }
        this.isMood = isMood;
    }

    @Override
    public AlbumImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new AlbumImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(AlbumImageViewHolder holder, int position) {
        Flowable.just(albums.get(holder.getAdapterPosition()))
                .subscribe((Consumer<UserAlbumBean>) n -> bindAlbum(holder, n), Throwable::printStackTrace);
        RxView.clicks(holder.itemView)
                .filter(this::hasListener)
                .subscribe(o -> onItemClicked(holder, o));
    }

    private void bindAlbum(AlbumImageViewHolder holder, UserAlbumBean bean) {
        // Three looks: the add tile shows the mode's add icon; a private photo in profile mode is
        // blurred and given 4 dp rounded corners; any other photo gets only the rounded corners.
        // Photo urls go through ImageUrls.resolveSizedUrl with the "_300_300." suffix.
        if (bean.isAdd()) {
            ImageLoader.with(context)
                    .load(Integer.valueOf(isMood ? R.mipmap.ic_mood_add_image : R.mipmap.ic_detail_add_another))
                    .into(holder.image);
        } else if (!isMood && bean.isPrivacy()) {
            ImageLoader.with(context)
                    .load(ImageUrls.resolveSizedUrl(bean.getUrl(), "_300_300."))
                    .error(R.mipmap.ic_mood_image_error)
                    .transform(new Transformation[]{new jp.wasabeef.glide.transformations.BlurTransformation(),
                            new RoundedCornersTransformation(DisplayUtils.dpToPx(4.0F), 0)})
                    .into(holder.image);
        } else {
            ImageLoader.with(context)
                    .load(ImageUrls.resolveSizedUrl(bean.getUrl(), "_300_300."))
                    .error(R.mipmap.ic_mood_image_error)
                    .transform(new RoundedCornersTransformation(DisplayUtils.dpToPx(4.0F), 0))
                    .into(holder.image);
        }
    }

    private void onItemClicked(AlbumImageViewHolder holder, Object o) {
        listener.onItemClick(holder.getAdapterPosition());
    }

    private boolean hasListener(Object o) {
        return listener != null;
    }

    /**
     * Joins the photo urls with "|" and cuts the trailing one, so photos a and b give "a|b";
     * addUrl splits on the same separator.
     */
    public String joinUrls() {
        StringBuilder builder = new StringBuilder("");
        Flowable.fromIterable(albums)
                .filter((Predicate<UserAlbumBean>) UserAlbumAdapter::isRealPhoto)
                .subscribe(bean -> {
                    appendUrl(builder, bean);
                });
        return builder.length() > 0 ? builder.substring(0, builder.length() - 1) : "";
    }

    private static boolean isRealPhoto(UserAlbumBean bean) {
        return !bean.isAdd();
    }

    private static void appendUrl(StringBuilder builder, UserAlbumBean bean) {
        builder.append(bean.getUrl());
        builder.append("|");
    }

    public List<String> getUrls() {
        List<String> urls = new ArrayList<>();
        Flowable.fromIterable(this.albums)
                .filter((Predicate<UserAlbumBean>) UserAlbumAdapter::isNotAddItem)
                .map(UserAlbumBean::getUrl)
                .subscribe((Consumer<String>) urls::add);
        return urls;
    }

    private static boolean isNotAddItem(UserAlbumBean bean) {
        return !bean.isAdd();
    }

    public List<UserAlbumBean> getAlbums() {
        return albums;
    }

    /**
     * Example: in mood mode with ten photos plus the add tile, getUrls has ten entries, so 16 - 10
     * = 6 slots remain.
     */
    public int remainingSlots() {
        return maxCount - getUrls().size();
    }

    /**
     * doOnSubscribe runs before any photo arrives, so the last entry, if it is the add tile, is
     * removed first. The tile is re-added on completion only if the mode allows it.
     */
    public void addUrls(List<String> photos, boolean privacy) {
        Flowable.fromIterable(photos)
                .map(s -> {
                    return toAlbumBean(privacy, s);
                })
                .doOnSubscribe(this::removeLastItem)
                .subscribe((Consumer<UserAlbumBean>) this::appendAlbum,
                        (Consumer<Throwable>) Throwable::printStackTrace, this::ensureAddPlaceholder);
    }

    private static UserAlbumBean toAlbumBean(boolean privacy, String s) {
        return new UserAlbumBean(s, privacy);
    }

    private void removeLastItem(Subscription subscription) {
        // Only the add tile goes: on another user's profile the private photos follow the public ones.
        if (!albums.isEmpty() && albums.get(albums.size() - 1).isAdd()) {
            albums.remove(albums.size() - 1);
            // After the removal, size equals the index the tile had, and that index is reported as
            // removed.
            notifyItemRemoved(albums.size());
        }
    }

    private void appendAlbum(UserAlbumBean bean) {
        albums.add(bean);
        notifyItemInserted(albums.size() - 1);
    }

    /**
     * When the tile was last and so removed on subscribe, albums.size() counts only photos.
     * Example: a mood album that reaches 15 photos gets the tile back as a sixteenth row, while
     * one at 16 photos gets none; a profile album gets the tile only when empty.
     */
    private void ensureAddPlaceholder() {
        if ((isMood && albums.size() < maxCount) || (!isMood && albums.isEmpty())) {
            albums.add(new UserAlbumBean(null, false));
            notifyItemInserted(albums.size() - 1);
        }
    }

    /**
     * Accepts one string that may hold several urls separated by "|", as produced by joinUrls, and
     * adds each one as a photo with the given privacy flag; tile handling matches addUrls, and
     * errors are dropped without any report.
     */
    public void addUrl(String photo, boolean privacy) {
        Flowable.just(photo)
                .flatMap((Function<String, Publisher<String>>) s -> splitUrls(photo, s))
                .map(s -> {
                    return toAlbum(privacy, s);
                })
                .doOnSubscribe(this::removeAddPlaceholderIfLast)
                .subscribe((Consumer<UserAlbumBean>) this::addAlbum,
                        (Consumer<Throwable>) UserAlbumAdapter::ignoreError, this::refreshAddPlaceholder);
    }

    private static Publisher<String> splitUrls(String photo, String s) {
        return Flowable.fromArray(photo.split("\\|"));
    }

    private static UserAlbumBean toAlbum(boolean privacy, String s) {
        return new UserAlbumBean(s, privacy);
    }

    private void removeAddPlaceholderIfLast(Subscription subscription) {
        if (!albums.isEmpty() && albums.get(albums.size() - 1).isAdd()) {
            albums.remove(albums.size() - 1);
            notifyItemRemoved(albums.size());
        }
    }

    private void addAlbum(UserAlbumBean bean) {
        albums.add(bean);
        notifyItemInserted(albums.size() - 1);
    }

    private static void ignoreError(Throwable e) {
    }

    private void refreshAddPlaceholder() {
        if ((isMood && albums.size() < maxCount) || (!isMood && albums.isEmpty())) {
            albums.add(new UserAlbumBean(null, false));
            notifyItemInserted(albums.size() - 1);
        }
    }

    /**
     * Removes only the first entry whose url equals the given one and leaves the add tile as it
     * is; the tile's null url never matches.
     */
    public void removeUrl(String url) {
        for (int i = 0; i < albums.size(); i++) {
            if (url.equals(albums.get(i).getUrl())) {
                albums.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    static class AlbumImageViewHolder extends RecyclerView.ViewHolder {

        ImageView image;

        public AlbumImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_item_image);
        }
    }
}
