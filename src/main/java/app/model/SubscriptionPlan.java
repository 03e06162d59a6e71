/*
 * Plain data record for one subscription plan; every field is a public string, including price and
 * freeTrial.
 */
package app.model;

public class SubscriptionPlan extends ContentItem {
    public String action;
    public String description;
    public String freeTrial;
    public String id;
    public String name;
    public String price;
    public String productId;
    public String title;
    public String type;
}
