/*
 * Bundles the thirteen profile fields stored for a user, each a string fixed by the constructor
 * and read through its own getter. There are no setters, so a changed profile means building a new
 * object.
 */
package digi.coders.wish7.model;

/**
 * The logged-in user, in SharedPrefManager.getUser's argument order.
 */
public class UserDetail {
    /**
     * Each id (cityid, localityid, pincodeid) sits beside its display value. StoredStateTest shows
     * getUser handing back a null userId after logout, so callers cannot assume these fields are
     * non-null.
     */
    String userId, name, email, mobile, pincode, address, cityid, localityid, city, locality, pincodeid, userReferal, wallet;

    /**
     * All thirteen parameters are Strings, so a swapped order still compiles. In StoredStateTest
     * the arguments "1", "3", "Lucknow" fill cityid, localityid and city in that order, and its
     * asserts would catch a swap.
     */
    public UserDetail(String userId, String name, String email, String mobile, String pincode, String address, String cityid,
                      String localityid, String city, String locality, String pincodeid, String userReferal, String wallet) {
        this.userId = userId;
        this.name = name;
        this.email = email;
        this.mobile = mobile;
        this.pincode = pincode;
        this.address = address;
        this.cityid = cityid;
        this.localityid = localityid;
        this.city = city;
        this.locality = locality;
        this.pincodeid = pincodeid;
        this.userReferal = userReferal;
        this.wallet = wallet;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPincode() {
        return pincode;
    }

    public String getAddress() {
        return address;
    }

    public String getCityid() {
        return cityid;
    }

    public String getLocalityid() {
        return localityid;
    }

    public String getCity() {
        return city;
    }

    public String getLocality() {
        return locality;
    }

    public String getPincodeid() {
        return pincodeid;
    }

    public String getUserReferal() {
        return userReferal;
    }

    /**
     * The wallet is text as well; a caller must parse it before doing any sums.
     */
    public String getWallet() {
        return wallet;
    }
}
