/*
 * Gson target for getUserPlan responses.
 */
package webservice.pojos;

import java.util.ArrayList;
import java.util.List;

public class PojoWeek {

    /**
     * Starts empty, so getData is non-null when the JSON has no data key.
     */
    private List<Week> data = new ArrayList<>();

    public List<Week> getData() {
        return data;
    }

    public void setData(List<Week> weeksList) {
        this.data = weeksList;
    }

}
