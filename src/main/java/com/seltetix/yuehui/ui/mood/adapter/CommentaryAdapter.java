/*
 * Shows a list of CommentaryBean rows, each with avatar, nickname, time and content text. Binding
 * one row runs several synchronous Rx chains in a fixed order: user info first, then a reset of
 * the shared spanBuilder, then an optional "回复nickname:" prefix naming the comment replied to, and
 * last the comment text, which is set on the content view. A row click or a prefix click passes
 * the holder's adapter position to the ReplyListener. Both the prefix and the row click act only
 * while a listener is set. Tapping the avatar opens that user's detail page.
 */
package com.seltetix.yuehui.ui.mood.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltetix.library.glide.ImageLoader;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.model.bean.mood.CommentaryBean;
import com.seltetix.yuehui.ui.userinfo.activity.UserDetailActivity;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Flowable;

import java.util.List;

import org.reactivestreams.Publisher;

public class CommentaryAdapter extends RecyclerView.Adapter {
    private List<CommentaryBean> commentaries;
    private ReplyListener replyListener;
    /**
     * Rebuilt at the start of every bind and written to by appendReplyPrefix, so it holds only one
     * row's text, until that row's setText.
     */
    private SpannableStringBuilder spanBuilder;
    private Context context;

    public interface ReplyListener {
        void reply(int position);
    }

    public CommentaryAdapter(Context context, List<CommentaryBean> commentaries) {
        this.context = context;
        this.commentaries = commentaries;
    }

    public CommentaryAdapter setReplyListener(ReplyListener replyListener) {
        this.replyListener = replyListener;
        return this;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mood_commentary, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder mHolder = (ViewHolder)holder;
        //加载头像、昵称、评论时间
        Flowable.just(commentaries.get(mHolder.getAdapterPosition())).subscribe(bean -> bindUserInfo(mHolder, bean));

        //评论回复
        spanBuilder = new SpannableStringBuilder();

        // Flowable.just runs on no scheduler here, so this whole chain finishes before the content
        // is appended below, and the prefix starts at offset 0. A parentId of "0" adds no prefix;
        // otherwise each comment whose id equals it adds one, and no match adds nothing.
        Flowable.just(commentaries.get(mHolder.getAdapterPosition()).getParentId())
                .filter((Predicate<String>) s -> hasReplyListener(s))
                .filter((Predicate<String>) s -> isNonRootId(s))
                .flatMap((Function<String, Publisher<CommentaryBean>>) s -> findReplies(s))
                .subscribe(bean -> appendReplyPrefix(mHolder, bean));

        // A row click passes this holder's adapter position to the listener; canReply drops clicks
        // while no listener is set.
        com.jakewharton.rxbinding2.view.RxView.clicks(mHolder.itemView)
                .filter(event -> canReply(event))
                .subscribe(event -> notifyReply(mHolder, event));

        // Appended after any prefix, so the span offsets set in appendReplyPrefix still cover the
        // nickname.
        spanBuilder.append(commentaries.get(mHolder.getAdapterPosition()).getContent());
        mHolder.content.setText(spanBuilder);
        // LinkMovementMethod routes taps on the text to the ClickableSpan in the prefix; without
        // it the nickname does not react to taps.
        mHolder.content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void notifyReply(@NonNull ViewHolder holder, Object event) {
        replyListener.reply(holder.getAdapterPosition());
    }

    private boolean canReply(Object event) {
        return replyListener != null;
    }

    /**
     * Writes "回复", the nickname and ":" into spanBuilder and styles only the nickname. "回复" is two
     * chars, so for a nickname "abc" the text is "回复abc:" and both spans cover [2, 5), leaving the
     * reply word and the colon plain. The offsets assume spanBuilder is empty on entry.
     */
    private void appendReplyPrefix(@NonNull ViewHolder holder, CommentaryBean bean) {
        spanBuilder.append("回复").append(bean.getNickname()).append(":");

        spanBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                replyListener.reply(holder.getAdapterPosition());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Removes the underline a ClickableSpan draws by default, so the nickname shows
                // only in the colour set below.
                ds.setUnderlineText(false);
            }
        }, 2, bean.getNickname().length()+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#151515")),2, bean.getNickname().length()+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Selects the commentary replied to: the one whose id is the given parentId.
     */
    private Publisher<CommentaryBean> findReplies(String parentId) {
        return Flowable.fromIterable(commentaries)
                .filter((Predicate<CommentaryBean>) bean->isReplyTo(parentId, bean));
    }

    private boolean hasReplyListener(String parentId) {
        return replyListener != null;
    }

    /**
     * Reads avatar, nickname and time from the list at the holder's current adapter position, not
     * from bean. The avatar loads as a circle, with a placeholder shown until then.
     */
    private void bindUserInfo(@NonNull ViewHolder holder, CommentaryBean bean) {
        ImageLoader.with(context)
                .load(commentaries.get(holder.getAdapterPosition()).getAvatar())
                .circleCrop()
                .placeholder(R.mipmap.ic_avatar_none)
                .into(holder.avatar);

        holder.nickname.setText(commentaries.get(holder.getAdapterPosition()).getNickname());
        holder.time.setText(commentaries.get(holder.getAdapterPosition()).getCreateTime());
        com.jakewharton.rxbinding2.view.RxView.clicks(holder.avatar).subscribe(event -> openUserDetail(holder, event));
    }

    private void openUserDetail(@NonNull ViewHolder holder, Object event) {
        UserDetailActivity.start(context, commentaries.get(holder.getAdapterPosition()).getUserId(), null);
    }

    private static boolean isNonRootId(String parentId) {
        return !TextUtils.equals(parentId, "0");
    }

    private static boolean isReplyTo(String parentId, CommentaryBean bean) {
        return bean.getId().equals(parentId);
    }

    @Override
    public int getItemCount() {
        return commentaries.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_commentary_avatar)
        ImageView avatar;
        @BindView(R.id.tv_commentary_nickname)
        TextView nickname;
        @BindView(R.id.tv_commentary_time)
        TextView time;
        @BindView(R.id.tv_commentary_content) TextView content;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
