/*
 * Plain record of a user's identity, contact details, social-login data and credential/session
 * values, all public and unvalidated. AccountFragment builds one from its update response and
 * copies token, password and loginType over from the previous instance.
 */
package app.model;

public class UserProfile extends ContentItem {
    public String accountId;
    public String apiKey;
    public String avatar;
    public String avatarUrl;
    public String birthday;
    public String channelUserId;
    public String city;
    public String country;
    public String countryCode;
    public String email;
    public String firstName;
    public String gender;
    public String id;
    public String key;
    public String lastName;
    public String loginType;
    public String mobile;
    public String name;
    public String password;
    public String phoneCode;
    public String photoUrl;
    public String sessionKey;
    public String socialId;
    public String socialToken;
    public String title;
    public String token;
    public String userId;
    public String username;
}
