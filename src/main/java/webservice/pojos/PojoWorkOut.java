/*
 * Response wrapper for getWorkOutOptions, and data stays null if the JSON lacks it.
 */
package webservice.pojos;

public class PojoWorkOut {

    private WorkOut data;

    public WorkOut getData() {
        return data;
    }

    public void setData(WorkOut workOut) {
        data = workOut;
    }

}
