/*
 * One choice in the goal form's popup lists, holding only its text. While value is unset, toString
 * returns null.
 */
package webservice.pojos;

public class WorkOutOption {

    private String value;

    /**
     * The popups show each option through ArrayAdapter, which uses this text.
     */
    @Override
    public String toString() {
        return value;
    }

}
