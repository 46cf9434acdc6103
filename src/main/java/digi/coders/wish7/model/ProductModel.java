/*
 * Carries one product listing as ten strings, in the constructor's parameter order, which callers
 * must keep because every argument is a String and a swap still compiles. Prices, discount and
 * quantity stay text, so a caller that does arithmetic with them must parse them first.
 */
package digi.coders.wish7.model;

public class ProductModel {
    String id, image, name, title, brand, offerPrice, price, discount, quantity, shopId;

    public ProductModel(String id, String image, String name, String title, String brand, String offerPrice, String price,
                        String discount, String quantity, String shopId) {
        this.id = id;
        this.image = image;
        this.name = name;
        this.title = title;
        this.brand = brand;
        this.offerPrice = offerPrice;
        this.price = price;
        this.discount = discount;
        this.quantity = quantity;
        this.shopId = shopId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOfferPrice() {
        return offerPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }

    /**
     * The only setter, so quantity is the one field that can change after construction; it is
     * stored as given, with no check that it is numeric.
     */
    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getShopId() {
        return shopId;
    }
}
