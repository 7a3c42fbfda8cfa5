package common;

/**
 * EventBus event carrying only an action name.
 */
public class EventBusAction {

    private String event;

    public EventBusAction(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }
}
