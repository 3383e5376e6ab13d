/*
 * One entry of the list that getUserPlan returns: a plan name and its seven days.
 */
package webservice.pojos;

public class Week {

    private String plan_name;
    private AllDays all_days;

    public String getPlan_name() {
        return plan_name;
    }

    public AllDays getAll_days() {
        return all_days;
    }

}
