/*
 * A one-method callback interface; TabFragment implements it with an empty body.
 */
package digi.coders.wish7.helper;

public interface Referesh {

    public void refresh();
}
