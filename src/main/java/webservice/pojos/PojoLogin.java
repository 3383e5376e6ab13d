/*
 * Wraps a Login under the key data. Callers read the Login through getData.
 */
package webservice.pojos;

public class PojoLogin {

    private Login data;

    public Login getData() {
        return data;
    }

}
