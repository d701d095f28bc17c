/*
 * Holds one event's name, detail, date and time as strings, set in the constructor and read
 * through getters; with private fields and no setters, an instance keeps its values after
 * construction.
 */
package org.renrerix.eventscheduler.model;

public class Event {

    private String eventName, eventDetail, eventDate, eventTime;

    public Event(String eventName, String eventDetail, String eventDate, String eventTime) {
        this.eventName = eventName;
        this.eventDetail = eventDetail;
        this.eventDate = eventDate;
        this.eventTime = eventTime;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventDetail() {
        return eventDetail;
    }

    public String getEventDate() {
        return eventDate;
    }

    public String getEventTime() {
        return eventTime;
    }
}
