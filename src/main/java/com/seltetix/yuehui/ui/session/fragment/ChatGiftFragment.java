/*
 * Gift picker for a chat. It shows the diamond balance, a recharge link and the app's gift list as
 * horizontally paged grids of two rows by four columns, with a page indicator. The host supplies
 * the balance through setOverage and a GiftListener through setListener. Taps on recharge or on a
 * gift cell reach that listener only while one is set. initEventAndData copies the gift list from
 * App once into mList, which the inner SendGiftAdapter reads for both binding and clicks, and the
 * layout manager's page callback keeps the indicator in step with the snapped page.
 */
package com.seltetix.yuehui.ui.session.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.library.glide.ImageLoader;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.common.base.BaseSimpleFragment;
import com.seltetix.yuehui.common.rv.PagerGridLayoutManager;
import com.seltetix.yuehui.common.rv.PagerGridSnapHelper;
import com.seltetix.yuehui.common.util.ImageUrls;
import com.seltetix.yuehui.model.bean.system.GiftBean;
import com.rd.PageIndicatorView;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class ChatGiftFragment extends BaseSimpleFragment {
    @BindView(R.id.tv_chat_gift_overage)
    TextView overage;
    @BindView(R.id.tv_chat_gift_recharge)
    TextView recharge;
    @BindView(R.id.rv_chat_gifts)
    RecyclerView recyclerView;
    @BindView(R.id.indicator)
    PageIndicatorView mIndicator;

    private List<GiftBean> mList;
    private GiftListener mListener;
    private String mOverage;

    /**
     * Views are bound only after the layout is created; an earlier balance is kept and shown then.
     */
    public void setOverage(String amount) {
        mOverage = amount;
        if (overage != null) {
            // Fills the balance label; for example, amount "12" becomes 钻石剩余:12个.
            overage.setText(String.format("钻石剩余:%s个", amount));
        }
    }

    public void setListener(GiftListener listener) {
        mListener = listener;
    }

    public static ChatGiftFragment newInstance() {
        Bundle args = new Bundle();
        ChatGiftFragment fragment = new ChatGiftFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initEventAndData() {
        if (mOverage != null) {
            setOverage(mOverage);
        }
        // A new list holding the app's gifts at this moment; later changes in App are not picked
        // up.
        mList = new ArrayList<>();
        mList.addAll(App.getInstance().getGiftList());

        // 2 rows x 4 columns per page
        mIndicator.setCount((mList.size() + 7) / 8);

        // Eight gifts fit on a page, so the indicator count set above rounds up: 17 gifts give (17
        // + 7) / 8 = 3 pages.
        PagerGridLayoutManager manager = new PagerGridLayoutManager(2, 4, PagerGridLayoutManager.HORIZONTAL);
        manager.setOnPageChangeListener(new PagerGridLayoutManager.OnPageChangeListener() {
            @Override
            public void onPageSelect(int pageIndex) {
                // Moves the indicator dot to the page the grid has settled on.
                mIndicator.setSelection(pageIndex);
            }

            @Override
            public void onPageSizeChanged(int pageSize) {

            }
        });

        recyclerView.setLayoutManager(manager);
        new PagerGridSnapHelper().attachToRecyclerView(recyclerView);

        SendGiftAdapter adapter = new SendGiftAdapter(mList);
        recyclerView.setAdapter(adapter);

        // A recharge tap is dropped when no listener has been set, so the host can attach one at
        // any time.
        RxView.clicks(recharge).filter(o -> mListener != null).subscribe(o -> mListener.clickRecharge());
    }

    @Override
    protected int initLayoutId() {
        return R.layout.view_chat_gift;
    }

    /**
     * Callbacks to the host: the recharge link was tapped, or a gift cell was tapped, together
     * with that gift's data.
     */
    public interface GiftListener {
        void clickRecharge();

        void onGiftSelected(GiftBean data);
    }

    /**
     * Binds each GiftBean to a cell that shows its price and icon, and reports a tap on the cell
     * through the enclosing fragment's listener.
     */
    class SendGiftAdapter extends RecyclerView.Adapter<SendGiftAdapter.ViewHolder> {
        private List<GiftBean> mData;

        public SendGiftAdapter(List<GiftBean> data) {
            mData = data;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Flowable.just without a scheduler delivers synchronously, so the price and icon are
            // set before onBindViewHolder returns; a price of 10 shows as "10 钻石".
            Flowable.just(mData.get(holder.getAdapterPosition())).subscribe(bean -> {
                holder.name.setText(String.format("%s 钻石", bean.getGiftPrice()));
                ImageLoader.with(holder.icon).load(ImageUrls.resolveUrl(bean.getGiftPath())).into(holder.icon);
            });

            // The listener check and the row position are both read at tap time, so a listener set
            // after binding still receives the tap.
            RxView.clicks(holder.itemView)
                    .filter(o -> getFragment().mListener != null)
                    .subscribe(o -> getFragment().mListener.onGiftSelected(mData.get(holder.getAdapterPosition())));
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        /**
         * Gives the adapter's click handlers the enclosing fragment, so they read whichever
         * listener is current.
         */
        private ChatGiftFragment getFragment() {
            return ChatGiftFragment.this;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView name;
            private ImageView icon;

            public ViewHolder(View itemView) {
                super(itemView);

                // Looks up the price and icon views once per inflated cell, so binding does not
                // search the view tree again.
                name = itemView.findViewById(R.id.tv_gift_price);
                icon = itemView.findViewById(R.id.iv_gift_icon);
            }
        }
    }
}
