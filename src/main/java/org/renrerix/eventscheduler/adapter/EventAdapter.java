/*
 * Binds each Event in a list to an item_event row. A row shows the day number and a three-letter
 * month name split out of the stored date, plus the time, name and detail. onBindViewHolder splits
 * the date on '/' and calls convertMonth, which writes the shared month field that the same bind
 * then reads. The adapter keeps the list it is given, so getItemCount follows later changes to
 * that list.
 */
package org.renrerix.eventscheduler.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.renrerix.eventscheduler.R;
import org.renrerix.eventscheduler.model.Event;

public class EventAdapter extends RecyclerView.Adapter<EventAdapter.EventsViewHolder> {

    private Context mContext;
    private List<Event> mListEvent;
    /**
     * Written by convertMonth and read right afterwards in onBindViewHolder; its value carries
     * over from one bind to the next.
     */
    private String month = "Jan";

    public EventAdapter(Context mContext, List<Event> mListEvent) {
        this.mContext = mContext;
        this.mListEvent = mListEvent;
    }

    @Override
    public EventsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_event, parent, false);

        return new EventsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EventsViewHolder holder, int position) {
        String eventDate = mListEvent.get(position).getEventDate();
        // Expects day/month/year text. For example, 5/3/ followed by a year gives split[0] 5 and
        // split[1] 3, shown as 5 and Mar.
        String[] split = eventDate.split("/");

        int mMonth = Integer.parseInt(split[1]);
        // Must run before tvMonth is set, since it only updates the month field.
        convertMonth(mMonth);

        holder.tvDate.setText(split[0]);
        holder.tvMonth.setText(month);
        holder.tvStartTime.setText(mListEvent.get(position).getEventTime());
        holder.tvEventName.setText(mListEvent.get(position).getEventName());
        holder.tvEventDetail.setText(mListEvent.get(position).getEventDetail());
    }

    @Override
    public int getItemCount() {
        return mListEvent.size();
    }

    /**
     * Finds the five text views once per inflated row, so binding does not search the view tree
     * again.
     */
    public class EventsViewHolder extends RecyclerView.ViewHolder {

        private TextView tvMonth, tvDate, tvStartTime, tvEventName, tvEventDetail;

        public EventsViewHolder(View itemView) {
            super(itemView);
            tvMonth = itemView.findViewById(R.id.tv_event_month);
            tvDate = itemView.findViewById(R.id.tv_event_date);
            tvStartTime = itemView.findViewById(R.id.tv_event_start_time);
            tvEventName = itemView.findViewById(R.id.tv_event_name);
            tvEventDetail = itemView.findViewById(R.id.tv_event_detail);
        }
    }

    /**
     * Numbers outside 1-12 match no case and leave month at its previous value, which starts as
     * Jan.
     */
    public void convertMonth(int mMonth) {
        switch (mMonth) {
            case 1:
                month = "Jan";
                break;
            case 2:
                month = "Feb";
                break;
            case 3:
                month = "Mar";
                break;
            case 4:
                month = "Apr";
                break;
            case 5:
                month = "Mei";
                break;
            case 6:
                month = "Jun";
                break;
            case 7:
                month = "Jul";
                break;
            case 8:
                month = "Agu";
                break;
            case 9:
                month = "Sep";
                break;
            case 10:
                month = "Okt";
                break;
            case 11:
                month = "Nov";
                break;
            case 12:
                month = "Des";
                break;
        }
    }
}
