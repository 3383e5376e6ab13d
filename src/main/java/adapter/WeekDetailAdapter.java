/*
 * Shows the seven days of one week. Each row has the day name, the planned activity and a status
 * dot to the left of the name. The row count is fixed at seven whatever the data holds, and
 * onBindViewHolder maps positions 0 to 6 onto Monday to Sunday through the matching AllDays
 * getters. Tapping a row uses the position saved in its tag. If the stored plan id is empty, the
 * tap shows a toast; otherwise it opens DayDetailFragment with the whole week as JSON and the
 * tapped index.
 */
package adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.upsilonlabs.tread.R;

import fragments.DayDetailFragment;

import preferences.UserPrefsManager;

import utils.GeneralFunctions;

import webservice.pojos.AllDays;

public class WeekDetailAdapter extends RecyclerView.Adapter<WeekDetailAdapter.ViewHolder>
        implements View.OnClickListener {

    private Activity mContext;
    private AllDays allDays;
    /**
     * Status codes compared with AllDays' show_* strings. Only "0" (red) and "1" (green) draw a
     * dot here; "2" is not matched by any case.
     */
    private static final String COMPLETED = "1";
    private static final String PENDING = "2";
    private static final String NOT_COMPLETED = "0";
    /**
     * getItemCount returns this constant, so positions are always 0 to 6 and the switch in
     * onBindViewHolder covers each of them.
     */
    private static final int NUMBER_OF_DAYS = 7;

    public WeekDetailAdapter(Activity context, AllDays allDays) {
        mContext = context;
        this.allDays = allDays;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_week_detail, parent, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The tag is set again on each bind because the holder may have shown another day before;
        // onClick relies on it.
        holder.itemView.setTag(position);

        // Every case sets the text colour because holders are recycled. Sunday is yellow and the
        // other days reset to white, which stops a recycled Sunday row from staying yellow. For
        // example, position 3 shows the thursday string, getThu() as the activity and the dot for
        // getShow_thu().
        switch (position) {
            case 0:
                holder.tvDayName.setTextColor(Color.WHITE);
                holder.tvDayName.setText(mContext.getString(R.string.monday));
                holder.tvActivityName.setText(allDays.getMon());
                setDrawable(holder.tvDayName, allDays.getShow_mon());
                break;
            case 1:
                holder.tvDayName.setTextColor(Color.WHITE);
                holder.tvDayName.setText(mContext.getString(R.string.tuesday));
                holder.tvActivityName.setText(allDays.getTue());
                setDrawable(holder.tvDayName, allDays.getShow_tue());
                break;
            case 2:
                holder.tvDayName.setTextColor(Color.WHITE);
                holder.tvDayName.setText(mContext.getString(R.string.wednesday));
                holder.tvActivityName.setText(allDays.getWed());
                setDrawable(holder.tvDayName, allDays.getShow_wed());
                break;
            case 3:
                holder.tvDayName.setTextColor(Color.WHITE);
                holder.tvDayName.setText(mContext.getString(R.string.thursday));
                holder.tvActivityName.setText(allDays.getThu());
                setDrawable(holder.tvDayName, allDays.getShow_thu());
                break;
            case 4:
                holder.tvDayName.setTextColor(Color.WHITE);
                holder.tvDayName.setText(mContext.getString(R.string.friday));
                holder.tvActivityName.setText(allDays.getFri());
                setDrawable(holder.tvDayName, allDays.getShow_fri());
                break;
            case 5:
                holder.tvDayName.setTextColor(Color.WHITE);
                holder.tvDayName.setText(mContext.getString(R.string.saturday));
                holder.tvActivityName.setText(allDays.getSat());
                setDrawable(holder.tvDayName, allDays.getShow_sat());
                break;
            case 6:
                holder.tvDayName.setText(mContext.getString(R.string.sunday));
                holder.tvDayName.setTextColor(Color.YELLOW);
                holder.tvActivityName.setText(allDays.getSun());
                setDrawable(holder.tvDayName, allDays.getShow_sun());
                break;
        }
    }

    /**
     * Puts the dot in the left slot, before the day name. Any status other than "0" or "1",
     * including "2", falls to default and clears all four drawables, so a recycled row never keeps
     * an old dot. A null status throws NullPointerException in the String switch.
     */
    private void setDrawable(TextView tv, String showStatus) {
        switch (showStatus) {
            case NOT_COMPLETED:
                // getDrawable(id, theme) exists only from API 21, so older versions use the
                // one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    tv.setCompoundDrawablesWithIntrinsicBounds(
                            mContext.getResources().getDrawable(R.drawable.ic_red_dot, mContext.getTheme()),
                            null, null, null);
                else
                    tv.setCompoundDrawablesWithIntrinsicBounds(
                            mContext.getResources().getDrawable(R.drawable.ic_red_dot),
                            null, null, null);
                break;
            case COMPLETED:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    tv.setCompoundDrawablesWithIntrinsicBounds(
                            mContext.getResources().getDrawable(R.drawable.ic_green_dot, mContext.getTheme()),
                            null, null, null);
                else
                    tv.setCompoundDrawablesWithIntrinsicBounds(
                            mContext.getResources().getDrawable(R.drawable.ic_green_dot),
                            null, null, null);
                break;
            default:
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return NUMBER_OF_DAYS;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // A new UserPrefsManager is built on each tap. An empty plan id stops navigation, and the
        // user sees a short toast instead.
        if (new UserPrefsManager(mContext).getPlanId().isEmpty()) {
            Toast.makeText(mContext, mContext.getString(R.string.please_click_go_and_run_first), Toast.LENGTH_SHORT).show();
        } else {
            // All seven days go to the fragment as one Gson JSON string, and the position tells it
            // which day was tapped (0 is Monday).
            GeneralFunctions.addFragmentFromRight(mContext.getFragmentManager(),
                    DayDetailFragment.newInstance(new Gson().toJson(allDays), position), R.id.flFragmentContainer);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.rightLine)
        View rightLine;
        @Bind(R.id.tvDayName)
        TextView tvDayName;
        @Bind(R.id.divider)
        View divider;
        @Bind(R.id.tvActivityName)
        TextView tvActivityName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
