package entity;

/**
 * Push message of the GeTui channel: title, content and the JSON payload.
 */
public class GeTuiMsgContent {

    private String title;
    private String content;
    private String payload;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
}
