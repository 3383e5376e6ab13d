/*
 * Holds the answer options returned by getWorkOutOptions, one list per question, plus a status
 * string. Gson maps JSON keys to field names, so renaming a field silently leaves it at its
 * default.
 */
package webservice.pojos;

import java.util.ArrayList;
import java.util.List;

public class WorkOut {

    /**
     * Unlike the lists, this stays null when the response has no status.
     */
    private String status;
    /**
     * Each list starts empty, so a missing key yields an empty list rather than null.
     */
    private List<WorkOutOption> age_group = new ArrayList<>();
    private List<WorkOutOption> how_far_do_u_run = new ArrayList<>();
    private List<WorkOutOption> how_fast_u_run_this = new ArrayList<>();
    private List<WorkOutOption> how_fast_u_want_to_run = new ArrayList<>();

    public List<WorkOutOption> getHow_far_do_u_run() {
        return how_far_do_u_run;
    }

    public void setHow_far_do_u_run(List<WorkOutOption> how_far_do_u_run) {
        this.how_far_do_u_run = how_far_do_u_run;
    }

    public List<WorkOutOption> getHow_fast_u_run_this() {
        return how_fast_u_run_this;
    }

    public void setHow_fast_u_run_this(List<WorkOutOption> how_fast_u_run_this) {
        this.how_fast_u_run_this = how_fast_u_run_this;
    }

    public List<WorkOutOption> getHow_fast_u_want_to_run() {
        return how_fast_u_want_to_run;
    }

    public void setHow_fast_u_want_to_run(List<WorkOutOption> how_fast_u_want_to_run) {
        this.how_fast_u_want_to_run = how_fast_u_want_to_run;
    }

    public List<WorkOutOption> getAge_group() {
        return age_group;
    }

    public void setAge_group(List<WorkOutOption> age_group) {
        this.age_group = age_group;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
