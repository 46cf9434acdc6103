/*
 * Carries one points-history entry as seven strings set once by the constructor. Every parameter
 * is a String, so callers must keep the constructor's order, since a swap still compiles. Getters
 * expose the message, point, date, time and type.
 */
package digi.coders.wish7.model;

public class PassbookModel {
    String id, userId, message, point, date, time, type;

    public PassbookModel(String id, String userId, String message, String point, String date, String time, String type) {
        this.id = id;
        this.userId = userId;
        this.message = message;
        this.point = point;
        this.date = date;
        this.time = time;
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public String getPoint() {
        return point;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }
}
