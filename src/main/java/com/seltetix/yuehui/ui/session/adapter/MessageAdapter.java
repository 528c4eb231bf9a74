/*
 * Splits a list of IM messages into two row kinds by sender: messages whose from account equals
 * the logged-in user's IM id use the outgoing layout, all others the incoming one. The list is
 * held by reference from the constructor, so the caller keeps it and must notify after changes.
 */
package com.seltetix.yuehui.ui.session.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<IMMessage> mData;
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder, where any
     * value other than INCOME creates an outgoing holder.
     */
    private static final int INCOME = 0;
    private static final int OUT = 1;

    public MessageAdapter(Context context, List<IMMessage> messages) {
        mContext = context;
        mData = messages;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == INCOME ?
                new MessageAdapter.IncomingHolder(LayoutInflater.from(mContext).inflate(R.layout.item_message_income, parent, false)) :
                new MessageAdapter.OutMessageHolder(LayoutInflater.from(mContext).inflate(R.layout.item_message_out, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // equals is called on the stored IM id, so that id must be non-null; a message with a null
        // from account yields INCOME.
        return UserPreferences.getIMId().equals(mData.get(position).getFromAccount()) ? OUT : INCOME;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    static class IncomingHolder extends RecyclerView.ViewHolder {

        public IncomingHolder(View itemView) {
            super(itemView);
        }
    }

    static class OutMessageHolder extends RecyclerView.ViewHolder {

        public OutMessageHolder(View itemView) {
            super(itemView);
        }
    }
}
