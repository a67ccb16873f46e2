/*
 * Lists the supported ad products, each pairing a numeric id with a display name and the class
 * name of its implementation.
 */
package com.selnovex.ad.sdk;

public enum EAdProduct {
    TOPON(1, "Topon", "com.selnovex.ad.sdk.ToponAdProduct"),
    GROMORE(2, "Gromore", "com.selnovex.ad.sdk.GromoreAdProduct");

    private EAdProduct(int id, String name, String className) {
        this.id = id;
        this.name = name;
        this.clazz = className;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    String getClassName() {
        return clazz;
    }

    /**
     * Linear scan of all constants; an unknown id such as 0 returns null instead of throwing.
     */
    public static EAdProduct valuesOf(int id) {
        EAdProduct[] values = values();
        for (EAdProduct adProduct : values) {
            if (adProduct.id == id) return adProduct;
        }

        return null;
    }

    int id;
    String name, clazz;
}
