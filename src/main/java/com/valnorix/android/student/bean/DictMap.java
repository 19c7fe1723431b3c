package com.valnorix.android.student.bean;

/**
 * Display label of a coded value, sent by the server beside the code (xxxDictMap).
 */
public class DictMap {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 空安全地取显示名称，null 时返回 ""
     */
    public static String getName(DictMap dictMap) {
        return dictMap == null || dictMap.name == null ? "" : dictMap.name;
    }
}
