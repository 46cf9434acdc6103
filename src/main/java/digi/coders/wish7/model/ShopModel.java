/*
 * Carries one shop as five strings set by the constructor; getters expose only the id, the shop
 * name and the shopkeeper's name, while the two image fields have none.
 */
package digi.coders.wish7.model;

public class ShopModel {
    String id, name, image, shopkeeperImage, shopkeeperName;

    public ShopModel(String id, String name, String image, String shopkeeperImage, String shopkeeperName) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.shopkeeperImage = shopkeeperImage;
        this.shopkeeperName = shopkeeperName;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShopkeeperName() {
        return shopkeeperName;
    }
}
