package app.model;

public class UserProfile {
    public String id;
    public String token;
    public String email;
    public String password;
    public String username;
    public String firstName;
    public String lastName;
    public String gender;
    public String birthday;
    public String country;
    public String countryCode;
    public String city;
    public String mobile;
    public String phoneCode;
    public String avatarUrl;
    public String sessionKey;
    public String loginType;
    public String socialId;
    public String accessToken;
}
