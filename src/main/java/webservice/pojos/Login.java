/*
 * The tests read different fields of it: userId after registering, successId as a new goal's id,
 * and goalId from the active plan. The week start reads planid.
 */
package webservice.pojos;

/**
 * The server's answer to the user calls. The text calls answer with a Login whose data holds the
 * text.
 */
public class Login {

    private String status;
    private String msg;
    /**
     * userId is an int, unlike the other ids, so callers send it as "" + userId.
     */
    private int userId;
    private String planid;
    private String goalId;
    private String successId;
    private Tips data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public int getUserId() {
        return userId;
    }

    public String getPlanid() {
        return planid;
    }

    public String getGoalId() {
        return goalId;
    }

    public String getSuccessId() {
        return successId;
    }

    public Tips getData() {
        return data;
    }

}
