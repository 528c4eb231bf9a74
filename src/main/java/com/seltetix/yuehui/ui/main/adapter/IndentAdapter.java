/*
 * Shows a list of entries in a RecyclerView with two row layouts. Entries with exactly one photo
 * get the film layout; all others get the common layout with a nine-image grid. getItemViewType
 * picks the layout, onCreateViewHolder inflates the matching holder, and onBindViewHolder sends
 * the entry at the holder's position to bindFilmHolder or bindCommonHolder. Both bind paths fill
 * the same texts and badges from an IndentListBean and wire clicks on the card and avatar to the
 * detail and user screens. The two sex icons are created once in the constructor and shared by
 * every row.
 */
package com.seltetix.yuehui.ui.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.library.glide.ImageLoader;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.util.DisplayUtils;
import com.seltetix.yuehui.common.util.ToastUtils;
import com.seltetix.yuehui.model.bean.indent.IndentListBean;
import com.seltetix.yuehui.ui.image.preview.ImagePreviewActivity;
import com.seltetix.yuehui.ui.indent.activity.IndentDetailActivity;
import com.seltetix.yuehui.ui.userinfo.activity.UserDetailActivity;
import com.seltetix.yuehui.widget.NineGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 约会的适配器
 */
public class IndentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private Drawable maleIcon;
  private Drawable femaleIcon;
  /**
   * Held by reference, not copied, so getItemCount and the bind methods read whatever the caller's
   * list holds at that moment.
   */
  private List<IndentListBean> items;
  private Context context;

  public IndentAdapter(Context context, List<IndentListBean> items) {
    this.context = context;
    this.items = items;
    maleIcon = ContextCompat.getDrawable(this.context, R.mipmap.ic_drawer_male);
    femaleIcon = ContextCompat.getDrawable(this.context, R.mipmap.ic_drawer_female);
    // setCompoundDrawables draws a drawable at its own bounds, not its intrinsic size, so both
    // icons get an 8dp square here. Because the same two Drawable objects are used in every row,
    // any change to them shows in all rows.
    maleIcon.setBounds(0, 0, DisplayUtils.dpToPx(8.0F), DisplayUtils.dpToPx(8.0F));
    femaleIcon.setBounds(0, 0, DisplayUtils.dpToPx(8.0F), DisplayUtils.dpToPx(8.0F));
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Any viewType other than 0 yields a FilmHolder. getItemViewType only returns 0 or 1, so 1
    // means film. attachToRoot is false because RecyclerView attaches the rows itself.
    return viewType == 0 ? new CommonHolder(
        LayoutInflater.from(context).inflate(R.layout.item_together_common, parent, false))
        : new FilmHolder(
            LayoutInflater.from(context).inflate(R.layout.item_together_film, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // Binding runs through Flowable.just, which emits the entry synchronously. An exception thrown
    // inside the bind method reaches the error consumer, which shows a toast instead of crashing
    // the list. The entry is read at getAdapterPosition, not at the position argument.
    if (holder instanceof FilmHolder) {
      io.reactivex.Flowable.just(items.get(holder.getAdapterPosition()))
          .subscribe(bean -> bindFilmHolder((FilmHolder) holder, holder, bean),
              IndentAdapter::showFilmError);
    } else {
      io.reactivex.Flowable.just(items.get(holder.getAdapterPosition()))
          .subscribe(bean -> bindCommonHolder((CommonHolder) holder, holder, bean),
          IndentAdapter::showCommonError);
    }
  }

  //电影约会
  private void bindFilmHolder(FilmHolder holder, @NonNull RecyclerView.ViewHolder viewHolder,
      IndentListBean bean) throws Exception {
    // setClipToOutline exists only from API 21 (Lollipop), hence the version check; older devices
    // skip the call.
    int version = Build.VERSION.SDK_INT;
    if (Build.VERSION_CODES.LOLLIPOP <= version) {
      holder.mCardView.setClipToOutline(false);
    }
    //标题
    holder.mTitle.setText(bean.getTitle());
    //个人信息
    if (TextUtils.equals(bean.getSex(), "1")) {
      // Sex "1" gets the male background and icon. Any other value falls to the female branch,
      // including null, which TextUtils.equals accepts.
      holder.mAge.setBackgroundResource(R.drawable.bg_drawer_age_male);
      holder.mAge.setCompoundDrawables(maleIcon, null, null, null);
    } else {
      holder.mAge.setBackgroundResource(R.drawable.bg_drawer_age_female);
      holder.mAge.setCompoundDrawables(femaleIcon, null, null, null);
    }
    //认证
    RxView.visibility(((FilmHolder) viewHolder).video).accept(bean.isHaveVideo());
    // Appends the unit to whatever getDistance returns; for example, 3.5 becomes "3.5km".
    holder.mDistance.setText(String.format("%skm",bean.getDistance()));
    holder.mAge.setText(bean.getAge());
    // Further down, the pin badge shows only when getRecommend is under 200: 150 shows it and 200
    // hides it. PayType "1" shows the treat label and "3" the you-pay label; any other value hides
    // both. The description is hidden when the content is empty.
    holder.mNickname.setText(bean.getNickname());
    //置顶
    RxView.visibility(holder.top).accept(bean.getRecommend() < 200);
    //电影图片
    RxView.clicks(holder.mLogo)
        .subscribe(o -> openFilmPhotoPreview(bean, o));
    //加载logo
    io.reactivex.Flowable.fromIterable(bean.getPhotos())
        .take(1L)
        .subscribe(url -> loadFilmLogo(holder, url));
    //加载头像
    ImageLoader.with(context)
        .load(bean.getAvatar())
        .circleCrop().error(R.mipmap.ic_avatar_none)
        .into(holder.mAvatar);
    //礼物
    RxView.visibility(holder.mGift).accept(bean.isHaveGift());
    //请客
    RxView.visibility(holder.mTreat).accept("1".equals(bean.getPayType()));
    //你买单
    RxView.visibility(holder.youPay).accept("3".equals(bean.getPayType()));
    //文字描述
    RxView.visibility(holder.mInfo).accept(!bean.getContent().isEmpty());
    //位置
    holder.mLocation.setText(bean.getSite());
    //时间
    holder.mTime.setText(bean.getDateString());
    //描述
    holder.mInfo.setText(bean.getContent());
    //整个条目点击监听
    RxView.clicks(holder.mCardView)
        .subscribe(o -> openFilmDetail(bean, o));
    //用户头像监听
    RxView.clicks(holder.mAvatar)
        .subscribe(o -> openFilmUserDetail(bean, o));
  }

  //预览图片
  private void openFilmPhotoPreview(IndentListBean bean, Object o) {
    // Opens the preview at index 0 with the entry's full photo list, whatever part of the logo was
    // tapped.
    ImagePreviewActivity.launch(context, 0, bean.getPhotos());
  }


  private void loadFilmLogo(FilmHolder holder, String url) {
    // Called for the first photo only, through take(1). Film rows are chosen for entries with
    // exactly one photo, so this is the entry's only image. A failed load shows the error image.
    ImageLoader.with(context)
        .load(url)
        .error(R.mipmap.ic_mood_image_error)
        .centerCrop().into(holder.mLogo);
  }

  //打开详情
  private void openFilmDetail(IndentListBean bean, Object o) {
    // Reached from the card's click. RxView.clicks sets the view's click listener, so rebinding a
    // recycled row replaces the old listener and clicks open the entry now shown.
    IndentDetailActivity.start(context, bean.getId());
  }

  //用户详情
  private void openFilmUserDetail(IndentListBean bean, Object o) {
    UserDetailActivity.start(context, bean.getUserId(), "");
  }

  /**
   * Error consumer for the film path. Any exception from bindFilmHolder ends in this generic
   * toast, and the row keeps whatever had been set before the failure.
   */
  private static void showFilmError(Throwable error) {
    ToastUtils.show("数据异常");
  }

  //普通约会
  private void bindCommonHolder(CommonHolder holder, @NonNull RecyclerView.ViewHolder viewHolder,
      IndentListBean bean) throws Exception {
    // Follows the same steps as bindFilmHolder, except that images go to the nine-image grid and
    // the distance goes to mDistanceTime.
    int version = Build.VERSION.SDK_INT;
    if (Build.VERSION_CODES.LOLLIPOP <= version) {
      holder.mCardView.setClipToOutline(false);
    }
    //认证
    RxView.visibility(((CommonHolder) viewHolder).video).accept(bean.isHaveVideo());
    //图片加载
    holder.mImages.setUrlList(bean.getRealSizeImages());
    holder.mImages.setNineGridViewInterface((index, imgUrl, imagesList) ->
        openImagePreview(index, imgUrl, imagesList));
    //边距
    holder.mImages.setSpacing(4f);
    //置顶
    RxView.visibility(holder.top).accept(bean.getRecommend() < 200);
    //昵称
    holder.mNickname.setText(bean.getNickname());
    //个人信息
    if (TextUtils.equals(bean.getSex(), "1")) {
      holder.mAge.setBackgroundResource(R.drawable.bg_drawer_age_male);
      holder.mAge.setCompoundDrawables(maleIcon, null, null, null);
    } else {
      holder.mAge.setBackgroundResource(R.drawable.bg_drawer_age_female);
      holder.mAge.setCompoundDrawables(femaleIcon, null, null, null);
    }
    //年龄
    holder.mAge.setText(bean.getAge());
    //加载头像
    ImageLoader.with(context).load(bean.getAvatar()).circleCrop().error(R.mipmap.ic_avatar_none)
        .into(holder.mAvatar);
    //标题
    holder.mTitle.setText(bean.getTitle());
    //距离
    holder.mDistanceTime.setText(String.format("%skm",bean.getDistance()));
    //礼物
    RxView.visibility(holder.mGift).accept(bean.isHaveGift());
    //请客
    RxView.visibility(holder.mTreat).accept("1".equals(bean.getPayType()));
    //你买单
    RxView.visibility(holder.youPay).accept("3".equals(bean.getPayType()));
    //文字描述
    RxView.visibility(holder.mInfo).accept(!bean.getContent().isEmpty());
    //时间
    holder.mTime.setText(bean.getDateString());
    //位置
    holder.mLocation.setText(bean.getSite());
    //描述
    holder.mInfo.setText(bean.getContent());
    //整个条目点击监听
    RxView.clicks(holder.mCardView)
        .subscribe(o -> openCommonDetail(bean, o));
    //用户头像监听
    RxView.clicks(holder.mAvatar)
        .subscribe(o -> openCommonUserDetail(bean, o));
  }

  //预览图片
  private void openImagePreview(int index, String imgUrl, ArrayList imagesList) {
    // Starts the preview at the tapped cell; for example, index 2 of a five-image grid opens on
    // the third image. Only the index and list are passed on, not imgUrl.
    ImagePreviewActivity.launch(context, index, imagesList);
  }

  //查看约会详情
  private void openCommonDetail(IndentListBean bean, Object o) {
    IndentDetailActivity.start(context, bean.getId());
  }

  //查看用户详情
  private void openCommonUserDetail(IndentListBean bean, Object o) {
    UserDetailActivity.start(context, bean.getUserId(), "");
  }

  /**
   * Error consumer for the common path; it shows the same toast as the film path.
   */
  private static void showCommonError(Throwable error) {
    ToastUtils.show("数据异常");
  }

  @Override
  public int getItemViewType(int position) {
    // Exactly one photo selects the film layout (1). Zero photos, or two or more, select the
    // common layout (0); for example, three photos give 0.
    return items.get(position).getPhotos().size() == 1 ? 1 : 0;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  /**
   * Holder for the common layout. ButterKnife fills the annotated fields from itemView in the
   * constructor, so they are set before any bind method reads them.
   */
  static class CommonHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.card_together_common)
    CardView mCardView;
    @BindView(R.id.tv_together_nickname)
    TextView mNickname;
    @BindView(R.id.iv_together_avatar)
    ImageView mAvatar;
    @BindView(R.id.tv_together_distance_time)
    TextView mDistanceTime;
    @BindView(R.id.tv_together_common_location)
    TextView mLocation;
    @BindView(R.id.tv_together_common_title)
    TextView mTitle;
    @BindView(R.id.tv_together_common_info)
    TextView mInfo;
    @BindView(R.id.tv_together_common_time)
    TextView mTime;
    @BindView(R.id.pv_together_common_images)
    NineGridView mImages;
    @BindView(R.id.iv_together_common_top)
    ImageView top;
    @BindView(R.id.iv_together_certification)
    ImageView video;
    @BindView(R.id.tv_together_treat)
    TextView mTreat;
    @BindView(R.id.tv_together_gift)
    TextView mGift;
    @BindView(R.id.tv_together_age)
    TextView mAge;
    @BindView(R.id.tv_together_you_pay)
    TextView youPay;

    public CommonHolder(View itemView) {
      super(itemView);
      // Runs after super so that itemView is set. The holder is bound once, when it is created,
      // not on every rebind.
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Holder for the film layout. It shares the nickname, avatar, age, distance, gift, treat,
   * you-pay and certification ids with the common layout; the card, title, logo, location, info,
   * time and pin ids are its own.
   */
  static class FilmHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.card_together_film)
    CardView mCardView;
    @BindView(R.id.tv_together_nickname)
    TextView mNickname;
    @BindView(R.id.iv_together_avatar)
    ImageView mAvatar;
    @BindView(R.id.tv_together_age)
    TextView mAge;
    @BindView(R.id.tv_together_distance_time)
    TextView mDistance;
    @BindView(R.id.tv_together_gift)
    TextView mGift;
    @BindView(R.id.tv_together_treat)
    TextView mTreat;
    @BindView(R.id.tv_together_you_pay)
    TextView youPay;
    @BindView(R.id.tv_together_film_title)
    TextView mTitle;
    @BindView(R.id.iv_together_film_logo)
    ImageView mLogo;
    @BindView(R.id.tv_together_film_location)
    TextView mLocation;
    @BindView(R.id.tv_together_film_info)
    TextView mInfo;
    @BindView(R.id.tv_together_film_time)
    TextView mTime;
    @BindView(R.id.iv_together_film_top)
    ImageView top;
    @BindView(R.id.iv_together_certification)
    ImageView video;

    public FilmHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
