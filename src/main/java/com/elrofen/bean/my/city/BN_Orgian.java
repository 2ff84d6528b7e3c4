package com.elrofen.bean.my.city;

import java.util.List;

/**
 * A node of the region picker's tree (province, city or area); child is null at a leaf.
 */
public class BN_Orgian {
    private String id;
    private String name;
    private List<BN_Orgian> child;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<BN_Orgian> getChild() {
        return child;
    }

    public void setChild(List<BN_Orgian> child) {
        this.child = child;
    }
}
