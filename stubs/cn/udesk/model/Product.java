/*
 * Stand-in for a product card sent into the customer-service chat: a title, an optional link and
 * picture, and lines of detail.
 */
package cn.udesk.model;

import java.util.List;

public class Product {
    private final String name;
    private final String url;
    private final String imgUrl;
    private final List<String> params;

    public Product(String name, String url, String imgUrl, List<String> params) {
        this.name = name;
        this.url = url;
        this.imgUrl = imgUrl;
        this.params = params;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<String> getParams() {
        return params;
    }
}
