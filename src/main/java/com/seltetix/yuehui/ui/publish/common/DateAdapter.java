/*
 * Builds a two-month calendar as one flat list of DateItem rows and lets the user pick one day.
 * The constructor fills the list once: seven weekday headers, then, for this month and the next, a
 * title row, blanks up to the weekday of the 1st, one cell per day and blanks to the end of the
 * last week. Each item's view type picks its holder, and only flagged day cells get a click
 * handler. selectedPosition tracks the single selected item for onDayClicked, selectDate and
 * getSelectedDate.
 */
package com.seltetix.yuehui.ui.publish.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.rv.OnItemClickListener;

import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateAdapter extends RecyclerView.Adapter {
    private List<DateItem> items;
    private Context context;
    private OnItemClickListener itemClickListener;

    /**
     * Index into items of the selected day, or -1 when none; at most one item is selected at a
     * time.
     */
    private int selectedPosition = -1;

    public DateAdapter(Context context) {
        this.context = context;

        // Runs before any binding, and items is never rebuilt, so the months shown are those
        // current when the adapter is built.
        populateCalendar();
    }

    public DateAdapter setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    private void populateCalendar() {
        Calendar calendar = Calendar.getInstance();
        // Each DateItem takes year, month, cell text, then a view type as its fifth argument: 0
        // weekday header, 1 month title, 2 day cell or blank. Weekday and blank cells have an
        // empty year and month.
        items = new ArrayList<>();

        //装载星期
        items.add(new DateItem("", "","日",false,  0, false));
        items.add(new DateItem("", "","一",false,  0, false));
        items.add(new DateItem("", "","二",false,  0, false));
        items.add(new DateItem("", "","三",false,  0, false));
        items.add(new DateItem("", "","四",false,  0, false));
        items.add(new DateItem("", "","五",false,  0, false));
        items.add(new DateItem("", "","六",false,  0, false));

        int today = calendar.get(Calendar.DAY_OF_MONTH);
        //一号
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        //一号是星期几
        int firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        //装载日期
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        String month = String.valueOf(calendar.get(Calendar.MONTH)+1);

        items.add(new DateItem(year, month, "", false, 1, false));

        //对齐星期
        for(int i=0; i<firstDayOfWeek-1; i++){
            // One blank per weekday before the 1st: DAY_OF_WEEK runs from 1 for Sunday (no blank,
            // under 日) to 7 for Saturday.
            items.add(new DateItem("", "", "", false, 2, false));
        }

        // days counts this month's days after today. The roll below steps back from the 1st within
        // the same month, so the day wraps to the last one and maxDay is the month's length: 1
        // rolled by -1 gives 30 in a 30-day month.
        int days = 0;

        //装载有效日期
        //1、获取当前月的最后一天
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        //2、获取当前月的天数
        int maxDay = calendar.get(Calendar.DAY_OF_MONTH);

        //3、装载当月有效日期
        for(int i=0; i<maxDay; i++){
            String day = String.valueOf(i+1);

            // i is zero-based, so day i+1 is flagged only when it comes after today: with today
            // 15, days 16 onward qualify, and days ends as maxDay minus today.
            if(i>=today){
                days++;
            }
            items.add(new DateItem(year, month, day, false, 2, i>=today?true:false));
        }

        //对齐最后一行
        int firstRow = 7 - calendar.get(Calendar.DAY_OF_WEEK);
        // Pads with 7 minus the DAY_OF_WEEK of the last day. A Thursday (5) gives 2 blanks; a
        // Saturday (7) gives none.
        for(int i=0; i<firstRow; i++){
            items.add(new DateItem("", "","",false,  2, false));
        }

        //装载下一月
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH)+1);

        calendar.set(Calendar.DAY_OF_MONTH, 1);

        // Year and month are read again after the month step, so starting in December gives
        // January of the next year.
        String year2 = String.valueOf(calendar.get(Calendar.YEAR));
        String month2 = String.valueOf(calendar.get(Calendar.MONTH)+1);

        items.add(new DateItem(year2, month2, "", false, 1, false));
        //下月一号
        int firstDayOfWeek2 = calendar.get(Calendar.DAY_OF_WEEK);
        //对齐星期
        for(int i=0; i<firstDayOfWeek2-1; i++){
            items.add(new DateItem("", "", "", false, 2, false));
        }

        //下月装载日期
        //1、获取当月最后一天
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        //2、获取最后一天
        int maxDay2 = calendar.get(Calendar.DAY_OF_MONTH);
        //3、装载
        for(int i=0; i<maxDay2; i++){
            String day = String.valueOf(i+1);
            // A next-month day i+1 is flagged while i+days is at most 30, so with this month's
            // flagged days the span is 31 days. With days 15, next-month days 1 to 16 qualify.
            items.add(new DateItem(year2, month2, day, false, 2, i+days<=30?true:false));
        }

        //对齐最后一行
        int nextFirstRow = 7 - calendar.get(Calendar.DAY_OF_WEEK);
        for(int i=0; i<nextFirstRow; i++){
            items.add(new DateItem("", "","",false,  2, false));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //0：星期，1：月份标题，其余：日期
        if(viewType==0){
            return new WeekHolder(LayoutInflater.from(context).inflate(R.layout.item_date_weeks, parent, false));
        }else if(viewType==1){
            return new TitleHolder(LayoutInflater.from(context).inflate(R.layout.item_date_title, parent, false));
        }else{
            return new DayHolder(LayoutInflater.from(context).inflate(R.layout.item_date_day, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof WeekHolder){
            ((WeekHolder)holder).week.setText(items.get(holder.getAdapterPosition()).getHint());
        }else if(holder instanceof TitleHolder){
            // Month titles span the whole row of the staggered grid instead of one column; this
            // cast holds only under a StaggeredGridLayoutManager.
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams)holder.itemView.getLayoutParams();
            lp.setFullSpan(true);
            ((TitleHolder)holder).title.setText(String.format("%s年%s月", items.get(holder.getAdapterPosition()).getLabel(),
                                                                         items.get(holder.getAdapterPosition()).getValue()));
        }else if(holder instanceof DayHolder){
            ((DayHolder)holder).day.setEnabled(items.get(holder.getAdapterPosition()).isEnabled());
            ((DayHolder)holder).day.setText(items.get(holder.getAdapterPosition()).getHint());
            ((DayHolder)holder).day.setChecked(items.get(holder.getAdapterPosition()).isSelected());

            // Only flagged days get a click subscription; the other cells stay disabled and just
            // show their text.
            if(items.get(holder.getAdapterPosition()).isEnabled())
            com.jakewharton.rxbinding2.view.RxView.clicks(((DayHolder)holder).itemView).subscribe(o -> onDayClicked(holder, o));
        }
    }

    /**
     * Three cases. With nothing selected, the tapped day becomes selected. Tapping the selected
     * day clears the selection. Tapping another day moves it and refreshes both rows: with 20
     * selected, a tap on 25 clears row 20 and sets selectedPosition to 25.
     */
    private void onDayClicked(@NonNull RecyclerView.ViewHolder holder, Object o) {
        if(selectedPosition==-1){
            items.get(holder.getAdapterPosition()).setSelected(true);
            notifyItemChanged(holder.getAdapterPosition());
            selectedPosition = holder.getAdapterPosition();
        }else{
            if(selectedPosition==holder.getAdapterPosition()){
                items.get(holder.getAdapterPosition()).setSelected(false);
                notifyItemChanged(holder.getAdapterPosition());
                selectedPosition = -1;
            }else{
                items.get(selectedPosition).setSelected(false);
                notifyItemChanged(selectedPosition);

                selectedPosition = holder.getAdapterPosition();

                items.get(selectedPosition).setSelected(true);
                notifyItemChanged(selectedPosition);

            }
        }

        // Called on every tap, including one that clears the selection, so itemClickListener must
        // be set before any flagged day is tapped.
        itemClickListener.onItemClick(holder.getAdapterPosition());
    }

    /**
     * Joins the selected item's year, month and day text with hyphens, unpadded as String.valueOf
     * wrote them; returns an empty string when nothing is selected.
     */
    public String getSelectedDate() {
        if(selectedPosition!=-1){
            return items.get(selectedPosition).getLabel()+"-"+
                   items.get(selectedPosition).getValue()+"-"+
                   items.get(selectedPosition).getHint();
        }

        return "";
    }

    /**
     * Takes the form getSelectedDate returns; an empty or null date changes nothing. Each matching
     * item is selected in turn, so the last match stays selected, and with no match the selection
     * is unchanged.
     */
    public void selectDate(String date){
        if(!TextUtils.isEmpty(date)){
            String[] strings = date.split("-");
            io.reactivex.Flowable.fromIterable(items)
                    .filter((Predicate<DateItem>) item-> matchesDate(strings, item))
                    .subscribe(item->selectItem(item));
        }
    }

    private static boolean matchesDate(String[] strings, DateItem item) {
        return item.getLabel().equals(strings[0])&&item.getValue().equals(strings[1])&&item.getHint().equals(strings[2]);
    }

    /**
     * Clears the previous selection first so that only one item stays selected; the new index
     * comes from indexOf on items.
     */
    private void selectItem(DateItem item) {
        if(selectedPosition!=-1){
            items.get(selectedPosition).setSelected(false);
            notifyItemChanged(selectedPosition);
        }
        item.setSelected(true);
        selectedPosition = items.indexOf(item);

        notifyItemChanged(items.indexOf(item));
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getPosition();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    //星期
    class WeekHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_date_week)
        TextView week;

        public WeekHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    //标题
    class TitleHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_date_title)
        TextView title;

        public TitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    //日期
    class  DayHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_date_day)
        CheckBox day;

        public DayHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
