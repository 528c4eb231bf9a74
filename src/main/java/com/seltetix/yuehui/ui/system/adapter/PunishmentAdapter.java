/*
 * Lists punishment entries from a list of strings and inflates one item_punishment row for each
 * string. The list is stored by reference, so the row count follows its size each time the
 * RecyclerView asks.
 */
package com.seltetix.yuehui.ui.system.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltetix.yuehui.R;

import java.util.List;

public class PunishmentAdapter extends RecyclerView.Adapter<PunishmentAdapter.ViewHolder> {

    private Context context;
    private List<String> punishments;

    public PunishmentAdapter(Context context, List<String> punishments) {
        this.context = context;
        this.punishments = punishments;
    }

    @Override
    public PunishmentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row takes its layout params from it, and attachToRoot is
        // false because the RecyclerView adds the row itself.
        return new PunishmentAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_punishment, parent, false));
    }

    @Override
    public void onBindViewHolder(PunishmentAdapter.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return punishments.size();
    }

    /**
     * The four text fields are filled by ButterKnife.bind when the holder is built, through the
     * punishment row binder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_punishment_name)
        TextView name;
        @BindView(R.id.tv_punishment_type)
        TextView type;
        @BindView(R.id.tv_punishment_info)
        TextView info;
        @BindView(R.id.tv_punishment_time)
        TextView time;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
