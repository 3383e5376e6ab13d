/*
 * Wraps a single Tips under the key data.
 */
package webservice.pojos;

public class PojoTips {

    private Tips data;

    public Tips getData() {
        return data;
    }

}
