/*
 * Collects the user's gender, age group, weekly running distance, how fast they run and a goal
 * through dropdown popups, then posts them to the server. onCreateView binds views and creates the
 * reusable popups, and onViewCreated asks the server for the option lists that fill the age,
 * distance and speed popups. One click handler opens the matching popup for each row. A distance
 * pick rebuilds the goals that may be chosen, which are shown in the order of a local resource
 * array. Continue rejects rows still showing placeholders, sends the choices, stores the returned
 * goal id and replaces this screen with weekly progress.
 */
package fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.upsilonlabs.tread.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import preferences.UserPrefsManager;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import utils.GeneralFunctions;
import utils.WebConstants;

import webservice.RestClient;
import webservice.pojos.PojoLogin;
import webservice.pojos.PojoWorkOut;
import webservice.pojos.WorkOut;

public class SetGoalFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Holds the goals unlocked by the latest distance pick. It stays empty until a distance is
     * chosen, so the goal popup is empty before that.
     */
    private List<String> listGoals = new ArrayList<>();
    /**
     * Holds every goal from the goalsSortedArray resource, filled in onCreateView; its order
     * decides the order of the goal popup.
     */
    private List<String> listAllGoals = new ArrayList<>();
    /**
     * These are created in onCreateView and reused on every tap. The age, distance and speed
     * popups get their adapters only from the options call, and the goal popup gets a fresh
     * adapter on each open.
     */
    private ListPopupWindow listPopupWindowAgeGroup, listPopupWindowHowFarDoURun, listPopupWindowHowFastYouRunThis, listPopupWindowYourGoals;
    @Bind(R.id.tvYourGoal)
    TextView tvYourGoal;
    @Bind(R.id.tvHowFastYouRun5km)
    TextView tvHowFastYouRun5km;
    @Bind(R.id.tvHowFarYouRunPerWeek)
    TextView tvHowFarYouRunPerWeek;
    @Bind(R.id.tvAgeGroup)
    TextView tvAgeGroup;
    @Bind(R.id.pBar)
    ProgressWheel pBar;
    @Bind(R.id.tvGender)
    TextView tvGender;
    private String mParam1;
    private String mParam2;

    public SetGoalFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SetGoalFragment.
     */
    public static SetGoalFragment newInstance(String param1, String param2) {
        SetGoalFragment fragment = new SetGoalFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Left null when the fragment is built without newInstance arguments.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_set_goal, container, false);
        ButterKnife.bind(this, view);
        // The bound wheel is handed to BaseFragment's pBaseBar ahead of the showProgress calls in
        // onViewCreated and click.
        pBaseBar = pBar;

        // The popups take the activity as context, so they are made here, after attachment, and
        // made again whenever the view is rebuilt.
        listPopupWindowAgeGroup = new ListPopupWindow(getActivity());
        listPopupWindowHowFarDoURun = new ListPopupWindow(getActivity());
        listPopupWindowHowFastYouRunThis = new ListPopupWindow(getActivity());
        listPopupWindowYourGoals = new ListPopupWindow(getActivity());

        // Loads the reference order for goals; an entry of listGoals that does not appear here
        // never reaches the goal popup.
        Collections.addAll(listAllGoals, getResources().getStringArray(R.array.goalsSortedArray));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the goal popup is anchored here; the others set their anchor on each tap in click.
        listPopupWindowYourGoals.setAnchorView(tvYourGoal);

        showProgress();
        // Fetches the dropdown options for this user id. Until the answer arrives, the age,
        // distance and speed popups have no adapter.
        Call<PojoWorkOut> call = RestClient.get().getWorkOutOptions(new PojoWorkOutOptionsRequest("" + new UserPrefsManager(getActivity()).getUserId()));
        call.enqueue(new Callback<PojoWorkOut>() {
            @Override
            public void onResponse(Response<PojoWorkOut> response, Retrofit retrofit) {
                // Progress is hidden before the isAdded check, so the wheel stops even when the
                // answer is ignored.
                hideProgress();
                // The answer may arrive after the user has left the screen, with no activity to
                // build the adapters from.
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccess()) {
                    PojoWorkOut pojo = response.body();
                    WorkOut options = pojo != null ? pojo.getData() : null;
                    // Only a body whose data carries the success status fills the popups; anything
                    // else leaves them without adapters and shows a generic toast.
                    if (options != null && options.getStatus().equals(WebConstants.RETROFIT_SUCCESS)) {
                        // The three server lists go into adapters in the order received. The
                        // distance list's row index later selects which goals unlock, so that
                        // order matters.
                        listPopupWindowAgeGroup.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.row_spinner_value, options.getAge_group()));
                        listPopupWindowHowFastYouRunThis.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.row_spinner_value, options.getHow_fast_u_run_this()));
                        listPopupWindowHowFarDoURun.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.row_spinner_value, options.getHow_far_do_u_run()));
                    } else {
                        showToast(R.string.there_might_be_some_problem);
                    }
                } else {
                    showToast(R.string.there_might_be_some_problem);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Progress is hidden on failure too, before BaseFragment's handleException deals
                // with the error.
                hideProgress();
                handleException(t);
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @OnClick({R.id.tvGender, R.id.tvAgeGroup, R.id.tvHowFarYouRunPerWeek, R.id.tvHowFastYouRun5km, R.id.tvYourGoal, R.id.tvContinue})
    public void click(View view) {
        // Every tappable row and the continue button share this handler, which branches on the
        // view id. Each popup copies the tapped row's text into its field, and that text is what
        // Continue later checks and sends.
        switch (view.getId()) {
            // Gender choices are fixed in code, and a fresh popup is built on every tap.
            case R.id.tvGender:
                final String[] genders = {"Male", "Female"};
                final ListPopupWindow listPopupWindow = new ListPopupWindow(getActivity());
                listPopupWindow.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.row_spinner_value, genders));
                listPopupWindow.setAnchorView(tvGender);
                // The width follows the row's current laid-out width, so the popup lines up with
                // it.
                listPopupWindow.setWidth(tvGender.getWidth());
                listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        listPopupWindow.dismiss();
                        tvGender.setText(((TextView) view).getText());
                    }
                });
                listPopupWindow.show();
                break;
            case R.id.tvAgeGroup:
                // The age popup gets a new anchor, width and listener on every tap; selecting a
                // row copies its text into tvAgeGroup.
                listPopupWindowAgeGroup.setAnchorView(tvAgeGroup);
                listPopupWindowAgeGroup.setWidth(tvAgeGroup.getWidth());
                listPopupWindowAgeGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        listPopupWindowAgeGroup.dismiss();
                        tvAgeGroup.setText(((TextView) view).getText());
                    }
                });
                listPopupWindowAgeGroup.show();
                break;
            case R.id.tvHowFarYouRunPerWeek:
                listPopupWindowHowFarDoURun.setAnchorView(tvHowFarYouRunPerWeek);
                listPopupWindowHowFarDoURun.setWidth(tvHowFarYouRunPerWeek.getWidth());
                listPopupWindowHowFarDoURun.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        listPopupWindowHowFarDoURun.dismiss();
                        tvHowFarYouRunPerWeek.setText(((TextView) view).getText());
                        // The list is rebuilt on every pick. Choosing a shorter distance after a
                        // longer one drops the goals the longer one unlocked, and the chosen goal
                        // with them.
                        listGoals.clear();
                        // Each distance step unlocks further goals on top of the ones before it
                        for (int i = 0; i <= position; i++) {
                            // Cases 1, 4 and 6, and any index past 8, add nothing, so those rows
                            // repeat the previous step. For position 5 the loop adds 3 at i=0, 1
                            // at i=2, 1 at i=3 and 6 at i=5, giving 11 goals. Position 8 adds 2
                            // more at i=7 and 4 at i=8, giving 17.
                            switch (i) {
                                case 0:
                                    listGoals.add(getString(R.string.km5_just_finish));
                                    listGoals.add(getString(R.string.km10_just_finished));
                                    listGoals.add(getString(R.string.km10_in_60_00));
                                    break;
                                case 2:
                                    listGoals.add(getString(R.string.km5_in_40_00));
                                    break;
                                case 3:
                                    listGoals.add(getString(R.string.km21_1_half_marathon_just_finish));
                                    break;
                                case 5:
                                    listGoals.add(getString(R.string.km5_in_30_00));
                                    listGoals.add(getString(R.string.km10_in_50_00));
                                    listGoals.add(getString(R.string.km21_1_half_marathon_in_2_00_00_10_weeks));
                                    listGoals.add(getString(R.string.km21_1_half_marathon_in_2_00_00_16_weeks));
                                    listGoals.add(getString(R.string.km21_1_half_marathon_in_2_30_00));
                                    listGoals.add(getString(R.string.km42_2_full_marathon_just_finish));
                                    break;
                                case 7:
                                    listGoals.add(getString(R.string.km42_2_full_marathon_in_4_00_00));
                                    listGoals.add(getString(R.string.km42_2_full_marathon_in_4_30_00));
                                    break;
                                case 8:
                                    listGoals.add(getString(R.string.km5_in_20_00));
                                    listGoals.add(getString(R.string.km10_in_40_00));
                                    listGoals.add(getString(R.string.km21_1_half_marathon_in_1_30_00));
                                    listGoals.add(getString(R.string.km42_2_full_marathon_in_3_30_00));
                                    break;
                            }
                        }
                        // A goal still in the new list is kept; otherwise the field returns to its
                        // placeholder, which Continue then rejects. For example, a half-marathon
                        // just-finish goal picked after position 3 is cleared by then picking
                        // position 2.
                        if (!listGoals.contains(tvYourGoal.getText().toString())) {
                            tvYourGoal.setText(R.string.what_is_your_goal);
                        }
                    }
                });
                listPopupWindowHowFarDoURun.show();
                break;
            case R.id.tvHowFastYouRun5km:
                listPopupWindowHowFastYouRunThis.setAnchorView(tvHowFastYouRun5km);
                listPopupWindowHowFastYouRunThis.setWidth(tvHowFastYouRun5km.getWidth());
                listPopupWindowHowFastYouRunThis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        listPopupWindowHowFastYouRunThis.dismiss();
                        tvHowFastYouRun5km.setText(((TextView) view).getText());
                    }
                });
                listPopupWindowHowFastYouRunThis.show();
                break;
            case R.id.tvYourGoal:
                // Builds the popup list by walking listAllGoals in order and keeping each entry
                // that equals some entry of listGoals. The popup therefore follows the resource
                // order, not the order the goals were unlocked.
                List<String> sortedGoalList = new ArrayList<>();
                for (int i = 0; i < listAllGoals.size(); i++) {
                    for (int k = 0; k < listGoals.size(); k++) {
                        if (listAllGoals.get(i).equals(listGoals.get(k))) {
                            sortedGoalList.add(listAllGoals.get(i));
                            break;
                        }
                    }
                }
                // A new adapter is set on every open, picking up any change to listGoals since the
                // last distance choice.
                listPopupWindowYourGoals.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.row_spinner_value, sortedGoalList));
                listPopupWindowYourGoals.setWidth(tvYourGoal.getWidth());
                listPopupWindowYourGoals.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        listPopupWindowYourGoals.dismiss();
                        tvYourGoal.setText(((TextView) view).getText());
                    }
                });
                listPopupWindowYourGoals.show();
                break;
            case R.id.tvContinue:

                // A row still showing its placeholder string counts as unselected. The comparison
                // is on the exact text, so all five rows must differ from their placeholder
                // resources.
                if (tvGender.getText().toString().equals(getString(R.string.gender)) ||
                        tvAgeGroup.getText().toString().equals(getString(R.string.age_group)) ||
                        tvHowFarYouRunPerWeek.getText().toString().equals(getString(R.string.how_far_do_u_run_per_week)) ||
                        tvHowFastYouRun5km.getText().toString().equals(getString(R.string.do_you_know_how_fast_you_can_run)) ||
                        tvYourGoal.getText().toString().equals(getString(R.string.what_is_your_goal))) {

                    showToast(R.string.please_select_all_fields);

                } else {
                    // The wheel runs until the insert call answers, whether it succeeds or fails.
                    showProgress();
                    // time_estimate is sent empty and the user id as a string; each row's
                    // displayed text is sent as its selected value.
                    Call<PojoLogin> call = RestClient.get().insertUserChoices(new PojoInsertUserChoiceRequest(
                            tvGender.getText().toString(),
                            tvAgeGroup.getText().toString(),
                            tvHowFarYouRunPerWeek.getText().toString(),
                            tvHowFastYouRun5km.getText().toString(),
                            tvYourGoal.getText().toString(),
                            "",
                            "" + new UserPrefsManager(getActivity()).getUserId()
                    ));
                    call.enqueue(new Callback<PojoLogin>() {
                        @Override
                        public void onResponse(Response<PojoLogin> response, Retrofit retrofit) {
                            hideProgress();
                            // This is the same guard as in the options call, since the code below
                            // uses the activity and fragment manager, which a detached fragment no
                            // longer has.
                            if (!isAdded()) {
                                return;
                            }
                            if (response.isSuccess()) {
                                PojoLogin pojo = response.body();
                                if (pojo != null && pojo.getData() != null && pojo.getData().getStatus().equals(WebConstants.RETROFIT_SUCCESS)) {
                                    // The returned success id is stored as the goal id, and this
                                    // screen is replaced by the weekly progress screen.
                                    new UserPrefsManager(getActivity()).saveGoalId(pojo.getData().getSuccessId());
                                    GeneralFunctions.replaceFragFromRight(getFragmentManager(), new WeekProgressFragment(), R.id.flFragmentContainer);
                                } else if (pojo != null && pojo.getData() != null) {
                                    // A non-success status that still has data shows the server's
                                    // own message instead of the generic one.
                                    showToast(pojo.getData().getMsg());
                                } else {
                                    showToast(R.string.there_might_be_some_problem);
                                }
                            } else {
                                showToast(R.string.there_might_be_some_problem);
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            hideProgress();
                            handleException(t);
                        }
                    });
                }


                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Body of the options request: fixed request and type values, with the user id in a nested
     * parameters object.
     */
    public static class PojoWorkOutOptionsRequest {
        private String request = "user_getWorkOutDropDown";
        private String type = "user";
        private Param parameters;

        public PojoWorkOutOptionsRequest(String userId) {
            parameters = new Param(userId);
        }

        class Param {
            private String user_id;

            public Param(String user_id) {
                this.user_id = user_id;
            }
        }
    }

    /**
     * Body sent by Continue; each choice goes into the nested parameters object under its own key.
     */
    public static class PojoInsertUserChoiceRequest {
        private String request = "user_start_detail";
        private String type = "user_info";
        private Param parameters;

        public PojoInsertUserChoiceRequest(String gender, String age_group, String currently_run, String current_time, String your_goal, String time_estimate, String userId) {
            parameters = new Param(gender, age_group, currently_run, current_time, your_goal, time_estimate, userId);
        }

        class Param {
            private String gender, age_group, currently_run, current_time, your_goal, time_estimate, user_id;

            public Param(String gender, String age_group, String currently_run, String current_time, String your_goal, String time_estimate, String user_id) {
                this.gender = gender;
                this.age_group = age_group;
                this.currently_run = currently_run;
                // Only current_time is altered: every apostrophe is removed, so a row text of
                // 25'00 is sent as 2500.
                this.current_time = current_time.replace("'", "");
                this.your_goal = your_goal;
                this.time_estimate = time_estimate;
                this.user_id = user_id;
            }
        }
    }

}
