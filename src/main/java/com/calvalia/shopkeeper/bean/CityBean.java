/*
 * Forms a recursive region tree: each node holds a code and a name plus a list of child nodes of
 * the same type, with children null until set and no depth or cycle check.
 */
package com.calvalia.shopkeeper.bean;

import java.util.List;

public class CityBean {

    private String code;
    private String name;
    private List<CityBean> children;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getChildren() {
        return children;
    }

    public void setChildren(List<CityBean> children) {
        this.children = children;
    }
}
