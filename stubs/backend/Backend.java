/*
 * Stand-in for the app's backend, the PHP scripts under Constaints.BASE_URL, which cannot be had
 * here. A small HTTP server (JDK's com.sun.net.httpserver only) on 127.0.0.1 that serves under
 * /API/ the paths the app calls, reads the form fields GetDataServices declares and answers in the
 * shapes the app's parsers read. Its state lives in memory, seeded with a few records, and is lost
 * when it stops.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Backend {
    final HttpServer server;
    final Map<String, Map<String, String>> users = new LinkedHashMap<>();
    final List<Map<String, String>> categories = new ArrayList<>(), subCategories = new ArrayList<>(),
            shops = new ArrayList<>(), products = new ArrayList<>(), addresses = new ArrayList<>(), points = new ArrayList<>();
    /** User id to (product id to quantity). */
    final Map<String, Map<String, Integer>> carts = new LinkedHashMap<>();
    /** User id to the last push token that register.php received. */
    public final Map<String, String> tokens = new LinkedHashMap<>();

    /** Starts on 127.0.0.1 at the given port, 0 for any free one. */
    public Backend(int port) throws IOException {
        user("1", "Asha Verma", "9876543210", "asha123", "asha@example.com", "12 Park Street", "Lucknow", "226001");
        user("2", "Ravi Kumar", "9123456780", "ravi123", "ravi@example.com", "4 Civil Lines", "Kanpur", "208001");
        categories.add(row("CategoryId", "1", "CategoryName", "Grocery"));
        categories.add(row("CategoryId", "2", "CategoryName", "Fashion"));
        subCategories.add(row("SubCategoryId", "1", "SubCategoryName", "Rice", "CategoryId", "1"));
        subCategories.add(row("SubCategoryId", "2", "SubCategoryName", "Oil", "CategoryId", "1"));
        subCategories.add(row("SubCategoryId", "3", "SubCategoryName", "Shirts", "CategoryId", "2"));
        shops.add(row("ShopId", "1", "ShopName", "Fresh Mart", "ShopImage", "", "ShopkeeperImage", "", "ShopkeeperName", "Mohan Lal"));
        shops.add(row("ShopId", "2", "ShopName", "Style Hub", "ShopImage", "", "ShopkeeperImage", "", "ShopkeeperName", "Sita Devi"));
        product("1", "Basmati Rice 5kg", "1", "1", "1", "550", "499");
        product("2", "Mustard Oil 1L", "1", "2", "1", "180", "165");
        product("3", "Sunflower Oil 1L", "1", "2", "2", "160", "150");
        product("4", "Cotton Shirt", "2", "3", "2", "799", "649");
        addresses.add(row("AddressId", "1", "UserId", "1", "Name", "Asha Verma", "Address", "12 Park Street", "City", "Lucknow", "Pincode", "226001"));
        addresses.add(row("AddressId", "2", "UserId", "1", "Name", "Asha (office)", "Address", "5 MG Road", "City", "Lucknow", "Pincode", "226010"));
        addresses.add(row("AddressId", "3", "UserId", "2", "Name", "Ravi Kumar", "Address", "4 Civil Lines", "City", "Kanpur", "Pincode", "208001"));
        points.add(row("UserId", "1", "Message", "Welcome bonus", "Point", "100", "Date", "2026-11-02", "Time", "10:15", "Type", "Credit"));
        points.add(row("UserId", "1", "Message", "Order reward", "Point", "50", "Date", "2026-11-20", "Time", "18:40", "Type", "Credit"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/API/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/API/";
    }

    public void stop() {
        server.stop(0);
    }

    void user(String id, String name, String mobile, String password, String email, String address, String city, String pincode) {
        users.put(id, row("UserId", id, "UserName", name, "UserMobile", mobile, "Password", password, "UserEmail", email,
                "UserAddress", address, "UserCityName", city, "UserPinCode", pincode, "UserCityId", "1", "UserLocalityId", "3",
                "UserLocality", "Hazratganj", "UserPinCodeId", "7", "UserReferal", "REF" + id, "UserWallet", "0"));
    }

    void product(String id, String name, String category, String subCategory, String shop, String price, String offerPrice) {
        products.add(row("ProductId", id, "ProductImage", "", "ProductName", name, "ProductTitle", name, "ProductBrand", "Wish7",
                "ProductOfferPrice", offerPrice, "ProductPrice", price, "ProductDiscount", "" + (100 - 100 * Integer.parseInt(offerPrice) / Integer.parseInt(price)),
                "CategoryId", category, "SubCategoryId", subCategory, "Shop_id", shop));
    }

    static Map<String, String> row(String... keysAndValues) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    static Map<String, Object> answer(boolean success, Object msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("res", success ? "success" : "failed");
        answer.put("msg", msg);
        return answer;
    }

    static String json(Object value) {
        StringBuilder out = new StringBuilder();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.append(out.length() == 0 ? "{" : ",").append(json(e.getKey())).append(':').append(json(e.getValue()));
            }
            return out.length() == 0 ? "{}" : out.append('}').toString();
        }
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                out.append(out.length() == 0 ? "[" : ",").append(json(item));
            }
            return out.length() == 0 ? "[]" : out.append(']').toString();
        }
        return "\"" + value.toString().replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        String path = exchange.getRequestURI().getPath().substring("/API/".length());
        Object reply = serve(path, form.getOrDefault("Flag", ""), form, users.get(form.getOrDefault("UserId", "")));
        byte[] body = (reply instanceof String ? (String) reply : json(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The reply to one request: a Map or List as JSON, a String as plain text. */
    Object serve(String path, String flag, Map<String, String> form, Map<String, String> user) {
        switch (path + "/" + flag) {
            case "register.php/login":
                for (Map<String, String> u : users.values()) {
                    if (u.get("UserMobile").equals(form.get("UserName")) && u.get("Password").equals(form.get("Password"))) {
                        Map<String, Object> answer = answer(true, "Login successful");
                        answer.putAll(shown(u));
                        return List.of(answer);
                    }
                }
                return List.of(answer(false, "Invalid mobile number or password"));
            case "register.php/token":
                if (user == null) {
                    return List.of(answer(false, "Unknown user"));
                }
                tokens.put(user.get("UserId"), form.get("Token"));
                return List.of(answer(true, "Token saved"));
            case "category.php/1":
                return answer(true, categories);
            case "category.php/2":
                return answer(true, where(subCategories, "CategoryId", form.get("CategoryId")));
            case "shopcategory.php/1":
                List<Map<String, String>> ofShop = new ArrayList<>();
                for (Map<String, String> c : categories) {
                    if (!where(where(products, "Shop_id", form.get("ShopId")), "CategoryId", c.get("CategoryId")).isEmpty()) {
                        ofShop.add(c);
                    }
                }
                return answer(true, ofShop);
            case "products.php/":
                List<Map<String, String>> found = where(where(products, "CategoryId", form.get("CategoryId")), "SubCategoryId", form.get("SubCategoryId"));
                return answer(true, withQuantity("0".equals(form.get("ShopId")) ? found : where(found, "Shop_id", form.get("ShopId")), user));
            case "shopkeeper.php/":
                return answer(true, shops);
            case "cart.php/1":
                return List.of(addToCart(user, form));
            case "cart.php/4":
                int count = 0;
                for (int quantity : cart(user).values()) {
                    count += quantity;
                }
                return "" + count;
            case "cart.php/2":
                List<Map<String, String>> inCart = new ArrayList<>();
                for (Map<String, String> p : products) {
                    if (cart(user).containsKey(p.get("ProductId"))) {
                        inCart.add(p);
                    }
                }
                return List.of(answer(true, withQuantity(inCart, user)));
            case "point.php/total_point":
                return List.of(user == null ? answer(false, "Unknown user") : answer(true, "" + total(user)));
            case "point.php/point":
                return List.of(user == null ? answer(false, "Unknown user") : answer(true, where(points, "UserId", user.get("UserId"))));
            case "point.php/withdraw":
                return List.of(spend(user, form.get("Point"), "Withdrawn to wallet", "Debit"));
            case "claim.php/claim":
                for (Map<String, String> a : where(addresses, "AddressId", form.get("AddressId"))) {
                    if (user != null && a.get("UserId").equals(user.get("UserId"))) {
                        return List.of(spend(user, form.get("Point"), "Claimed to " + a.get("Address"), "Claim"));
                    }
                }
                return List.of(answer(false, "Choose one of your addresses"));
            case "add_address.php/1":
                return user == null ? answer(false, "Unknown user") : answer(true, where(addresses, "UserId", user.get("UserId")));
            case "profile.php/1":
                return user == null ? answer(false, "Unknown user") : answer(true, List.of(shown(user)));
            case "profile.php/2":
                if (user == null) {
                    return answer(false, "Unknown user");
                }
                user.putAll(row("UserName", form.get("Name"), "UserEmail", form.get("Email"), "UserAddress", form.get("Address"),
                        "UserCityName", form.get("City"), "UserPinCode", form.get("Pincode")));
                return answer(true, "Profile updated");
            default:
                return null;
        }
    }

    /** A user's fields less the password. */
    static Map<String, String> shown(Map<String, String> user) {
        Map<String, String> copy = new LinkedHashMap<>(user);
        copy.remove("Password");
        return copy;
    }

    static List<Map<String, String>> where(List<Map<String, String>> rows, String key, String value) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> row : rows) {
            if (row.get(key).equals(value)) {
                found.add(row);
            }
        }
        return found;
    }

    Map<String, Integer> cart(Map<String, String> user) {
        return carts.computeIfAbsent(user == null ? "" : user.get("UserId"), k -> new LinkedHashMap<>());
    }

    /** Copies of the product rows with the user's cart quantity of each. */
    List<Map<String, String>> withQuantity(List<Map<String, String>> rows, Map<String, String> user) {
        List<Map<String, String>> copies = new ArrayList<>();
        for (Map<String, String> p : rows) {
            Map<String, String> copy = new LinkedHashMap<>(p);
            copy.put("CartProductQuantity", "" + cart(user).getOrDefault(p.get("ProductId"), 0));
            copies.add(copy);
        }
        return copies;
    }

    Map<String, Object> addToCart(Map<String, String> user, Map<String, String> form) {
        List<Map<String, String>> product = where(where(products, "ProductId", form.get("ProductId")), "Shop_id", form.get("Shopid"));
        if (user == null || product.isEmpty()) {
            return answer(false, "Unknown user or product");
        }
        int quantity;
        try {
            quantity = Integer.parseInt(form.get("Quantity"));
        } catch (NumberFormatException e) {
            return answer(false, "Quantity must be a number");
        }
        if (quantity <= 0) {
            cart(user).remove(form.get("ProductId"));
            return answer(true, "Removed from cart");
        }
        cart(user).put(form.get("ProductId"), quantity);
        return answer(true, "Added to cart");
    }

    int total(Map<String, String> user) {
        int total = 0;
        for (Map<String, String> p : where(points, "UserId", user.get("UserId"))) {
            total += Integer.parseInt(p.get("Point"));
        }
        return total;
    }

    /** Takes points off the user's total as a history row, unless the amount is not a whole number from 1 to the total. */
    Map<String, Object> spend(Map<String, String> user, String amount, String message, String type) {
        if (user == null) {
            return answer(false, "Unknown user");
        }
        int points;
        try {
            points = Integer.parseInt(amount);
        } catch (NumberFormatException e) {
            return answer(false, "Enter the points as a number");
        }
        if (points <= 0 || points > total(user)) {
            return answer(false, "You can use from 1 to " + total(user) + " points");
        }
        LocalDateTime now = LocalDateTime.now();
        this.points.add(row("UserId", user.get("UserId"), "Message", message, "Point", "-" + points,
                "Date", now.toLocalDate().toString(), "Time", String.format("%02d:%02d", now.getHour(), now.getMinute()), "Type", type));
        return answer(true, points + " points " + (type.equals("Claim") ? "claimed" : "withdrawn"));
    }
}
