/*
 * Product details (identity, package, product name, property, vaid), with each field tagged by an
 * @Alias key. The new-app-id choice is stored as the string "true" or "false" rather than a
 * boolean, and is read back as a boolean through useNewAppId.
 */
package com.vivo.accessibility.lib.speech;

import annotation.meta.Alias;

public class ProductInfoBean {
    @Alias("identity")
    private String identity;
    @Alias("useNewAppId")
    private String useNewAppId;
    @Alias("vaid")
    private String vaid;
    @Alias("pkg")
    public String pkg;
    @Alias("product_name")
    public String productName;
    @Alias("property")
    public String property;

    public String getIdentity() {
        return this.identity;
    }

    public String getPkg() {
        return this.pkg;
    }

    public String getProductName() {
        return this.productName;
    }

    public String getProperty() {
        return this.property;
    }

    public String getVaid() {
        return this.vaid;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public void setUseNewAppId(boolean enabled) {
        this.useNewAppId = enabled ? "true" : "false";
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
    }

    public boolean useNewAppId() {
        // Compares ignoring case, so "TRUE" also counts. Null, including a value never set, or any
        // other text gives false.
        return "true".equalsIgnoreCase(this.useNewAppId);
    }
}
