/*
 * Holds a week as seven pairs of strings, filled from JSON keys with the same names, such as mon
 * and show_mon. Gson builds it this way in WeekDetailFragment.
 */
package webservice.pojos;

/**
 * One week of a plan: each day's activity and its status ("0" not completed, "1" completed,
 * "2" pending).
 */
public class AllDays {

    /**
     * Each day pairs a plain field with its show_ field. The fields run Monday to Sunday, the same
     * order as the seven rows of the week screen. A key missing from the JSON leaves its field
     * null.
     */
    private String mon, show_mon;
    private String tue, show_tue;
    private String wed, show_wed;
    private String thu, show_thu;
    private String fri, show_fri;
    private String sat, show_sat;
    private String sun, show_sun;

    public String getMon() {
        return mon;
    }

    public String getShow_mon() {
        return show_mon;
    }

    public String getTue() {
        return tue;
    }

    public String getShow_tue() {
        return show_tue;
    }

    public String getWed() {
        return wed;
    }

    public String getShow_wed() {
        return show_wed;
    }

    public String getThu() {
        return thu;
    }

    public String getShow_thu() {
        return show_thu;
    }

    public String getFri() {
        return fri;
    }

    public String getShow_fri() {
        return show_fri;
    }

    public String getSat() {
        return sat;
    }

    public String getShow_sat() {
        return show_sat;
    }

    public String getSun() {
        return sun;
    }

    public String getShow_sun() {
        return show_sun;
    }

}
