/*
 * Declares the server calls as a Retrofit interface, and RestClient.get() supplies the
 * implementation. Every method POSTs to the same relative path, so only the Gson-serialized
 * request body tells the endpoints apart. Each body type is a request class nested in the fragment
 * that sends it. Resolving "index.php" against the base URL replaces that URL's last path segment.
 * With the default base URL, every request therefore goes to that same index.php. Each method only
 * builds a Call, and nothing is sent until the caller executes or enqueues it.
 */
package webservice;

import fragments.BaseFragment;
import fragments.DayDetailFragment;
import fragments.DefinitionsFragment;
import fragments.FeedbackFragment;
import fragments.HowItWorks;
import fragments.SetGoalFragment;
import fragments.SignInFragment;
import fragments.SignUpFragment;
import fragments.TipsFragment;
import fragments.WeekDetailFragment;
import fragments.WeekProgressFragment;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.POST;

import webservice.pojos.Login;
import webservice.pojos.PojoLogin;
import webservice.pojos.PojoTips;
import webservice.pojos.PojoWeek;
import webservice.pojos.PojoWorkOut;

public interface API {

    /**
     * Returns Login rather than PojoLogin, as do getTermsAndConditions and getDefinitions.
     */
    @POST("index.php")
    Call<Login> getHowItWorks(@Body HowItWorks.PojoHowItWorks request);

    @POST("index.php")
    Call<PojoLogin> registerEmail(@Body SignUpFragment.PojoRegisterRequest request);

    @POST("index.php")
    Call<PojoLogin> registerFacebook(@Body SignInFragment.PojoRegisterRequest request);

    @POST("index.php")
    Call<PojoLogin> login(@Body SignInFragment.PojoLoginRequest request);

    @POST("index.php")
    Call<PojoLogin> forgotPassword(@Body SignInFragment.PojoForgotPasswordRequest request);

    @POST("index.php")
    Call<PojoWorkOut> getWorkOutOptions(@Body SetGoalFragment.PojoWorkOutOptionsRequest request);

    @POST("index.php")
    Call<PojoLogin> insertUserChoices(@Body SetGoalFragment.PojoInsertUserChoiceRequest request);

    @POST("index.php")
    Call<PojoLogin> sendFeedBack(@Body FeedbackFragment.PojoFeedBack pojoFeedBack);

    @POST("index.php")
    Call<Login> getTermsAndConditions(@Body SignInFragment.PojoTermsRequest request);

    @POST("index.php")
    Call<Login> getDefinitions(@Body DefinitionsFragment.PojoDefinitions request);

    @POST("index.php")
    Call<PojoLogin> completeTodayPlan(@Body DayDetailFragment.PojoCompletePlan request);

    @POST("index.php")
    Call<PojoLogin> updatePlan(@Body DayDetailFragment.PojoUpdatePlan request);

    @POST("index.php")
    Call<PojoTips> getTips(@Body TipsFragment.PojoTipsRequest request);

    @POST("index.php")
    Call<PojoWeek> getUserPlan(@Body WeekProgressFragment.PojoGetWeekPlan request);

    @POST("index.php")
    Call<PojoLogin> startWeekPlan(@Body WeekDetailFragment.PojoStartWeekPlan request);

    /**
     * getActivePlan, logout and resetGoal all send a PojoResetGoal, so anything that tells them
     * apart has to be in that object's field values.
     */
    @POST("index.php")
    Call<PojoLogin> getActivePlan(@Body BaseFragment.PojoResetGoal request);

    @POST("index.php")
    Call<PojoLogin> logout(@Body BaseFragment.PojoResetGoal request);

    @POST("index.php")
    Call<PojoLogin> resetGoal(@Body BaseFragment.PojoResetGoal request);
}
