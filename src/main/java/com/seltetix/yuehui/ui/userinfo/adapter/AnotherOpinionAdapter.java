/*
 * Shows a fixed list of opinions as RecyclerView rows and lets the user pick at most one of them.
 * The constructor loads the string array chosen by the stored sex and splits each entry into an
 * Opinion key and value. The Flowable runs synchronously, so the list is full before the
 * constructor returns. Each bind draws the row from the Opinion's selected flag. When a listener
 * is set, each bind also routes taps to selectOpinion, which moves the flag, refreshes the
 * affected rows and reports the new choice.
 */
package com.seltetix.yuehui.ui.userinfo.adapter;

import android.content.Context;
import android.content.res.Resources;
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
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.model.base.BaseSelectBean;
import com.seltetix.yuehui.model.preferences.UserPreferences;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class AnotherOpinionAdapter extends RecyclerView.Adapter<AnotherOpinionAdapter.ViewHolder> {

    private Context context;
    /**
     * Receives the selected opinion text on every tap; while it is null, taps are filtered out and
     * the selection never changes.
     */
    private StringClickListener listener;
    private List<Opinion> opinions;
    /**
     * Index of the one selected opinion, or -1 when none is selected; it must stay in step with
     * the selected flags of the Opinion entries.
     */
    private int selectedPosition = -1;

    public AnotherOpinionAdapter(Context context) {
        this.context = context;
        opinions = new ArrayList<>();
        Resources res = context.getResources();
        // A stored sex of "1" picks the male list; any other value, including none, picks the
        // female list.
        int arrayId = TextUtils.equals(UserPreferences.getSex(), "1") ? R.array.anotherMaleOpinions : R.array.anotherFemaleOpinions;
        // each entry holds "key、value"
        Flowable.fromArray(res.getStringArray(arrayId))
                .map(v -> {
                    return v.split("、");
                })
                .map(s -> {
                    // Only the first two parts are used, so any text after a second separator is
                    // dropped.
                    return new Opinion(s[0], s[1]);
                })
                .toList()
                .subscribe(this::addOpinions);
    }

    private void addOpinions(List<Opinion> opinions) {
        this.opinions.addAll(opinions);
    }

    public AnotherOpinionAdapter setListener(StringClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_another_opinion, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Flowable.just(opinions.get(holder.getAdapterPosition()))
                .subscribe(n -> {
                    bindOpinion(holder, n);
                });

        RxView.clicks(holder.itemView)
                .filter(this::hasListener)
                .subscribe(o -> selectOpinion(holder, o));
    }

    private static void bindOpinion(ViewHolder holder, Opinion opinion) throws Exception {
        holder.key.setText(opinion.getKey());
        holder.value.setText(opinion.getValue());
        // The check mark and the background both follow the same selected flag, so a row's look
        // changes only when notifyItemChanged rebinds it after selectOpinion flips the flag.
        RxView.visibility(holder.selected).accept(opinion.isSelected());
        holder.itemView.setBackgroundResource(opinion.isSelected() ? R.drawable.bg_opinion_selected : R.drawable.bg_opinion_unselected);
    }

    private boolean hasListener(Object o) {
        return listener != null;
    }

    /**
     * Three cases: with no selection, the tapped row is selected; tapping the selected row clears
     * it and resets selectedPosition to -1; tapping another row clears the old one first. Example:
     * with row 2 selected, a tap on row 5 refreshes rows 2 and 5 and reports row 5's key and value
     * joined by a newline; a second tap on row 5 reports an empty string.
     */
    private void selectOpinion(ViewHolder holder, Object o) {
        if (selectedPosition != -1) {
            if (selectedPosition != holder.getAdapterPosition()) {
                opinions.get(selectedPosition).setSelected(false);
                notifyItemChanged(selectedPosition);
                selectedPosition = holder.getAdapterPosition();
                opinions.get(selectedPosition).setSelected(true);
                notifyItemChanged(selectedPosition);
            } else {
                opinions.get(selectedPosition).setSelected(false);
                notifyItemChanged(selectedPosition);
                selectedPosition = -1;
            }
        } else {
            selectedPosition = holder.getAdapterPosition();
            opinions.get(selectedPosition).setSelected(true);
            notifyItemChanged(selectedPosition);
        }
        listener.clicked(selectedPosition == -1 ? "" : opinions.get(selectedPosition).getKey() + "\n" + opinions.get(selectedPosition).getValue());
    }

    @Override
    public int getItemCount() {
        return opinions.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_another_opinion_title)
        TextView key;
        @BindView(R.id.tv_another_opinion_content)
        TextView value;
        @BindView(R.id.tv_another_opinion_selected)
        ImageView selected;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * A non-static inner class, so each instance holds a reference to its adapter; the selected
     * flag and its accessors come from BaseSelectBean.
     */
    public class Opinion extends BaseSelectBean {
        private String key;
        private String value;

        public Opinion(String key, String value) {
            super();
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

}
