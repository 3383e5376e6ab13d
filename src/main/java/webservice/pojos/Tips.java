/*
 * Two strings read from an answer: content holds the text itself, and status is kept as the server
 * sent it.
 */
package webservice.pojos;

/**
 * A text the server serves (terms, how it works, tips, definitions) with its status.
 */
public class Tips {

    private String status;
    private String content;

    public String getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }

}
