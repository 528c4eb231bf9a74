/*
 * Shows a list of MyIndentBean rows in a RecyclerView using one of two row layouts.
 * getItemViewType picks the publish layout when the bean's isSelf is true and the success layout
 * otherwise, and onCreateViewHolder inflates to match. Each bind fills the row's views from its
 * bean and subscribes to clicks with RxView. A click is passed on to the single
 * OnItemActionListener, using the row's adapter position at the moment of the click. The list is
 * held by reference, so the owner changes it and then calls the notify methods.
 */
package com.seltetix.yuehui.ui.indent.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.rv.OnItemClickListener;
import com.seltetix.yuehui.common.util.DictLabels;
import com.seltetix.yuehui.model.bean.indent.MyIndentBean;

import io.reactivex.Flowable;

import java.util.List;

public class MyIndentAdapter extends RecyclerView.Adapter {

    /**
     * May be null. Every click filter checks it, so clicks are ignored until setListener is
     * called.
     */
    private OnItemActionListener listener;

    /**
     * Returns this, so it can be chained right after the constructor.
     */
    public MyIndentAdapter setListener(OnItemActionListener listener) {
        this.listener = listener;
        return this;
    }

    private Context context;
    /**
     * Held by reference and never copied. Changes the caller makes must be followed by a notify
     * call so the rows stay in step.
     */
    private List<MyIndentBean> items;

    public MyIndentAdapter(Context context, List<MyIndentBean> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only type 1 gets the publish layout. getItemViewType returns 2 in every other case, and
        // that falls to the success layout.
        return viewType == 1 ?
                new PublishViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_indent_publish, parent, false)) :
                new SuccessViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_indent_success, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

                // Wrapping the call in Flowable.just lets bindItem declare a checked Exception,
                // because RxJava's Consumer.accept may throw one. The bean is read by
                // getAdapterPosition rather than by the position argument.
                Flowable.just(items.get(holder.getAdapterPosition()))
                .subscribe((bean-> bindItem(holder,bean)));

    }

    /**
     * Subscribes the whole row to the item-click path first, then fills the views and adds the
     * extra click paths of whichever holder type it was given.
     */
    private void bindItem(@NonNull RecyclerView.ViewHolder holder,MyIndentBean bean) throws Exception {
        // The filter drops clicks while no listener is set, so the dispatch methods can call the
        // listener without a null check.
        RxView.clicks(holder.itemView)
                .filter((o -> hasItemClickListener(o)))
                .subscribe((o -> dispatchItemClick(holder, o)));

        if (holder instanceof PublishViewHolder) {
            PublishViewHolder holder1 = (PublishViewHolder) holder;

            holder1.icon.setImageResource(DictLabels.getActivityIconRes(bean.getType()));
            holder1.type.setText(bean.getTitle());

            RxView.clicks(holder1.top)
                    .filter((o -> hasTopListener(o)))
                    .subscribe((o -> dispatchTopClick(holder, o)));

            RxView.clicks(holder1.more)
                    .filter((o -> hasMoreListener(o)))
                    .subscribe((o -> dispatchMoreClick(holder, o)));
        } else if (holder instanceof SuccessViewHolder) {
            SuccessViewHolder holder1 = (SuccessViewHolder) holder;

            holder1.icon.setImageResource(DictLabels.getActivityIconRes(bean.getType()));
            holder1.nickname.setText(String.format("与%s一起", bean.getFriendNickname()));
            holder1.title.setText(bean.getTitle());

            // RxView.enabled returns a Consumer<Boolean>, so accept sets the button's enabled
            // state right away. A bean with isBask true gets a disabled button and the first
            // label; otherwise the button stays clickable and shows the second label.
            RxView.enabled(holder1.button).accept(!bean.isBask());
            holder1.button.setText(bean.isBask() ? "已完成" : "晒现场");

            RxView.clicks(holder1.button)
                    .filter((o -> hasShareListener(o)))
                    .subscribe((o -> dispatchShareClick(holder, o)));
        }
    }

    /**
     * The click event itself is not used. The position is read at click time, so it follows any
     * moves or removals made after binding.
     */
    private void dispatchItemClick(@NonNull RecyclerView.ViewHolder holder, Object o){
        listener.onItemClick(holder.getAdapterPosition());
    }

    private boolean hasItemClickListener(Object o){
        return listener!=null;
    }

    private void dispatchTopClick(@NonNull RecyclerView.ViewHolder holder, Object o){
        listener.setTop(holder.getAdapterPosition());
    }

    private boolean hasTopListener(Object o){
        return listener != null;
    }

    private void dispatchMoreClick(@NonNull RecyclerView.ViewHolder holder, Object o){
        listener.showMoreMenu(holder.getAdapterPosition());
    }

    private boolean hasMoreListener(Object o){
        return listener != null;
    }

    private void dispatchShareClick(@NonNull RecyclerView.ViewHolder holder, Object o){
        listener.shareScene(holder.getAdapterPosition());
    }

    private boolean hasShareListener(Object o){
        return listener != null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Rows with isSelf true become type 1 (publish) and all others become type 2 (success). For
     * example, a list of [self, other] gives types [1, 2].
     */
    @Override
    public int getItemViewType(int position) {

        if (items.get(position).isSelf()){
            return 1;
        }else{
            return 2;
        }

    }

    /**
     * Row for a type-1 item. Its four views are looked up by PublishViewHolderUnbinder through
     * ButterKnife.bind in the constructor.
     */
    static class PublishViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_item_publish_indent_type)
        ImageView icon;
        @BindView(R.id.tv_item_publish_indent_type)
        TextView type;
        @BindView(R.id.tv_item_success_indent_button)
        TextView top;
        @BindView(R.id.iv_item_success_indent_more)
        ImageView more;

        public PublishViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Row for a type-2 item. Its icon, nickname, title and button are assigned by
     * SuccessViewHolderUnbinder when ButterKnife.bind runs.
     */
    static class SuccessViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_item_success_indent_type)
        ImageView icon;
        @BindView(R.id.tv_item_success_indent_nickname)
        TextView nickname;
        @BindView(R.id.tv_item_success_indent_title)
        TextView title;
        @BindView(R.id.tv_item_success_indent_button)
        TextView button;

        public SuccessViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Adds the top, more-menu and share actions to the plain item click. Each receives the row's
     * adapter position when it is clicked.
     */
    public interface OnItemActionListener extends OnItemClickListener{

        void setTop(int position);

        void showMoreMenu(int position);

        void shareScene(int position);
    }

}
