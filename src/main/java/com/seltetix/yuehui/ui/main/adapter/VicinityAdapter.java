/*
 * Shows nearby users as item_vicinity rows in a RecyclerView. The context passed to the
 * constructor is used for inflation, image loading and starting screens. Creating a holder reloads
 * the 10dp gender icons. Binding reads the user at the holder's adapter position, hides the
 * divider on the last row and fills in the avatar, VIP icon, age, text, distance, car and video
 * badge. A row tap opens the user's detail page, and a tap on the badge opens that user's video
 * screen.
 */
package com.seltetix.yuehui.ui.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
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
import com.seltetix.yuehui.common.util.ImageUrls;
import com.seltetix.yuehui.model.bean.user.VicinityUserBean;
import com.seltetix.yuehui.ui.mood.activity.WatchVideoActivity;
import com.seltetix.yuehui.ui.userinfo.activity.UserDetailActivity;

import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;

import java.util.List;

public class VicinityAdapter extends RecyclerView.Adapter<VicinityAdapter.ViewHolder> {

    private Context context;
    private Drawable maleIcon, femaleIcon;
    /**
     * The caller owns this list. Item count and the last-row test read it directly.
     */
    private List<VicinityUserBean> users;

    public VicinityAdapter(Context context, List<VicinityUserBean> users) {
        this.context = context;
        this.users = users;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @NonNull
    public ViewHolder inflateHolder(@NonNull ViewGroup parent, int viewType) {
        // Bounds are set to 10dp square because setCompoundDrawables shows a drawable only at its
        // own bounds.
        maleIcon = ContextCompat.getDrawable(context, R.mipmap.ic_drawer_male);
        femaleIcon = ContextCompat.getDrawable(context, R.mipmap.ic_drawer_female);
        maleIcon.setBounds(0, 0, DisplayUtils.dpToPx(10.0F), DisplayUtils.dpToPx(10.0F));
        femaleIcon.setBounds(0, 0, DisplayUtils.dpToPx(10.0F), DisplayUtils.dpToPx(10.0F));
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_vicinity, parent, false));
    }

    public void bindItem(@NonNull ViewHolder holder, int position) {
        // The divider is hidden on the last row. With 4 users, position 3 gets INVISIBLE, which
        // keeps its space, while positions 0 to 2 get VISIBLE. Setting VISIBLE explicitly clears a
        // hidden state left by an earlier bind.
        if (getItemCount() != 0) {
            holder.line.setVisibility(holder.getAdapterPosition() == users.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        }
        // The user is read by getAdapterPosition, not by the position argument. Anything thrown
        // while filling the row, such as a bad VIP date, goes to printStackTrace, and the row's
        // later views keep their previous content.
        Flowable.just(users.get(holder.getAdapterPosition()))
                .subscribe((Consumer<VicinityUserBean>) bean -> populateHolder(holder, bean), Throwable::printStackTrace);
    }

    private void populateHolder(@NonNull ViewHolder holder, VicinityUserBean user) throws Exception {
        //头像
        ImageLoader.with(context).load(ImageUrls.resolveSizedUrl(user.getAvatar(), "_100_100.")).placeholder(R.mipmap.ic_avatar_none).circleCrop().into(holder.avatar);
        //VIP图标
        if (ImageUrls.getVipIconRes(user.getVipType()) == -1 || (Long.parseLong(user.getVipValidDate()) * 1000 < System.currentTimeMillis())) {
            holder.vipIcon.setVisibility(View.GONE);
        } else {
            holder.vipIcon.setImageResource(ImageUrls.getVipIconRes(user.getVipType()));
        }
        RxView.visibility(holder.vipIcon).accept(!TextUtils.isEmpty(user.getVipType()) && !"0".equals(user.getVipType()));
        //年龄
        holder.age.setText(user.getAge());
        // Sex "1" selects the male icon and background, and any other value selects the female
        // ones. getSex must not be null, since equals is called on it.
        holder.age.setCompoundDrawables(
                user.getSex().equals("1") ? maleIcon : femaleIcon, null, null, null);
        holder.age.setBackgroundResource(user.getSex().equals("1") ?
                R.drawable.bg_drawer_age_male : R.drawable.bg_drawer_age_female);
        //昵称
        holder.nickname.setText(user.getNickname());
        //自我介绍
        holder.introduction.setText(user.getIntroduce());
        //距离时间
        holder.distance.setVisibility((user.getDistance() != 0) ? View.VISIBLE : View.GONE);
        holder.distance.setText(String.format("%skm · %s", user.getDistance(), user.getOnlineTime()));
        //座驾
        ImageLoader.with(context).load(user.getCarIcon()).placeholder(R.mipmap.ic_avatar_none).into(holder.carIcon);
        // The car image is requested even when its URL is empty, and this line then sets the view
        // to GONE.
        RxView.visibility(holder.carIcon).accept(!TextUtils.isEmpty(user.getCarIcon()));
        //视频
        RxView.visibility(holder.status).accept("1".equals(user.getHasVideo()));
        //点击
        RxView.clicks(holder.itemView).subscribe(o -> openUserDetail(user, o));
        RxView.clicks(holder.status).subscribe(o -> openVideoWatch(user, o));
    }

    private void openUserDetail(VicinityUserBean user, Object o) {
        UserDetailActivity.start(context, user.getUserId(), null);
    }

    private void openVideoWatch(VicinityUserBean user, Object o) {
        WatchVideoActivity.start(context, user.getUserId());
    }

    /**
     * ButterKnife.bind fills these fields through VicinityAdapter$ViewHolder_ViewBinder, so every
     * id must exist in item_vicinity.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_vicinity_vip)
        ImageView vipIcon;
        @BindView(R.id.iv_vicinity_avatar)
        ImageView avatar;
        @BindView(R.id.iv_vicinity_car)
        ImageView carIcon;
        @BindView(R.id.tv_vicinity_age)
        TextView age;
        @BindView(R.id.tv_vicinity_nickname)
        TextView nickname;
        @BindView(R.id.tv_vicinity_introduction)
        TextView introduction;
        @BindView(R.id.tv_vicinity_distance)
        TextView distance;
        @BindView(R.id.iv_vicinity_status)
        ImageView status;
        @BindView(R.id.vicinity_line)
        View line;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
