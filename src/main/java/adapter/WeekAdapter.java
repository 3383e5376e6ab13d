/*
 * Shows one row per Week, with a week number and seven day labels that each carry a coloured dot.
 * Tapping a row opens that week's detail screen. onCreateViewHolder makes this adapter the click
 * listener of every row it inflates, and onBindViewHolder stores the row's position in its tag.
 * onClick reads the tag back to find the week, stores the index in WeekProgressFragment.position
 * and opens WeekDetailFragment with the week's days and plan name. The list passed to the
 * constructor is kept by reference and backs both getItemCount and onClick.
 */
package adapter;

import android.app.Activity;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.upsilonlabs.tread.R;

import fragments.WeekDetailFragment;
import fragments.WeekProgressFragment;

import java.util.List;

import utils.GeneralFunctions;
import utils.MyLinedTextView;

import webservice.pojos.AllDays;
import webservice.pojos.Week;

public class WeekAdapter extends RecyclerView.Adapter<WeekAdapter.ViewHolder>
        implements View.OnClickListener {

    private List<Week> listWeeks;
    private Activity mContext;
    /**
     * Status codes compared with AllDays' show_* strings: "1" gives a green dot, "2" a white dot
     * and "0" a red dot.
     */
    private static final String COMPLETED = "1";
    private static final String PENDING = "2";
    private static final String NOT_COMPLETED = "0";

    public WeekAdapter(Activity context, List<Week> listWeeks) {
        mContext = context;
        this.listWeeks = listWeeks;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_week_view, parent, false);
        // A single listener serves all rows, so the row's identity has to come from the tag.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Holders are recycled for other positions, so the tag is set again on every bind;
        // otherwise onClick would open the week the row showed earlier.
        holder.itemView.setTag(position);
        // Positions start at zero, so position 0 is labelled with the week string plus " 1".
        holder.tvWeekNumber.setText(mContext.getString(R.string.week) + " " + (position + 1));

        AllDays allDays = listWeeks.get(position).getAll_days();
        setDrawable(holder.tvMon, allDays.getShow_mon());
        setDrawable(holder.tvTue, allDays.getShow_tue());
        setDrawable(holder.tvWed, allDays.getShow_wed());
        setDrawable(holder.tvThu, allDays.getShow_thu());
        setDrawable(holder.tvFri, allDays.getShow_fri());
        setDrawable(holder.tvSat, allDays.getShow_sat());
        setDrawable(holder.tvSun, allDays.getShow_sun());
    }

    /**
     * Puts the status dot in the bottom slot, under the day label. A status other than "0", "1" or
     * "2" matches no case and leaves whatever drawable a recycled view already had. A null status
     * makes the String switch throw NullPointerException.
     */
    private void setDrawable(TextView tv, String showStatus) {
        switch (showStatus) {
            case NOT_COMPLETED:
                // The two-argument getDrawable(id, theme) exists only from API 21 (Lollipop), so
                // older devices use the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                            mContext.getResources().getDrawable(R.drawable.ic_red_dot, mContext.getTheme()));
                else
                    tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                            mContext.getResources().getDrawable(R.drawable.ic_red_dot));
                break;
            case COMPLETED:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                            mContext.getResources().getDrawable(R.drawable.ic_green_dot, mContext.getTheme()));
                else
                    tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                            mContext.getResources().getDrawable(R.drawable.ic_green_dot));
                break;
            case PENDING:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                            mContext.getResources().getDrawable(R.drawable.ic_white_dot, mContext.getTheme()));
                else
                    tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                            mContext.getResources().getDrawable(R.drawable.ic_white_dot));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return listWeeks.size();
    }

    @Override
    public void onClick(View v) {
        // The Integer set as the tag in onBindViewHolder is unboxed here.
        int position = (int) v.getTag();
        WeekProgressFragment.position = position;
        // The week's AllDays is turned into a JSON string with Gson so it can be handed to the new
        // fragment together with the plan name.
        GeneralFunctions.addFragmentFromRight(mContext.getFragmentManager(),
                WeekDetailFragment.newInstance(new Gson().toJson(listWeeks.get(position).getAll_days()),
                        listWeeks.get(position).getPlan_name()), R.id.flFragmentContainer);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tvWeekNumber)
        TextView tvWeekNumber;
        @Bind(R.id.tvMon)
        MyLinedTextView tvMon;
        @Bind(R.id.tvTue)
        MyLinedTextView tvTue;
        @Bind(R.id.tvWed)
        MyLinedTextView tvWed;
        @Bind(R.id.tvThu)
        TextView tvThu;
        @Bind(R.id.tvFri)
        MyLinedTextView tvFri;
        @Bind(R.id.tvSat)
        MyLinedTextView tvSat;
        @Bind(R.id.tvSun)
        MyLinedTextView tvSun;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
