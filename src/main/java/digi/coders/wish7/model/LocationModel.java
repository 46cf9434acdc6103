/*
 * Pairs an id with a display name; the constructor sets both and the two getters read them back,
 * with no setters.
 */
package digi.coders.wish7.model;

public class LocationModel {
    String id, name;

    public LocationModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
