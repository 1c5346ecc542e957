package com.calvalia.shopkeeper.bean;

import com.calvalia.shopkeeper.base.BaseModel;

import java.util.List;

/**
 * Data kept in memory for the life of the process, shared by the screens that read it.
 */
public class TempData {
    private static final TempData INSTANCE = new TempData();

    private BaseModel<List<ClassListBean>> classListData;

    private TempData() {
    }

    public static TempData getInstance() {
        return INSTANCE;
    }

    public BaseModel<List<ClassListBean>> getClassListData() {
        return classListData;
    }

    public void setClassListData(BaseModel<List<ClassListBean>> classListData) {
        this.classListData = classListData;
    }
}
